/*
 * Binds the order confirmation screen's views to fields of OrderConfirm2Activity and sends taps on
 * nine views to the activity's single onViewClicked handler. The constructor looks up each view by
 * resource id under a root view, checks or casts it to the field's type, and stores it on the
 * activity. For each clickable view it also keeps a private reference and attaches a debouncing
 * click listener. unbind undoes this once: it nulls the activity's fields, detaches every listener
 * through the private references, and throws if it is called again.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kd.cloudo.R;
import com.kd.cloudo.widget.CusTitleView;

public class OrderConfirm2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null value marks the bindings as
   * already cleared.
   */
  private OrderConfirm2Activity target;

  /**
   * Private references to the nine clickable views, kept so unbind can detach their listeners;
   * tvCouponView, tvGiftCardView and tvPayView have no activity field, so these are the only
   * references held to them.
   */
  private View tvAddressAddView;
  private View rlAddressView;
  private View tvCouponSelectView;
  private View tvIntegralSelectView;
  private View tvGiftCardSelectView;
  private View tvAddClearancePersonTextView;
  private View tvCouponView;
  private View tvGiftCardView;
  private View tvPayView;

  @UiThread
  public OrderConfirm2Activity_ViewBinding(OrderConfirm2Activity target) {
    // Searches from the window's decor view so any view in the activity's hierarchy can be found;
    // the activity's content must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirm2Activity_ViewBinding(final OrderConfirm2Activity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, then cast and stored, and the
    // description names both the field and the method so a missing id produces a clear error.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class,
    // putting the description string in the message, so one missing view stops the whole binding.
    target.mCusTitle = Utils.findRequiredViewAsType(source, R.id.cus_title, "field 'mCusTitle'", CusTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_address_add, "field 'tvAddressAdd' and method 'onViewClicked'");
    target.tvAddressAdd = Utils.castView(view, R.id.tv_address_add, "field 'tvAddressAdd'", TextView.class);
    tvAddressAddView = view;
    // The debouncing listener suppresses a second tap arriving in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same handler with the tapped view, so the activity must
        // tell them apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvGoods'", RecyclerView.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'tvGoodsMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_select, "field 'tvCouponSelect' and method 'onViewClicked'");
    target.tvCouponSelect = Utils.castView(view, R.id.tv_coupon_select, "field 'tvCouponSelect'", TextView.class);
    tvCouponSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.recyclerView_coupon, "field 'recyclerViewCoupon'", RecyclerView.class);
    target.tvDiscountsMoney = Utils.findRequiredViewAsType(source, R.id.tv_discounts_money, "field 'tvDiscountsMoney'", TextView.class);
    target.tvFeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_fee_money, "field 'tvFeeMoney'", TextView.class);
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_integral_select, "field 'tvIntegralSelect' and method 'onViewClicked'");
    // Assigned without castView, so no type check happens here, unlike the other clickable views.
    target.tvIntegralSelect = view;
    tvIntegralSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntegralMoney = Utils.findRequiredViewAsType(source, R.id.tv_integral_money, "field 'tvIntegralMoney'", TextView.class);
    // The cast is checked against LinearLayout, so the layout element under rl_integral must be a
    // LinearLayout or a subclass of it.
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", LinearLayout.class);
    target.llIntegralMoney = Utils.findRequiredViewAsType(source, R.id.ll_integral_money, "field 'llIntegralMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_card_select, "field 'tvGiftCardSelect' and method 'onViewClicked'");
    target.tvGiftCardSelect = Utils.castView(view, R.id.tv_gift_card_select, "field 'tvGiftCardSelect'", TextView.class);
    tvGiftCardSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewGiftCard = Utils.findRequiredViewAsType(source, R.id.recyclerView_gift_card, "field 'recyclerViewGiftCard'", RecyclerView.class);
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay, "field 'recyclerViewPay'", RecyclerView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvAllDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_all_discounts, "field 'tvAllDiscounts'", TextView.class);
    target.llPayMethod = Utils.findRequiredViewAsType(source, R.id.ll_pay_method, "field 'llPayMethod'", LinearLayout.class);
    target.llClearancePerson = Utils.findRequiredViewAsType(source, R.id.ll_clearance_person, "field 'llClearancePerson'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_clearance_person_text, "field 'tvAddClearancePersonText' and method 'onViewClicked'");
    target.tvAddClearancePersonText = Utils.castView(view, R.id.tv_add_clearance_person_text, "field 'tvAddClearancePersonText'", TextView.class);
    tvAddClearancePersonTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tvTipContent'", TextView.class);
    // Bound only for its click; this and the next two views are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onViewClicked'");
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_card, "method 'onViewClicked'");
    tvGiftCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fields and listeners
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderConfirm2Activity target = this.target;
    // A second call finds target already null and throws, so unbind works exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released while the activity object lives
    // on, and any later use of them fails at once with a NullPointerException.
    target.mCusTitle = null;
    target.tvAddressAdd = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.rvGoods = null;
    target.tvGoodsMoney = null;
    target.tvCouponSelect = null;
    target.recyclerViewCoupon = null;
    target.tvDiscountsMoney = null;
    target.tvFeeMoney = null;
    target.view1 = null;
    target.tvIntegral = null;
    target.tvIntegralSelect = null;
    target.tvIntegralMoney = null;
    target.rlIntegral = null;
    target.llIntegralMoney = null;
    target.tvGiftCardSelect = null;
    target.recyclerViewGiftCard = null;
    target.recyclerViewPay = null;
    target.tvAllMoney = null;
    target.tvAllDiscounts = null;
    target.llPayMethod = null;
    target.llClearancePerson = null;
    target.tvAddClearancePersonText = null;
    target.tvTipContent = null;

    // Removing each listener drops the reference it holds to the activity, so the views no longer
    // keep the activity reachable.
    tvAddressAddView.setOnClickListener(null);
    tvAddressAddView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    tvCouponSelectView.setOnClickListener(null);
    tvCouponSelectView = null;
    tvIntegralSelectView.setOnClickListener(null);
    tvIntegralSelectView = null;
    tvGiftCardSelectView.setOnClickListener(null);
    tvGiftCardSelectView = null;
    tvAddClearancePersonTextView.setOnClickListener(null);
    tvAddClearancePersonTextView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvGiftCardView.setOnClickListener(null);
    tvGiftCardView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
