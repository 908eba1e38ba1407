/*
 * Runs the account screen: a header with avatar and name, four grids (counters, order shortcuts,
 * services and recommended products) inside a pull-to-refresh and load-more container. initData
 * seeds the fixed rows and starts the product and notice requests. The presenter then answers
 * through the IPersonView callbacks: getPersonSucceed fills the header, counters and order badges,
 * getNoticeOverviewsSucceed sets the message count, and getProductListSucceed pages the product
 * grid. Each bind* method builds its adapter and click handler once and afterwards only notifies
 * it, so the list fields are shared with the adapters and are changed in place. A scan started
 * from the title bar comes back through onActivityResult and can lead to a payment screen.
 */
package com.kd.cloudo.module.mine.person.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsDataBean;
import com.kd.cloudo.bean.cloudo.notice.NoticesDataBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.bean.cloudo.user.MyOrderBean;
import com.kd.cloudo.bean.cloudo.user.MyServiceBean;
import com.kd.cloudo.bean.cloudo.user.MyTopBean;
import com.kd.cloudo.module.ScanActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.home.adapter.ProductListAdapter;
import com.kd.cloudo.module.mine.address.activity.AddressManagerActivity;
import com.kd.cloudo.module.mine.coin.activity.ApplyCoinActivity;
import com.kd.cloudo.module.mine.coin.activity.MyBindingActivity;
import com.kd.cloudo.module.mine.coin.activity.MyCoinActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.mine.notice.activity.NoticeActivity;
import com.kd.cloudo.module.mine.order.activity.OrderListActivity;
import com.kd.cloudo.module.mine.order.activity.PayeeListActivity;
import com.kd.cloudo.module.mine.order.activity.ToPaidActivity;
import com.kd.cloudo.module.mine.person.activity.FeedbackActivity;
import com.kd.cloudo.module.mine.person.activity.MyCollectActivity;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.mine.person.activity.MyFollowBloggerActivity;
import com.kd.cloudo.module.mine.person.activity.MyGiftCardActivity;
import com.kd.cloudo.module.mine.person.activity.MyIntegralActivity;
import com.kd.cloudo.module.mine.person.activity.MyRecentlyActivity;
import com.kd.cloudo.module.mine.person.activity.SetActivity;
import com.kd.cloudo.module.mine.person.activity.UserInfoActivity;
import com.kd.cloudo.module.mine.person.adapter.MyOrderAdapter;
import com.kd.cloudo.module.mine.person.adapter.MyServiceAdapter;
import com.kd.cloudo.module.mine.person.adapter.MyTopAdapter;
import com.kd.cloudo.module.mine.person.contract.IPersonContract;
import com.kd.cloudo.module.mine.person.presenter.PersonPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.ZCSobotUtils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both refresh listeners of the same SmartRefreshLayout, so onRefresh and onLoadMore can
 * set isRefresh and mPageNumber before the shared getData request.
 */
public class PersonFragment extends BaseSiblingFragment implements IPersonContract.IPersonView, OnLoadMoreListener,
        OnRefreshListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.iv_author)
    ImageView ivAuthor;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.rv_product)
    RecyclerView rvGoods;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created on the first call to bindGoodsData and reused afterwards, so its click listener
     * keeps reading the live mListGoods and mProductListBean fields.
     */
    private ProductListAdapter mAdapterGoodsList;
    /**
     * Backing list handed to ProductListAdapter. A refresh clears it and refills it in place, a
     * load-more appends to it, and the click listener reads it by adapter position.
     */
    private List<ProductBean> mListGoods = new ArrayList<>();
    private List<MyServiceBean> mListService = new ArrayList<>();
    private List<MyOrderBean> mListOrder = new ArrayList<>();
    /**
     * Row order is fixed by initData: index 0 points, 1 coupons, 2 gift cards, 3 messages.
     * getPersonSucceed and getNoticeOverviewsSucceed write values by index, so reordering the
     * seeded rows would put values under the wrong labels.
     */
    private List<MyTopBean> mListTop = new ArrayList<>();
    private MyServiceAdapter mAdapterService;
    private MyOrderAdapter mAdapterOrder;
    private MyTopAdapter mAdapterTop;
    Unbinder unbinder;
    /**
     * Assigned only in setPresenter. initPresenter builds a PersonPresenter with this view but
     * keeps no reference to it.
     */
    private IPersonContract.IPersonPresenter mPresenter;
    private CustomerInfoModelBean mCustomerInfo;
    /**
     * Last product response received. The item click listener reads its referrer, so after a
     * load-more the newest page's referrer applies to every item in the grid.
     */
    private ProductListBean mProductListBean;
    /**
     * One-based page index. onLoadMore increments it, onRefresh resets it to 1, and a failed
     * load-more steps it back. Example: a request for page 2 fails, the value returns to 1, and
     * the next load-more asks for page 2 again.
     */
    private int mPageNumber = 1;
    /**
     * Matches the literal "18" that initData sends for the first page.
     */
    private int mPageSize = 18;
    /**
     * Chooses in getProductListSucceed whether a page replaces the grid or is appended to it. It
     * starts true so the first response from initData replaces the grid.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_person;
    }

    /**
     * Without a token, every bound view opens LoginActivity instead. With a token, the view id
     * selects the screen to open, and an id without a case does nothing.
     */
    @OnClick({R.id.iv_author, R.id.tv_author, R.id.iv_set, 2131297738, R.id.tv_all_order})
    void click(View v) {
        if (TextUtils.isEmpty(RwspUtils.getToken())) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.iv_author:
            case R.id.tv_author:
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.iv_set:
                startActivity(new Intent(mActivity, SetActivity.class));
                break;
            case R.id.tv_all_order:
                Intent intentAll = new Intent(mActivity, OrderListActivity.class);
                // Passes index 4, one past the 0–3 positions that the order grid sends for its
                // four tiles.
                intentAll.putExtra("index", 4);
                startActivity(intentAll);
                break;
        }
    }

    private static final int REQUEST_CODE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the request code used when the scanner is started in initView. The scan
        // screen must return result code 123 for the "scan_result" extra to be read.
        if (requestCode == 111 && resultCode == 123) {
            String result = data.getStringExtra("scan_result");
            LogUtils.e("scan result = " + result);
            // Only results containing "QR.html" are handled. The token is everything after the
            // first '?': for example, "x/QR.html?k=v" gives "k=v". With no '?', indexOf returns
            // -1, so substring(0) keeps the whole string.
            if (result.contains("QR.html")) {
                String token = result.substring(result.indexOf("?") + 1);
                LogUtils.e("scan result token= " + token);

                mPresenter.getQrCodeMessage(token);
            }
        }
    }

    @Override
    public void getQrCodeMessageSucceed(String result) {
        // An empty reply is shown as "payment-on-behalf information has expired" and nothing is
        // opened.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showMessage("代付信息已失效");
            return;
        }
        // Only replies naming GetOnBehalfPaymentOrderDetails are handled. Their orderGuid and
        // orderNumber query parameters go to ToPaidActivity, and a missing parameter is passed as
        // null because getQueryParameter returns null when it is absent.
        if (result.contains("GetOnBehalfPaymentOrderDetails")) {
            Uri uri = Uri.parse(result);
            String orderGuid = uri.getQueryParameter("orderGuid");
            String orderNumber = uri.getQueryParameter("orderNumber");
            LogUtils.e("xxxx orderGuid = " + orderGuid + ", orderNumber = " + orderNumber);
            Intent intent = new Intent(mActivity, ToPaidActivity.class);
            intent.putExtra("OrderGuid", orderGuid);
            intent.putExtra("OrderNumber", orderNumber);
            startActivity(intent);
        }

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before any bound view field is used. The returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The right title icon opens ScanActivity with request code 111, and onActivityResult
        // checks for that code.
        mCusTitle.setTvTitleText("我的")
                .setIvLeftVisibility(View.GONE)
                .setIvRight1Resources(R.mipmap.cloudo_icon_scan)
                .setIvRight1ClickListener(v -> {
                    Intent intent = new Intent(mActivity, ScanActivity.class);
                    startActivityForResult(intent, 111);
                });

        // Column counts: 2 for products, 3 for services, and 4 each for orders and counters. The 6
        // seeded services therefore fill two rows of three, and the 4 order and counter tiles fill
        // one row each.
        rvGoods.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvGoods.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dip2px(5), true));

        rvService.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvService.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(1), true));
        rvOrder.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvOrder.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dip2px(1), true));
        rvTop.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvTop.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dip2px(1), true));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);

    }

    @Override
    public void initData() {
        // Each size check stops initData from adding the fixed rows a second time when it runs
        // again, because the lists are fields that outlive a single call.
        if (mListService.size() == 0) {
            mListService.add(new MyServiceBean("最近浏览", R.mipmap.cloudo_icon_recently));
            mListService.add(new MyServiceBean("我的收藏", R.mipmap.cloudo_icon_attention));
            mListService.add(new MyServiceBean("我的C币", R.mipmap.cloudo_icon_duobi));
            mListService.add(new MyServiceBean("地址管理", R.mipmap.cloudo_icon_address));
            mListService.add(new MyServiceBean("客服中心", R.mipmap.cloudo_icon_mine_customer));
            mListService.add(new MyServiceBean("我的绑定",R.mipmap.cloudo_icon_my_binding));
            bindServiceData();
        }
        if (mListOrder.size() == 0) {
            mListOrder.add(new MyOrderBean("待支付", R.mipmap.cloudo_icon_order_wait_pay));
            mListOrder.add(new MyOrderBean("待收货", R.mipmap.cloudo_icon_order_receive));
            mListOrder.add(new MyOrderBean("已完成", R.mipmap.cloudo_icon_order_ok));
            mListOrder.add(new MyOrderBean("已取消", R.mipmap.cloudo_icon_order_cancel));
            bindOrderData();
        }
        if (mListTop.size() == 0) {
            mListTop.add(new MyTopBean("我的积分", "0"));
            mListTop.add(new MyTopBean("优惠券", "0"));
            mListTop.add(new MyTopBean("礼品卡", "0"));
            mListTop.add(new MyTopBean("站内消息", "0"));
            bindTopData();
        }
        // Without a token, no product or notice request is made. The page "1" and size "18" match
        // the starting mPageNumber and mPageSize, and isRefresh starts true, so this first
        // response replaces the grid.
        if (!TextUtils.isEmpty(RwspUtils.getToken())) {
            mPresenter.getProductList(0, "1", "", "0",
                    "",
                    "",
                    "", "", "1", "18");
            mPresenter.getNoticeOverviews();
        }

    }

    @Override
    public void bindData() {
        // Shows the placeholder avatar with the same border width 2 and white border color that
        // getPersonSucceed uses once the real avatar address is known.
        GlideEngine.getInstance()
                .loadImageCircleBorder(mActivity, "", ivAuthor, R.mipmap.placeholder_author, 2, R.color.c_ffffff);

    }

    @Override
    protected void initPresenter() {
        new PersonPresenter(this, this, mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView, after the superclass has torn down
        // the view.
        unbinder.unbind();
    }

    @Override
    public void getPersonSucceed(CustomerInfoModelBean userInfoBean) {
        // Only a bean accepted by StringUtils.isNotEmpty is saved and shown. The level line reads
        // "level(id)", or just "(id)" when the level is empty: for example, level "Gold" and id 42
        // give "Gold(42)", otherwise "(42)".
        if (StringUtils.isNotEmpty(userInfoBean)) {
            RwspUtils.saveCustomerInfo(mActivity, userInfoBean);
            mCustomerInfo = userInfoBean;
            tvVip.setVisibility(View.VISIBLE);
            tvAuthor.setText(mCustomerInfo.getUsername());
            if (TextUtils.isEmpty(mCustomerInfo.getMembershipLevel())) {
                tvVip.setText("(" + mCustomerInfo.getCustomerId() + ")");
            } else {
                tvVip.setText(mCustomerInfo.getMembershipLevel() + "(" + mCustomerInfo.getCustomerId() + ")");
            }
            GlideEngine.getInstance()
                    .loadImageCircleBorder(mActivity, userInfoBean.getAvatarUrl(), ivAuthor, R.mipmap.placeholder_author, 2, R.color.c_ffffff);
            // Fills counters 0–2 from the customer data. Counter 3, the message count, comes
            // separately from getNoticeOverviewsSucceed.
            mListTop.get(0).setValue(String.valueOf(mCustomerInfo.getRewardPointBalance()));
            mListTop.get(1).setValue(String.valueOf(mCustomerInfo.getNumberOfDiscounts()));
            mListTop.get(2).setValue(String.valueOf(mCustomerInfo.getNumberOfGiftCards()));
            bindTopData();

            // Badges go only on the first two order tiles, pending and processing. The completed
            // and cancelled tiles keep their seeded state.
            mListOrder.get(0).setRedPointCount(mCustomerInfo.getNumberOfPendingOrders());
            mListOrder.get(1).setRedPointCount(mCustomerInfo.getNumberOfProcessingOrders());
            bindOrderData();
        }

    }


    @Override
    public void getProductListSucceed(ProductListBean productListBean) {
        // Stored before branching so that the item click listener can read the referrer of the
        // latest page.
        mProductListBean = productListBean;
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            // Re-enables load-more, which an earlier empty page may have turned off through
            // finishLoadMoreWithNoMoreData.
            mRefreshLayout.setNoMoreData(false);
            if (mListGoods.size() > 0) {
                mListGoods.clear();
            }
            if (productListBean.getProducts() != null) {
                mListGoods.addAll(productListBean.getProducts());
                if (mListGoods.size() > 0) {
                    bindGoodsData();
                    llRecommend.setVisibility(View.VISIBLE);
                } else {
                    llRecommend.setVisibility(View.GONE);
                }
            } else {
                llRecommend.setVisibility(View.GONE);
            }

        } else {
            // A null or empty page during load-more ends loading with "no more data", which blocks
            // further load-more until a refresh clears the flag.
            if (productListBean.getProducts() != null && productListBean.getProducts().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListGoods.addAll(productListBean.getProducts());
                bindGoodsData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getNoticeOverviewsSucceed(NoticeOverviewsDataBean result) {
        // The message count arrives as a string and is stored as is in counter slot 3. A null
        // result or an empty count leaves the previous value in place.
        if (result != null && !TextUtils.isEmpty(result.getNumberOfNotices())) {
            mListTop.get(3).setValue(result.getNumberOfNotices());
            bindTopData();
        }
    }

    @Override
    public void getNoticesSucceed(NoticesDataBean result) {

    }

    private void bindGoodsData() {
        if (mAdapterGoodsList == null) {
            mAdapterGoodsList = new ProductListAdapter(mListGoods);
            rvGoods.setAdapter(mAdapterGoodsList);
            mAdapterGoodsList.setOnItemClickListener((adapter, view, position) -> {
                // When the response carries a non-empty referrer, it is passed to
                // ProductInfoActivity together with the product id. Otherwise only the id is
                // passed.
                if (mProductListBean.getCustomPropertiesBean() != null && !TextUtils.isEmpty(mProductListBean.getCustomPropertiesBean().getReferrer())) {
                    ProductInfoActivity.start(mActivity, String.valueOf(mListGoods.get(position).getId()), mProductListBean.getCustomPropertiesBean().getReferrer());
                } else {
                    ProductInfoActivity.start(mActivity, String.valueOf(mListGoods.get(position).getId()));
                }
            });
        } else {
            mAdapterGoodsList.notifyDataSetChanged();
        }
    }

    private void bindServiceData() {
        if (mAdapterService == null) {
            mAdapterService = new MyServiceAdapter(mListService);
            rvService.setAdapter(mAdapterService);

            mAdapterService.setOnItemClickListener((adapter, view, position) -> {
                // Dispatches on the row label rather than on position, so these strings must
                // exactly match the labels seeded in initData. A label with no branch does nothing
                // when tapped.
                if (TextUtils.equals("最近浏览", mListService.get(position).getServiceName())) {
                    startActivity(new Intent(mActivity, MyRecentlyActivity.class));
                } else if (TextUtils.equals("我的收藏", mListService.get(position).getServiceName())) {
                    startActivity(new Intent(mActivity, MyCollectActivity.class));
                } else if (TextUtils.equals("关注", mListService.get(position).getServiceName())) {
                    startActivity(new Intent(mActivity, MyFollowBloggerActivity.class));
                } else if (TextUtils.equals("地址管理", mListService.get(position).getServiceName())) {
                    Intent intentAddress = new Intent(mActivity, AddressManagerActivity.class);
                    intentAddress.putExtra("pageType", 0);
                    startActivity(intentAddress);
                } else if (TextUtils.equals("客服中心", mListService.get(position).getServiceName())) {
                    // Customer service opens only after getPersonSucceed has set mCustomerInfo.
                    // Taps made before that are ignored.
                    if (mCustomerInfo != null) {
                        ZCSobotUtils.toCustomerWithUserName(mActivity, mCustomerInfo.getUsername());
                    }
                } else if (TextUtils.equals("代付管理", mListService.get(position).getServiceName())) {
                    startActivity(new Intent(mActivity, PayeeListActivity.class));
                } else if (TextUtils.equals("我的C币", mListService.get(position).getServiceName())) {
                    // Also needs the loaded customer info. Whether the coin account is activated
                    // decides between the coin screen and the application screen.
                    if (mCustomerInfo == null) {
                        return;
                    }
                    if (mCustomerInfo.isCloudoCoinActivated()) {
                        startActivity(new Intent(mActivity, MyCoinActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, ApplyCoinActivity.class));
                    }
                } else if (TextUtils.equals("我的绑定", mListService.get(position).getServiceName())) {
                    startActivity(new Intent(mActivity, MyBindingActivity.class));
                } else if (TextUtils.equals("用户反馈", mListService.get(position).getServiceName())) {
                    startActivity(new Intent(mActivity, FeedbackActivity.class));
                }
            });
        } else {
            mAdapterService.notifyDataSetChanged();
        }
    }

    private void bindOrderData() {
        if (mAdapterOrder == null) {
            mAdapterOrder = new MyOrderAdapter(mListOrder);
            rvOrder.setAdapter(mAdapterOrder);

            mAdapterOrder.setOnItemClickListener((adapter, view, position) -> {
                Intent intentPay = new Intent(mActivity, OrderListActivity.class);
                // The tapped position, 0–3, is passed as the list index, so the order list opens
                // on the tab that matches the tile order seeded in initData.
                intentPay.putExtra("index", position);
                startActivity(intentPay);
            });
        } else {
            mAdapterOrder.notifyDataSetChanged();

        }
    }

    private void bindTopData() {
        if (mAdapterTop == null) {
            mAdapterTop = new MyTopAdapter(mListTop);
            rvTop.setAdapter(mAdapterTop);
            mAdapterTop.setOnItemClickListener((adapter, view, position) -> {
                // Like the service grid, this dispatches on the row name, so the names must stay
                // equal to the strings seeded in initData.
                if (TextUtils.equals("我的积分", mListTop.get(position).getName())) {
                    startActivity(new Intent(mActivity, MyIntegralActivity.class));
                } else if (TextUtils.equals("优惠券", mListTop.get(position).getName())) {
                    Intent intentCoupon = new Intent(mActivity, MyCouponActivity.class);
                    intentCoupon.putExtra("pageType", 0);
                    startActivity(intentCoupon);
                } else if (TextUtils.equals("礼品卡", mListTop.get(position).getName())) {
                    Intent intentGiftCard = new Intent(mActivity, MyGiftCardActivity.class);
                    intentGiftCard.putExtra("pageType", 0);
                    startActivity(intentGiftCard);
                } else if (TextUtils.equals("站内消息", mListTop.get(position).getName())) {
                    startActivity(new Intent(mActivity, NoticeActivity.class));
                }
            });
        } else {
            mAdapterTop.notifyDataSetChanged();
        }
    }

    @Override
    protected void fetchData() {

    }


    @Override
    protected void onVisibleChanged(boolean isVisible) {
        LogUtils.e("onVisibleChanged---" + getClass().getName() + (isVisible ? "---可见" : "---不可见"));
        // The profile reloads each time the fragment becomes visible with a token. Without a
        // token, the header is reset to the "login/register" prompt and the placeholder avatar,
        // while the counters keep their last values.
        if (isVisible) {
            String token = RwspUtils.getToken();
            if (!TextUtils.isEmpty(token)) {
                mPresenter.getPerson();
            } else {
                tvVip.setVisibility(View.GONE);
                tvAuthor.setText("登录/注册");
                ivAuthor.setImageResource(R.mipmap.placeholder_author);
            }
        }
    }

    @Override
    public void setPresenter(IPersonContract.IPersonPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        LogUtils.e(msg);
        // Failures end the pull-to-refresh indicator, marked as unsuccessful. A failed load-more
        // also ends its indicator and steps the page number back.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mPageNumber--;
            mRefreshLayout.finishLoadMore(false);
        }
        mRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Setting isRefresh to false makes getProductListSucceed append the next page instead of
        // replacing the grid.
        isRefresh = false;
        mPageNumber++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Restarting at page 1 with isRefresh true makes the response clear the grid and turn "no
        // more data" off again.
        mPageNumber = 1;
        getData();
    }

    /**
     * Requests use the current mPageNumber. onRefresh and onLoadMore set it and isRefresh before
     * calling here. With no token, no request is made, so the refresh or load-more indicator is
     * finished here as unsuccessful.
     */
    private void getData() {
        if (!TextUtils.isEmpty(RwspUtils.getToken())) {
            mPresenter.getProductList(0, "1",
                    "",
                    "0",
                    "",
                    "",
                    "",
                    "", String.valueOf(mPageNumber), String.valueOf(mPageSize));
        } else if (isRefresh) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mPageNumber--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

}
