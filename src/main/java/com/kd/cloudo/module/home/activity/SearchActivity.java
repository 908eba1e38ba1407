/*
 * Runs the search screen: it shows stored history, hot terms and recommended tags from the
 * presenter, and live suggestions while text is typed. initData reads the hint name and request id
 * from the intent and asks the presenter for hot terms and tags; the success callbacks refill the
 * lists and create each adapter on first data. The text watcher requests suggestions and flips the
 * ViewSwitcher to child 1, returning to child 0 when the box empties. Every selection goes through
 * toJumpPage, which saves the term to history and opens ProductListActivity, forwarding mRequestId
 * only while isNeedRequestId is set.
 */
package com.kd.cloudo.module.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.search.PopularProductTagsBean;
import com.kd.cloudo.bean.cloudo.search.TermsBean;
import com.kd.cloudo.module.home.adapter.SearchAutoCompleteAdapter;
import com.kd.cloudo.module.home.adapter.SearchHistoryAdapter;
import com.kd.cloudo.module.home.adapter.SearchHotAdapter;
import com.kd.cloudo.module.home.adapter.SearchRecommendAdapter;
import com.kd.cloudo.module.home.contract.ISearchContract;
import com.kd.cloudo.module.home.presenter.SearchPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseCommonActivity implements ISearchContract.ISearchView {

    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.rv_search_hot)
    RecyclerView rvSearchHot;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_close)
    ImageView ivSearchClose;
    @BindView(R.id.rv_search_auto_complete)
    RecyclerView rvSearchAutoComplete;
    @BindView(R.id.vsSearch)
    ViewSwitcher vsSearch;
    @BindView(R.id.ll_search_history)
    RelativeLayout llSearchHistory;
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.ll_search_hot)
    LinearLayout llSearchHot;
    @BindView(R.id.ll_search_recommend)
    LinearLayout llSearchRecommend;
    @BindView(R.id.rv_search_recommend)
    RecyclerView rvSearchRecommend;

    private SearchHistoryAdapter mAdapterHistory;
    private SearchHotAdapter mAdapterHot;
    private SearchRecommendAdapter mAdapterRecommend;
    private SearchAutoCompleteAdapter mAdapterAuto;

    private List<String> mListHistory = new ArrayList<>();
    private List<String> mListHot = new ArrayList<>();
    private List<PopularProductTagsBean> mListRecommend = new ArrayList<>();
    private List<String> mListAuto = new ArrayList<>();
    private String mName;
    /**
     * Starts from the launching intent and is replaced by the request id of the hot or suggestion
     * response whose term was tapped.
     */
    private String mRequestId = "";//商品搜索资源的引用标识

    private ISearchContract.ISearchPresenter mPresenter;
    /**
     * Kept so that a tap on a hot term can read the request id of the response that supplied it.
     */
    private TermsBean mDataHot;
    /**
     * Kept so that a tap on a suggestion can read the request id of the latest suggestion
     * response.
     */
    private TermsBean mDataAuto;
    /**
     * Set true for typed, hot and suggestion searches and false for history and tag taps, always
     * just before toJumpPage reads it.
     */
    private boolean isNeedRequestId = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_search);
        ButterKnife.bind(this);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_search, R.id.iv_search_close, R.id.iv_search_delete})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_search://查询
                // Typed text takes priority; with an empty box the hint name from the intent is
                // searched; with neither, a toast asks for input.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    isNeedRequestId = true;
                    toJumpPage(etSearch.getText().toString().trim());
                } else if (!TextUtils.isEmpty(mName)) {
                    isNeedRequestId = true;
                    toJumpPage(mName);
                } else {
                    ToastUtils.showMessage("请先输入搜索内容");
                }
                break;
            case R.id.iv_search_close://清除搜索框
                etSearch.setText("");
                // Returns to the first child, the same view the text watcher shows for an empty
                // box.
                vsSearch.setDisplayedChild(0);
                break;
            case R.id.iv_search_delete://删除历史搜索记录
                // The in-memory list and adapter are cleared as well as storage, so the screen
                // matches storage without a reload.
                mListHistory.clear();
                bindSearchHistoryData();
                llSearchHistory.setVisibility(View.GONE);
                RwspUtils.clearSearchHistory();
                break;
        }
    }

    @Override
    public void initView() {
        mCusTitle.setTvTitleText("搜索")
                .setIvLeftClickListener(v -> finish())
                .setViewLineVisibility(View.GONE);

        //搜索历史
        ChipsLayoutManager chipsLayoutManagerHistory = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(10) //最大个数
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();

        rvSearchHistory.setLayoutManager(chipsLayoutManagerHistory);
        // Adds 15 dp of spacing between chips in both directions.
        rvSearchHistory.addItemDecoration(new SpacingItemDecoration(Utils.dip2px(15), Utils.dip2px(15)));

        //推荐标签
        ChipsLayoutManager chipsLayoutManagerHot1 = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(10) //最大个数
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();

        rvSearchRecommend.setLayoutManager(chipsLayoutManagerHot1);
        rvSearchRecommend.addItemDecoration(new SpacingItemDecoration(Utils.dip2px(15), Utils.dip2px(15)));

        ChipsLayoutManager chipsLayoutManagerHot2 = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(10) //最大个数
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();

        rvSearchHot.setLayoutManager(chipsLayoutManagerHot2);
        rvSearchHot.addItemDecoration(new SpacingItemDecoration(Utils.dip2px(15), Utils.dip2px(15)));

        //搜索联想
        rvSearchAutoComplete.setLayoutManager(new LinearLayoutManager(this));
        rvSearchAutoComplete.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // The keyboard search action follows the same order as the search icon; returning true
        // consumes the action, and other actions fall through.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                if (StringUtils.isNotEmpty(etSearch.getText().toString().trim())) {
                    isNeedRequestId = true;
                    toJumpPage(etSearch.getText().toString().trim());
                } else if (!TextUtils.isEmpty(mName)) {
                    isNeedRequestId = true;
                    toJumpPage(mName);
                } else {
                    ToastUtils.showMessage("请先输入搜索内容");
                }
                return true;
            }
            return false;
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

                String str = s.toString();
                // The clear icon is shown only while the box holds text.
                ivSearchClose.setVisibility(str.length() == 0 ? View.GONE : View.VISIBLE);

                // An empty box returns to the first child and empties the suggestions, refreshing
                // the adapter only if it already exists.
                if (str.length() == 0) {
                    vsSearch.setDisplayedChild(0);
                    mListAuto.clear();
                    if (mAdapterAuto != null) {
                        mAdapterAuto.notifyDataSetChanged();
                    }
                } else if (str.length() == 1) {
                    if (Utils.isHanZi(str)) {
                        mPresenter.getSearchTermSuggest(str);
                        vsSearch.setDisplayedChild(1);
                    }
                } else {
                    mPresenter.getSearchTermSuggest(str);
                    vsSearch.setDisplayedChild(1);
                }
            }
        });

    }

    @Override
    public void initData() {
        mName = getIntent().getStringExtra("name");
        mRequestId = getIntent().getStringExtra("requestId");

        bindSearch();
        // Requested once per creation; results arrive in getSearchTermHotSucceed and
        // getPopularProductTagsSucceed.
        mPresenter.getSearchTermHot();
        mPresenter.getPopularProductTags();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // History is reloaded from storage every time the screen starts, so the section reflects
        // storage when the user returns from the result page.
        List<String> list = RwspUtils.getSearchHistory();
        if (list.size() > 0) {
            if (mListHistory.size() > 0) {
                mListHistory.clear();
            }

            mListHistory.addAll(list);
            llSearchHistory.setVisibility(View.VISIBLE);
            bindSearchHistoryData();
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }

        etSearch.requestFocus();
        // The cursor is moved to the end only when the box already holds text.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim()))
            etSearch.setSelection(etSearch.getText().length());

        Utils.openInputMethod(etSearch);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance updates only the hint name; the requestId extra is not read again
        // here.
        mName = intent.getStringExtra("name");
        bindSearch();
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        new SearchPresenter(this, this, this);
    }

    @Override
    public void getPopularProductTagsSucceed(List<PopularProductTagsBean> popularProductTagsBeans) {
        // The list is cleared and refilled rather than replaced; an empty result hides the whole
        // section.
        if (mListRecommend.size() > 0) {
            mListRecommend.clear();
        }
        mListRecommend.addAll(popularProductTagsBeans);
        if (mListRecommend.size() > 0) {
            bindSearchRecommendData();
            llSearchRecommend.setVisibility(View.VISIBLE);
        } else {
            llSearchRecommend.setVisibility(View.GONE);
        }

    }

    /**
     * 推荐标签
     */
    private void bindSearchRecommendData() {
        // The adapter and its click handler are created on the first non-empty data; later calls
        // only notify it.
        if (mAdapterRecommend == null) {
            mAdapterRecommend = new SearchRecommendAdapter(R.layout.cloudo_item_text_w_w, mListRecommend, this);
            rvSearchRecommend.setAdapter(mAdapterRecommend);

            mAdapterRecommend.setOnItemClickListener((adapter, view, position) -> {
                // Tag taps search by type 50 with the tag id and never forward a request id.
                isNeedRequestId = false;
                String name = mListRecommend.get(position).getName();
                String id = String.valueOf(mListRecommend.get(position).getId());
                toJumpPage(name, 50, id);
            });
        } else {
            mAdapterRecommend.notifyDataSetChanged();
        }
    }

    @Override
    public void getSearchTermAutoCompleteSucceed(List<ProductBean> goodsBeans) {

    }

    @Override
    public void getSearchTermHotSucceed(TermsBean terms) {
        // A null response or null term list leaves the previously shown hot terms unchanged.
        if (terms == null || terms.getTerms() == null) {
            return;
        }
        mDataHot = terms;
        if (mListHot.size() > 0) {
            mListHot.clear();
        }

        mListHot.addAll(terms.getTerms());
        // Empty or null terms are dropped before display, so ["a", "", "b"] becomes ["a", "b"].
        Iterator<String> iter = mListHot.iterator();
        while (iter.hasNext()) {
            String item = iter.next();
            if (TextUtils.isEmpty(item)) {
                iter.remove();
            }
        }
        if (mListHot.size() > 0) {
            bindSearchHotData();
            llSearchHot.setVisibility(View.VISIBLE);
        } else {
            llSearchHot.setVisibility(View.GONE);
        }
    }

    /**
     * 商品搜索词
     */
    private void bindSearchHotData() {
        if (mAdapterHot == null) {
            mAdapterHot = new SearchHotAdapter(R.layout.cloudo_item_text_w_w, mListHot, this);
            rvSearchHot.setAdapter(mAdapterHot);

            mAdapterHot.setOnItemClickListener((adapter, view, position) -> {
                // Hot-term taps forward the request id of the stored hot-terms response.
                if (mDataHot != null) {
                    isNeedRequestId = true;
                    mRequestId = mDataHot.getRequestId();
                }
                toJumpPage(mListHot.get(position));
            });
        } else {
            mAdapterHot.notifyDataSetChanged();
        }
    }

    @Override
    public void getSearchTermSuggestSucceed(TermsBean terms) {
        // A null response or term list leaves the current suggestions in place.
        if (terms == null || terms.getTerms() == null) {
            return;
        }

        mDataAuto = terms;
        if (mListAuto.size() > 0) {
            mListAuto.clear();
        }

        mListAuto.addAll(terms.getTerms());

        Iterator<String> iter = mListAuto.iterator();
        while (iter.hasNext()) {
            String item = iter.next();
            if (TextUtils.isEmpty(item)) {
                iter.remove();
            }
        }

        // When every term is empty an existing adapter is refreshed to show the empty list.
        if (mListAuto.size() > 0) {
            bindAutoCompleteData();
        } else if (mAdapterAuto != null) {
            mAdapterAuto.notifyDataSetChanged();
        }
    }

    /**
     * 搜索联想
     */
    private void bindAutoCompleteData() {
        if (mAdapterAuto == null) {
            mAdapterAuto = new SearchAutoCompleteAdapter(R.layout.cloudo_item_search_auto, mListAuto);
            rvSearchAutoComplete.setAdapter(mAdapterAuto);

            mAdapterAuto.setOnItemClickListener((adapter, view, position) -> {
                // Suggestion taps forward the request id of the latest suggestion response, which
                // can differ from the hot-terms one.
                if (mDataAuto != null) {
                    isNeedRequestId = true;
                    mRequestId = mDataAuto.getRequestId();
                }
                toJumpPage(mListAuto.get(position));
            });
        } else {
            mAdapterAuto.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(ISearchContract.ISearchPresenter presenter) {
        // mPresenter is assigned only here and must be set before initData and the text watcher
        // call it.
        this.mPresenter = presenter;
    }

    private void bindSearchHistoryData() {
        if (mAdapterHistory == null) {
            mAdapterHistory = new SearchHistoryAdapter(R.layout.cloudo_item_text_w_w, mListHistory);
            rvSearchHistory.setAdapter(mAdapterHistory);

            mAdapterHistory.setOnItemClickListener((adapter, view, position) -> {
                // History taps clear the flag, so a request id kept from an earlier tap is not
                // forwarded.
                isNeedRequestId = false;
                toJumpPage(mListHistory.get(position));
            });
        } else {
            mAdapterHistory.notifyDataSetChanged();
        }
    }

    private void bindSearch() {
        // The name is shown only as a hint; any typed text is left as it is.
        if (StringUtils.isNotEmpty(mName)) {
            etSearch.setHint(mName);
        }
        etSearch.requestFocus();
        etSearch.setSelection(etSearch.getText().length());
        Utils.openInputMethod(etSearch);
        // The clear icon follows whatever text is still in the box.
        ivSearchClose.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 到搜索结果页面
     */
    private void toJumpPage(String search) {
        // Plain term searches use type 1 and no id.
        toJumpPage(search, 1, "");
    }

    /**
     * 到搜索结果页面
     */
    private void toJumpPage(String search, int type, String id) {
        // The term is saved first and the list reloaded from storage, so any order or limit that
        // RwspUtils applies shows in the history list.
        RwspUtils.saveSearchHistory(search);
        mListHistory.clear();
        mListHistory.addAll(RwspUtils.getSearchHistory());
        bindSearchHistoryData();
        Utils.dismissInput(this);

        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("name", search);
        intent.putExtra("type", type);
        // Both a non-empty id and the flag are needed: after a hot-term tap followed by a history
        // tap, mRequestId is still set but the flag is false, so it is omitted.
        if (!TextUtils.isEmpty(mRequestId) && isNeedRequestId) {
            intent.putExtra("requestId", mRequestId);
        }
        intent.putExtra("from", ProductListActivity.FROM_BASE_SEARCH);//从搜索跳转

        // 标签搜索需带上标签 id
        if (type == 50) {
            intent.putExtra("id", id);
        }

        startActivity(intent);
        // Opens the result page with the custom slide-up transition.
        overridePendingTransition(R.anim.activity_up_in, R.anim.activity_up_out);
    }

    @Override
    public void onFailure(String msg) {
        // Failures are only logged; the panels keep whatever they last showed.
        LogUtils.e(msg);
    }


}
