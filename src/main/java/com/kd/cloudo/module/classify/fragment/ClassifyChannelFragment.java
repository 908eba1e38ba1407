/*
 * Shows a two-pane category screen: a left list of navigators loaded by type value, and on the
 * right either a list of blocks or, when the first block has type 2, a searchable, letter-indexed
 * list of categories parsed from that block's JSON. Loading runs through the presenter in two
 * steps: getNavigators fills the left list, and its success selects one navigator and requests
 * that navigator's blocks. The success of that second request decides which right-hand view to
 * show. Search text and the switch both rebuild the shown category list from the full one.
 * Favorite toggles record the target item's indices before each request, and the success callbacks
 * use them to update that item and rebind.
 */
package com.kd.cloudo.module.classify.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorBlockPicturesBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorBlocksBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorCategoriesBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorDataBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorsBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.classify.adapter.ClassifyLeftAdapter;
import com.kd.cloudo.module.classify.adapter.ClassifyRightAdapter;
import com.kd.cloudo.module.classify.adapter.Navigator2Adapter;
import com.kd.cloudo.module.classify.contract.IClassifyChannelContract;
import com.kd.cloudo.module.classify.presenter.ClassifyChannelPresenter;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.PinyinNavigatorComparator;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.SideBar;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：分类-频道
 */
public class ClassifyChannelFragment extends BaseSiblingFragment implements IClassifyChannelContract.IClassify2View {
    Unbinder unbinder;
    @BindView(R.id.rv_product_classify1)
    RecyclerView rvGoodsClassifyLeft;
    @BindView(R.id.rv_product_classify2)
    RecyclerView rvGoodsClassifyRight;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.ll_navigator_2)
    LinearLayout llNavigator2;
    @BindView(R.id.recyclerView_2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.sb)
    SwitchButton sb;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.hint_text)
    TextView mHintText;
    /**
     * Index of the selected left navigator. It survives onDestroyView, so a reload selects the
     * same index again; it is 0 on first load.
     */
    private int mClickPosition = 0;
    /**
     * Sent as a string with each getNavigators call.
     */
    private int mTypeValue = 10;
    private String mFilterStr = "";// 搜索词
    private boolean mShowAll = true;// 默认显示全部品牌
    private List<NavigatorBean> mListLeft = new ArrayList<>();
    private List<NavigatorBlocksBean> mListRight = new ArrayList<>();
    /**
     * mListShowCategories is what Navigator2Adapter displays and what the side bar and scroll
     * listener index into. It is always rebuilt by handleFilterList from mListAllCategories and
     * holds the same bean objects.
     */
    private List<NavigatorCategoriesBean> mListShowCategories = new ArrayList<>();
    private List<NavigatorCategoriesBean> mListAllCategories = new ArrayList<>();
    private ClassifyLeftAdapter mAdapterClassifyLeft;
    private ClassifyRightAdapter mAdapterClassifyRight;
    private Navigator2Adapter mAdapterNavigator2;
    /**
     * Last blocks response; the ll_all_2 click reads the catalog type of its first block.
     */
    private NavigatorDataBean mDataNavigator;
    private IClassifyChannelContract.IClassify2Presenter mPresenter;
    /**
     * Tells the favorite success callbacks whether the pending request came from the category list
     * (mPosi3) or from the block list (mPosi1, mPosi2).
     */
    private boolean isNavigator2 = false;
    /**
     * Kept in a field because the side bar jump and the scroll listener both query this manager of
     * recyclerView2.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * The type value is kept in a field and in the arguments, and every getNavigators request
     * sends it as a string. Without this call the field keeps its default of 10.
     */
    public static ClassifyChannelFragment getInstance(int typeValue) {
        ClassifyChannelFragment fragment = new ClassifyChannelFragment();
        fragment.mTypeValue = typeValue;
        Bundle args = new Bundle();
        args.putInt("typeValue", typeValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_classify_channel;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // After recreation the fragment is built without getInstance, so the field is back to
            // 10. Reading the argument restores the chosen value, with the field's current value
            // as the fallback.
            mTypeValue = getArguments().getInt("typeValue", mTypeValue);
        }
        rvGoodsClassifyLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGoodsClassifyRight.setLayoutManager(new LinearLayoutManager(mActivity));
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView2.setLayoutManager(mLayoutManager);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until getNavigatorsSucceed or onFailure replaces it.
        mStateLayout.showProgressView("加载中...");
        initSideBar();
    }

    private void initSideBar() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // Shows the touched letter as a hint and jumps the category list to it; the hint
                // hides again when no letter is chosen.
                mHintText.setVisibility(View.VISIBLE);
                mHintText.setText(s);
                upDateRcvToPos(s);
            }

            @Override
            public void onNoChooseLetter() {
                mHintText.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void upDateRcvToPos(String s) {
        // Scans the shown list in order and puts the first item whose first letter equals s at the
        // top. If no item has that letter, the list stays where it is. For example, touching B
        // with items A, A, B, C scrolls to index 2.
        for (int i = 0; i < mListShowCategories.size(); i++) {
            String headerLetter = mListShowCategories.get(i).getNameFirstLetter();
            if (TextUtils.equals(headerLetter, s)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // The empty and error views both retry the first request, showing progress first.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            mPresenter.getNavigators(String.valueOf(mTypeValue));
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            mPresenter.getNavigators(String.valueOf(mTypeValue));
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("s.toString = " + s.toString());
                // Each edit, including clearing the text, re-filters at once against the full
                // category list.
                mFilterStr = s.toString();
                bindNavigator2();
            }
        });
        sb.setOnCheckedChangeListener((view, isChecked) -> {
            // Checked means favorites only, so mShowAll is the inverse of the switch.
            mShowAll = !isChecked;
            bindNavigator2();
        });
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the side bar in step with the list. findFirstCompletelyVisibleItemPosition
                // returns -1 when no item fits fully, and the bounds check skips that case.
                int i = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (i >= 0 && i < mListShowCategories.size() && mListShowCategories.size() > 0) {
                    mSideBar.setCurrentIndex(mListShowCategories.get(i).getNameFirstLetter());
                }
            }
        });
    }

    /**
     * Builds a new list from mListAllCategories using two filters. When showAll is false, an item
     * counts only if its custom properties are non-null and marked favorite. When the text is
     * non-empty, its name must contain the text, compared case-insensitively. The four branches
     * cover each combination, so the result keeps the full list's sorted order. Example: filter
     * "Ki" with showAll false keeps only favorites whose lowercased name contains "ki"; an empty
     * filter with showAll true copies everything.
     */
    private List<NavigatorCategoriesBean> handleFilterList(String filter, boolean showAll) {
        List<NavigatorCategoriesBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(filter) && !showAll) {
            for (NavigatorCategoriesBean categoriesBean : mListAllCategories) {
                if (categoriesBean.getCustomProperties() != null)
                    if (categoriesBean.getCustomProperties().isFavorite()) {
                        if (categoriesBean.getName().toLowerCase().contains(filter.toLowerCase())) {
                            list.add(categoriesBean);
                        }
                    }
            }
        } else if (!TextUtils.isEmpty(filter) && showAll) {
            for (NavigatorCategoriesBean categoriesBean : mListAllCategories) {
                if (categoriesBean.getName().toLowerCase().contains(filter.toLowerCase())) {
                    list.add(categoriesBean);
                }
            }
        } else if (TextUtils.isEmpty(filter) && !showAll) {
            for (NavigatorCategoriesBean categoriesBean : mListAllCategories) {
                if (categoriesBean.getCustomProperties() != null)
                    if (categoriesBean.getCustomProperties().isFavorite()) {
                        list.add(categoriesBean);
                    }
            }
        } else if (TextUtils.isEmpty(filter) && showAll) {
            list.addAll(mListAllCategories);
        }
        return list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        // The presenter is not stored here; mPresenter is set only through setPresenter.
        new ClassifyChannelPresenter(this, this, mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The adapters belong to the destroyed views. Emptying the left list lets the next visible
        // view load again and attach new adapters.
        mAdapterClassifyLeft = null;
        mAdapterClassifyRight = null;
        mAdapterNavigator2 = null;
        mListLeft.clear();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        LogUtils.e("onVisibleChanged---" + getClass().getName() + (isVisible ? "---可见" : "---不可见"));
        // Loads only while visible and while the left list is empty, so returning to an already
        // loaded page makes no request.
        if (isVisible && mListLeft.size() == 0) {
            mPresenter.getNavigators(String.valueOf(mTypeValue));
        }
    }

    @Override
    protected void fetchData() {
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
    }

    @Override
    public void onFailureRight(String msg) {
        ToastUtils.showMessage(msg);
        // A message containing "9000" only shows the toast and leaves the right panels as they
        // were. Any other failure replaces them with the empty text.
        if (!msg.contains("9000")) {
            tvEmpty.setVisibility(View.VISIBLE);
            llNavigator2.setVisibility(View.GONE);
            rvGoodsClassifyRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNavigatorsSucceed(NavigatorsBean result) {
        // Replaces the left list, then selects the navigator at mClickPosition and requests its
        // blocks before binding the adapter.
        if (mListLeft.size() > 0) {
            mListLeft.clear();
        }
        mListLeft.addAll(result.getNavigators());
        if (mListLeft.size() > 0) {
            mListLeft.get(mClickPosition).setSelect(true);
            mPresenter.getNavigatorBlocksByNavigatorId(String.valueOf(mListLeft.get(mClickPosition).getId()));
            mStateLayout.showContentView();
            bindLeftData();
        } else {
            mStateLayout.showEmptyView("暂无数据!");
        }
    }

    private void bindLeftData() {
        if (mAdapterClassifyLeft == null) {
            mAdapterClassifyLeft = new ClassifyLeftAdapter(mListLeft, mActivity);
            rvGoodsClassifyLeft.setAdapter(mAdapterClassifyLeft);
            mAdapterClassifyLeft.setOnItemClickListener((adapter, view, position) -> {
                // A click on the already selected item does nothing. An item with a link opens it
                // in a web view and leaves the selection and the right panel unchanged. Otherwise
                // the selection moves and the blocks of the new navigator are requested.
                if (mClickPosition == position) return;
                if (!TextUtils.isEmpty(mListLeft.get(position).getLink())) {
                    WebViewActivity.start(mActivity, mListLeft.get(position).getLink());
                } else {
                    mClickPosition = position;
                    for (NavigatorBean bean : mListLeft) {
                        bean.setSelect(false);
                    }
                    mListLeft.get(position).setSelect(true);
                    mAdapterClassifyLeft.notifyDataSetChanged();
                    mPresenter.getNavigatorBlocksByNavigatorId(String.valueOf(mListLeft.get(mClickPosition).getId()));
                }
            });
        } else {
            // The adapter already wraps mListLeft, so refilling that list and notifying is enough.
            mAdapterClassifyLeft.notifyDataSetChanged();
        }
    }

    @Override
    public void getNavigatorBlocksByNavigatorIdSucceed(NavigatorDataBean result) {
        mDataNavigator = result;
        if (mListRight.size() > 0) {
            mListRight.clear();
        }
        mListRight.addAll(result.getNavigatorBlocks());
        if (mListRight.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            // Every block of type 2 clears and refills the full category list from its JSON data,
            // so with several such blocks only the last one's categories remain. With none, the
            // list keeps its earlier content.
            for (NavigatorBlocksBean navigatorBlocksBean : mListRight) {
                if (navigatorBlocksBean.getNavigatorBlockTypeId() == 2) {
                    mListAllCategories.clear();
                    String data = navigatorBlocksBean.getData();
                    List<NavigatorCategoriesBean> list = Utils
                            .getGson()
                            .fromJson(data, new TypeToken<List<NavigatorCategoriesBean>>() {
                            }.getType());
                    mListAllCategories.addAll(list);
                }
            }
            // The category view is used only when the first block has type 2 and categories were
            // parsed. Otherwise the block list is shown, even if a later block had type 2.
            if (mListAllCategories.size() > 0 && mListRight.get(0).getNavigatorBlockTypeId() == 2) {
                llNavigator2.setVisibility(View.VISIBLE);
                rvGoodsClassifyRight.setVisibility(View.GONE);
                // The second sort sets the final order. Collections.sort is stable, so items the
                // pinyin comparator treats as equal keep their order from the first-letter sort.
                Collections.sort(mListAllCategories, (bean1, bean2) -> {
                    String one = Utils.getFirstLetter(bean1.getName());
                    String two = Utils.getFirstLetter(bean2.getName());
                    return one.compareTo(two);
                });
                Collections.sort(mListAllCategories, new PinyinNavigatorComparator());
                bindNavigator2();
            } else {
                llNavigator2.setVisibility(View.GONE);
                rvGoodsClassifyRight.setVisibility(View.VISIBLE);
                bindRightData();
            }
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            llNavigator2.setVisibility(View.GONE);
            rvGoodsClassifyRight.setVisibility(View.GONE);
        }
    }

    private void bindNavigator2() {
        // Rebuilds the shown list in place because the adapter holds this same list object;
        // search, the switch and favorite changes all come through here.
        mListShowCategories.clear();
        mListShowCategories.addAll(handleFilterList(mFilterStr, mShowAll));
        if (mAdapterNavigator2 == null) {
            mAdapterNavigator2 = new Navigator2Adapter(mListShowCategories, mActivity);
            recyclerView2.setAdapter(mAdapterNavigator2);
            mAdapterNavigator2.setOnItemChildClickListener((adapter, view, position) -> {
                // Records the tapped index for the favorite callbacks before any request goes out.
                mPosi3 = position;
                switch (view.getId()) {
                    case R.id.ll_all_2:
                        // Passes the first block's catalog type, the category id and an empty
                        // link. With type 90, handleNavigatorEngine therefore returns without
                        // navigating.
                        handleNavigatorEngine(mDataNavigator.getNavigatorBlocks().get(0).getCatalogTypeId(),
                                mListShowCategories.get(position).getId(), "");
                        break;
                    case R.id.iv_collect_2:
                        isNavigator2 = true;
                        // Null custom properties count as not favorite, so the request adds;
                        // otherwise the current flag picks remove or add.
                        if (mListShowCategories.get(position).getCustomProperties() == null) {
                            mPresenter.addManufacturerFavorite(String.valueOf(mListShowCategories.get(position).getId()));
                        } else {
                            if (mListShowCategories.get(position).getCustomProperties().isFavorite()) {
                                mPresenter.removeManufacturerFavorite(String.valueOf(mListShowCategories.get(position).getId()));
                            } else {
                                mPresenter.addManufacturerFavorite(String.valueOf(mListShowCategories.get(position).getId()));
                            }
                        }
                        break;
                    default:
                        break;
                }
            });
        } else {
            mAdapterNavigator2.notifyDataSetChanged();
        }
    }

    private void handleNavigatorEngine(int catalogTypeId, int catalogId, String link) {
        // Type 90 goes to the given link, and an empty link does nothing. Any other type opens the
        // product list with the catalog id and type.
        if (catalogTypeId == 90) {//链接：直接跳转
            if (TextUtils.isEmpty(link)) return;
            Utils.handleLinkEngine(link, mActivity);
        } else {//请求产品跳转
            ProductListActivity.startForBase(mActivity, String.valueOf(catalogId), catalogTypeId);
        }
    }

    private void bindRightData() {
        if (mAdapterClassifyRight == null) {
            mAdapterClassifyRight = new ClassifyRightAdapter(mListRight, mActivity);
            rvGoodsClassifyRight.setAdapter(mAdapterClassifyRight);
            mAdapterClassifyRight.setOnNavigatorItemClickListener(new ClassifyRightAdapter.OnNavigatorItemClickListener() {
                @Override
                public void onItemClick(int catalogTypeId, int catalogId, String link) {
                    handleNavigatorEngine(catalogTypeId, catalogId, link);
                }
            });
            // posi1 indexes the block in mListRight and posi2 the picture within it; both are kept
            // for the success callbacks.
            mAdapterClassifyRight.setOnCollectItemClickListener((posi1, posi2) -> {
                mPosi1 = posi1;
                mPosi2 = posi2;
                isNavigator2 = false;
                NavigatorBlockPicturesBean navigator = mListRight.get(posi1).getNavigatorBlockPictures().get(posi2);
                if (navigator.getCustomProperties() == null) {
                    mPresenter.addManufacturerFavorite(String.valueOf(navigator.getCatalogId()));
                } else {
                    if (navigator.getCustomProperties().isFavorite()) {
                        mPresenter.removeManufacturerFavorite(String.valueOf(navigator.getCatalogId()));
                    } else {
                        mPresenter.addManufacturerFavorite(String.valueOf(navigator.getCatalogId()));
                    }
                }
            });
        } else {
            mAdapterClassifyRight.notifyDataSetChanged();
        }
    }

    //记录单条下标
    private int mPosi1 = 0;
    /**
     * Indices of the item whose favorite request is pending; the success callbacks below read
     * them.
     */
    private int mPosi2 = 0;
    private int mPosi3 = 0;

    @Override
    public void addManufacturerFavoriteSucceed(String result) {
        LogUtils.e("收藏成功");
        // A new properties object with the flag set replaces the item's old one. For the category
        // list, the same object is also set on the bean with the matching id in
        // mListAllCategories, so the change survives the next re-filter. The list is then rebuilt.
        CustomPropertiesBean customPropertiesBean = new CustomPropertiesBean();
        customPropertiesBean.setFavorite(true);
        if (isNavigator2) {
            mListShowCategories.get(mPosi3).setCustomProperties(customPropertiesBean);
            for (NavigatorCategoriesBean categoriesBean : mListAllCategories) {
                if (categoriesBean.getId() == mListShowCategories.get(mPosi3).getId()) {
                    categoriesBean.setCustomProperties(customPropertiesBean);
                }
            }
            bindNavigator2();
        } else {
            // The block picture at the recorded indices is updated in place, and the adapter is
            // notified.
            mListRight.get(mPosi1).getNavigatorBlockPictures().get(mPosi2).setCustomProperties(customPropertiesBean);
            bindRightData();
        }
    }

    @Override
    public void removeManufacturerFavoriteSucceed(String result) {
        LogUtils.e("取消收藏成功");
        // Mirrors the add callback with the flag false. With the favorites-only switch on, the
        // item drops out when bindNavigator2 re-filters.
        CustomPropertiesBean customPropertiesBean = new CustomPropertiesBean();
        customPropertiesBean.setFavorite(false);
        if (isNavigator2) {
            mListShowCategories.get(mPosi3).setCustomProperties(customPropertiesBean);
            for (NavigatorCategoriesBean categoriesBean : mListAllCategories) {
                if (categoriesBean.getId() == mListShowCategories.get(mPosi3).getId()) {
                    categoriesBean.setCustomProperties(customPropertiesBean);
                }
            }
            bindNavigator2();
        } else {
            mListRight.get(mPosi1).getNavigatorBlockPictures().get(mPosi2).setCustomProperties(customPropertiesBean);
            bindRightData();
        }
    }

    @Override
    public void setPresenter(IClassifyChannelContract.IClassify2Presenter presenter) {
        // Receives the presenter; every request in this class goes through it.
        mPresenter = presenter;
    }
}
