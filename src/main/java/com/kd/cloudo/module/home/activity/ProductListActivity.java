/*
 * Shows a paged two-column grid of products. The products come from a catalog query, an uploaded
 * photo or a product's similar-image search, chosen by the "from" extra. Intent extras are read
 * into fields, and getData picks the presenter request for the current mode and page. The
 * presenter answers through the view callbacks, which lead into handleProductResult; it fills the
 * shared mListProduct and the adapter. For catalog queries a sort bar sets mOrderBy and a filter
 * popup edits mListFilters, and toFilter turns the chosen options into comma-joined query strings
 * that the next onRefresh sends. Sharing fetches a poster, and saving it goes through a permission
 * page whose answer arrives in onActivityResult.
 */
package com.kd.cloudo.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.filter.CategoryFilterBean;
import com.kd.cloudo.bean.cloudo.filter.FilterBean;
import com.kd.cloudo.bean.cloudo.filter.ManufacturerFilterBean;
import com.kd.cloudo.bean.cloudo.filter.PriceRangeFilterBean;
import com.kd.cloudo.bean.cloudo.filter.SpecificationFilterBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductListBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.home.adapter.ProductListAdapter;
import com.kd.cloudo.module.home.contract.IProductListContract;
import com.kd.cloudo.module.home.presenter.ProductListPresenter;
import com.kd.cloudo.module.mine.login.activity.ApplyPermissionActivity;
import com.kd.cloudo.utils.BitmapUtils;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.encryption.aes.Base64Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusFilterView;
import com.kd.cloudo.widget.CusTextView;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.popupwindow.ProductFilterPop;
import com.kd.cloudo.widget.popupwindow.ProductFilterPopAdapter;
import com.kd.cloudo.widget.popupwindow.ProductFilterPopCategoryAdapter;
import com.kd.cloudo.widget.popupwindow.SharePopup;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import razerdp.basepopup.BasePopupWindow;

/**
 * 商品列表页
 */
public class ProductListActivity extends BaseCommonActivity implements IProductListContract.IProductListView, OnLoadMoreListener, OnRefreshListener {
    /** 其他页跳转过来的 */
    public static final int FROM_BASE = 0;
    /** 图片搜索进入 */
    public static final int FROM_IMAGE_SEARCH = 1;
    /** 通过商品id，来搜索相似图 */
    public static final int FROM_SIMILAR = 2;
    /** 搜索框 */
    public static final int FROM_BASE_SEARCH = 3;
    /** 图片路径 */
    private String mPicPath;
    /**
     * Poster bitmap handed over by the share popup's save action; it is written to disk only after
     * the permission page reports success.
     */
    private Bitmap mBitmapImg;
    /**
     * URL returned by the photo upload. While it is set, image-search paging reuses it instead of
     * uploading the photo again, and onNewIntent clears it so a new photo is uploaded.
     */
    private String mNetImageUrl;
    /** 传进来的参数 */
    private int mFrom;
    /** 从自身页面跳进来，这个id表示 type 对应的id */
    private String mId;
    /** 从首页跳过来 此处是名字 ； */
    private String mTerm = "";
    /** 传进来的类型 */
    private int mType = -1;
    /** 获取产品信息 分页 排序等参数*/

    private String mOrderBy = "0";
    /**
     * Value of the single selected price range, set by toFilter; an empty string sends no price
     * filter.
     */
    private String mPrice = "";
    /**
     * These three hold comma-joined option values built by toFilter, for example "3,8".
     * clearSortState resets them to empty before every rebuild.
     */
    private String mCategories = "";
    private String mSpecifications = "";
    private String mManufacturers = "";
    /**
     * Filter groups shown in the popup. handleFilter rebuilds this list in the order category,
     * brand, specification groups, price. handleProductResult empties it after every product
     * response.
     */
    private List<FilterBean> mListFilters = new ArrayList<>();
    private ProductFilterPop mPopFilter;
    /**
     * Keys of selected options, each made of an option's name followed by its value. handleFilter
     * uses them to select options again after it rebuilds the groups.
     */
    private List<String> selectItemList = new ArrayList<>();
    /**
     * Fold state of category parents, keyed by parent name, so folds survive when the options are
     * fetched again.
     */
    private HashMap<String, Boolean> selectUnfoldMap = new HashMap<>();
    /**
     * Page index starting at 1. onRefresh resets it, onLoadMore raises it before requesting, and
     * onFailure lowers it again when a load-more fails.
     */
    private int mPageNumber = 1;
    /**
     * Number of products asked for per request, sent as a string with every list call.
     */
    private final int mPageSize = 18;
    /**
     * Assigned only in setPresenter; getData and the click handlers call through it.
     */
    private IProductListContract.IProductListPresenter mPresenter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    /**
     * True for page-1 loads started by onRefresh and false after onLoadMore. handleProductResult
     * and onFailure branch on it.
     */
    private boolean isRefresh = true;
    /**
     * Latest product response. The share actions refuse to run while it is null, and the header,
     * share texts and item clicks read from it.
     */
    private ProductListBean mDataProductList;
    private ProductListAdapter mAdapterProductList;
    /**
     * Backing list handed to the adapter once. It is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<ProductBean> mListProduct = new ArrayList<>();
    private SharePopup mSharePopup;
    /**
     * Pending 200 ms timer that swaps the item counter for the to-top button; it is disposed when
     * scrolling starts again.
     */
    Disposable mDisposable;
    private String mRequestId = "";
    /**
     * First visible adapter position, updated on every scroll and shown in the counter.
     */
    int mIndexCurrent = 0;
    /**
     * Request code for the brand list page opened from the popup's look-all action.
     */
    private static final int RESULT_LOOK_ALL_CATEGORY = 0;
    @BindView(R.id.ll_bottom_end)
    LinearLayout llBottomEnd;
    @BindView(R.id.tv_current)
    CusTextView tvCurrent;
    @BindView(R.id.tv_total)
    CusTextView tvTotal;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.filterView)
    CusFilterView mFilterView;
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;


    /**
     * 从其他页面进入
     */
    public static void startForBase(Context context, String id, int type) {
        // Delegates with an empty name, so the title keeps the layout's text until a response
        // brings a name.
        startForBase(context, "", id, type);
    }

    /**
     * 从其他页面进入
     */
    public static void startForBase(Context context, String name, String id, int type) {
        // Each start method sets "from", which initData and onNewIntent read to choose the request
        // path in getData.
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("from", FROM_BASE);
        context.startActivity(intent);
    }

    /**
     * 从图片搜索进入
     */
    public static void startForImageSearch(Context context, String picPath) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("picPath", picPath);
        intent.putExtra("from", FROM_IMAGE_SEARCH);
        context.startActivity(intent);
    }

    /**
     * 从商品页搜索相似商品
     */
    public static void startForSimilar(Context context, String productId) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("id", productId);
        intent.putExtra("from", FROM_SIMILAR);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_product_list);
        ButterKnife.bind(this);
    }

    /**
     * Handles both the floating share button and the to-top button.
     */
    @OnClick({R.id.iv_share, R.id.iv_to_top})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sharing needs a loaded response with either a name or a search term; otherwise
                // only a toast is shown and no request is made.
                if (mDataProductList == null) {
                    ToastUtils.showMessage("分享失败，参数异常");
                    return;
                }
                if (TextUtils.isEmpty(mDataProductList.getName()) && TextUtils.isEmpty(mDataProductList.getTerm())) {
                    ToastUtils.showMessage("分享失败，参数异常");
                    return;
                }
                String entityType = Utils.getShareEntityTypeForProductType(mType);
                // The poster request answers in getWeChatProductListPosterSucceed, which opens the
                // share popup.
                mPresenter.getWeChatProductListPoster(mId, entityType);
                break;
            case R.id.iv_to_top:
                // Jumps to the first row without animation and hides the counter bar. The scroll
                // listener shows it again once the first visible item reaches 10.
                rvProduct.getLayoutManager().scrollToPosition(0);
                llBottomEnd.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the filter popup, or closes it if it is already showing, using the current
     * mListFilters. The popup is built on the first call and reused. It is neither focusable nor
     * outside-touchable, so it closes through code, back press or the sort bar.
     */
    private void showSortPop() {
        if (mPopFilter == null) {
            // Without a navigation bar the popup fills the height. With one it is the screen height
            // minus Utils.dip2px(108).
            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            if (Utils.checkDeviceHasNavigationBar(this)) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                h = height - Utils.dip2px(108);
            }
            mPopFilter = new ProductFilterPop(this, ViewGroup.LayoutParams.MATCH_PARENT, h);
            mPopFilter.getPopupWindow().setClippingEnabled(false);
            mPopFilter.getPopupWindow().setOutsideTouchable(false);
            mPopFilter.getPopupWindow().setFocusable(false);
            mPopFilter.getPopupWindow().setTouchable(true);
        }
        // Data is pushed on every call, so a rebuilt filter list appears even when the popup stays
        // open.
        mPopFilter.setData(mListFilters);
        if (!mPopFilter.isShowing()) {
            mPopFilter.showPopupWindow(mFilterView);
            // While the popup is open, the title's share and search icons make way for a "清除全部"
            // text button; the dismiss listener set below restores them.
            mCusTitle.setIvRight1Visibility(View.GONE).
                    setIvRight2Visibility(View.GONE).
                    setTvRightText("清除全部").
                    setTvRightTextSize(15).
                    setTvRightTypeface(Typeface.BOLD_ITALIC).
                    setTvRightVisibility(View.VISIBLE);
        } else {
            mPopFilter.dismiss();
        }
        // Listeners are set again on every call and replace the previous ones.
        handleSortPopListener();
    }

    private void handleSortPopListener() {
        mPopFilter.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCusTitle.setIvRight1Visibility(View.VISIBLE).
                        setIvRight2Visibility(View.VISIBLE).
                        setTvRightVisibility(View.GONE);
            }
        });
        // Category clicks address group 0 of mListFilters, the nested group that handleFilter
        // builds with parents and child categories.
        mPopFilter.setOnFilterCategoryListener(new ProductFilterPopCategoryAdapter.OnFilterCategoryListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void clickPos(int index1, int index2) {
                // Flips one child option, then toFilter recomputes the query strings. The product
                // list is not reloaded until the popup's confirm button is pressed.
                boolean b = mListFilters.get(0).getFilterBeans().get(index1).getFilterBaseBeans().get(index2).isSelect();
                mListFilters.get(0).getFilterBeans().get(index1).getFilterBaseBeans().get(index2).setSelect(!b);
                toFilter();
                mPopFilter.setData(mListFilters);
            }

            @Override
            public void clickUnfold(int index1) {
                boolean b = mListFilters.get(0).getFilterBeans().get(index1).isUnfold();
                mListFilters.get(0).getFilterBeans().get(index1).setUnfold(!b);
                // Remembering the fold state by parent name lets handleFilter restore it when the
                // options are fetched again.
                selectUnfoldMap.put(mListFilters.get(0).getFilterBeans().get(index1).getName(), !b);
                mPopFilter.setData(mListFilters);
            }
        });
        mPopFilter.setOnFilterOtherListener(new ProductFilterPopAdapter.OnFilterOtherListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void clickPos(int fatherPos, int childPos) {
                // In a radio group (only price is one) every option is cleared first, so b then
                // reads false and the tapped option always ends selected. Tapping the price that
                // is already chosen therefore keeps it, instead of turning it off.
                if (mListFilters.get(fatherPos).isRadio()) {
                    mListFilters.get(fatherPos).getFilterBaseBeans().forEach(filterBaseBean -> filterBaseBean.setSelect(false));
                }
                boolean b = mListFilters.get(fatherPos).getFilterBaseBeans().get(childPos).isSelect();
                mListFilters.get(fatherPos).getFilterBaseBeans().get(childPos).setSelect(!b);
                toFilter();
                mPopFilter.setData(mListFilters);
            }

            @Override
            public void lookAll() {
                // Collects values from the first group with filter type 3, the brand group. For
                // example, values a, b and c with b selected give ids "a,b,c" and selectIds "b".
                // The leading comma is dropped with substring(1).
                StringBuilder text = new StringBuilder();
                StringBuilder textSelect = new StringBuilder();
                for (FilterBean filterBean : mListFilters) {
                    if (filterBean.getFilterType() != 3) {
                        continue;
                    }
                    for (FilterBean.FilterBaseBean filterBaseBean : filterBean.getFilterBaseBeans()) {
                        text.append(",").append(filterBaseBean.getValue());
                        if (filterBaseBean.isSelect()) {
                            textSelect.append(",").append(filterBaseBean.getValue());
                        }
                    }
                    break;
                }
                // Text is empty when there is no brand group or it has no options, and then a
                // toast is shown instead.
                if (text.length() > 0) {
                    Intent intent = new Intent(ProductListActivity.this, AllCategoryActivity.class);
                    intent.putExtra("ids", text.substring(1));
                    intent.putExtra("selectIds", textSelect.length() > 0 ? textSelect.substring(1) : "");
                    startActivityForResult(intent, RESULT_LOOK_ALL_CATEGORY);
                } else {
                    ToastUtils.showMessage("数据异常");
                }
            }
        });
        // The confirm button reloads products from page 1 with the query strings that toFilter
        // last built.
        mPopFilter.setOnButtonClickListener(() -> {
            mPopFilter.dismiss();
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, including a cancelled permission request, which leaves
        // the bitmap unsaved.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOOK_ALL_CATEGORY:
                    // The brand list page returns the chosen values comma-joined. An empty value
                    // leaves the current brand selection unchanged.
                    String ids = data.getStringExtra("ids");
                    if (!TextUtils.isEmpty(ids)) {
                        FilterBean filterBean = null;
                        for (FilterBean bean : mListFilters) {
                            // The brand group is found by the display name that handleFilter gives
                            // it.
                            if (TextUtils.equals("品牌", bean.getName())) {
                                filterBean = bean;
                                break;
                            }
                        }
                        if (filterBean != null) {
                            for (FilterBean.FilterBaseBean filterBaseBean : filterBean.getFilterBaseBeans()) {
                                filterBaseBean.setSelect(false);
                            }
                            // Both branches select the options whose value equals a returned id:
                            // "4,9" marks values 4 and 9, and "4" alone marks value 4. All other
                            // brands were cleared just before.
                            if (ids.contains(",")) {
                                String[] idArray = ids.split(",");
                                for (FilterBean.FilterBaseBean filterBaseBean : filterBean.getFilterBaseBeans()) {
                                    for (String s : idArray) {
                                        if (TextUtils.equals(filterBaseBean.getValue(), s)) {
                                            filterBaseBean.setSelect(true);
                                        }
                                    }
                                }
                            } else {
                                for (FilterBean.FilterBaseBean filterBaseBean : filterBean.getFilterBaseBeans()) {
                                    if (TextUtils.equals(filterBaseBean.getValue(), ids)) {
                                        filterBaseBean.setSelect(true);
                                    }
                                }
                            }
                            // Rebuilds the query strings and refreshes the popup; products reload
                            // only on the confirm button.
                            toFilter();
                            mPopFilter.setData(mListFilters);
                        }
                    }
                    break;

                case ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE:
                    int state = data.getIntExtra("state", -1);
                    switch (state) {
                        case ApplyPermissionActivity.APPLY_PERMISSION_SUCCEED:
                            // A time-stamped file name keeps repeated saves from overwriting each
                            // other. The bitmap is the one stored by the share popup's save
                            // action.
                            String name = "shareIm_" + System.currentTimeMillis() + ".jpg";
                            GlideEngine.getInstance().saveToLocal(mBitmapImg, name);
                            ToastUtils.showMessage("保存成功" + "\n" + "文件路径：" + FileAccessor.IMESSAGE_IMAGE + "/" + name);
                            if (mSharePopup != null && mSharePopup.isShowing()) {
                                mSharePopup.dismiss();
                            }
                            break;
                        // A missing state (-1) is treated like a refusal and opens the permission
                        // page again.
                        case -1:
                        case ApplyPermissionActivity.APPLY_PERMISSION_FAIL:
                            toApplyPermission();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void toFilter() {
        clearSortState();
        if (mListFilters.size() == 0) {
            return;
        }
        // Category selections sit inside the nested group at index 0, so they are read here
        // through getFilterBeans and kept out of the typed loop below.
        if (mListFilters.get(0).getFilterBeans() != null && TextUtils.equals("商品品类", mListFilters.get(0).getName())) {
            for (FilterBean filterBean : mListFilters.get(0).getFilterBeans()) {
                for (FilterBean.FilterBaseBean filterBaseBean : filterBean.getFilterBaseBeans()) {
                    if (filterBaseBean.isSelect()) {
                        mCategories += "," + filterBaseBean.getValue();
                        selectItemList.add(filterBaseBean.getName() + filterBaseBean.getValue());
                    }
                }
            }
        }
        // Works on a Gson round-trip copy, so removing the category group here does not change the
        // list the popup shows.
        List<FilterBean> listFilters = Utils.getGson().fromJson(Utils.getGson().toJson(mListFilters), new TypeToken<List<FilterBean>>() {
        }.getType());
        if (listFilters.size() > 0 && TextUtils.equals("商品品类", listFilters.get(0).getName())) {
            listFilters.remove(0);
        }
        List<List<FilterBean>> list = new ArrayList<>();
        // Groups the remaining filters by type; the map's iteration order decides which type is
        // visited first, not the order in mListFilters.
        listFilters.stream().collect(Collectors.groupingBy(FilterBean::getFilterType, Collectors.toList())).forEach((k, v) -> list.add(v));
        for (List<FilterBean> filterBeans : list) {
            for (FilterBean filter : filterBeans) {
                for (FilterBean.FilterBaseBean filterBaseBean : filter.getFilterBaseBeans()) {
                    if (filterBaseBean.isSelect()) {
                        selectItemList.add(filterBaseBean.getName() + filterBaseBean.getValue());
                        // Type 0 is the radio price group, so at most one value is kept. Types 1,
                        // 4 and 5 are specification groups and type 3 is brand. Type 2, category,
                        // was handled above.
                        if (filter.getFilterType() == 0) {
                            mPrice = filterBaseBean.getValue();
                        } else if (filter.getFilterType() == 1 || filter.getFilterType() == 4 || filter.getFilterType() == 5) {
                            mSpecifications += "," + filterBaseBean.getValue();
                        } else if (filter.getFilterType() == 3) {
                            mManufacturers += "," + filterBaseBean.getValue();
                        }
                    }
                }
            }
        }
        // Each string was built as ",v1,v2". Dropping the first character gives "v1,v2", and an
        // empty string stays empty.
        if (mSpecifications.length() > 0) {
            mSpecifications = mSpecifications.substring(1);
        }
        if (mCategories.length() > 0) {
            mCategories = mCategories.substring(1);
        }
        if (mManufacturers.length() > 0) {
            mManufacturers = mManufacturers.substring(1);
        }
        logFilter();
    }

    @Override
    public void initView() {
        // Two columns, matching the grid spacing decoration set up for 2 spans with 7 dp gaps.
        rvProduct.setLayoutManager(new GridLayoutManager(this, 2));
        rvProduct.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dip2px(7), true));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        //设置是否可以下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until the first response or failure replaces it.
        mStateLayout.showProgressView("加载中...");
        mCusTitle.setIvRight1Resources(R.mipmap.cloudo_product_share);
        mCusTitle.setIvRight2Resources(R.mipmap.cloudo_icon_search_black);
    }

    @Override
    public void initData() {
        // Missing extras give null strings and -1 ints. An mFrom of -1 matches no branch of
        // getData, so no request is made.
        mPicPath = getIntent().getStringExtra("picPath");
        mTerm = getIntent().getStringExtra("name");
        mId = getIntent().getStringExtra("id");
        mType = getIntent().getIntExtra("type", -1);
        mFrom = getIntent().getIntExtra("from", -1);
        mRequestId = getIntent().getStringExtra("requestId");
        // getData calls through mPresenter, so setPresenter must have run before this point.
        getData();
        bindData();
        handleViewVisibleOrGone();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new extras, drops the old filters and sort, and reloads from
        // page 1.
        mPicPath = intent.getStringExtra("picPath");
        mNetImageUrl = null;
        mTerm = intent.getStringExtra("name");
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("type", -1);
        mFrom = intent.getIntExtra("from", -1);
        mRequestId = intent.getStringExtra("requestId");
        clearSortState();
        mOrderBy = "0";
        // Resets the sort bar to its default item, matching mOrderBy "0".
        mFilterView.changeItemState(CusFilterView.TYPE_DEFAULT);
        onRefresh(mRefreshLayout);
        bindData();
        handleViewVisibleOrGone();
    }

    private void getData() {
        // Picks the request by entry mode. Each path uses mPageNumber and mPageSize, so the same
        // method serves both refresh and load-more.
        switch (mFrom) {
            case FROM_BASE:
            case FROM_BASE_SEARCH:
                mPresenter.getProductList(mType, mId, mTerm,
                        mOrderBy,
                        mPrice,
                        mSpecifications,
                        mCategories,
                        mManufacturers,
                        mRequestId,
                        String.valueOf(mPageNumber), String.valueOf(mPageSize));
                break;
            case FROM_IMAGE_SEARCH:
                // Without a cached upload URL, the photo is compressed and sent as Base64.
                // uploadImageSearchSucceed then stores the URL and asks for the current page.
                if (TextUtils.isEmpty(mNetImageUrl)) {
                    byte[] bytes = BitmapUtils.calculateInSampleSizesFor1024(mPicPath);
                    String base64 = Base64Utils.encode(bytes);
                    // A data-URI prefix, if present, is cut at the first comma so only the encoded
                    // bytes are sent.
                    if (base64.startsWith("data:image")) {
                        base64 = base64.substring(base64.indexOf(",") + 1);
                    }
                    mPresenter.uploadImageSearch(base64);
                } else {
                    mPresenter.getProductListByImageSearch(mNetImageUrl, String.valueOf(mPageNumber), String.valueOf(mPageSize));
                }
                break;
            case FROM_SIMILAR:
                // Similar search sends the product id held in mId.
                mPresenter.getProductListByImageSearchWithProductId(mId, String.valueOf(mPageNumber), String.valueOf(mPageSize));
                break;
            default:
                break;
        }
    }

    private void handleViewVisibleOrGone() {
        // The filter bar and search icon appear only for catalog queries and text search; image
        // and similar searches have no filters.
        mFilterView.setVisibility(mFrom == FROM_BASE || mFrom == FROM_BASE_SEARCH ? View.VISIBLE : View.GONE);
        mCusTitle.setIvRight2Visibility(mFrom == FROM_BASE || mFrom == FROM_BASE_SEARCH ? View.VISIBLE : View.GONE);
        // The title's share icon also hides when mType is 1.
        mCusTitle.setIvRight1Visibility(mFrom == FROM_BASE || mFrom == FROM_BASE_SEARCH ? mType == 1 ? View.GONE : View.VISIBLE : View.GONE);
        // The floating share button depends on DateUtils comparing today with a fixed day, and it
        // also hides when mType is 1.
        if (DateUtils.getDaysBetweenByCurrentTime("2021-06-01") < 0 && mType != 1) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
        mCusTitle.setViewLineVisibility(View.GONE);
    }


    @Override
    public void bindData() {
        // Keeps the layout's title when no name was passed; handleProductResult may set one later
        // from the response.
        if (StringUtils.isNotEmpty(mTerm)) {
            mCusTitle.setTvTitleText(mTerm);
        }
        mCusTitle.setIvLeftClickListener(v -> {
            // An mTerm of "advert" opens HomeActivity before finishing, the same rule
            // onBackPressed follows.
            if (TextUtils.equals(mTerm, "advert")) {
                startActivity(new Intent(this, HomeActivity.class));
                this.finish();
            } else {
                onFinishThisPage();
            }
        })
                .setIvRight1ClickListener(v -> {
                    // Same checks and poster request as the floating share button in click.
                    if (mDataProductList == null) {
                        ToastUtils.showMessage("分享失败，参数异常");
                        return;
                    }
                    if (TextUtils.isEmpty(mDataProductList.getName()) && TextUtils.isEmpty(mDataProductList.getTerm())) {
                        ToastUtils.showMessage("分享失败，参数异常");
                        return;
                    }

                    String entityType = Utils.getShareEntityTypeForProductType(mType);
                    mPresenter.getWeChatProductListPoster(mId, entityType);
                }).setIvRight2ClickListener(v -> {
                    startActivity(new Intent(this, SearchActivity.class));
                }).setTvRightClickListener(v -> {
                    // "清除全部" empties the query strings and every selection flag, then refreshes
                    // the popup. Products reload only when the popup's confirm button is pressed.
                    clearSortState();
                    // When present, index 0 is the nested category group. The other entries hold
                    // flat options.
                    boolean hasCategory = mListFilters.size() > 0 && mListFilters.get(0).getFilterBeans() != null;
                    if (hasCategory) {
                        for (FilterBean filterBean : mListFilters.get(0).getFilterBeans()) {
                            for (FilterBean.FilterBaseBean filterBaseBean : filterBean.getFilterBaseBeans()) {
                                filterBaseBean.setSelect(false);
                            }
                        }
                    }
                    // Starts at 1 when index 0 is the nested category group, so the flat loop
                    // skips the group already cleared above.
                    for (int i = hasCategory ? 1 : 0; i < mListFilters.size(); i++) {
                        for (FilterBean.FilterBaseBean filterBaseBean : mListFilters.get(i).getFilterBaseBeans()) {
                            filterBaseBean.setSelect(false);
                        }
                    }
                    mPopFilter.setData(mListFilters);
                });
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // The empty and error views both retry from page 1 with the current mode, sort and
        // filters.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
        mFilterView.setOnItemClickListener(position -> {
            // Any sort item closes an open filter popup; item 3 toggles the popup instead.
            if (position != 3) {
                if (mPopFilter != null && mPopFilter.isShowing()) {
                    mPopFilter.dismiss();
                }
            }
            if (position == 0) {
                mStateLayout.showProgressView("加载中...");
                // Order codes sent to the server: "0" for the default item, "11" and "10" for
                // price, "15" for item 2.
                mOrderBy = "0";
                onRefresh(mRefreshLayout);
            } else if (position == 1) {
                mStateLayout.showProgressView("加载中...");
                // Price alternates. From "0" or "10" a tap gives "11" with setPriceAsc(false), and
                // the next tap gives "10" with setPriceAsc(true).
                mOrderBy = TextUtils.equals(mOrderBy, "11") ? "10" : "11";
                mFilterView.setPriceAsc(TextUtils.equals(mOrderBy, "10"));
                onRefresh(mRefreshLayout);
            } else if (position == 2) {
                mStateLayout.showProgressView("加载中...");
                mOrderBy = "15";
                onRefresh(mRefreshLayout);
            } else if (position == 3) {
                // mListFilters is emptied after every product response, so the options are usually
                // fetched again, and handleFilter opens the popup when they arrive. Otherwise the
                // popup simply toggles.
                if (mListFilters.size() == 0) {
                    mPresenter.getCatalogPagingFiltering(mType, mId, mTerm, mRequestId);
                } else {
                    showSortPop();
                }
            }
        });
        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Dragging or flinging cancels a pending swap, so the to-top button only
                    // appears after scrolling has stayed idle for 200 ms.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.e("正滚");
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtils.e("没动");
                        // When scrolling stops between items 10 and 999 with the to-top button
                        // hidden, the timer starts. Stopping anywhere else hides the whole bottom
                        // bar.
                        if (mIndexCurrent >= 10 && mIndexCurrent <= 999 && ivToTop.getVisibility() == View.GONE) {
                            // The timer runs on the io scheduler, and its callback comes back to
                            // the main thread, where the view changes must happen.
                            mDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        ivToTop.setVisibility(View.VISIBLE);
                                        llNum.setVisibility(View.GONE);
                                    });
                        } else {
                            llBottomEnd.setVisibility(View.GONE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.e("自动滚");
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager manager = (GridLayoutManager) rvProduct.getLayoutManager();
                // The first visible position drives the counter and the bar. At 12 the bar and
                // counter "12" show with to-top hidden; at 4 the bar hides. The 999 limit matches
                // the "999+" cap on the total.
                mIndexCurrent = manager.findFirstVisibleItemPosition();
                LogUtils.e("index2=" + mIndexCurrent);
                if (mIndexCurrent >= 10 && mIndexCurrent <= 999) {
                    llBottomEnd.setVisibility(View.VISIBLE);
                    llNum.setVisibility(View.VISIBLE);
                    ivToTop.setVisibility(View.GONE);
                } else {
                    llBottomEnd.setVisibility(View.GONE);
                }
                tvCurrent.setText(String.valueOf(mIndexCurrent));
            }
        });
    }

    @Override
    protected void initPresenter() {
        // This class keeps no reference to the presenter built here; mPresenter is assigned in
        // setPresenter.
        new ProductListPresenter(this, this, this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getCatalogPagingFilteringSucceed(ProductListBean bean) {
        // Answer to getCatalogPagingFiltering, which sort item 3 requests while no filters are
        // loaded.
        handleFilter(bean);
    }

    /**
     * Orders specification options by display order, smallest first, then by name. Orders 2 and 1
     * put the order-1 option first; equal orders fall back to comparing names.
     */
    private Comparator<FilterBean.FilterBaseBean> comparator = (s1, s2) -> {
        if (s1.getDisplayOrder() != s2.getDisplayOrder()) {
            return s1.getDisplayOrder() - s2.getDisplayOrder();
        }
        return s1.getName().compareTo(s2.getName());
    };
    /**
     * Counts handleFilter calls; only the first call unfolds the first category parent
     * automatically.
     */
    private int index = 0;

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void handleFilter(ProductListBean bean) {
        PriceRangeFilterBean priceData = bean.getPagingFilteringContext().getPriceRangeFilter();
        SpecificationFilterBean specificationData = bean.getPagingFilteringContext().getSpecificationFilter();
        CategoryFilterBean categoryData = bean.getPagingFilteringContext().getCategoryFilter();
        ManufacturerFilterBean manufacturerData = bean.getPagingFilteringContext().getManufacturerFilter();
        if (mListFilters.size() > 0) {
            mListFilters.clear();
        }
        if (categoryData.isEnabled()) {
            FilterBean filterBean = new FilterBean();
            filterBean.setName("商品品类");
            filterBean.setRadio(false);
            filterBean.setUnfold(false);
            filterBean.setFilterType(2);
            List<List<CategoryFilterBean.ItemsBean>> list = new ArrayList<>();
            // Items are grouped by parent category name; each group becomes a parent entry whose
            // children are its categories.
            categoryData.getItems().stream().collect(Collectors.groupingBy(CategoryFilterBean.ItemsBean::getParentCategoryName, Collectors.toList())).forEach((k, v) -> {
                list.add(v);
            });
            List<FilterBean> listParent = new ArrayList<>();
            for (List<CategoryFilterBean.ItemsBean> itemsBeans : list) {
                FilterBean filterBean1 = new FilterBean();
                filterBean1.setName(itemsBeans.get(0).getParentCategoryName());
                filterBean1.setRadio(false);
                if (selectUnfoldMap.containsKey(itemsBeans.get(0).getParentCategoryName())) {
                    filterBean1.setUnfold(selectUnfoldMap.get(itemsBeans.get(0).getParentCategoryName()));
                } else {
                    filterBean1.setUnfold(false);
                }
                filterBean1.setFilterType(2);
                List<FilterBean.FilterBaseBean> listChild = new ArrayList<>();
                for (CategoryFilterBean.ItemsBean itemsBean : itemsBeans) {
                    FilterBean.FilterBaseBean filterBaseBean = new FilterBean.FilterBaseBean();
                    filterBaseBean.setName(itemsBean.getCategoryName());
                    filterBaseBean.setValue(itemsBean.getValue());
                    // A child is selected again when toFilter recorded its name+value key before
                    // the rebuild.
                    filterBaseBean.setSelect(selectItemList.contains(filterBaseBean.getName() + filterBaseBean.getValue()));
                    listChild.add(filterBaseBean);
                }
                filterBean1.setFilterBaseBeans(listChild);
                listParent.add(filterBean1);
            }
            filterBean.setFilterBeans(listParent);
            mListFilters.add(filterBean);
        }
        if (manufacturerData.isEnabled()) {
            FilterBean filterBean = new FilterBean();
            filterBean.setName("品牌");
            filterBean.setRadio(false);
            filterBean.setUnfold(false);
            filterBean.setFilterType(3);
            List<FilterBean.FilterBaseBean> list = new ArrayList<>();
            for (ManufacturerFilterBean.ItemsBean item : manufacturerData.getItems()) {
                FilterBean.FilterBaseBean filterBaseBean = new FilterBean.FilterBaseBean();
                filterBaseBean.setName(item.getManufacturerName());
                filterBaseBean.setValue(item.getValue());
                filterBaseBean.setSelect(selectItemList.contains(filterBaseBean.getName() + filterBaseBean.getValue()));
                list.add(filterBaseBean);
            }
            filterBean.setFilterBaseBeans(list);
            mListFilters.add(filterBean);
        }
        if (specificationData.isEnabled()) {
            List<List<SpecificationFilterBean.ItemsBean>> list = new ArrayList<>();
            // Each specification attribute name becomes its own group. "商家" gets type 4, "颜色" gets
            // type 5 and carries option colors, and any other name gets type 1.
            specificationData.getItems().stream().collect(Collectors.groupingBy(SpecificationFilterBean.ItemsBean::getSpecificationAttributeName, Collectors.toList())).forEach((k, v) -> {
                list.add(v);
            });
            for (List<SpecificationFilterBean.ItemsBean> itemsBeans : list) {
                FilterBean filterBean = new FilterBean();
                filterBean.setName(itemsBeans.get(0).getSpecificationAttributeName());
                filterBean.setRadio(false);
                filterBean.setUnfold(false);
                if (TextUtils.equals("商家", itemsBeans.get(0).getSpecificationAttributeName())) {
                    filterBean.setFilterType(4);
                } else if (TextUtils.equals("颜色", itemsBeans.get(0).getSpecificationAttributeName())) {
                    filterBean.setFilterType(5);
                } else {
                    filterBean.setFilterType(1);
                }
                List<FilterBean.FilterBaseBean> ll = new ArrayList<>();
                for (SpecificationFilterBean.ItemsBean itemsBean : itemsBeans) {
                    FilterBean.FilterBaseBean filterBaseBean = new FilterBean.FilterBaseBean();
                    filterBaseBean.setName(itemsBean.getSpecificationAttributeOptionName());
                    filterBaseBean.setValue(itemsBean.getValue());
                    filterBaseBean.setSelect(selectItemList.contains(filterBaseBean.getName() + filterBaseBean.getValue()));
                    filterBaseBean.setDisplayOrder(itemsBean.getDisplayOrder());
                    if (filterBean.getFilterType() == 5) {
                        filterBaseBean.setColor(itemsBean.getSpecificationAttributeOptionColorRgb());
                    }
                    ll.add(filterBaseBean);
                }
                filterBean.setFilterBaseBeans(ll);
                mListFilters.add(filterBean);
            }
            // Only type 1 groups are sorted with comparator; the type 4 and type 5 groups keep the
            // response order.
            for (FilterBean mListFilter : mListFilters) {
                if (mListFilter.getFilterType() == 1) {
                    Collections.sort(mListFilter.getFilterBaseBeans(), comparator);
                }
            }
        }
        if (priceData.isEnabled()) {
            FilterBean filterBean = new FilterBean();
            filterBean.setName("价格区间");
            // Price is the only radio group, so picking one range clears the others.
            filterBean.setRadio(true);
            filterBean.setUnfold(false);
            filterBean.setFilterType(0);
            List<FilterBean.FilterBaseBean> list = new ArrayList<>();
            for (PriceRangeFilterBean.ItemsBean item : priceData.getItems()) {
                FilterBean.FilterBaseBean filterBaseBean = new FilterBean.FilterBaseBean();
                String name;
                // Range labels: from 100 to 200 gives "100-200", and an empty upper bound gives
                // "100-".
                if (TextUtils.isEmpty(item.getTo())) {
                    name = item.getFrom() + "-";
                } else {
                    name = item.getFrom() + "-" + item.getTo();
                }
                filterBaseBean.setName(name);
                filterBaseBean.setValue(item.getValue());
                filterBaseBean.setSelect(selectItemList.contains(filterBaseBean.getName() + filterBaseBean.getValue()));
                list.add(filterBaseBean);
            }
            filterBean.setFilterBaseBeans(list);
            mListFilters.add(filterBean);
        }
        // 只有一个可选项的筛选条件不展示
        Iterator<FilterBean> iter = mListFilters.iterator();
        while (iter.hasNext()) {
            FilterBean item = iter.next();
            // For the nested category group, which has no flat list, the rule applies when it
            // holds one parent with one option. Groups with zero options are kept.
            if (item.getFilterBaseBeans() != null) {
                if (item.getFilterBaseBeans().size() == 1) {
                    iter.remove();
                }
            } else if (item.getFilterBeans() != null) {
                if (item.getFilterBeans().size() == 1) {
                    if (item.getFilterBeans().get(0).getFilterBaseBeans().size() == 1) {
                        iter.remove();
                    }
                }
            }
        }
        LogUtils.e("");
        // Runs only on the first call, and only when the category group survived the removal.
        if (index == 0 && mListFilters.size() > 0 && TextUtils.equals("商品品类", mListFilters.get(0).getName())) {
            mListFilters.get(0).getFilterBeans().get(0).setUnfold(true);
            selectUnfoldMap.put(mListFilters.get(0).getFilterBeans().get(0).getName(), true);
        }
        index++;
        logFilter();
        // The popup opens or toggles with the rebuilt list.
        showSortPop();
    }

    private void logFilter() {
    }

    @Override
    public void setPresenter(IProductListContract.IProductListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getProductListSucceed(ProductListBean productListBean) {
        handleProductResult(productListBean);
    }

    @Override
    public void getProductListByImageSearchSucceed(ProductListBean productListBean) {
        handleProductResult(productListBean);
    }

    @Override
    public void getProductListByImageSearchWithProductIdSucceed(ProductListBean productListBean) {
        handleProductResult(productListBean);
    }

    /**
     * Shared by the three list success callbacks, so catalog, photo and similar searches fill the
     * grid the same way.
     */
    private void handleProductResult(ProductListBean productListBean) {
        mDataProductList = productListBean;
        if (!TextUtils.isEmpty(mDataProductList.getName())) {
            mCusTitle.setTvTitleText(mDataProductList.getName());
        }
        // The total is capped for display: 1500 shows "999+", while 37 shows "37".
        if (mDataProductList.getPagingFilteringContext().getTotalItems() > 999) {
            tvTotal.setText("999+");
        } else {
            tvTotal.setText(String.valueOf(mDataProductList.getPagingFilteringContext().getTotalItems()));
        }
        // A refresh replaces the list and allows loading more again. An empty first page shows the
        // empty view without rebinding.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.setNoMoreData(false);
            if (mListProduct.size() > 0) {
                mListProduct.clear();
            }
            mListProduct.addAll(productListBean.getProducts());
            if (mListProduct.size() > 0) {
                bindProductData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyView("还没有商品哦!");
            }
        } else {
            // An empty later page ends paging; the next onRefresh allows loading more again.
            if (productListBean.getProducts().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListProduct.addAll(productListBean.getProducts());
                bindProductData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Adds the image and description header once the adapter exists.
        handleHomePicAndDescription();
        // Filters are discarded after each response, so sort item 3 fetches options that match the
        // new query.
        if (mListFilters.size() > 0) {
            mListFilters.clear();
        }
    }

    private void bindProductData() {
        // The adapter is created once around mListProduct; later calls only notify it, since the
        // list was changed in place.
        if (mAdapterProductList == null) {
            mAdapterProductList = new ProductListAdapter(mListProduct);
            rvProduct.setAdapter(mAdapterProductList);
            mAdapterProductList.setOnItemClickListener((adapter, view, position) -> {
                // Tracking values come from the latest response's custom properties, and each
                // defaults to an empty string.
                String requestId = "";
                if (mDataProductList.getCustomPropertiesBean() != null && !TextUtils.isEmpty(mDataProductList.getCustomPropertiesBean().getRequestId())) {
                    requestId = mDataProductList.getCustomPropertiesBean().getRequestId();
                }
                String traceInfo = "";
                if (mDataProductList.getCustomPropertiesBean() != null && !TextUtils.isEmpty(mDataProductList.getCustomPropertiesBean().getTraceInfo())) {
                    traceInfo = mDataProductList.getCustomPropertiesBean().getTraceInfo();
                }
                String referrer = "";
                if (mDataProductList.getCustomPropertiesBean() != null && !TextUtils.isEmpty(mDataProductList.getCustomPropertiesBean().getReferrer())) {
                    referrer = mDataProductList.getCustomPropertiesBean().getReferrer();
                }
                ProductInfoActivity.start(this, String.valueOf(mListProduct.get(position).getId()), referrer, requestId, traceInfo);
            });
        } else {
            mAdapterProductList.notifyDataSetChanged();
        }
    }

    @Override
    public void getShareImageSucceed(String url) {

    }

    @Override
    public void getWeChatProductListPosterSucceed(ShareProductListBean bean) {
        if (bean == null) {
            ToastUtils.showMessage("分享失败，参数异常");
            return;
        }
        // The popup and its listener are created once; later posters only replace its data.
        if (mSharePopup == null) {
            mSharePopup = new SharePopup(this);
            mSharePopup.setListener(new SharePopup.OnShareClickListener() {
                @Override
                public void toWeXin() {
                    String name = "";
                    String description = "";
                    // The response's name wins over the search term when both are set.
                    if (!TextUtils.isEmpty(mDataProductList.getTerm())) {
                        name = mDataProductList.getTerm();
                    }
                    if (!TextUtils.isEmpty(mDataProductList.getName())) {
                        name = mDataProductList.getName();
                    }
                    if (!TextUtils.isEmpty(mDataProductList.getDescription())) {
                        description = mDataProductList.getDescription();
                    }
                    // Mini-program page path that carries the catalog type and id of this list.
                    String path = "pages/goodsList/goodsList?catalogTypeId=" + mType + "&catalogId=" + mId;
                    Utils.toShare(
                            ProductListActivity.this,
                            Utils.handleShareImage(mDataProductList.getPictureModel().getThumbImageUrl()),
                            "http://www.shop.example/",
                            "YOUR_MINI_PROGRAM_ID",
                            path,
                            name,
                            description
                    );
                    mSharePopup.dismiss();
                }

                @Override
                public void toPengYouQuan(Bitmap bp) {
                    Utils.shareToPengYouQuan(bp);
                }

                @Override
                public void toSave(Bitmap bp) {
                    // The bitmap is kept for onActivityResult, which saves it once permission is
                    // granted.
                    mBitmapImg = bp;
                    toApplyPermission();
                }
            });
        }
        mSharePopup.setListData(bean);
        mSharePopup.showPopupWindow();
    }

    private void toApplyPermission() {
        Intent intent = new Intent(this, ApplyPermissionActivity.class);
        startActivityForResult(intent, ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE);
        // Passing zero for both animations shows the permission page without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure(String msg) {
        LogUtils.e(msg);
        // The refresh indicator is always finished as failed; a load-more is finished only while
        // the layout is in the loading state.
        mRefreshLayout.finishRefresh(false);
        if (isRefresh) {
            // On a page-1 failure the error view appears, unless the message contains "9000"; then
            // the current view stays.
            if (!msg.contains("9000")) {
                mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
            }
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
            // The page goes back so the next load-more asks for the same page. A failed page 3
            // sets it back to 2, and the next pull requests 3 again.
            mPageNumber--;
        }
    }

    @Override
    public void onFailureFilter(String msg) {
        LogUtils.e(msg);
    }

    private void handleHomePicAndDescription() {
        // Does nothing before the adapter exists or once a header was added, so at most one header
        // is ever attached.
        if (mAdapterProductList == null || mAdapterProductList.getHeaderLayoutCount() > 0) {
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cloudo_layout_product_list_top_image_text, null);
        ImageView ivTopImage = layout.findViewById(R.id.iv_top_image);
        CusTextView tvDescription = layout.findViewById(R.id.tv_description);
        boolean hasText = false;
        boolean hasImg = false;
        if (mDataProductList.getPictureModel() != null &&
                !TextUtils.isEmpty(mDataProductList.getPictureModel().getImageUrl())) {
            ivTopImage.setVisibility(View.VISIBLE);
            GlideEngine.getInstance().loadImageByWidthHeight(this, Utils.handleImg(mDataProductList.getPictureModel().getImageUrl()), ivTopImage, R.mipmap.placeholder_empty, 0);
            hasImg = true;
        } else {
            ivTopImage.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mDataProductList.getDescription())) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(Utils.getHtmlText(mDataProductList.getDescription()));
            hasText = true;
        }
        // The header is added only when there is an image or a description, so a later response
        // may still add one.
        if (hasText || hasImg) {
            mAdapterProductList.addHeaderView(layout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Page-1 reload; handleProductResult then replaces the list instead of appending to it.
        mPageNumber = 1;
        getData();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        // Raised before the request; onFailure undoes it if that page fails.
        mPageNumber++;
        getData();
    }


    @Override
    public void onBackPressed() {
        // Back first closes the filter popup and keeps the page open.
        if (mPopFilter != null && mPopFilter.isShowing()) {
            mPopFilter.dismiss();
        } else {
            if (TextUtils.equals(mTerm, "advert")) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                onFinishThisPage();
            }
            // After the custom navigation, the default back handling still runs and finishes the
            // page.
            super.onBackPressed();
        }
    }

    @Override
    public void uploadImageSearchSucceed(String url) {
        mNetImageUrl = url;
        // An empty URL stops the refresh indicator without making a list request.
        if (!TextUtils.isEmpty(url)) {
            mPresenter.getProductListByImageSearch(url, String.valueOf(mPageNumber), String.valueOf(mPageSize));
        } else {
            mRefreshLayout.finishRefresh(true);
        }
    }

    /**
     * Resets the four query strings and the selected-key list. Selection flags in mListFilters and
     * mOrderBy stay as they are.
     */
    private void clearSortState() {
        mPrice = "";
        mSpecifications = "";
        mCategories = "";
        mManufacturers = "";
        if (selectItemList.size() > 0) {
            selectItemList.clear();
        }
    }
}
