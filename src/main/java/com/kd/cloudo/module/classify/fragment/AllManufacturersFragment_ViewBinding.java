/*
 * Connects AllManufacturersFragment to its layout by looking up four required views by id, and
 * clears those references again on unbind.
 */
package com.kd.cloudo.module.classify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kd.cloudo.R;
import com.kd.cloudo.widget.SideBar;
import com.kd.cloudo.widget.state_layout.StateLayout;

public class AllManufacturersFragment_ViewBinding implements Unbinder {
  private AllManufacturersFragment target;

  @UiThread
  public AllManufacturersFragment_ViewBinding(AllManufacturersFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that id.
    target.rvProductClassify2 = Utils.findRequiredViewAsType(source, R.id.rv_product_classify2, "field 'rvProductClassify2'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllManufacturersFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target and the four fields drops the view references once the fragment's
    // onDestroyView calls unbind.
    this.target = null;

    target.rvProductClassify2 = null;
    target.mSideBar = null;
    target.mHintText = null;
    target.mStateLayout = null;
  }
}
