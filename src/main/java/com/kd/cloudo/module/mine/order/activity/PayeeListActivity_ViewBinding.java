/*
 * Binds the three views of PayeeListActivity and releases them. The constructors look up each view
 * by id under the given root, or under the window's decor view if none is given, and store it in
 * the activity's field. unbind clears those fields.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kd.cloudo.R;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.SlidingTabLayoutForDownTriangle;

public class PayeeListActivity_ViewBinding implements Unbinder {
  private PayeeListActivity target;

  @UiThread
  public PayeeListActivity_ViewBinding(PayeeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayeeListActivity_ViewBinding(PayeeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mCusTitle = Utils.findRequiredViewAsType(source, R.id.cus_title, "field 'mCusTitle'", CusTitleView.class);
    target.vpTab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'vpTab'", SlidingTabLayoutForDownTriangle.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayeeListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCusTitle = null;
    target.vpTab = null;
    target.vpOrder = null;
  }
}
