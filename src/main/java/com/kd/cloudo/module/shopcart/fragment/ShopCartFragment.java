/*
 * Shows the shopping cart as dispatch groups of items, a separate swipe-to-delete list of
 * unavailable items, and a bottom bar with select-all, total, discount and checkout. Clicks in the
 * adapters and in click() record the touched group and child positions, the new amount or list
 * flags in fields, then call the presenter. The presenter answers through the ICartView success
 * callbacks, which read those same fields to change mListCart or mListUnavailableItems in place,
 * rebind the adapters and ask again for the subtotal. A request must be answered before the next
 * one overwrites those fields. A full reload through getCartListData runs on pull-to-refresh, from
 * initData, whenever the fragment becomes visible, and from the state layout's empty and error
 * actions.
 */
package com.kd.cloudo.module.shopcart.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.cart.DispatchModelBean;
import com.kd.cloudo.bean.cloudo.cart.GroupedShoppingCartModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartSubTotalModelBean;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.mine.order.activity.OrderConfirm2Activity;
import com.kd.cloudo.module.shopcart.adapter.ShopCartItemAdapter;
import com.kd.cloudo.module.shopcart.adapter.ShopCartUnavailableItemAdapter;
import com.kd.cloudo.module.shopcart.adapter.ShopCartVendorAdapter;
import com.kd.cloudo.module.shopcart.contract.ICartContract;
import com.kd.cloudo.module.shopcart.presenter.CartPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车
 */
public class ShopCartFragment extends BaseSiblingFragment implements ICartContract.ICartView,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.rv_shop_cart)
    RecyclerView rvShopCart;
    @BindView(R.id.rv_shop_cart_un)
    SwipeRecyclerView rvShopCartUn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_clearing_delete)
    TextView tvClearingDelete;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.rl_unavailable_title)
    RelativeLayout rlUnavailableTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.view_un)
    View viewUn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Set in initView by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Created once by bindShopCartData over mListCart, so that list must be changed in place and
     * never reassigned.
     */
    private ShopCartVendorAdapter mAdapterVendor;
    /**
     * Built over mListUnavailableItems, so that list too is only cleared and refilled.
     */
    private ShopCartUnavailableItemAdapter mAdapterUnavailable;
    private List<DispatchModelBean> mListCart = new ArrayList<>();
    private List<ShoppingCartItemModelBean> mListUnavailableItems = new ArrayList<>();
    private ICartContract.ICartPresenter mPresenter;
    /**
     * Written when a request is sent and read by the matching success callback or onFailure.
     * mGroupPosition and mChildPosition index mListCart, mUnavailablePosition indexes
     * mListUnavailableItems, and mAmount is the quantity last requested.
     */
    private int mGroupPosition = 0, mChildPosition = 0, mUnavailablePosition = 0, mAmount = 0;
    /**
     * isUnavailableList and isClearAll route removeProductFromShoppingCartSucceed to the right
     * list. isAllSelect mirrors the bottom select-all icon.
     */
    private boolean isUnavailableList = false, isClearAll = false, isAllSelect = false;

    /**
     * The "pageType" argument is read by initData, where the value "activity" hides the title bar.
     */
    public static ShopCartFragment newInstance(String type) {
        ShopCartFragment fragment = new ShopCartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.tv_clearing_delete, R.id.iv_check, R.id.tv_discount, R.id.tv_total,
            R.id.tv_empty, R.id.iv_tip_close, R.id.tv_clear})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
            case R.id.tv_discount:
            case R.id.tv_total:
                // Joins the ids of every item in all available groups. For example, ids 5 and 9
                // build ",5,9", and substring(1) gives "5,9".
                StringBuilder sb = new StringBuilder();
                for (DispatchModelBean bean : mListCart) {
                    for (ShoppingCartItemModelBean item : bean.getItems()) {
                        sb.append(",").append(item.getId());
                    }
                }
                // 购物车中没有可选商品
                if (sb.length() == 0) {
                    break;
                }
                String shoppingCartItemIds = sb.substring(1);
                // The icon and the flag flip at once, before the server answers. handleIsAllSelect
                // later recomputes both from the list state.
                if (isAllSelect) {
                    ivCheck.setImageResource(R.drawable.shape_shop_cart_vendor_unselect_bg);
                    // 取消全选
                    mPresenter.deselectShoppingCartItems(shoppingCartItemIds, true);
                    isAllSelect = false;
                } else {
                    ivCheck.setImageResource(R.drawable.shape_shop_cart_vendor_select_bg);
                    // 全选
                    mPresenter.selectShoppingCartItems(shoppingCartItemIds, true);
                    isAllSelect = true;
                }
                break;
            case R.id.iv_tip_close:
                rlTip.setVisibility(View.GONE);
                // The stored close time is what RwspUtils.isTipCloseToday checks, so the notice
                // stays hidden on later loads that day.
                RwspUtils.setTipCloseTime();
                break;
            case R.id.tv_clear:
                StringBuilder sb_ = new StringBuilder();
                for (ShoppingCartItemModelBean item : mListUnavailableItems) {
                    sb_.append(",").append(item.getId());
                }
                // A length above one means at least one id was appended. With no unavailable
                // items, only a toast is shown.
                if (sb_.length() > 1) {
                    String shoppingCartItemIds_ = sb_.substring(1);
                    // Both flags make removeProductFromShoppingCartSucceed clear the whole
                    // unavailable list instead of one row.
                    isUnavailableList = true;
                    isClearAll = true;
                    mPresenter.removeProductFromShoppingCart(shoppingCartItemIds_);
                } else {
                    ToastUtils.showMessage("数据异常");
                }
                break;
            case R.id.tv_clearing_delete:
                // Checkout passes no item ids. The order screen gets no selection from this
                // fragment.
                Intent intent = new Intent(mActivity, OrderConfirm2Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_empty:
                // Posts a switch to page index 0. When the host activity's class name contains
                // "ShopCartActivity", it also opens HomeActivity and finishes itself.
                EventBus.getDefault().post(new PageSwitchEvent(0));
                if (mActivity.getComponentName().getClassName().contains("ShopCartActivity")) {
                    mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
                    mActivity.finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_shop_cart;
    }

    private void getCartListData() {
        // Both requests go out together and come back through separate callbacks, so the list and
        // the totals can update in either order.
        mPresenter.getShoppingCart();
        mPresenter.getShoppingCartSubTotal();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        mCusTitle.setIvLeftVisibility(View.GONE);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The state layout starts on its empty view until getShoppingCartSucceed switches it to
        // content.
        mStateLayout.showEmptyView();

        rvShopCart.setLayoutManager(new LinearLayoutManager(mActivity));
        rvShopCartUn.setLayoutManager(new LinearLayoutManager(mActivity));
        rvShopCartUn.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
        // Loads the empty-cart picture with caching turned off.
        GlideEngine.getInstance().loadImageNoCache(mActivity,
                "https://mediafiles.example/statics/shoppingcartbg.png", ivEmpty, -1);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            if (TextUtils.equals(getArguments().getString("pageType"), "activity")) {
                mCusTitle.setRlTitleVisibility(View.GONE);
            } else {
                mCusTitle.setRlTitleVisibility(View.VISIBLE);
            }
        }
        // The first load takes the same path as pull-to-refresh.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("购物车");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both retry actions put the empty view back first and then reload the list and the
        // subtotal.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showEmptyView();
            getCartListData();
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showEmptyView();
            getCartListData();
        });
    }

    @Override
    public void setPresenter(ICartContract.ICartPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        LogUtils.e(msg);
        // Only failures whose message contains "3200" are handled as a rejected quantity change.
        // The item at the last recorded positions is set to mAmount - 1 (a request for 4 leaves
        // 3), the list is redrawn, and the message is shown without its first four characters.
        if (msg.contains("3200")) {
            // 回退商品数量
            mListCart
                    .get(mGroupPosition)
                    .getItems()
                    .get(mChildPosition)
                    .setQuantity(mAmount - 1);
            bindShopCartData();
            ToastUtils.showMessage(msg.substring(4));
        }
        // Every failure ends the pull-to-refresh spinner, even when the failure came from a
        // different request.
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void initPresenter() {
        // mPresenter is assigned only in setPresenter. The new presenter receives this fragment as
        // its view.
        new CartPresenter(this, this, mActivity);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        LogUtils.e("onVisibleChanged---" + getClass().getName() + (isVisible ? "---可见" : "---不可见"));
        // Each time the fragment becomes visible, the cart and subtotal load again.
        if (isVisible) {
            getCartListData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // 上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The cart has no paging, so load-more only stops its animation.
        mRefreshLayout.finishLoadMore();
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getCartListData();
    }

    // 获取购物车列表成功
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void getShoppingCartSucceed(GroupedShoppingCartModelBean model) {
        // Both lists are cleared and refilled rather than replaced, because the adapters hold
        // these same list objects.
        mRefreshLayout.finishRefresh();
        if (mListCart.size() > 0) {
            mListCart.clear();
        }
        if (mListUnavailableItems.size() > 0) {
            mListUnavailableItems.clear();
        }
        // Groups arrive already reordered by sortData, newest item first.
        mListCart.addAll(sortData(model.getDispatches()));
        mListUnavailableItems.addAll(model.getUnavailableItems());
        // When both lists are empty, the lists, both bottom bars and the tip are hidden, and only
        // the empty-cart layout shows.
        if (mListCart.size() == 0 && mListUnavailableItems.size() == 0) {
            // 空
            rvShopCart.setVisibility(View.GONE);
            rvShopCartUn.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            mStateLayout.setVisibility(View.GONE);
            rlTip.setVisibility(View.GONE);
        } else {
            // The notice shows only when the server sends text and the user has not closed it
            // today. The text is rendered as HTML.
            if (!TextUtils.isEmpty(model.getShoppingCartNotice()) && !RwspUtils.isTipCloseToday()) {
                tvTipContent.setText(Utils.getHtmlText(model.getShoppingCartNotice()));
                rlTip.setVisibility(View.VISIBLE);
            } else {
                rlTip.setVisibility(View.GONE);
            }
            rvShopCart.setVisibility(View.VISIBLE);
            rvShopCartUn.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            mStateLayout.setVisibility(View.VISIBLE);
            mStateLayout.showContentView();
            bindShopCartData();
            bindUnavailableListData();
            // The divider between the two lists appears only when both have rows.
            if (mListCart.size() > 0 && mListUnavailableItems.size() > 0) {
                viewUn.setVisibility(View.VISIBLE);
            } else {
                viewUn.setVisibility(View.GONE);
            }
            if (mListUnavailableItems.size() > 0) {
                rlUnavailableTitle.setVisibility(View.VISIBLE);
            } else {
                rlUnavailableTitle.setVisibility(View.GONE);
            }
        }
        // The checkout button and the select-all icon are both derived from the freshly loaded
        // selection state.
        handleIsHasSelect(model);
        handleIsAllSelect();
    }

    private void handleIsAllSelect() {
        // 不全选计数
        int unSelectCount = 0;
        for (DispatchModelBean dispatchModelBean : mListCart) {
            if (!dispatchModelBean.isSelected()) {
                unSelectCount++;
            }
            for (ShoppingCartItemModelBean item : dispatchModelBean.getItems()) {
                if (!item.isSelected()) {
                    unSelectCount++;
                }
            }
        }
        // 没有未选中的
        isAllSelect = unSelectCount == 0;
        ivCheck.setImageResource(isAllSelect ?
                R.drawable.shape_shop_cart_vendor_select_bg : R.drawable.shape_shop_cart_vendor_unselect_bg);
    }

    // 是否有选中购物车项
    private void handleIsHasSelect(GroupedShoppingCartModelBean model) {
        // Any selected group or item turns on checkout. Callers that pass null skip the server's
        // hide-checkout check.
        boolean isHasSelectProduct = false;
        for (DispatchModelBean dispatchModelBean : mListCart) {
            if (dispatchModelBean.isSelected()) {
                isHasSelectProduct = true;
                break;
            }
            for (ShoppingCartItemModelBean item : dispatchModelBean.getItems()) {
                if (item.isSelected()) {
                    isHasSelectProduct = true;
                    break;
                }
            }
        }
        if (model != null) {
            // A server-side hide flag disables checkout regardless of the selection.
            if (model.isHideCheckoutButton()) {
                tvClearingDelete.setEnabled(false);
                return;
            }
        }
        tvClearingDelete.setEnabled(isHasSelectProduct);
    }

    // 绑定购物车
    private void bindShopCartData() {
        // The adapter and its click listeners are created once; later calls attach it to a
        // recreated list view or redraw from mListCart.
        if (mAdapterVendor == null) {
            mAdapterVendor = new ShopCartVendorAdapter(mListCart, 0);
            onParentClick();
            onChildClick();
            rvShopCart.setAdapter(mAdapterVendor);
        } else if (rvShopCart.getAdapter() != mAdapterVendor) {
            rvShopCart.setAdapter(mAdapterVendor);
        } else {
            mAdapterVendor.notifyDataSetChanged();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private List<DispatchModelBean> sortData(List<DispatchModelBean> data) {
        List<DispatchModelBean> list = new ArrayList<>();
        if (data.size() > 0) {
            for (DispatchModelBean datum : data) {
                List<ShoppingCartItemModelBean> items = datum
                        .getItems()
                        .stream()
                        .sorted(Comparator
                                .comparing(ShoppingCartItemModelBean::getId)
                                .reversed())
                        .collect(Collectors.toList());
                // The group's own id is overwritten so the group can sort by its newest item.
                datum.setId(items.get(0).getId());
                datum.setItems(items);
            }
            list = data
                    .stream()
                    .sorted(Comparator
                            .comparing(DispatchModelBean::getId)
                            .reversed())
                    .collect(Collectors.toList());
        }
        return list;
    }

    // 购物车item点击
    private void onChildClick() {
        // Each callback first checks the positions against mListCart and shows a refresh toast if
        // they are out of range, since the adapter can report positions from data that has since
        // changed.
        mAdapterVendor.setOnChildViewClick(new ShopCartItemAdapter.OnChildViewClickListener() {
            @Override
            public void onCheckClick(View v, int groupPosition, int childPosition) {
                if (groupPosition > mListCart.size() - 1 ||
                        childPosition > mListCart.get(groupPosition).getItems().size() - 1) {
                    ToastUtils.showMessage("数据异常，请刷新后重试");
                    return;
                }
                // selectShoppingCartItemSucceed toggles the item at exactly these stored
                // positions.
                mGroupPosition = groupPosition;
                mChildPosition = childPosition;
                String shoppingCartItemId = String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getId());
                // 选择购物车项目
                mPresenter.selectShoppingCartItem(shoppingCartItemId);
            }

            @Override
            public void onItemClick(View v, int groupPosition, int childPosition) {
                if (groupPosition > mListCart.size() - 1 ||
                        childPosition > mListCart.get(groupPosition).getItems().size() - 1) {
                    ToastUtils.showMessage("数据异常，请刷新后重试");
                    return;
                }
                mGroupPosition = groupPosition;
                mChildPosition = childPosition;
                ProductInfoActivity.start(mActivity, String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getProductId()));
            }

            @Override
            public void onAmountChange(View view, int amount, int groupPosition, int childPosition) {
                if (groupPosition > mListCart.size() - 1 ||
                        childPosition > mListCart.get(groupPosition).getItems().size() - 1) {
                    ToastUtils.showMessage("数据异常，请刷新后重试");
                    return;
                }
                mGroupPosition = groupPosition;
                mChildPosition = childPosition;
                // The amount is kept so that addOrUpdateProductToShoppingCartSucceed can write it
                // into the item, or onFailure can set it to one less.
                mAmount = amount;
                String productId = String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getProductId());
                String productAttributeCombinationId = String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getProductAttributeCombinationId());
                String dispatchId = String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getDispatchId());
                String quantity = String.valueOf(amount);
                // The quantity sent is the new total, not a difference.
                mPresenter.addOrUpdateProductToShoppingCart(productId, productAttributeCombinationId, dispatchId, quantity, "");
            }

            @Override
            public void onAmountClick(View view, int groupPosition, int childPosition) {
            }

            @Override
            public void onMoveToCollect(int groupPosition, int childPosition) {
                if (groupPosition > mListCart.size() - 1 ||
                        childPosition > mListCart.get(groupPosition).getItems().size() - 1) {
                    ToastUtils.showMessage("数据异常，请刷新后重试");
                    return;
                }
                mGroupPosition = groupPosition;
                mChildPosition = childPosition;
                LogUtils.e("groupPosition = " + groupPosition + ",childPosition" + childPosition);
                String productId = String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getProductId());
                String id = String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getId());
                mPresenter.addFavorite(productId, id);
            }

            @Override
            public void onDelete(int groupPosition, int childPosition) {
                if (groupPosition > mListCart.size() - 1 ||
                        childPosition > mListCart.get(groupPosition).getItems().size() - 1) {
                    ToastUtils.showMessage("数据异常，请刷新后重试");
                    return;
                }
                mGroupPosition = groupPosition;
                mChildPosition = childPosition;
                LogUtils.e("groupPosition = " + groupPosition + ",childPosition" + childPosition);
                String shoppingCartItemIds = String.valueOf(mListCart.get(groupPosition).getItems().get(childPosition).getId());
                // Marks the removal as coming from the available list, so the success callback
                // removes from mListCart.
                isUnavailableList = false;
                mPresenter.removeProductFromShoppingCart(shoppingCartItemIds);
            }
        });
    }

    private void onParentClick() {
        // The group checkbox sends every item id of that group. The current group flag decides
        // between select and deselect, and the false argument limits the success callback to the
        // group at mGroupPosition.
        mAdapterVendor.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_check) {
                mGroupPosition = position;
                StringBuilder sb = new StringBuilder();
                for (ShoppingCartItemModelBean item : mListCart.get(position).getItems()) {
                    sb.append(",").append(item.getId());
                }
                String shoppingCartItemIds = sb.substring(1);
                if (mListCart.get(position).isSelected()) {
                    // 取消选中
                    mPresenter.deselectShoppingCartItems(shoppingCartItemIds, false);
                } else {
                    // 选择
                    mPresenter.selectShoppingCartItems(shoppingCartItemIds, false);
                }
            }
        });
    }

    // 绑定购物车失效列表信息
    private void bindUnavailableListData() {
        if (mAdapterUnavailable == null) {
            // On first use, the swipe creator, menu listener and adapter are all reset. The swipe
            // menu is then installed while no adapter is attached, and only after that is the
            // adapter set. Later calls just redraw.
            mAdapterUnavailable = new ShopCartUnavailableItemAdapter(mListUnavailableItems);
            rvShopCartUn.setSwipeMenuCreator(null);
            rvShopCartUn.setOnItemMenuClickListener(null);
            rvShopCartUn.setAdapter(null);
            initSlide(rvShopCartUn);
            rvShopCartUn.setAdapter(mAdapterUnavailable);
        } else {
            mAdapterUnavailable.notifyDataSetChanged();
        }
    }

    // 初始化滑删按钮
    private void initSlide(SwipeRecyclerView rvGoods) {
        // Every row gets one 70dp-wide delete button on its right side.
        rvGoods.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            SwipeMenuItem moveItem = new SwipeMenuItem(mActivity)
                    .setWidth(Utils.dip2px(70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText("删除")
                    .setTextColorResource(R.color.c_ffffff)
                    .setBackgroundColorResource(R.color.c_919191);
            rightMenu.addMenuItem(moveItem);
        });
        rvGoods.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            // Closes the open menu, records the row and both flags, then asks the server to remove
            // that one unavailable item.
            menuBridge.closeMenu();
            String shoppingCartItemIds = String.valueOf(mListUnavailableItems.get(adapterPosition).getId());
            isUnavailableList = true;
            isClearAll = false;
            mUnavailablePosition = adapterPosition;
            mPresenter.removeProductFromShoppingCart(shoppingCartItemIds);
        });
    }

    // 增减购物车中商品数量成功
    @Override
    public void addOrUpdateProductToShoppingCartSucceed(SelectShoppingCartItemBean selectShoppingCartItemBean) {
        // 更新列表数量
        mListCart.get(mGroupPosition).getItems().get(mChildPosition).setQuantity(mAmount);
        bindShopCartData();
        mPresenter.getShoppingCartSubTotal();
    }

    // 删除购物车中商品成功
    @Override
    public void removeProductFromShoppingCartSucceed() {
        // Acts on the flags set by whichever action sent the removal: clear all, one unavailable
        // row, or one cart item.
        if (isUnavailableList) {
            if (isClearAll) {
                // 清空失效商品列表
                mListUnavailableItems.clear();
            } else {
                // 删除失效商品列表中的项
                mListUnavailableItems.remove(mUnavailablePosition);
            }
            if (mListUnavailableItems.size() > 0) {
                rlUnavailableTitle.setVisibility(View.VISIBLE);
            } else {
                rlUnavailableTitle.setVisibility(View.GONE);
            }
            bindUnavailableListData();
        } else {
            // 删除购物车中项
            mListCart.get(mGroupPosition).getItems().remove(mChildPosition);
            if (mListCart.get(mGroupPosition).getItems().size() == 0) {
                // 父项没有子项了，则父项也删除
                mListCart.remove(mGroupPosition);
            }
            bindShopCartData();
            mPresenter.getShoppingCartSubTotal();
            handleIsHasSelect(null);
            handleIsAllSelect();
        }
    }

    // 选择购物车中商品成功
    @Override
    public void selectShoppingCartItemSucceed(SelectShoppingCartItemBean selectShoppingCartItemBean) {
        // Flips the item locally instead of reloading. The group counts as selected only when all
        // its items are. For example, in [selected, unselected], toggling the second item makes
        // the group selected.
        boolean wasSelected = mListCart.get(mGroupPosition).getItems().get(mChildPosition).isSelected();
        mListCart.get(mGroupPosition).getItems().get(mChildPosition).setSelected(!wasSelected);
        boolean allSelected = true;
        for (ShoppingCartItemModelBean item : mListCart.get(mGroupPosition).getItems()) {
            if (!item.isSelected()) {
                allSelected = false;
                break;
            }
        }
        mListCart.get(mGroupPosition).setSelected(allSelected);
        bindShopCartData();
        mPresenter.getShoppingCartSubTotal();
        handleIsHasSelect(null);
        handleIsAllSelect();
    }

    // 批量选中成功
    @Override
    public void selectShoppingCartItemsSucceed(boolean isAll) {
        // isAll is true when the request came from the bottom bar and false when it came from a
        // group checkbox, which affects only mGroupPosition.
        if (isAll) {
            for (DispatchModelBean dispatchModelBean : mListCart) {
                dispatchModelBean.setSelected(true);
                for (ShoppingCartItemModelBean item : dispatchModelBean.getItems()) {
                    item.setSelected(true);
                }
            }
        } else {
            mListCart.get(mGroupPosition).setSelected(true);
            for (ShoppingCartItemModelBean item : mListCart.get(mGroupPosition).getItems()) {
                item.setSelected(true);
            }
        }
        bindShopCartData();
        mPresenter.getShoppingCartSubTotal();
        handleIsHasSelect(null);
        handleIsAllSelect();
    }

    // 批量取消选中成功
    @Override
    public void deselectShoppingCartItemsSucceed(boolean isAll) {
        // Mirrors the select callback: clears every group, or only the stored group, then
        // refreshes the totals and both indicators.
        if (isAll) {
            for (DispatchModelBean dispatchModelBean : mListCart) {
                dispatchModelBean.setSelected(false);
                for (ShoppingCartItemModelBean item : dispatchModelBean.getItems()) {
                    item.setSelected(false);
                }
            }
        } else {
            mListCart.get(mGroupPosition).setSelected(false);
            for (ShoppingCartItemModelBean item : mListCart.get(mGroupPosition).getItems()) {
                item.setSelected(false);
            }
        }
        bindShopCartData();
        mPresenter.getShoppingCartSubTotal();
        handleIsHasSelect(null);
        handleIsAllSelect();
    }

    // 获取选中购物车中项目小计(合计)成功
    @Override
    public void getShoppingCartSubTotalSucceed(ShoppingCartSubTotalModelBean shoppingCartSubTotalModel) {
        tvTotal.setText("合计金额:" + shoppingCartSubTotalModel.getSubTotal());
        // The discount line shows only when the server returns a non-empty discount.
        if (!TextUtils.isEmpty(shoppingCartSubTotalModel.getSubTotalDiscount())) {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText("商品优惠:" + shoppingCartSubTotalModel.getSubTotalDiscount());
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
    }

    // 加入收藏成功
    @Override
    public void addFavoriteSucceed(String shoppingCartItemId) {
        // 删除购物车中的此商品
        isUnavailableList = false;
        // Favoriting finishes by removing the item from the cart. The positions stored by
        // onMoveToCollect decide which row disappears.
        mPresenter.removeProductFromShoppingCart(shoppingCartItemId);
    }
}
