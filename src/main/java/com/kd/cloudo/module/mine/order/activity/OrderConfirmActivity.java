/*
 * Order confirmation screen: it loads a checkout model through the presenter and shows the
 * shipping address, products, applied coupons and gift cards, reward points, totals, payment
 * methods and customs-clearance payee. Each user change, whether picked in another screen through
 * startActivityForResult or tapped in a list here, goes to a presenter checkoutSave or
 * checkoutRemove call, and every matching success callback calls getConfirmOrder again. The screen
 * is therefore redrawn from a fresh server model each time, not patched locally; the
 * clearance-person result is the one exception. getCheckoutSucceed replaces mDataCheckOut and
 * refills, in place, the four lists the adapters hold. Placing an order opens either payment
 * selection or the success screen, depending on the returned total.
 */
package com.kd.cloudo.module.mine.order.activity;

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

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelOrderBean;
import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;
import com.kd.cloudo.bean.cloudo.cart.DispatchModelBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean;
import com.kd.cloudo.bean.cloudo.order.DiscountInfoModelBean;
import com.kd.cloudo.bean.cloudo.order.PaymentMethodsBean;
import com.kd.cloudo.bean.cloudo.product.GiftCardBean;
import com.kd.cloudo.module.mine.address.activity.AddressAddActivity;
import com.kd.cloudo.module.mine.address.activity.AddressManagerActivity;
import com.kd.cloudo.module.mine.order.contract.IOrderConfirmContract;
import com.kd.cloudo.module.mine.order.presenter.OrderConfirmPresenter;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.mine.person.activity.MyGiftCardActivity;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.module.shopcart.adapter.OrderConfirmCouponAdapter;
import com.kd.cloudo.module.shopcart.adapter.OrderConfirmGiftCardAdapter;
import com.kd.cloudo.module.shopcart.adapter.OrderConfirmPayMethodAdapter;
import com.kd.cloudo.module.shopcart.adapter.ShopCartVendorAdapter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */

public class OrderConfirmActivity extends BaseCommonActivity
        implements IOrderConfirmContract.IOrderConfirmView {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.rv_product)
    RecyclerView rvGoods;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    //选择优惠券
    @BindView(R.id.recyclerView_coupon)
    RecyclerView recyclerViewCoupon;
    @BindView(R.id.tv_coupon_select)
    TextView tvCouponSelect;
    //选择礼品卡
    @BindView(R.id.recyclerView_gift_card)
    RecyclerView recyclerViewGiftCard;
    @BindView(R.id.tv_gift_card_select)
    TextView tvGiftCardSelect;
    //选择付款方式
    @BindView(R.id.recyclerView_pay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.ll_pay_method)
    LinearLayout llPayMethod;
    @BindView(R.id.tv_integral_money)
    TextView tvIntegralMoney;
    @BindView(R.id.ll_integral_money)
    LinearLayout llIntegralMoney;
    /**
     * Toggle whose background shows whether reward points are in use; bindIntegral picks the
     * drawable, and clicks send the opposite flag to the presenter.
     */
    @BindView(R.id.tv_integral_select)
    View tvIntegralSelect;
    /*
    商品金额总计
     */
    @BindView(R.id.tv_product_money)
    TextView tvGoodsMoney;
    //折扣
    @BindView(R.id.tv_discounts_money)
    TextView tvDiscountsMoney;
    //运费金额
    @BindView(R.id.tv_fee_money)
    TextView tvFeeMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_all_discounts)
    TextView tvAllDiscounts;
    /**
     * Divider shown and hidden together with the shipping fee line.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rl_integral)
    LinearLayout rlIntegral;
    //清关人信息
    @BindView(R.id.tv_add_clearance_person_text)
    TextView tvAddClearancePersonText;
    @BindView(R.id.ll_clearance_person)
    LinearLayout llClearancePerson;
    //没有选地址时，提示添加地址
    @BindView(R.id.tv_address_add)
    TextView tvAddressAdd;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Request code for the clearance-person screen; the four request codes are distinct so
     * onActivityResult can tell which screen answered.
     */
    public static final int CLEAR_PERSON = 5;
    private static final int RESULT_ADDRESS = 0x01;
    private static final int RESULT_COUPON = 0x02;
    private static final int RESULT_GIFT_CARD = 0x03;

    /**
     * Each list is owned here and handed by reference to its adapter, so getCheckoutSucceed must
     * clear and refill it rather than assign a new list.
     */
    private List<DispatchModelBean> mListProduct = new ArrayList<>();
    private ShopCartVendorAdapter mAdapterVendor;
    private List<DiscountInfoModelBean> mListCoupon = new ArrayList<>();
    private OrderConfirmCouponAdapter mAdapterCoupon;
    private List<GiftCardBean> mListGiftCard = new ArrayList<>();
    private OrderConfirmGiftCardAdapter mAdapterGiftCard;
    private List<PaymentMethodsBean> mListPayMethod = new ArrayList<>();
    private OrderConfirmPayMethodAdapter mAdapterPayMethod;
    private IOrderConfirmContract.IOrderConfirmPresenter mPresenter;
    /**
     * Latest checkout model from the server; null until the first getCheckoutSucceed, and replaced
     * on every reload.
     */
    private CheckoutModelBean mDataCheckOut;
    private OrderPaymentModelBean mDataPayment;


    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_order_confirm);
        // Binding runs after setContentView because ButterKnife looks the @BindView ids up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_coupon, R.id.tv_coupon_select
            , R.id.tv_gift_card, R.id.tv_gift_card_select, R.id.tv_integral_select,
            R.id.tv_pay,R.id.ll_clearance_person,R.id.tv_address_add,R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clearance_person://清关人信息
                Intent intent = new Intent(this, ClearancePersonActivity.class);
                // Hands the current payee object to the clearance screen; its answer comes back
                // under CLEAR_PERSON.
                intent.putExtra("data",mDataCheckOut.getPayeeInfo());
                startActivityForResult(intent,CLEAR_PERSON);
                break;
            case R.id.rl_address://选择地址
                Intent intentAddress = new Intent(this, AddressManagerActivity.class);
                // Sends pageType 1 and the current shipping address model; the answer returns
                // under RESULT_ADDRESS with a "type" extra that onActivityResult reads.
                intentAddress.putExtra("pageType",1);
                intentAddress.putExtra("addressData",mDataCheckOut.getShippingAddress());
                startActivityForResult(intentAddress, RESULT_ADDRESS);
                break;
            case R.id.tv_address_add://添加地址
                Intent intentAddressAdd = new Intent(this, AddressAddActivity.class);
                // Shares RESULT_ADDRESS with the address manager, so both screens' answers go
                // through the same branch in onActivityResult.
                intentAddressAdd.putExtra("type","add");
                startActivityForResult(intentAddressAdd, RESULT_ADDRESS);
                break;
            // Both coupon views open the same picker; the chosen code returns under RESULT_COUPON.
            case R.id.tv_coupon://添加优惠券
            case R.id.tv_coupon_select://选择优惠券
                Intent intentCoupon = new Intent(this, MyCouponActivity.class);
                intentCoupon.putExtra("pageType",1);
                startActivityForResult(intentCoupon, RESULT_COUPON);
                break;
            case R.id.tv_gift_card_select://选择礼品卡
            case R.id.tv_gift_card://添加礼品卡
                Intent intentGiftCard = new Intent(this, MyGiftCardActivity.class);
                intentGiftCard.putExtra("pageType",1);
                startActivityForResult(intentGiftCard, RESULT_GIFT_CARD);
                break;
            case R.id.tv_integral_select://积分
                // Sends the inverse of the current flag, e.g. true when points are off; the toggle
                // changes only after the success callback reloads the model.
                mPresenter.checkoutSaveUseRewardPoints(!mDataCheckOut.getRewardPoint().isUseRewardPoints());
                break;
            case R.id.tv_pay:
                // Clicks for which Utils.needReturn(1000) returns true end here without calling
                // placeOrder.
                if (Utils.needReturn(1000)) {
                    return;
                }
                mPresenter.placeOrder();
                break;
        }
    }

    @Override
    public void initView() {
        // All four lists are vertical, spaced 5 dp for products, 1 dp for coupons and gift cards
        // and 10 dp for payment methods.
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(5)));
        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCoupon.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
        recyclerViewGiftCard.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGiftCard.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPay.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));
    }

    @Override
    public void initData() {
        // First load; all later redraws also come through getConfirmOrder.
        getConfirmOrder();
    }

    /**
     * Single reload path: each success callback calls it, and getCheckoutSucceed then rebinds
     * every section.
     */
    private void getConfirmOrder() {
        mPresenter.getCheckout();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("确认订单")
                .setIvLeftClickListener(v -> finish());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled picker leaves the checkout
        // unchanged.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case RESULT_ADDRESS:
                //回传地址
                String type = data.getStringExtra("type");
                // "unselect" only reloads the checkout and sends no address save.
                if (TextUtils.equals(type, "unselect")) {//取消选择收货地址
                    getConfirmOrder();
                } else {
                    AddressModelInfoBean info = data.getParcelableExtra("addressModel");
                    AddressModelOrderBean orderBean = new AddressModelOrderBean();
                    // For "add" the whole new address object is sent; for any other type only the
                    // chosen address id is sent, e.g. an address with id 42 becomes
                    // setSelectedShippingAddressId(42).
                    if (TextUtils.equals(type, "add")) {//添加地址
                        orderBean.setNewShippingAddress(info.getAddresses());
                    } else {
                        orderBean.setSelectedShippingAddressId(info.getAddresses().getId());
                    }
                    // The screen refreshes when checkoutSaveShippingAddressSucceed triggers a
                    // reload.
                    mPresenter.checkoutSaveShippingAddress(orderBean);
                }

                break;
            case RESULT_COUPON://优惠券码回传
                String couponCode = data.getStringExtra("CouponCode");
                // The code is applied on the server; the coupon list updates after
                // checkoutSaveDiscountSucceed reloads.
                mPresenter.checkoutSaveDiscount(couponCode);
                break;
            case RESULT_GIFT_CARD:// 礼品卡码回传
                String couponCodeGiftCard = data.getStringExtra("CouponCode");
                // The gift card picker returns its code under the same "CouponCode" extra key as
                // the coupon picker.
                mPresenter.checkoutSaveGiftCard(couponCodeGiftCard);
                break;
            case CLEAR_PERSON:
                // These values are written only into the current payee object, if there is one; no
                // presenter call is made. The next getCheckoutSucceed replaces mDataCheckOut, so
                // they last only as long as this bean.
                if (mDataCheckOut.getPayeeInfo() != null) {
                    mDataCheckOut.getPayeeInfo().setPayeeFullname(data.getStringExtra("name"));
                    mDataCheckOut.getPayeeInfo().setPayeeIdentityNumber(data.getStringExtra("idCard"));
                    mDataCheckOut.getPayeeInfo().setPayeePhoneNumber(data.getStringExtra("phone"));
                }
                // The label is set from the returned extras even when there is no payee object,
                // using the same "name idCard" format as bindPayeeInfo.
                tvAddClearancePersonText.setText(data.getStringExtra("name")+" "+data.getStringExtra("idCard"));
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter instance is not kept here; mPresenter is filled only through setPresenter.
        new OrderConfirmPresenter(this, this, this);
    }

    @Override
    public void setPresenter(IOrderConfirmContract.IOrderConfirmPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // Apart from the toast, this branch opens the order list with index 0 and closes this
        // screen; any other message is only shown as a toast.
        if (msg.contains("4090")) {//请勿重复提交订单
            ToastUtils.showMessage("请勿重复提交订单");
            Intent intent = new Intent(this,OrderListActivity.class);
            intent.putExtra("index",0);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getCheckoutSucceed(CheckoutModelBean checkoutModelBean) {
        // Every bind method below reads mDataCheckOut, so it must be assigned before they run.
        mDataCheckOut = checkoutModelBean;
        mListProduct.clear();
        mListCoupon.clear();
        mListGiftCard.clear();
        mListPayMethod.clear();
        // addAll into the existing lists keeps the adapters' references valid for
        // notifyDataSetChanged.
        mListProduct.addAll(checkoutModelBean.getShoppingCart().getDispatches());
        mListCoupon.addAll(checkoutModelBean.getDiscount().getAppliedDiscountsWithCodes());
        mListGiftCard.addAll(checkoutModelBean.getOrderTotal().getGiftCards());
        mListPayMethod.addAll(checkoutModelBean.getPaymentMethod().getPaymentMethods());
        // Sections are rebound in full on every load, so each bind method sets both visibility and
        // content.
        bindPayeeInfo();
        bindAddress();//显示地址
        bindGoodsData();//绑定商品数据
        bindCoupon();//绑定优惠券信息
        bindOrderMoney();//订单结算信息
        bindIntegral();//积分
        bindGiftCard();//礼品卡
        bindPayMethod();//付款方式
    }

    private void bindPayeeInfo() {
        // The payee section appears only when the server asks for it; with no payee or an empty
        // name it shows the prompt text instead.
        if (mDataCheckOut.isShowPayeeInfo()){
            llClearancePerson.setVisibility(View.VISIBLE);
            String text;
            if (mDataCheckOut.getPayeeInfo()==null || TextUtils.isEmpty(mDataCheckOut.getPayeeInfo().getPayeeFullname())){//添加清关人信息
                text = "添加清关人信息以便清关";
            }else{
                text = mDataCheckOut.getPayeeInfo().getPayeeFullname()+" "+mDataCheckOut.getPayeeInfo().getPayeeIdentityNumber();
            }
            tvAddClearancePersonText.setText(text);
        }else {
            llClearancePerson.setVisibility(View.GONE);
        }

    }

    private void bindAddress() {
        if (mDataCheckOut.isShippingRequired()) {
                // With no saved addresses the add prompt replaces the address row.
                if (mDataCheckOut.getShippingAddress().getExistingAddresses().size()==0){//没有地址
                    tvAddressAdd.setVisibility(View.VISIBLE);
                    rlAddress.setVisibility(View.GONE);
                }else {//有地址获取当前地址
                    tvAddressAdd.setVisibility(View.GONE);
                    rlAddress.setVisibility(View.VISIBLE);
                    String text = "";
                    // Picks the address whose id equals the selected id; if none matches the text
                    // stays empty, and if several match the last one wins.
                    for (AddressSimpleModelBean address : mDataCheckOut.getShippingAddress().getExistingAddresses()) {
                        if (address.getId()==mDataCheckOut.getShippingAddress().getSelectedShippingAddressId()){
                            // {姓名},{电话号码},{省}{市}{区}{地址}
                            text = address.getName()+","+address.getPhoneNumber()+","+address.getProvince()+ address.getCity()+address.getDistrict()+address.getAddress();
                        }
                    }
                    tvAddress.setText(text);
                }
        }else{//无需配送，不显示地址
            tvAddressAdd.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
        }

    }

    private void bindGoodsData() {
        // The adapter is created once; later loads only notify it, which works because
        // mListProduct is the same list instance.
        if (mAdapterVendor == null) {
            mAdapterVendor = new ShopCartVendorAdapter(mListProduct, 1);
            rvGoods.setAdapter(mAdapterVendor);
        } else {
            mAdapterVendor.notifyDataSetChanged();
        }
    }

    private void bindCoupon() {
        // With codes applied the "请选择" hint is cleared and the applied list is shown; with none
        // the list is hidden and the hint shown.
        if (mListCoupon.size() > 0) {
            tvCouponSelect.setText("");
            recyclerViewCoupon.setVisibility(View.VISIBLE);

            if (mAdapterCoupon == null) {
                mAdapterCoupon = new OrderConfirmCouponAdapter(mListCoupon);
                // A child click removes the coupon at that position by its code; the list changes
                // after checkoutRemoveDiscountSucceed reloads.
                mAdapterCoupon.setOnItemChildClickListener((adapter, view, position) -> mPresenter.checkoutRemoveDiscount(mListCoupon.get(position).getCouponCode()));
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
        //总订单价格明细
        tvGoodsMoney.setText(mDataCheckOut.getOrderTotal().getSubTotal());//商品总价
        tvDiscountsMoney.setText(mDataCheckOut.getOrderTotal().getSubTotalDiscount());//折扣

        // Fee text and its divider are hidden or shown together, driven by isHideShippingTotal.
        if (mDataCheckOut.getOrderTotal().isHideShippingTotal()) {
            tvFeeMoney.setVisibility(View.GONE);//运费
            view1.setVisibility(View.GONE);
        } else {
            tvFeeMoney.setVisibility(View.VISIBLE);//运费
            view1.setVisibility(View.VISIBLE);
            tvFeeMoney.setText(mDataCheckOut.getOrderTotal().getShippingTotal());//运费
        }

        tvAllMoney.setText(mDataCheckOut.getOrderTotal().getOrderTotal());//合计总金额
        // The order discount line appears only when the server sends a non-empty value, shown as
        // "订单优惠：" plus that value.
        if (!TextUtils.isEmpty(mDataCheckOut.getOrderTotal().getOrderTotalDiscount())) {//合计折扣
            tvAllDiscounts.setVisibility(View.VISIBLE);
            tvAllDiscounts.setText("订单优惠：" + mDataCheckOut.getOrderTotal().getOrderTotalDiscount());//合计折扣
        } else {
            tvAllDiscounts.setVisibility(View.GONE);
        }
    }

    private void bindIntegral() {
        if (mDataCheckOut.getRewardPoint().isDisplayRewardPoints()) {
            rlIntegral.setVisibility(View.VISIBLE);
            /** 积分数量 */
            tvIntegral.setText("" + mDataCheckOut.getRewardPoint().getRewardPointsBalance());
            tvIntegralMoney.setText(mDataCheckOut.getOrderTotal().getRedeemedRewardPointsAmount());
            // Background reflects the server's isUseRewardPoints, which is what the click handler
            // inverts.
            if (mDataCheckOut.getRewardPoint().isUseRewardPoints()) {
                tvIntegralSelect.setBackgroundResource(R.drawable.shape_shop_cart_vendor_select_bg);
            } else {
                tvIntegralSelect.setBackgroundResource(R.drawable.shape_shop_cart_vendor_unselect_bg);
            }
        } else {
            rlIntegral.setVisibility(View.GONE);
        }
    }

    private void bindGiftCard() {
        // Same pattern as bindCoupon: hint cleared and list shown when cards are applied, hint
        // shown and list hidden otherwise.
        if (mListGiftCard.size() > 0) {
            tvGiftCardSelect.setText("");
            recyclerViewGiftCard.setVisibility(View.VISIBLE);

            if (mAdapterGiftCard == null) {
                mAdapterGiftCard = new OrderConfirmGiftCardAdapter(mListGiftCard);
                // A child click removes the gift card at that position by its code, followed by a
                // reload on success.
                mAdapterGiftCard.setOnItemChildClickListener((adapter, view, position) -> mPresenter.checkoutRemoveGiftCard(mListGiftCard.get(position).getCouponCode()));
                recyclerViewGiftCard.setAdapter(mAdapterGiftCard);
            } else {
                mAdapterGiftCard.notifyDataSetChanged();
            }
        } else {
            tvGiftCardSelect.setText("请选择");
            recyclerViewGiftCard.setVisibility(View.GONE);
        }
    }

    private void bindPayMethod() {
        // Payment methods are shown only when the server says cash payment is required.
        if (!mDataCheckOut.getOrderTotal().isRequireCashPayment()) {
            llPayMethod.setVisibility(View.GONE);
        } else {
            llPayMethod.setVisibility(View.VISIBLE);
            if (mAdapterPayMethod == null) {
                mAdapterPayMethod = new OrderConfirmPayMethodAdapter(mListPayMethod);
                // Sends both the system name and the display name of the tapped method; the
                // selection appears after checkoutSavePaymentMethodSucceed reloads.
                mAdapterPayMethod.setOnItemClickListener((adapter, view, position) -> {
                    String name = mListPayMethod.get(position).getPaymentMethodSystemName();
                    String name1 = mListPayMethod.get(position).getName();
                    mPresenter.checkoutSavePaymentMethod(name,name1);
                });
                recyclerViewPay.setAdapter(mAdapterPayMethod);
            } else {
                mAdapterPayMethod.notifyDataSetChanged();
            }
        }
    }

    /**
     * 变更地址成功
     */
    @Override
    public void checkoutSaveShippingAddressSucceed() {
        // This and every save or remove success callback below only reload the checkout, so the
        // server model stays the single source for what is shown.
        getConfirmOrder();
    }

    /**
     * 配送方式成功
     */
    @Override
    public void checkoutSaveShippingMethodSucceed() {
        getConfirmOrder();
    }

    /**
     * 优惠码成功
     */
    @Override
    public void checkoutSaveDiscountSucceed() {
        getConfirmOrder();
    }

    /**
     * 取消使用优惠码成功
     */
    @Override
    public void checkoutRemoveDiscountSucceed() {
        getConfirmOrder();
    }

    /**
     * 礼品卡成功
     */
    @Override
    public void checkoutSaveGiftCardSucceed() {
        getConfirmOrder();
    }

    /**
     * 取消使用礼品卡成功
     */
    @Override
    public void checkoutRemoveGiftCardSucceed() {
        getConfirmOrder();
    }

    /**
     * 积分抵扣成功
     */
    @Override
    public void checkoutSaveUseRewardPointsSucceed() {
        getConfirmOrder();
    }

    /**
     * 选择付款方式成功
     */
    @Override
    public void checkoutSavePaymentMethodSucceed() {
        getConfirmOrder();
    }

    /**
     * 下单成功
     */
    @Override
    public void placeOrderSucceed(OrderPaymentModelBean orderPaymentModelBean) {
        // 同OrderConfirm2Activity: 需支付则去选择支付方式, 金额为0直接支付成功
        Intent intent;
        // The total is parsed as a double: "12.50" opens payment selection with the model as Gson
        // JSON, while "0.00" or less goes straight to the success screen with order number and
        // GUID.
        if (Double.parseDouble(orderPaymentModelBean.getOrderTotal()) > 0) {
            intent = new Intent(this, OrderConfirmPayMethodActivity.class);
            intent.putExtra("dataString", Utils.getGson().toJson(orderPaymentModelBean));
            intent.putExtra("type", "orderConfirm2");
        } else {
            intent = new Intent(this, SubmitSuccessActivity.class);
            intent.putExtra("pageType", "orderConfirm2");
            intent.putExtra("OrderNumber", String.valueOf(orderPaymentModelBean.getOrderId()));
            intent.putExtra("OrderGuid", orderPaymentModelBean.getOrderGuid());
            intent.putExtra("payResult", "success");
        }
        startActivity(intent);
        // After either route this screen closes, so back does not return to the confirmed order.
        finish();
    }
}
