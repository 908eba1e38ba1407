/*
 * Shows one order's detail screen: it reads the order guid, order number and a return-mode type
 * from the launching intent, asks the presenter for the order details and the payee info, and
 * fills the views when the presenter calls back. Order notes and dispatches are copied into lists
 * owned by this activity, and the two RecyclerView adapters read from those lists, so a reload
 * clears and refills them before notifying the adapters. Clicks retry payment, copy numbers to the
 * clipboard, open the payee editor for a result, or open per-parcel screens. Leaving the page goes
 * through finishThisPage, whose effect depends on the type extra.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.cart.DispatchModelBean;
import com.kd.cloudo.bean.cloudo.cart.OnBehalfPaymentOrderDetailsBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.bean.cloudo.order.OrderNotesBean;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleInfoModelBean;
import com.kd.cloudo.bean.cloudo.order.PostOnBehalfPaymentOrderInfoBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.mine.order.adapter.OrderDispatchAdapter;
import com.kd.cloudo.module.mine.order.adapter.OrderNoteAdapter;
import com.kd.cloudo.module.mine.order.contract.IOrderInfoContract;
import com.kd.cloudo.module.mine.order.presenter.OrderInfoPresenter;
import com.kd.cloudo.module.shopcart.activity.ClearancePersonActivity;
import com.kd.cloudo.utils.StatusBarUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.ZCSobotUtils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：订单详情
 */
public class OrderInfoActivity extends BaseCommonActivity implements IOrderInfoContract.IOrderInfoView {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_status_message)
    TextView tvOrderStatusMessage;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_discounts)
    TextView tvTotalDiscounts;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_gift_card)
    TextView tvGiftCard;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_pay_money1)
    TextView tvPayMoney1;
    @BindView(R.id.rl_pay_money1)
    RelativeLayout rlPayMoney1;
    @BindView(R.id.tv_pay_text)
    TextView tvPayText;
    @BindView(R.id.tv_pay_money2)
    TextView tvPayMoney2;
    @BindView(R.id.rl_pay_money2)
    RelativeLayout rlPayMoney2;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.rv_note)
    RecyclerView rvNote;
    @BindView(R.id.view_shop_info)
    View viewShopInfo;
    @BindView(R.id.tv_shop_info)
    TextView tvShopInfo;
    @BindView(R.id.rv_dispatch)
    RecyclerView rvDispatch;
    @BindView(R.id.view_pay_money)
    View viewPayMoney;
    @BindView(R.id.ll_clearance_person)
    LinearLayout llClearancePerson;
    @BindView(R.id.tv_add_clearance_person_text)
    TextView tvAddClearancePersonText;

    /**
     * Set only in setPresenter, so it is null until that callback runs; getOrderData and the pay
     * click both dereference it without a check.
     */
    private IOrderInfoContract.IOrderInfoPresenter mPresenter;
    /**
     * Last order passed to getOrderDetailsSucceed; it stays null until then, which is why the copy
     * and contact clicks check it first.
     */
    private OrderSimpleInfoModelBean mDataOrderInfo;//订单详情
    private String mOrderGuid;//订单id
    private String mOrderNumber;//订单号
    /**
     * The same list instance is kept for the activity's whole life because the note adapter is
     * built once over it; updates must change this list in place, not replace it.
     */
    private List<OrderNotesBean> mListNotes = new ArrayList<>();//订单留言list
    private OrderNoteAdapter mAdapterNote;//留言adapter
    /**
     * Same rule as the note list: the dispatch adapter and the parcel click callbacks index into
     * this exact instance.
     */
    private List<DispatchModelBean> mListDispatch = new ArrayList<>();//订单发货
    private OrderDispatchAdapter mAdapterDispatch;//发货adapter
    /**
     * Payee from getPayeeInfoSucceed, sent to ClearancePersonActivity under the data extra and
     * edited in place by onActivityResult; it stays null if the presenter never delivers one.
     */
    private PayeeInfoModelBean payeeInfoModelBean;

    /**
     * Read from the type extra; empty means leaving calls onFinishThisPage, and toHome means
     * leaving posts a PageSwitchEvent and starts HomeActivity.
     */
    private String mType;//1.toHome 返回首页

    @Override
    public void initContentView() {
        // The status bar colour matches the title bar background set in bindData, both c_232323.
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.c_232323));
        setContentView(R.layout.cloudo_activity_order_info);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    public void showGuideView(){

        // 创建建造者
        GuideBuilder builder = new GuideBuilder();
        // 设置目标控件
        builder.setTargetView(tvAddress)
                // 设置全屏的透明度
                .setAlpha(150)
                // 设置高亮的圆角
                .setHighTargetCorner(20)
                // 设置高亮边界的间距
                .setHighTargetPadding(10);
        // 设置监听
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() { /* empty */ }

            @Override
            public void onDismiss() { /* empty */
            }
        });

        builder.addComponent(new SimpleComponent());
        Guide guide = builder.createGuide();
        guide.show(this);

    }

    /**
     * One handler serves five views; tv_copy and tv_order_no share the copy branch.
     */
    @OnClick({R.id.ll_clearance_person, R.id.tv_contact_us, R.id.tv_copy, R.id.tv_order_no, R.id.tv_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_pay://支付
                // Uses the guid and number from the launching intent rather than the loaded order,
                // so this click does not depend on mDataOrderInfo; the answer arrives in
                // retryPaymentWithOnBehalfPaymentSucceed.
                mPresenter.retryPaymentWithOnBehalfPayment(mOrderGuid, mOrderNumber);
                break;
            case R.id.tv_copy:
            case R.id.tv_order_no:
                if (mDataOrderInfo != null) {
                    Utils.copyToClipLabel(this, "复制成功", mDataOrderInfo.getOrderNumber());
                }
                break;
            case R.id.tv_contact_us:
                if (mDataOrderInfo != null) {
                    ZCSobotUtils.toCustomerWithSendMsg(this, mDataOrderInfo.getOrderNumber());
                }
                break;
            case R.id.ll_clearance_person:
                Intent intent = new Intent(this, ClearancePersonActivity.class);
                intent.putExtra("data", payeeInfoModelBean);
                // Request code 5 is the value onActivityResult checks before applying the returned
                // name, id card and phone.
                startActivityForResult(intent, 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 5 and a loaded payee updates the payee. Any other result leaves
        // payeeInfoModelBean and its label unchanged. The extra keys name, idCard and phone must
        // match the ones the returned intent carries.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 5 && payeeInfoModelBean != null) {
                    payeeInfoModelBean.setPayeeFullname(data.getStringExtra("name"));
                    payeeInfoModelBean.setPayeeIdentityNumber(data.getStringExtra("idCard"));
                    payeeInfoModelBean.setPayeePhoneNumber(data.getStringExtra("phone"));
                    tvAddClearancePersonText.setText(payeeInfoModelBean.getPayeeFullname() + " " + payeeInfoModelBean.getPayeeIdentityNumber());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finishThisPage runs first, so with type toHome HomeActivity is started and the default
        // back handling then finishes this activity.
        finishThisPage();
        super.onBackPressed();
    }

    /**
     * The back key goes through onBackPressed once; other keys take the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key event as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A non-empty type other than toHome matches neither branch, so for it this method does
     * nothing.
     */
    private void finishThisPage() {
        if (TextUtils.isEmpty(mType)) {
            onFinishThisPage();
        } else if (TextUtils.equals(mType, "toHome")) {
            EventBus.getDefault().post(new PageSwitchEvent(0));
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initView() {
        rvNote.setLayoutManager(new LinearLayoutManager(this));
        // Notes get 1dp spacing and dispatches 10dp, both converted to pixels by dip2px.
        rvNote.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
        rvDispatch.setLayoutManager(new LinearLayoutManager(this));
        rvDispatch.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));
    }

    @Override
    public void initData() {
        // Keys OrderNumber and OrderGuid are the same ones onItemClickPaid uses when it starts
        // ToPaidActivity.
        mOrderNumber = getIntent().getStringExtra("OrderNumber");
        mOrderGuid = getIntent().getStringExtra("OrderGuid");
        mType = getIntent().getStringExtra("type");
        getOrderData();
    }

    private void getOrderData() {
        // The two requests are issued back to back and answered through separate callbacks, so the
        // payee label may be filled before or after the order views.
        mPresenter.getOrderDetails(mOrderGuid, mOrderNumber);
        mPresenter.getPayeeInfo();
    }

    @Override
    public void bindData() {
        // The left icon goes through finishThisPage like the back key, but without the
        // super.onBackPressed call that follows it there.
        mCusTitle.setTvTitleText("订单详情").setTvTitleColor(R.color.c_ffffff)
                .setIvLeftResources(R.mipmap.cloudo_icon_back_white).setViewLineVisibility(View.GONE)
                .setRlTitleBackgroundColor(R.color.c_232323).setIvLeftClickListener(view -> finishThisPage());
    }

    @Override
    protected void initPresenter() {
        // The constructed presenter is not stored here; mPresenter gets its value only in
        // setPresenter.
        new OrderInfoPresenter(this, this, this);
    }

    @Override
    public void getOrderDetailsSucceed(OrderSimpleInfoModelBean producerBean) {
        // Both lists are cleared before refilling so a reload does not append duplicates, and null
        // notes or dispatches just leave a list empty.
        mDataOrderInfo = producerBean;
        mListNotes.clear();
        if (mDataOrderInfo.getOrderNotes() != null) {
            mListNotes.addAll(mDataOrderInfo.getOrderNotes());
        }
        mListDispatch.clear();
        if (mDataOrderInfo.getDispatches() != null) {
            mListDispatch.addAll(mDataOrderInfo.getDispatches());
        }
        bindOrderData();
        bindNoteData();
        bindDispatchData();
        // The clearance person row, which opens the payee editor, is shown only when the order
        // requires payee info.
        llClearancePerson.setVisibility(mDataOrderInfo.isPayeeInfoRequired() ? View.VISIBLE : View.GONE);
    }

    private void bindOrderData() {
        tvOrderStatus.setText(mDataOrderInfo.getOrderStatus());
        tvOrderStatusMessage.setText(mDataOrderInfo.getOrderStatusMessage());
        // Name and phone are joined with commas, then province, city, district and street are
        // concatenated with no separator, giving name,phone,ProvinceCityDistrictStreet.
        String address = mDataOrderInfo.getShippingAddress().getName() + "," + mDataOrderInfo.getShippingAddress().getPhoneNumber() + ","
                + mDataOrderInfo.getShippingAddress().getProvince() + mDataOrderInfo.getShippingAddress().getCity()
                + mDataOrderInfo.getShippingAddress().getDistrict() + mDataOrderInfo.getShippingAddress().getAddress();
        tvAddress.setText(address);
        tvTotalMoney.setText(mDataOrderInfo.getOrderTotal().getSubTotal());
        tvTotalDiscounts.setText(mDataOrderInfo.getOrderTotal().getSubTotalDiscount());
        tvFreight.setText(mDataOrderInfo.getOrderTotal().getShippingTotal());
        tvGiftCard.setText(mDataOrderInfo.getOrderTotal().getGiftCardAmount());
        // A null or empty points amount hides the whole points row instead of showing a blank
        // value.
        if (TextUtils.isEmpty(mDataOrderInfo.getOrderTotal().getRedeemedRewardPointsAmount())) {
            rlIntegral.setVisibility(View.GONE);
        } else {
            rlIntegral.setVisibility(View.VISIBLE);
            tvIntegral.setText(mDataOrderInfo.getOrderTotal().getRedeemedRewardPointsAmount());
        }
        tvPayMoney1.setText(mDataOrderInfo.getOrderTotal().getOrderTotal());
        String text = "实付总额：";
        // Status id 10 switches the label from the paid total to the pending total; the same label
        // also prefixes the second amount, so with a total of 100.00 it reads 待支付总额：100.00.
        if (mDataOrderInfo.getOrderStatusId() == 10) {
            text = "待支付总额：";
        }
        tvPayText.setText(text);
        tvPayMoney2.setText(text + mDataOrderInfo.getOrderTotal().getOrderTotal());
        tvOrderNo.setText("订单编号：" + mDataOrderInfo.getOrderNumber());
        tvOrderTime.setText("下单时间：" + mDataOrderInfo.getCreatedOn());
        // Exactly one of rlPayMoney1 and rlPayMoney2 ends up visible: with the payment button the
        // bar llOrder and the first row show, otherwise the labelled second row replaces them.
        if (mDataOrderInfo.isShowPaymentButton()) {
            llOrder.setVisibility(View.VISIBLE);
            viewPayMoney.setVisibility(View.VISIBLE);
            rlPayMoney1.setVisibility(View.VISIBLE);
            rlPayMoney2.setVisibility(View.GONE);
        } else {
            llOrder.setVisibility(View.GONE);
            viewPayMoney.setVisibility(View.GONE);
            rlPayMoney1.setVisibility(View.GONE);
            rlPayMoney2.setVisibility(View.VISIBLE);
        }
    }

    private void bindNoteData() {
        // The adapter is created on the first non-empty notes and reused afterwards; empty notes
        // only hide the list and keep any existing adapter.
        if (mListNotes != null && mListNotes.size() > 0) {
            rvNote.setVisibility(View.VISIBLE);
            if (mAdapterNote == null) {
                mAdapterNote = new OrderNoteAdapter(mListNotes);
                rvNote.setAdapter(mAdapterNote);
            } else {
                mAdapterNote.notifyDataSetChanged();
            }
        } else {
            rvNote.setVisibility(View.GONE);
        }
    }

    private void bindDispatchData() {
        // The shop info header follows only the first dispatch's isShowItems flag.
        if (mListDispatch != null && mListDispatch.size() > 0 && mListDispatch.get(0).isShowItems()) {
            tvShopInfo.setVisibility(View.VISIBLE);
            viewShopInfo.setVisibility(View.VISIBLE);
        } else {
            tvShopInfo.setVisibility(View.GONE);
            viewShopInfo.setVisibility(View.GONE);
        }
        if (mAdapterDispatch == null) {
            // The status-40 flag is computed only when the adapter is first created; later reloads
            // reuse the adapter, so the flag keeps its first value.
            mAdapterDispatch = new OrderDispatchAdapter(mListDispatch,mDataOrderInfo.getOrderStatusId() == 40);
            mAdapterDispatch.setOnParcelItemClickListener(new OrderDispatchAdapter.OnParcelItemClickListener() {
                @Override
                public void onItemClickCopyNo(int dispatchIndex, int parcelIndex) {
                    // parcelIndex counts parcels within the dispatch at dispatchIndex.
                    Utils.copyToClipLabel(OrderInfoActivity.this, "复制成功", mListDispatch.get(dispatchIndex).getParcels().get(parcelIndex).getParcelNumber());
                }

                @Override
                public void onItemClickShowHideLogistics(int dispatchIndex, int parcelIndex) {
                    // Flips the parcel's showMore flag in the shared list, then rebinds, which
                    // reaches notifyDataSetChanged because the adapter already exists.
                    mListDispatch.get(dispatchIndex).getParcels().get(parcelIndex).getShippingInfo().setShowMore(!mListDispatch.get(dispatchIndex).getParcels().get(parcelIndex).getShippingInfo().isShowMore());
                    bindDispatchData();
                }

                @Override
                public void onItemClickCopyLogistics(int dispatchIndex, int parcelIndex) {
                    Utils.copyToClipLabel(OrderInfoActivity.this, "复制成功", mListDispatch.get(dispatchIndex).getParcels().get(parcelIndex).getShippingInfo().getTrackingNumber());
                }

                @Override
                public void onItemClickMoreLogistics(int dispatchIndex, int parcelIndex) {
                    // The parcel's tracking number becomes the trackingNumber query value of the
                    // page opened in WebViewActivity.
                    String url = "https://web.store.example/tracking?trackingNumber=" + mListDispatch.get(dispatchIndex).getParcels().get(parcelIndex).getShippingInfo().getTrackingNumber();
                    WebViewActivity.start(OrderInfoActivity.this, "物流信息", url);
                }

                @Override
                public void onItemClickPaid(int dispatchIndex, int parcelIndex) {
                    PostOnBehalfPaymentOrderInfoBean postOnBehalfPaymentOrderInfoBean = mListDispatch.get(dispatchIndex).getParcels().get(parcelIndex).getPostOnBehalfPaymentOrderInfo();
                    // A paid parcel opens ToPaidActivity with that on-behalf order's guid and
                    // number; an unpaid one passes the whole bean to OnBehalfPayeeActivity under
                    // data.
                    if (postOnBehalfPaymentOrderInfoBean.isIsPaid()) {
                        Intent intent = new Intent(OrderInfoActivity.this, ToPaidActivity.class);
                        intent.putExtra("OrderGuid", postOnBehalfPaymentOrderInfoBean.getOrderGuid());
                        intent.putExtra("OrderNumber", postOnBehalfPaymentOrderInfoBean.getOrderNumber());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OrderInfoActivity.this, OnBehalfPayeeActivity.class);
                        intent.putExtra("data", postOnBehalfPaymentOrderInfoBean);
                        startActivity(intent);
                    }

                }
            });
            rvDispatch.setAdapter(mAdapterDispatch);
        } else {
            mAdapterDispatch.notifyDataSetChanged();
        }
    }

    @Override
    public void getOnBehalfPaymentOrderDetails(OnBehalfPaymentOrderDetailsBean bean, int cI, int iI) {

    }

    @Override
    public void retryPaymentSucceed(OrderPaymentModelBean orderPaymentModelBean) {
    }

    @Override
    public void retryPaymentWithOnBehalfPaymentSucceed(OrderPaymentModelBean bean) {
        // At least one payment method is required; the model is sent as Gson JSON under dataString
        // with type orderInfo, and this page finishes after starting the next one.
        if (bean != null && bean.getPaymentMethod() != null && bean.getPaymentMethod().getPaymentMethods().size() > 0) {
            Intent intent = new Intent(this, OrderConfirmPayMethodActivity.class);
            intent.putExtra("dataString", Utils.getGson().toJson(bean));
            intent.putExtra("type", "orderInfo");
            startActivity(intent);
            finish();
        } else {
            // A null model, a null payment method or an empty method list all fall through to this
            // one message.
            ToastUtils.showMessage("支付异常");
        }
    }

    @Override
    public void getPayeeInfoSucceed(PayeeInfoModelBean payeeInfo) {
        // A null payee keeps the previous bean, and an empty full name leaves the label as it was.
        if (payeeInfo != null) {
            this.payeeInfoModelBean = payeeInfo;
            if (!TextUtils.isEmpty(payeeInfo.getPayeeFullname())) {
                tvAddClearancePersonText.setText(payeeInfo.getPayeeFullname() + " " + payeeInfo.getPayeeIdentityNumber());
            }
        }
    }

    @Override
    public void setPresenter(IOrderInfoContract.IOrderInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
