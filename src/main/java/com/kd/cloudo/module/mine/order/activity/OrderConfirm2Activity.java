/*
 * Drives the checkout screen for an order placed through the on-behalf-payment calls, keeping the
 * server's checkout snapshot in mDataCheckOut and drawing every section from it. The first load
 * starts in initData; each success callback replaces the snapshot, refills the three lists in
 * place and reruns the section binders. Every edit (address, coupon, gift card, reward points)
 * goes to the presenter, and each shown save or remove success callback reloads the whole checkout
 * rather than patching the view. Picker screens are opened for a result and their answers are
 * forwarded to the presenter in onActivityResult. Placing the order sends the user to the
 * payment-method screen or the success screen, depending on the returned order total.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelOrderBean;
import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;
import com.kd.cloudo.bean.cloudo.cart.DispatchModelBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean2;
import com.kd.cloudo.bean.cloudo.order.DiscountInfoModelBean;
import com.kd.cloudo.bean.cloudo.product.GiftCardBean;
import com.kd.cloudo.module.mine.address.activity.AddressAddActivity;
import com.kd.cloudo.module.mine.address.activity.AddressManagerActivity;
import com.kd.cloudo.module.mine.order.contract.IOrderConfirm2Contract;
import com.kd.cloudo.module.mine.order.presenter.OrderConfirm2Presenter;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.mine.person.activity.MyGiftCardActivity;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.module.shopcart.adapter.OrderConfirmCouponAdapter;
import com.kd.cloudo.module.shopcart.adapter.OrderConfirmGiftCardAdapter;
import com.kd.cloudo.module.shopcart.adapter.ShopCartVendorAdapter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 代付确认订单页
 */
public class OrderConfirm2Activity extends BaseCommonActivity implements IOrderConfirm2Contract.IOrderConfirm2View {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.ll_clearance_person)
    LinearLayout llClearancePerson;
    @BindView(R.id.tv_add_clearance_person_text)
    TextView tvAddClearancePersonText;
    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.tv_address_add)
    TextView tvAddressAdd;//添加地址
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;//存在地址
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_product)
    RecyclerView rvGoods;//商品列表
    @BindView(R.id.recyclerView_coupon)
    RecyclerView recyclerViewCoupon;//优惠券列表
    @BindView(R.id.tv_product_money)
    TextView tvGoodsMoney;//商品金额
    @BindView(R.id.tv_discounts_money)
    TextView tvDiscountsMoney;//优惠金额
    @BindView(R.id.tv_fee_money)
    TextView tvFeeMoney;//运费金额
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;//总金额
    @BindView(R.id.tv_all_discounts)
    TextView tvAllDiscounts;//总优惠
    @BindView(R.id.ll_pay_method)
    LinearLayout llPayMethod;//支付方式
    @BindView(R.id.rl_integral)
    LinearLayout rlIntegral;
    @BindView(R.id.ll_integral_money)
    LinearLayout llIntegralMoney;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_integral_money)
    TextView tvIntegralMoney;
    @BindView(R.id.tv_integral_select)
    View tvIntegralSelect;
    @BindView(R.id.tv_coupon_select)
    TextView tvCouponSelect;
    @BindView(R.id.recyclerView_gift_card)
    RecyclerView recyclerViewGiftCard;
    @BindView(R.id.recyclerView_pay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.tv_gift_card_select)
    TextView tvGiftCardSelect;
    /**
     * Both the add-address screen and the address manager return under this one request code;
     * onActivityResult tells them apart by the "type" extra.
     */
    private static final int RESULT_ADDRESS = 1;
    private static final int RESULT_COUPON = 2;
    private static final int RESULT_GIFT_CARD = 3;
    public static final int CLEAR_PERSON = 5;

    /**
     * Stays null until the presenter calls setPresenter; initPresenter does not keep the instance
     * it creates.
     */
    private IOrderConfirm2Contract.IOrderConfirm2Presenter mPresenter;
    private ShopCartVendorAdapter mAdapterVendor;
    /**
     * These list objects are handed to the adapters once and are never replaced, only cleared and
     * refilled, so notifyDataSetChanged sees the new rows.
     */
    private List<DispatchModelBean> mListProduct = new ArrayList<>();

    private OrderConfirmCouponAdapter mAdapterCoupon;
    private List<DiscountInfoModelBean> mListCoupon = new ArrayList<>();

    private OrderConfirmGiftCardAdapter mAdapterGiftCard;
    private List<GiftCardBean> mListGiftCard = new ArrayList<>();

    /**
     * Null until the first successful load, yet the address, reward-point and clearance-person
     * clicks dereference it, so those clicks rely on the checkout having loaded.
     */
    private CheckoutModelBean2 mDataCheckOut;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_order_confirm);
        // Binding has to follow setContentView so that the @BindView fields find their views in
        // the inflated layout.
        ButterKnife.bind(OrderConfirm2Activity.this);
    }

    @Override
    public void initView() {
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(5)));

        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCoupon.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));

        recyclerViewGiftCard.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGiftCard.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));

        recyclerViewPay.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPay.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));

        // The payment-method block is hidden on this screen; the recyclerViewPay list set up above
        // is only given a layout manager here.
        llPayMethod.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getConfirmOrder();
    }

    private void getConfirmOrder() {
        mPresenter.getCheckOutWithOnBehalfPayment();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("确认订单")
                .setIvLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * Coupon and gift-card pickers are opened with pageType 1 from either of their two views each,
     * and each picker hands back a code that is applied through the presenter.
     */
    @OnClick({R.id.rl_address, R.id.tv_add_clearance_person_text, R.id.tv_address_add, R.id.tv_pay, R.id.tv_coupon, R.id.tv_coupon_select, R.id.tv_gift_card, R.id.tv_gift_card_select, R.id.tv_integral_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon:
            case R.id.tv_coupon_select:
                Intent intentCoupon = new Intent(this, MyCouponActivity.class);
                intentCoupon.putExtra("pageType", 1);
                startActivityForResult(intentCoupon, RESULT_COUPON);
                break;
            case R.id.tv_gift_card:
            case R.id.tv_gift_card_select:
                Intent intentGiftCard = new Intent(this, MyGiftCardActivity.class);
                intentGiftCard.putExtra("pageType", 1);
                startActivityForResult(intentGiftCard, RESULT_GIFT_CARD);
                break;
            case R.id.tv_address_add:
                Intent intentAddressAdd = new Intent(this, AddressAddActivity.class);
                intentAddressAdd.putExtra("type", "add");
                startActivityForResult(intentAddressAdd, RESULT_ADDRESS);
                break;
            case R.id.rl_address:
                Intent intentAddress = new Intent(this, AddressManagerActivity.class);
                intentAddress.putExtra("pageType", 1);
                intentAddress.putExtra("addressData", mDataCheckOut.getShippingAddress());
                startActivityForResult(intentAddress, RESULT_ADDRESS);
                break;
            case R.id.tv_integral_select:
                // Sends the opposite of the flag held by the last server snapshot; the checkbox
                // drawable changes only after the reload triggered by the success callback.
                mPresenter.checkoutSaveUseRewardPoints(!mDataCheckOut.getRewardPoint().isUseRewardPoints());
                break;
            case R.id.tv_pay:
                if (Utils.needReturn(1000)) {
                    return;
                }
                mPresenter.placeOrderWithOnBehalfPayment();
                break;
            case R.id.tv_add_clearance_person_text:
                Intent intent = new Intent(this, ClearancePersonActivity.class);
                // Passes the current payee info, which may be null, so the clearance-person screen
                // can prefill its fields.
                intent.putExtra("data", mDataCheckOut.getPayeeInfo());
                startActivityForResult(intent, CLEAR_PERSON);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens are ignored, leaving the checkout unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CLEAR_PERSON:
                // The returned name, ID number and phone are written into the local snapshot only
                // when payee info already exists. Nothing is sent to the presenter here, and the
                // label is updated either way.
                if (mDataCheckOut.getPayeeInfo() != null) {
                    mDataCheckOut.getPayeeInfo().setPayeeFullname(data.getStringExtra("name"));
                    mDataCheckOut.getPayeeInfo().setPayeeIdentityNumber(data.getStringExtra("idCard"));
                    mDataCheckOut.getPayeeInfo().setPayeePhoneNumber(data.getStringExtra("phone"));
                }
                tvAddClearancePersonText.setText(data.getStringExtra("name") + " " + data.getStringExtra("idCard"));
                break;
            case RESULT_ADDRESS:
                String type = data.getStringExtra("type");
                // "unselect" means the user left without choosing, so the checkout is simply
                // reloaded. Otherwise type "add" sends the whole new address, and any other type
                // sends only the chosen address id. For example, picking an existing address with
                // id 7 sends selectedShippingAddressId 7.
                if (TextUtils.equals(type, "unselect")) {
                    // 未选择地址
                    getConfirmOrder();
                } else {
                    AddressModelInfoBean info = data.getParcelableExtra("addressModel");
                    AddressModelOrderBean orderBean = new AddressModelOrderBean();
                    if (TextUtils.equals(type, "add")) {
                        orderBean.setNewShippingAddress(info.getAddresses());
                    } else {
                        orderBean.setSelectedShippingAddressId(info.getAddresses().getId());
                    }

                    mPresenter.checkoutSaveShippingAddress(orderBean);
                }
                break;
            case RESULT_COUPON:
                // The coupon and gift-card screens both return their code under the same
                // "CouponCode" key; only the request code decides which presenter call receives
                // it.
                String couponCode = data.getStringExtra("CouponCode");
                mPresenter.checkoutSaveDiscount(couponCode);
                break;
            case RESULT_GIFT_CARD:
                String couponCodeGiftCard = data.getStringExtra("CouponCode");
                mPresenter.checkoutSaveGiftCard(couponCodeGiftCard);
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // The activity is passed three times; mPresenter is assigned only in setPresenter, not
        // from this expression.
        new OrderConfirm2Presenter(this, this, this);
    }

    @Override
    public void setPresenter(IOrderConfirm2Contract.IOrderConfirm2Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // Any message containing the substring "4090" counts as a duplicate submission. It shows a
        // toast, opens the order list at tab index 0 and closes this screen; all other messages
        // are only shown as a toast.
        if (msg.contains("4090")) {
            ToastUtils.showMessage("请勿重复提交订单");
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showMessage(msg);
        }
    }

    @Override
    public void getCheckOutWithOnBehalfPaymentSucceed(CheckoutModelBean2 checkoutModelBean) {
        // Replaces the whole snapshot, then clears and refills the lists that the adapters hold,
        // so stale coupons or gift cards removed on the server disappear.
        mDataCheckOut = checkoutModelBean;

        mListProduct.clear();
        mListCoupon.clear();
        mListGiftCard.clear();
        mListProduct.addAll(checkoutModelBean.getShoppingCart().getDispatches());
        mListCoupon.addAll(checkoutModelBean.getDiscount().getAppliedDiscountsWithCodes());
        mListGiftCard.addAll(checkoutModelBean.getOrderTotal().getGiftCards());

        // Each binder reads mDataCheckOut or the refreshed lists, so they must run after the
        // assignments above.
        bindPayeeInfo();
        bindAddress();
        bindGoodsData();
        bindCoupon();
        bindOrderMoney();
        bindIntegral();
        bindGiftCard();
    }

    private void bindPayeeInfo() {
        if (mDataCheckOut.isShowPayeeInfo()) {
            llClearancePerson.setVisibility(View.VISIBLE);
            String text;
            // Shows the placeholder prompt when payee info is missing or has an empty name. The
            // notice tip text is set only when a name is present, so without a name it keeps
            // whatever it showed before.
            if (mDataCheckOut.getPayeeInfo() == null || TextUtils.isEmpty(mDataCheckOut.getPayeeInfo().getPayeeFullname())) {
                text = "添加清关人信息以便清关";
            } else {
                text = mDataCheckOut.getPayeeInfo().getPayeeFullname() + " " + mDataCheckOut.getPayeeInfo().getPayeeIdentityNumber();
                tvTipContent.setText(Utils.getHtmlText(mDataCheckOut.getPayeeInfo().getPayeeNotice()));
            }
            tvAddClearancePersonText.setText(text);
        } else {
            llClearancePerson.setVisibility(View.GONE);
        }
    }

    private void bindAddress() {
        if (mDataCheckOut.isShippingRequired()) {
            // With shipping required and no saved addresses, only the add-address button shows.
            // With saved addresses, the address block shows the one whose id equals the selected
            // id.
            if (mDataCheckOut.getShippingAddress().getExistingAddresses().size() == 0) {
                tvAddressAdd.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.GONE);
            } else {
                tvAddressAdd.setVisibility(View.GONE);
                rlAddress.setVisibility(View.VISIBLE);
                String text = "";
                // If no address id matches the selected id, the text stays empty; if several
                // match, the last one wins.
                for (AddressSimpleModelBean address : mDataCheckOut.getShippingAddress().getExistingAddresses()) {
                    if (address.getId() == mDataCheckOut.getShippingAddress().getSelectedShippingAddressId()) {
                        text = address.getName() + "," + address.getPhoneNumber() + "," + address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress();
                    }
                }
                tvAddress.setText(text);
            }
        } else {
            tvAddressAdd.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
        }
    }

    private void bindGoodsData() {
        // The adapter is built once around mListProduct with mode argument 1; later loads only
        // notify it because the list instance is shared.
        if (mAdapterVendor == null) {
            mAdapterVendor = new ShopCartVendorAdapter(mListProduct, 1);
            rvGoods.setAdapter(mAdapterVendor);
        } else {
            mAdapterVendor.notifyDataSetChanged();
        }
    }

    private void bindCoupon() {
        // A non-empty applied-coupon list clears the "please choose" prompt and shows the list. An
        // empty list restores the prompt and hides the list.
        if (mListCoupon.size() > 0) {
            tvCouponSelect.setText("");
            recyclerViewCoupon.setVisibility(View.VISIBLE);
            if (mAdapterCoupon == null) {
                mAdapterCoupon = new OrderConfirmCouponAdapter(mListCoupon);
                mAdapterCoupon.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes mListCoupon, the same list the adapter shows, and
                        // the removal reloads the checkout through checkoutRemoveDiscountSucceed.
                        mPresenter.checkoutRemoveDiscount(mListCoupon.get(position).getCouponCode());
                    }
                });
                recyclerViewCoupon.setAdapter(mAdapterCoupon);
            } else {
                mAdapterCoupon.notifyDataSetChanged();
            }
        } else {
            tvCouponSelect.setText("请选择");
            recyclerViewCoupon.setVisibility(View.GONE);
        }
    }

    private void bindOrderMoney() {
        tvGoodsMoney.setText(mDataCheckOut.getOrderTotal().getSubTotal());
        tvDiscountsMoney.setText(mDataCheckOut.getOrderTotal().getSubTotalDiscount());
        // Hiding the shipping total also hides the divider view1, so no empty separator is left.
        if (mDataCheckOut.getOrderTotal().isHideShippingTotal()) {
            tvFeeMoney.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            tvFeeMoney.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            tvFeeMoney.setText(mDataCheckOut.getOrderTotal().getShippingTotal());
        }
        tvAllMoney.setText(mDataCheckOut.getOrderTotal().getOrderTotal());
        // An empty or null total discount is shown as "0" instead of a blank field.
        if (!TextUtils.isEmpty(mDataCheckOut.getOrderTotal().getOrderTotalDiscount())) {
            tvAllDiscounts.setText(mDataCheckOut.getOrderTotal().getOrderTotalDiscount());
        } else {
            tvAllDiscounts.setText("0");
        }
    }

    private void bindIntegral() {
        if (mDataCheckOut.getRewardPoint().isDisplayRewardPoints()) {
            rlIntegral.setVisibility(View.VISIBLE);
            // The balance is turned into text by concatenating it with an empty string before
            // being set on the TextView.
            tvIntegral.setText(mDataCheckOut.getRewardPoint().getRewardPointsBalance() + "");
            tvIntegralMoney.setText(mDataCheckOut.getOrderTotal().getRedeemedRewardPointsAmount());

            // The selected or unselected drawable mirrors the server's useRewardPoints flag, which
            // the tv_integral_select click then inverts.
            if (mDataCheckOut.getRewardPoint().isUseRewardPoints()) {
                tvIntegralSelect.setBackgroundResource(R.drawable.shape_shop_cart_vendor_select_bg);
            } else {
                tvIntegralSelect.setBackgroundResource(R.drawable.shape_shop_cart_vendor_unselect_bg);
            }
        } else {
            rlIntegral.setVisibility(View.GONE);
        }
    }

    /**
     * Works like bindCoupon: a non-empty gift-card list hides the prompt and shows an adapter
     * built once around mListGiftCard. A child click removes that card's code through the
     * presenter, which then reloads the checkout.
     */
    private void bindGiftCard() {
        if (mListGiftCard.size() > 0) {
            tvGiftCardSelect.setText("");
            recyclerViewGiftCard.setVisibility(View.VISIBLE);
            if (mAdapterGiftCard == null) {
                mAdapterGiftCard = new OrderConfirmGiftCardAdapter(mListGiftCard);
                mAdapterGiftCard.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        mPresenter.checkoutRemoveGiftCard(mListGiftCard.get(position).getCouponCode());
                    }
                });
                recyclerViewGiftCard.setAdapter(mAdapterGiftCard);
            } else {
                mAdapterGiftCard.notifyDataSetChanged();
            }
        } else {
            tvGiftCardSelect.setText("请选择");
            recyclerViewGiftCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkoutSaveShippingAddressSucceed() {
        getConfirmOrder();
    }

    @Override
    public void checkoutSaveShippingMethodSucceed() {
        getConfirmOrder();
    }

    @Override
    public void checkoutSaveDiscountSucceed() {
        getConfirmOrder();
    }

    @Override
    public void checkoutRemoveDiscountSucceed() {
        getConfirmOrder();
    }

    @Override
    public void checkoutSaveGiftCardSucceed() {
        getConfirmOrder();
    }

    @Override
    public void checkoutRemoveGiftCardSucceed() {
        getConfirmOrder();
    }

    @Override
    public void checkoutSaveUseRewardPointsSucceed() {
        getConfirmOrder();
    }

    @Override
    public void checkoutSavePaymentMethodSucceed() {
        getConfirmOrder();
    }

    @Override
    public void placeOrderWithOnBehalfPaymentSucceed(OrderPaymentModelBean bean) {
        // A null response, a null payment method, or an empty method list is treated as a failed
        // submission, and the screen stays open.
        if (bean == null || bean.getPaymentMethod() == null || bean.getPaymentMethod().getPaymentMethods().size() <= 0) {
            ToastUtils.showMessage("提交订单异常");
            return;
        }

        // The total arrives as a string; a non-numeric value would make parseDouble throw. For
        // example, "12.50" gives 12.5 and opens the payment-method screen with the bean as JSON.
        // "0" or "0.00" gives 0.0 and goes straight to the success screen. A negative value only
        // shows the error toast.
        double orderTotal = Double.parseDouble(bean.getOrderTotal());
        if (orderTotal > 0) {
            // The type "orderConfirm2" tells the payment-method screen which flow it came from;
            // this screen then finishes, so back does not return to a submitted checkout.
            Intent intent = new Intent(this, OrderConfirmPayMethodActivity.class);
            intent.putExtra("dataString", Utils.getGson().toJson(bean));
            intent.putExtra("type", "orderConfirm2");
            startActivity(intent);
            finish();
        } else if (orderTotal == 0) {
            // A zero total needs no payment step, so the success screen is opened directly with
            // payResult "success" and the order id and GUID.
            Intent intent = new Intent(this, SubmitSuccessActivity.class);
            intent.putExtra("pageType", "orderConfirm2");
            intent.putExtra("OrderNumber", String.valueOf(bean.getOrderId()));
            intent.putExtra("OrderGuid", bean.getOrderGuid());
            intent.putExtra("payResult", "success");
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showMessage("提交订单异常");
        }
    }
}
