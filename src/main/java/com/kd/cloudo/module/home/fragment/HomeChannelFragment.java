/*
 * Shows a channel page as a refreshable list. Block pages of ten come through the presenter, are
 * filtered, and are rendered by a multi-type adapter. Once a product block is found, or block
 * paging returns an empty page, load-more switches to paging products into a two-column grid added
 * as footers of the block adapter. The presenter reports back through the success and failure
 * callbacks. mIsRefreshBody and mIsRefreshProduct decide whether a result replaces or appends, and
 * mModelHaveMoreData decides which request the next load-more sends. Pull-to-refresh resets both
 * page counters, drops the footers and starts again from block page one.
 */
package com.kd.cloudo.module.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.bean.cloudo.home.PageBlocksBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.constant.Constants;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.home.activity.HomeChannelActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.home.adapter.HomeBodyMultiAdapter;
import com.kd.cloudo.module.home.adapter.ProductListAdapter;
import com.kd.cloudo.module.home.contract.IHomeChannelContract;
import com.kd.cloudo.module.home.presenter.HomeChannelPresenter;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.dialog.HomeBlockDialog;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the presenter's view and as both SmartRefreshLayout listeners, so the refresh layout
 * drives all paging through onRefresh and onLoadMore.
 */
public class HomeChannelFragment extends BaseSiblingFragment implements IHomeChannelContract.IHomeChannelView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_body)
    RecyclerView rvBody;
    /**
     * Set in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    /**
     * Assigned only through setPresenter; every network request in this class goes through it.
     */
    private IHomeChannelContract.IHomeChannelPresenter mPresenter;
    private int mId;
    private String mTitle;
    private PageBlocksBean mDataBlocks;
    private HomeBodyMultiAdapter mAdapterMultiBody;
    private ProductListAdapter mAdapterProducts;
    //主页数据
    private List<PageBlockModelBean> mListBlock = new ArrayList<>();
    /**
     * Product block picked by handlePageBlocksData. While it is null, getProductData sends no
     * request and ends loading with no more data.
     */
    private PageBlockModelBean mDataBlocksProduct;
    /**
     * One-based block page index. onFailure moves it back by one when a load-more fails, so the
     * next attempt asks for the same page.
     */
    private int mPageNumberBody = 1;
    private boolean mIsRefreshBody = true;
    //商品数据
    private List<ProductBean> mListProducts = new ArrayList<>();
    private ProductListBean mDataProduct;
    private int mPageNumberProduct = 1;
    private boolean mIsRefreshProduct = true;
    /**
     * Passed with the block request and set to false after the first block success; what it
     * changes is up to the presenter.
     */
    private boolean mIsClick = true;
    //根据模块返回的数据有多少判断是否要继续请求商品
    private boolean mModelHaveMoreData = true;
    private HomeBlockDialog mBlockDialog;
    private PageBlockModelBean mDataBlocksDialog;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Lets fetchData start the block request only once per fragment instance.
     */
    private boolean isFirstShow = true;
    /**
     * Lets the multi-block path pick a dialog block at most once per instance.
     */
    private boolean onlyShowFirst1101 = true;

    public static HomeChannelFragment getInstance(int id) {
        return getInstance(id, null);
    }

    /**
     * Values go both into fields and into the arguments Bundle. Fields set here are lost when the
     * system recreates the fragment, so initView reads them back from the Bundle.
     */
    public static HomeChannelFragment getInstance(int id, String title) {
        HomeChannelFragment result = new HomeChannelFragment();
        result.mId = id;
        result.mTitle = title;
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("title", title);
        result.setArguments(args);
        return result;
    }

    @Override
    protected void initPresenter() {
        // The presenter is not kept here; mPresenter is filled only when setPresenter is called.
        new HomeChannelPresenter(this, this, mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_home2;
    }

    @Override
    public void bindData() {
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Loads at once only when hosted directly by one of these two activities. Inside a parent
        // fragment, loading waits until fetchData is called by other means.
        if ((mActivity instanceof HomeActivity || mActivity instanceof HomeChannelActivity)
            && getParentFragment() == null) {
            fetchData();
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void fetchData() {
        if(isFirstShow){
            isFirstShow =false;
            getPageBlocksByPageIdData();
        }
    }

    private void getPageBlocksByPageIdData() {
        // Page size is fixed at ten; the page number comes from mPageNumberBody.
        mPresenter.getPageBlocksByPageId(String.valueOf(mId), String.valueOf(mPageNumberBody), String.valueOf(10), mIsClick);
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);
        if (getArguments() != null) {
            // Argument values take precedence, and the fields act as defaults when a key is
            // absent.
            mId = getArguments().getInt("id", mId);
            mTitle = getArguments().getString("title", mTitle);
        }

        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rvBody.setLayoutManager(mLinearLayoutManager);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        //在刷新的时候禁止列表的操作
        mRefreshLayout.setDisableContentWhenRefresh(true);
        //在加载的时候禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        //内容不满一页时开启上拉加载功能，默认关闭
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        //默认是布局动画，需要就设置效果
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until a success or failure callback replaces it.
        mStateLayout.showProgressView("加载中...");

        // Hides the bottom home button while the first tab is current; the scroll listener toggles
        // it afterwards.
        if (mActivity instanceof HomeActivity
        && ((HomeActivity) mActivity).getCurrentIndex() == 0){
            ((HomeActivity) mActivity).setBottomHomeBtn(false);
        }
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both the empty-view and error-view retries restart from page one through onRefresh.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });

        rvBody.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Checked only when the scroll state changes. If the first visible position is
                    // 6 or more, the button is shown; at 5 or less it is hidden.
                    if(firstPosition > 5) {
                        if(mActivity instanceof HomeActivity
                                && ((HomeActivity) mActivity).getCurrentIndex() == 0) {
                            ((HomeActivity) mActivity).setBottomHomeBtn(true);
                        }
                    }else {
                        if(mActivity instanceof HomeActivity
                                && ((HomeActivity) mActivity).getCurrentIndex() == 0) {
                            ((HomeActivity) mActivity).setBottomHomeBtn(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取页面数据成功
     *
     * @param data data
     */
    @Override
    public void getPageBlocksByPageIdSucceed(PageBlocksBean data) {
        if (mActivity instanceof HomeChannelActivity) {
            ((HomeChannelActivity) mActivity).setTitle(data.getPageTitle());
        }
        // From here on, block requests send false for this flag.
        mIsClick = false;
        mDataBlocks = data;
        // Refresh result: the list is replaced and the no-more-data state of the footer is
        // cleared.
        if (mIsRefreshBody) {
            mRefreshLayout.finishRefresh(true);
            //数据不加载完成
            mRefreshLayout.setNoMoreData(false);
            mModelHaveMoreData = true;
            if (mListBlock.size() > 0) {
                mListBlock.clear();
            }
            // handlePageBlocksData may start a product request or show the dialog before the
            // blocks are bound.
            mListBlock.addAll(handlePageBlocksData(data.getPageBlocks()));
            if (mListBlock.size() > 0) {
                bindPageBlocksData();
                mStateLayout.showContentView();
            }else {
                // Also reached when the page held only a product block. bindProductData then
                // replaces this empty view once products arrive.
                mStateLayout.showEmptyView("暂无数据!");
            }
        }else {
            mRefreshLayout.finishLoadMore(true);
            // An empty block page ends block paging; from then on, load-more asks for products.
            if (data.getPageBlocks().size()>0){
                mListBlock.addAll(handlePageBlocksData(data.getPageBlocks()));
                bindPageBlocksData();
            }else {
                mModelHaveMoreData = false;
                getProductData();
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);
        // Only a failed load-more rolls the block page back.
        if (!mIsRefreshBody) {
            mRefreshLayout.finishLoadMore(false);
            mPageNumberBody = mPageNumberBody - 1;
        }
        // The error view appears only for a failed refresh, and not when the message contains
        // "9000".
        if (mIsRefreshBody&&!(msg.contains("9000"))){
            //网络加载失败的缺省页
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    /**
     * Edits the passed list in place and returns it. A product block and every block after it are
     * cut off, because the product grid is drawn from that block instead.
     */
    private List<PageBlockModelBean> handlePageBlocksData(List<PageBlockModelBean> data) {
        // A page holding a single product or pop-up block adds nothing to the list; a single
        // ordinary block is returned as it is.
        if (data.size() == 1) {
            int pageBlockTypeId = data.get(0).getPageBlockTypeId();
            // A lone product block is stored and its product request started; block paging stops.
            if (pageBlockTypeId == 99||pageBlockTypeId == 1099) {
                mDataBlocksProduct = data.get(0);
                mModelHaveMoreData = false;
                getProductData();
                data.clear();
            }
            // A lone dialog block still goes through the weekly check in showBlocksDialog.
            if (pageBlockTypeId == 1101) {
                mDataBlocksDialog = data.get(0);
                showBlocksDialog();
                data.clear();
            }
            return data;
        } else {
            // If several product blocks exist, the last one wins. With no product block the whole
            // list is returned and no product request starts.
            int blockPositionProduct = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getPageBlockTypeId() == 99||data.get(i).getPageBlockTypeId() == 1099) {
                    blockPositionProduct = i;
                    mDataBlocksProduct = data.get(i);
                }
                if (data.get(i).getPageBlockTypeId() == 1101) {
                    // mDataBlocksDialog is never reset, so once set, every later multi-block page
                    // calls showBlocksDialog again. The weekly check and the isShowing guard
                    // decide there.
                    if (RwspUtils.isFirstWeekShowOnlyRead(data.get(i).getTitle()) && onlyShowFirst1101){
                        onlyShowFirst1101 =false;
                        mDataBlocksDialog = data.get(i);
                    }
                }
            }
            if (mDataBlocksDialog != null) {
                showBlocksDialog();
            }

            if (blockPositionProduct == -1) {
                return data;
            } else {
                // Example: five blocks with the product block at index 2 give size 3. Three
                // removals from the end leave only indices 0 and 1.
                int size = data.size() - blockPositionProduct;
                for (int i = 0; i < size; i++) {
                    data.remove(data.size() - 1);
                }
                mModelHaveMoreData = false;
                getProductData();
                return data;
            }
        }
    }

    private void showBlocksDialog() {
        // Nothing is shown unless RwspUtils.isFirstWeekShow approves this block's title.
        if (!RwspUtils.isFirstWeekShow(mDataBlocksDialog.getTitle())){
            return;
        }
        // The dialog is built once, with the block current at that time. The click handler reads
        // mDataBlocksDialog only when the image is clicked.
        if (mBlockDialog == null) {
            mBlockDialog = new HomeBlockDialog(mActivity, mDataBlocksDialog);
            mBlockDialog.setOnImageClickListener(() -> {
                // The click opens the product list for the first picture's catalog.
                String catalogId = mDataBlocksDialog.getPageBlockPictures().get(0).getCatalogId();
                int catalogId1 = mDataBlocksDialog.getPageBlockPictures().get(0).getCatalogTypeId();
                ProductListActivity.startForBase(mActivity, catalogId, catalogId1);
                mBlockDialog.dismiss();
            });
        }
        if (!mBlockDialog.isShowing()) {
            mBlockDialog.show();
        }
    }

    private void bindPageBlocksData() {
        // Runs over the whole list on every bind, so blocks added by load-more are filtered too.
        removeUnCurrentVersionPageBlocks();
        if (mAdapterMultiBody == null) {
            // The adapter keeps mListBlock itself, so later additions appear through
            // notifyDataSetChanged.
            mAdapterMultiBody = new HomeBodyMultiAdapter(mListBlock);
            mAdapterMultiBody.setOnHomeProductAndImageAndMoreClickListener(new HomeBodyMultiAdapter.OnHomeProductAndImageAndMoreClickListener() {
                @Override
                public void onProductItemClick(int item, int childItem) {
                    handleProductClick(item, childItem);
                }

                @Override
                public void onImageItemClick(int item, int childItem) {
                    handleImageClick(item, childItem);
                }

                @Override
                public void onMoreClick(int item) {
                    handleMoreClick(item);
                }

            });
            rvBody.setAdapter(mAdapterMultiBody);
        } else {
            mAdapterMultiBody.notifyDataSetChanged();
        }
    }

    /**
     * 移除当前版本不支持的模块，部分模块只显示图片区
     */
    private void removeUnCurrentVersionPageBlocks() {
        Iterator<PageBlockModelBean> iter = mListBlock.iterator();
        while (iter.hasNext()) {
            PageBlockModelBean item = iter.next();
            // Blocks of these types keep only their picture section.
            if (item.getPageBlockTypeId() == 1009 || item.getPageBlockTypeId() == 2001 ||item.getPageBlockTypeId() == 2002||item.getPageBlockTypeId() == 2003) {
                item.setShowProductSection(false);
                item.setShowPictureSection(true);
            }
            // Any type missing from Constants.mListBlockTypeId is dropped from the list.
            if (!Constants.mListBlockTypeId.contains(item.getPageBlockTypeId())) {
                iter.remove();
            }
        }
    }

    private void getProductData() {
        if (mDataBlocksProduct == null) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        int pageBlockTypeId = mDataBlocksProduct.getPageBlockTypeId();
        // Type 99 sends the block's catalog type id and type 1099 sends 0. The page comes from
        // mPageNumberProduct with size ten.
        if (pageBlockTypeId == 99||pageBlockTypeId == 1099) {
            int catTypeId = 0;
            if (pageBlockTypeId == 99){
                catTypeId = mDataBlocksProduct.getCatalogTypeId();
            }else {
                catTypeId = 0;
            }
            mPresenter.getProductList(catTypeId, mDataBlocksProduct.getCatalogId(),
                    "", "0", "", "", "",
                    "", String.valueOf(mPageNumberProduct), String.valueOf(10));
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getProductListSucceed(ProductListBean data) {
        mDataProduct = data;
        // First product page after a refresh. finishRefresh matters when the product request was
        // started during that refresh.
        if (mIsRefreshProduct) {
            mRefreshLayout.finishRefresh(true);
            if (mListProducts.size() > 0) {
                mListProducts.clear();
            }
            mListProducts.addAll(data.getProducts());
            if (mListProducts.size() > 0) {
                bindProductData();
            }else {
                // No products on the first page ends load-more for good.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (data.getProducts().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListProducts.addAll(data.getProducts());
                bindProductData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFailureProduct(String msg) {
        // Any product failure ends load-more with no more data until the next refresh.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        ToastUtils.showMessage(msg);
    }

    /**
     * 去顶部刷新
     */
    public void scrollToTopAndRefresh() {
        // The manager is null until initView has run.
        if(mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPosition(0);
        }
        // Finishes any pending load-more before the list jumps to the top.
        mRefreshLayout.finishLoadMore();
        // Auto refresh starts 200 ms later. The null check covers the view being unbound in the
        // meantime, since unbinding clears ButterKnife fields.
        new Handler().postDelayed(() -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }, 200);
    }

    private void bindProductData() {
        // On the first product page, the title and a nested two-column grid are added as footers
        // of the block adapter. Later pages only notify the grid adapter, which holds
        // mListProducts.
        if (mAdapterProducts == null) {
            mAdapterProducts = new ProductListAdapter(mListProducts);
            RecyclerView rvProducts = new RecyclerView(mActivity);
            rvProducts.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.c_f8f8f8));
            rvProducts.setLayoutManager(new GridLayoutManager(mActivity, 2));
            rvProducts.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dip2px(7), true));
            rvProducts.setAdapter(mAdapterProducts);
            mAdapterProducts.setOnItemClickListener((adapter, view, position) -> {
                        // Uses the referrer from the product list response when it is present.
                        if (mDataProduct.getCustomPropertiesBean() != null && !TextUtils.isEmpty(mDataProduct.getCustomPropertiesBean().getReferrer())) {
                            ProductInfoActivity.start(mActivity, String.valueOf(mListProducts.get(position).getId()), mDataProduct.getCustomPropertiesBean().getReferrer());
                        } else {
                            ProductInfoActivity.start(mActivity, String.valueOf(mListProducts.get(position).getId()));
                        }
                    }
            );

            View viewTitle = LayoutInflater.from(mActivity).inflate(R.layout.cloudo_item_home_body_title, null);
            viewTitle.setVisibility(View.VISIBLE);
            TextView tvProductTitle = viewTitle.findViewById(R.id.tv_title);
            tvProductTitle.setCompoundDrawables(null, null, null, null);
            tvProductTitle.setCompoundDrawablePadding(0);
            if (mDataBlocksProduct != null) {
                tvProductTitle.setText(TextUtils.isEmpty(mDataBlocksProduct.getTitle()) ? "" : mDataBlocksProduct.getTitle());
            }
            // If no block adapter exists yet, for example when the page held only a product block,
            // it is created here so the footers have a host, and the content view replaces the
            // empty view.
            if (mAdapterMultiBody == null) {
                bindPageBlocksData();
                mStateLayout.showContentView();
            }
            mAdapterMultiBody.addFooterView(viewTitle);
            mAdapterMultiBody.addFooterView(rvProducts);
        } else {
            mAdapterProducts.notifyDataSetChanged();
        }
    }

    private void handleImageClick(int item, int childItem) {
        PageBlockModelBean beanBlock = mListBlock.get(item);
        PageBlockPicturesBean bean = beanBlock.getPageBlockPictures().get(childItem);
        // Only catalog type 90 with a non-empty link goes to the link handler. Otherwise the
        // product list opens only if a catalog id is present.
        if (bean.getCatalogTypeId() == 90 && !TextUtils.isEmpty(bean.getLink())) {
            Utils.handleLinkEngine(bean.getLink(),mActivity);
        } else {
            if (TextUtils.isEmpty(bean.getCatalogId())) {
                return;
            }
            ProductListActivity.startForBase(mActivity, bean.getCatalogId(), bean.getCatalogTypeId());
        }
    }

    private void handleMoreClick(int item) {
        PageBlockModelBean bean = mListBlock.get(item);
        if (bean.getCatalogTypeId() == 90 && !TextUtils.isEmpty(bean.getLink())) {
            Utils.handleLinkEngine(bean.getLink(),mActivity);
        } else {
            if (TextUtils.isEmpty(bean.getCatalogId())) {
                return;
            }
            ProductListActivity.startForBase(mActivity, bean.getCatalogId(), bean.getCatalogTypeId());
        }
    }

    private void handleProductClick(int item, int childItem) {
        PageBlockModelBean blockModelBean = mListBlock.get(item);
        ProductBean bean = blockModelBean.getProducts().get(childItem);
        // Uses the referrer from the last block page response when it is present.
        if (mDataBlocks.getCustomProperties() != null && !TextUtils.isEmpty(mDataBlocks.getCustomProperties().getReferrer())) {
            ProductInfoActivity.start(mActivity, String.valueOf(bean.getId()), mDataBlocks.getCustomProperties().getReferrer());
        } else {
            ProductInfoActivity.start(mActivity, String.valueOf(bean.getId()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(IHomeChannelContract.IHomeChannelPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Block pages are requested while mModelHaveMoreData holds; after that, product pages are.
        if (mModelHaveMoreData) {
            mPageNumberBody = mPageNumberBody + 1;
            mIsRefreshBody = false;
            getPageBlocksByPageIdData();
        } else {
            mPageNumberProduct = mPageNumberProduct + 1;
            mIsRefreshProduct = false;
            getProductData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mModelHaveMoreData = true;
        mIsRefreshBody = true;
        mIsRefreshProduct = true;
        mPageNumberBody = 1;
        mPageNumberProduct = 1;
        // Clearing the adapter and removing the footers makes bindProductData rebuild the footer
        // grid for the new data.
        mAdapterProducts = null;
        mDataBlocksProduct = null;
        if (mAdapterMultiBody!=null&&mAdapterMultiBody.getFooterLayoutCount()>0){
            mAdapterMultiBody.removeAllFooterView();
        }
        getPageBlocksByPageIdData();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        LogUtils.e("onVisibleChanged---" + getClass().getName() + mId + "---"+(isVisible?"可见":"不可见"));
        if(isVisible){
            // The key is a constant, so every instance of this class shares one record in the
            // static map.
            String key = "homeTabWeb";
            if(Constants.mMapHomeTabClickRecord.containsKey(key)){
                String oldHour = Constants.mMapHomeTabClickRecord.get(key);
                String currentHour = DateUtils.getCurrentStringHour();
                // Example: the first time the fragment is visible, the current hour string is
                // stored. Becoming visible again with the same string does nothing; with a
                // different one, it refreshes and stores the new string.
                if (!TextUtils.equals(oldHour, currentHour)){
                    mRefreshLayout.autoRefresh();
                    Constants.mMapHomeTabClickRecord.put(key, currentHour);
                }
            }else {
                Constants.mMapHomeTabClickRecord.put(key, DateUtils.getCurrentStringHour());
            }
        }
    }
}
