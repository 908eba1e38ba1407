/*
 * ButterKnife binding for ClassifyFragment2. The constructor finds the two RecyclerViews and the
 * StateLayout by id and assigns them to the fragment's fields. unbind later clears the fragment
 * reference and nulls those fields.
 */
package com.kd.cloudo.module.classify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kd.cloudo.R;
import com.kd.cloudo.widget.state_layout.StateLayout;

public class ClassifyFragment2_ViewBinding implements Unbinder {
  private ClassifyFragment2 target;

  @UiThread
  public ClassifyFragment2_ViewBinding(ClassifyFragment2 target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name identifies it in the
    // error message.
    target.rvGoodsClassifyLeft = Utils.findRequiredViewAsType(source, R.id.rv_product_classify1, "field 'rvGoodsClassifyLeft'", RecyclerView.class);
    target.rvGoodsClassifyRight = Utils.findRequiredViewAsType(source, R.id.rv_product_classify2, "field 'rvGoodsClassifyRight'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment2 target = this.target;
    // Clearing the fragment reference makes a second unbind call throw instead of quietly nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

    target.rvGoodsClassifyLeft = null;
    target.rvGoodsClassifyRight = null;
    target.mStateLayout = null;
  }
}
