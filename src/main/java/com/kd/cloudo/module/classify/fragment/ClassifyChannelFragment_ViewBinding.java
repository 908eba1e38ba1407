/*
 * Looks up each required view in the fragment's root by id, assigns it to the matching field, and
 * clears those fields again on unbind. The fragment keeps the instance returned by
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.kd.cloudo.module.classify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kd.cloudo.R;
import com.kd.cloudo.widget.SideBar;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.suke.widget.SwitchButton;

public class ClassifyChannelFragment_ViewBinding implements Unbinder {
  private ClassifyChannelFragment target;

  @UiThread
  public ClassifyChannelFragment_ViewBinding(ClassifyChannelFragment target, View source) {
    this.target = target;

    target.rvGoodsClassifyLeft = Utils.findRequiredViewAsType(source, R.id.rv_product_classify1, "field 'rvGoodsClassifyLeft'", RecyclerView.class);
    target.rvGoodsClassifyRight = Utils.findRequiredViewAsType(source, R.id.rv_product_classify2, "field 'rvGoodsClassifyRight'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
    target.llNavigator2 = Utils.findRequiredViewAsType(source, R.id.ll_navigator_2, "field 'llNavigator2'", LinearLayout.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_2, "field 'recyclerView2'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyChannelFragment target = this.target;
    // A second unbind finds target null and throws, so each bind allows exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views; any use of these
    // fields before the next bind meets null.
    target.rvGoodsClassifyLeft = null;
    target.rvGoodsClassifyRight = null;
    target.mStateLayout = null;
    target.llNavigator2 = null;
    target.recyclerView2 = null;
    target.tvEmpty = null;
    target.etSearch = null;
    target.sb = null;
    target.mSideBar = null;
    target.mHintText = null;
  }
}
