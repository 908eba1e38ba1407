/*
 * Searches showcase content. The query comes from the search box or from a saved history chip, is
 * moved to the front of a history list kept as JSON in shared preferences, and is sent to the
 * presenter as a paged request for either blog posts or bloggers, depending on the selected tab.
 * Result callbacks either replace (refresh) or append (load more) to the matching list, then bind
 * one of two adapters onto the single results RecyclerView and swap the divider decoration.
 * onRefresh and onLoadMore set isRefresh, isSearching and mPageNumber before getSearchData, and
 * the success and failure callbacks read those flags to decide how to finish. Taps on a post row
 * store the row index in mHandlePosition, and the matching success callback uses it to update the
 * local model before rebinding.
 */
package com.kd.cloudo.module.showcase.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggerOverviewModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggersBean;
import com.kd.cloudo.module.home.adapter.SearchHistoryAdapter;
import com.kd.cloudo.module.showcase.adapter.BloggersAdapter;
import com.kd.cloudo.module.showcase.adapter.ShowcaseAdapter;
import com.kd.cloudo.module.showcase.contract.IShowcaseSearchContract;
import com.kd.cloudo.module.showcase.presenter.ShowcaseSearchPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.DividerItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 橱窗搜索页面
 */


public class ShowcaseSearchActivity extends BaseCommonActivity implements IShowcaseSearchContract.IShowcaseSearchView, OnRefreshListener, OnLoadMoreListener {


    /**
     * Every view field below is filled by ButterKnife.bind in initContentView, so none of them may
     * be touched before that call.
     */
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.iv_search_close)
    ImageView ivSearchClose;
    @BindView(R.id.ll_search_history)
    RelativeLayout llSearchHistory;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_blogger)
    TextView tvBlogger;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Comment entry bar: etComment supplies the text sent by tv_commit_comment, and rlEditComment
     * is the container that openInput and hideInput show and hide after a delay.
     */
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rl_edit_comment)
    RelativeLayout rlEditComment;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    /**
     * Kept as a field so a comment tap can scroll the tapped post to the top with
     * scrollToPositionWithOffset.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * At most one of the two result adapters is non-null at a time. Binding one sets the other to
     * null, so the next result of the other kind builds a fresh adapter and attaches it to the
     * shared list.
     */
    private BloggersAdapter mAdapterBloggers;
    private ShowcaseAdapter mAdapterShowcase;
    private SearchHistoryAdapter mAdapterSearchHistory;
    /**
     * Created once and reused, because removeItemDecoration in the bind methods must receive the
     * same instances that were added earlier; the 10 divider goes with posts, the 1 divider with
     * bloggers.
     */
    private DividerItemDecoration spaceItemDecoration10;
    private DividerItemDecoration spaceItemDecoration1;
    private IShowcaseSearchContract.IShowcaseSearchPresenter mPresenter;
    /**
     * Newest first and mirrored as JSON under "searchHistoryShowcase". It is also the list handed
     * to mAdapterSearchHistory, so it is cleared and refilled rather than reassigned.
     */
    private List<String> mList = new ArrayList<>();//历史搜索记录
    private List<BlogPostModelBean> mListBlog = new ArrayList<>();//数据
    private List<BloggerOverviewModelBean> mListBloggers = new ArrayList<>();//博主列表
    /**
     * Set only by the three tab clicks. getSearchData sends 0 and 2 as post searches with
     * different mSearchBlogger values, and 1 as a blogger search.
     */
    private int mSearchType = 0;//0：全部，1：博主，2：正文
    /**
     * Holds the last submitted query (trimmed), not every keystroke, so switching tabs reruns the
     * last submitted text rather than what is currently typed.
     */
    private String mSearchText = "";

    @Override
    public void initContentView() {
        // The layout must be inflated before ButterKnife.bind, or the bound fields would stay
        // unresolved.
        setContentView(R.layout.cloudo_activity_showcase_search);
        ButterKnife.bind(this);
        spaceItemDecoration10 = new DividerItemDecoration(this, R.drawable.shape_divider_line10, false, false);
        spaceItemDecoration1 = new DividerItemDecoration(this, R.drawable.shape_divider_line1, false, false);
    }

    /**
     * Sets up a wrapping chip layout for history and a linear layout for results, and wires the
     * refresh callbacks. The state layout starts in its progress view until a search response or
     * failure switches it.
     */
    @Override
    public void initView() {
        //历史搜索记录
        ChipsLayoutManager chipsLayoutManagerHistory = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(10)
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();
        rvSearchHistory.setLayoutManager(chipsLayoutManagerHistory);
        // Spacing of 10 dp horizontally and vertically, converted to pixels, between history
        // chips.
        rvSearchHistory.addItemDecoration(new SpacingItemDecoration(Utils.dip2px(10), Utils.dip2px(10)));
        //普通数据
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // The activity handles both gestures itself: a pull resets to page 1 and load more
        // advances the page, each before calling getSearchData.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        mStateLayout.showProgressView("加载中...");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only when the trimmed text is non-empty; for example,
                // typing only spaces keeps it hidden.
                if (editable.toString().trim().length() > 0) {
                    ivSearchClose.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClose.setVisibility(View.GONE);
                }
            }
        });

    }

    //保存搜索记录
    private void saveSearchHistory() {
        // Removing an existing copy first keeps entries unique while moving the query to the
        // front. For example, [a, b, c] searched with "b" becomes [b, a, c]. There is no size
        // limit, and the whole list overwrites the stored string each time.
        if (mList.contains(mSearchText)) {
            mList.remove(mSearchText);
        }
        mList.add(0, mSearchText);
        String json = new Gson().toJson(mList);
        SharedPreferencesUtil.saveData(this, "searchHistoryShowcase", json);
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        //搜索回车
        etSearch.setOnEditorActionListener((v, pos, event) -> {
            // Only the search action is handled and consumed by returning true; other editor
            // actions return false so their default handling still runs.
            if (pos == EditorInfo.IME_ACTION_SEARCH) {
                // An empty trimmed query shows a toast and sends no request; otherwise the query
                // is saved, input is dismissed and page 1 is loaded.
                if (StringUtils.isNotEmpty(etSearch.getText().toString().trim())) {
                    mSearchText = etSearch.getText().toString().trim();
                    saveSearchHistory();
                    Utils.dismissInput(this);
                    onRefresh(mRefreshLayout);
                } else {
                    ToastUtils.showMessage("请先输入搜索内容");
                }
                return true;
            }
            return false;
        });
        //空数据点击
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
        //错误加载
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });
        // Compares the new bottom edge with the old one. A drop of more than 1 px is only logged,
        // while a rise of more than 1 px with a non-zero old bottom (so not the first layout)
        // closes the comment bar. For example, a bottom of 1000 becoming 1800 gives +800 and calls
        // hideInput. index only numbers the log lines.
        rlEditComment.addOnLayoutChangeListener((view, left, top, right, bottom, leftWidth, topHeight, rightWidth, bottomHeight) -> {
            LogUtils.e(index + "--bottom = " + bottom + ",oldBottom = " + bottomHeight);
            if (bottom - bottomHeight < -1) {
                LogUtils.e(index + "打开了");
            } else if (bottom - bottomHeight > 1 && bottomHeight != 0) {
                LogUtils.e(index + "关闭了");
                hideInput();
            }
            LogUtils.e("----------------------------------------------------");
            index++;
        });
    }

    /**
     * 执行请求搜索数据
     */
    private void getSearchData() {
        // isSearching lets onFailure tell a failed search from a failed like, follow or comment.
        // History is hidden and the results container shown before the request goes out.
        isSearching = true;
        llSearchHistory.setVisibility(View.GONE);
        llSearchContent.setVisibility(View.VISIBLE);
        switch (mSearchType) {
            case 0:
                // mSearchBlogger is passed unchanged to the presenter: "1" for the all tab and "0"
                // for the content tab.
                mSearchBlogger = "1";
                getSearchBlogPosts();
                break;
            case 1:
                getSearchBloggers();
                break;
            case 2:
                mSearchBlogger = "0";
                getSearchBlogPosts();
                break;
        }

    }

    private void getSearchBlogPosts() {
        // mPageNumber has already been set by onRefresh or onLoadMore; page number and size go out
        // as strings.
        mPresenter.searchBlogPosts(mSearchText, mSearchBlogger, String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    private void getSearchBloggers() {
        mPresenter.searchBloggers(mSearchText, String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // History is reloaded each time the screen becomes visible, for example after returning
        // from a detail page, unless results are showing.
        handleHistoryData();
    }

    //处理历史搜索数据
    private void handleHistoryData() {
        // This early return keeps search results on screen when the activity is restarted with
        // results visible.
        if (llSearchContent.getVisibility() == View.VISIBLE)
            return;
        String json = (String) SharedPreferencesUtil.getData(this, "searchHistoryShowcase", "");
        // An empty stored string, which is what the delete button writes, leaves mList and the
        // history view unchanged. A stored "[]" instead parses to an empty list and hides the
        // history.
        if (StringUtils.isNotEmpty(json)) {
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (mList.size() > 0)
                mList.clear();
            mList.addAll(list);
            if (mList.size() == 0) {
                llSearchHistory.setVisibility(View.GONE);
            } else {
                llSearchHistory.setVisibility(View.VISIBLE);
                bindSearchHistoryData();
            }
        }
    }

    private void bindSearchHistoryData() {
        // The first call creates the adapter and its click handler; later calls only notify it,
        // because mList was refilled in place.
        if (mAdapterSearchHistory == null) {
            mAdapterSearchHistory = new SearchHistoryAdapter(R.layout.cloudo_item_text_w_w, mList);
            rvSearchHistory.setAdapter(mAdapterSearchHistory);
            mAdapterSearchHistory.setOnItemClickListener((adapter, view, pos) -> {
                // A chip tap fills the box with that entry, puts the cursor at the end, moves the
                // entry to the front of history, dismisses input and loads page 1.
                mSearchText = mList.get(pos);
                etSearch.setText(mSearchText);
                etSearch.setSelection(etSearch.getText().length());
                saveSearchHistory();
                Utils.dismissInput(this);
                onRefresh(mRefreshLayout);
            });
        } else {
            mAdapterSearchHistory.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        // The title's left icon closes the screen.
        mCusTitle.setTvTitleText("搜索")
                .setIvLeftClickListener(v -> finish());
        //普通搜索栏
        bindSearch("");

    }

    private void bindSearch(String str) {
        // Only a non-empty argument replaces the text; the cursor is then placed after whatever
        // text the box holds.
        if (StringUtils.isNotEmpty(str)) {
            etSearch.setText(str);
        }
        etSearch.requestFocus();
        etSearch.setSelection(etSearch.getText().length());
        Utils.openInputMethod(etSearch);
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        // The created presenter is not stored here. mPresenter is assigned only in setPresenter,
        // so searches depend on that callback having run.
        new ShowcaseSearchPresenter(this, this, this);
    }

    /**
     * Each tab click colours the chosen tab dark and the others grey, sets mSearchType and reloads
     * page 1 with the last submitted query.
     */
    @OnClick({R.id.iv_search_delete, R.id.iv_search_close, R.id.tv_search_cancel, R.id.tv_all, R.id.tv_blogger, R.id.tv_content, R.id.tv_commit_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_close:
                // llSearchContent is hidden before handleHistoryData runs, so that method's early
                // return does not fire and saved history is shown again.
                etSearch.setText("");
                llSearchHistory.setVisibility(View.VISIBLE);
                llSearchContent.setVisibility(View.GONE);
                handleHistoryData();
                break;
            case R.id.iv_search_delete:
                // Clearing in place and notifying the adapter (or creating it on first use)
                // empties the chips. The stored empty string is later treated by handleHistoryData
                // as no history.
                mList.clear();
                bindSearchHistoryData();
                llSearchHistory.setVisibility(View.GONE);
                SharedPreferencesUtil.saveData(this, "searchHistoryShowcase", "");
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_all:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.c_232323));
                tvBlogger.setTextColor(ContextCompat.getColor(this, R.color.c_888888));
                tvContent.setTextColor(ContextCompat.getColor(this, R.color.c_888888));
                mSearchType = 0;
                onRefresh(mRefreshLayout);
                break;
            case R.id.tv_blogger:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.c_888888));
                tvBlogger.setTextColor(ContextCompat.getColor(this, R.color.c_232323));
                tvContent.setTextColor(ContextCompat.getColor(this, R.color.c_888888));
                mSearchType = 1;
                onRefresh(mRefreshLayout);
                break;
            case R.id.tv_content:
                tvAll.setTextColor(ContextCompat.getColor(this, R.color.c_888888));
                tvBlogger.setTextColor(ContextCompat.getColor(this, R.color.c_888888));
                tvContent.setTextColor(ContextCompat.getColor(this, R.color.c_232323));
                mSearchType = 2;
                onRefresh(mRefreshLayout);
                break;
            case R.id.tv_commit_comment:
                // A blank trimmed comment only shows a toast. Otherwise the comment targets the
                // post at mHandlePosition, which was set when its comment icon was tapped.
                String s = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showMessage("请输入评论内容");
                    return;
                }
                mPresenter.addComment(String.valueOf(mListBlog.get(mHandlePosition).getId()), s);
                break;
        }
    }


    @Override
    public void searchBlogPostsSucceed(BlogPostListModelBean data) {
        isSearching = false;
        // A refresh replaces the list and clears the no-more-data flag so load more works again
        // after an earlier end of data. A refresh that returns zero posts shows the empty view.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.setNoMoreData(false);
            if (mListBlog.size() > 0)
                mListBlog.clear();
            mListBlog.addAll(data.getBlogPosts());
            if (mListBlog.size() > 0) {
                bindShowcaseData();
                mStateLayout.showContentView();
            } else
                mStateLayout.showEmptyView("暂无数据!");
        } else {
            // An empty page ends paging. For example, if page 3 returns no posts, the footer
            // switches to no-more-data and mPageNumber stays at 3.
            if (data.getBlogPosts().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListBlog.addAll(data.getBlogPosts());
                bindShowcaseData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void bindShowcaseData() {
        // A null adapter means posts were never bound or the bloggers adapter displaced it. In
        // that case the post divider and a new adapter are attached; otherwise the existing
        // adapter is only notified.
        if (mAdapterShowcase == null) {
            // Both dividers are removed whenever any decoration is present, so only the one added
            // next is attached.
            if (recyclerView.getItemDecorationCount() != 0) {
                recyclerView.removeItemDecoration(spaceItemDecoration10);
                recyclerView.removeItemDecoration(spaceItemDecoration1);
            }
            recyclerView.addItemDecoration(spaceItemDecoration10);
            mAdapterShowcase = new ShowcaseAdapter(mListBlog);
            // The first index picks the post in mListBlog and the second picks a tag or picture
            // inside it; an image click opens the single view at that picture.
            mAdapterShowcase.setOnShowcaseTagAndImgItemClickListener(new ShowcaseAdapter.OnShowcaseTagAndImgItemClickListener() {
                @Override
                public void onTagItemClick(int i1, int i2) {
                    //标签点击
                    Intent intent = new Intent(ShowcaseSearchActivity.this, ShowcaseTagForBlogListActivity.class);
                    intent.putExtra("tag", mListBlog.get(i1).getTags().get(i2));
                    startActivity(intent);
                }

                @Override
                public void onImgItemClick(int i1, int i2) {
                    Intent intentSingle = new Intent(ShowcaseSearchActivity.this, ShowcaseSingleActivity.class);
                    intentSingle.putExtra("id", String.valueOf(mListBlog.get(i1).getId()));
                    intentSingle.putExtra("index", i2);
                    startActivity(intentSingle);
                }
            });
            mAdapterShowcase.setOnItemChildClickListener((adapter, view, position) -> {
                // Stored before acting, because the like, follow and comment success callbacks
                // read this index to update the right post.
                mHandlePosition = position;
                switch (view.getId()) {
                    case R.id.iv_author:
                    case R.id.tv_author_name:
                        Intent intentBlog = new Intent(this, ShowcaseBloggerInfoActivity.class);
                        intentBlog.putExtra("id", String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        startActivity(intentBlog);
                        break;
                    case R.id.iv_pic:
                        Intent intentSingle = new Intent(this, ShowcaseSingleActivity.class);
                        intentSingle.putExtra("id", String.valueOf(mListBlog.get(position).getId()));
                        intentSingle.putExtra("index", 0);
                        startActivity(intentSingle);
                        break;
                    case R.id.iv_like:
                        // The request chosen depends on the current flag, and the flag itself
                        // changes only in the success callback.
                        if (mListBlog.get(position).isLike())
                            mPresenter.unLikeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        else
                            mPresenter.likeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        break;
                    case R.id.tv_comment_count:
                    case R.id.iv_comment:
                        if (mListBlog.get(position).isAllowComments()) {
                            // Scrolls the post to the top of the list before opening the comment
                            // bar; posts that disallow comments only show a toast.
                            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                            openInput();
                        } else {
                            ToastUtils.showMessage("不允许评论");
                        }
                        break;
                    case R.id.iv_collect:
                        if (mListBlog.get(position).isFollow())
                            mPresenter.unFollowBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        else
                            mPresenter.followBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        break;
                    case R.id.iv_share:
                        // Sharing needs a non-empty blogger name and body. The image is the first
                        // picture's thumbnail, or handleShareImage("") when the post has none, and
                        // the path carries the post id (id 42 gives "...blogDetails?id=42").
                        if (!TextUtils.isEmpty(mListBlog.get(position).getBlogger().getName()) && !TextUtils.isEmpty(mListBlog.get(position).getBody())) {
                            String path = "/pages/blogDetails/blogDetails?id=" + mListBlog.get(position).getId();
                            String image;
                            if (mListBlog.get(position).getPictureModels().size() == 0) {
                                image = Utils.handleShareImage("");
                            } else {
                                image = Utils.handleShareImage(mListBlog.get(position).getPictureModels().get(0).getThumbImageUrl());
                            }
                            Utils.toShare(this, image, "http://www.shop.example/", "YOUR_MINI_PROGRAM_ID", path, mListBlog.get(position).getBlogger().getName(), mListBlog.get(position).getBody());
                        } else {
                            ToastUtils.showMessage("分享失败，参数异常");
                        }
                        break;
                    case R.id.tv_follow:
                        // Follows or unfollows this post's blogger; followBloggerSucceed then
                        // updates every post by the same blogger.
                        if (this.mListBlog.get(position).getBlogger().isIsFollow())
                            mPresenter.unFollowBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        else
                            mPresenter.followBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        break;
                }
            });
            recyclerView.setAdapter(mAdapterShowcase);
            // Dropping the bloggers adapter forces a fresh one, with its own divider, the next
            // time blogger results are bound.
            mAdapterBloggers = null;
        } else {
            mAdapterShowcase.notifyDataSetChanged();
        }
    }

    @Override
    public void searchBloggersSucceed(BloggersBean data) {
        isSearching = false;
        // Mirrors searchBlogPostsSucceed for mListBloggers: a refresh replaces the list or shows
        // the empty view, and load more appends or ends paging.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.setNoMoreData(false);
            if (mListBloggers.size() > 0)
                mListBloggers.clear();
            mListBloggers.addAll(data.getBloggers());
            if (mListBloggers.size() > 0) {
                bindBloggersData();
                mStateLayout.showContentView();
            } else
                mStateLayout.showEmptyView("暂无数据!");
        } else {
            if (data.getBloggers().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListBloggers.addAll(data.getBloggers());
                bindBloggersData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void bindBloggersData() {
        // Blogger rows never set mHandlePosition, which is why the blogger follow callbacks reload
        // page 1 while mSearchType is 1 instead of indexing a row.
        if (mAdapterBloggers == null) {
            if (recyclerView.getItemDecorationCount() != 0) {
                recyclerView.removeItemDecoration(spaceItemDecoration10);
                recyclerView.removeItemDecoration(spaceItemDecoration1);
            }
            recyclerView.addItemDecoration(spaceItemDecoration1);
            mAdapterBloggers = new BloggersAdapter(mListBloggers);
            mAdapterBloggers.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.tv_follow) {
                    if (this.mListBloggers.get(position).isIsFollow())
                        mPresenter.unFollowBlogger(String.valueOf(mListBloggers.get(position).getId()));
                    else
                        mPresenter.followBlogger(String.valueOf(mListBloggers.get(position).getId()));
                }
            });
            mAdapterBloggers.setOnItemClickListener((adapter, view, position) -> {
                Intent intentBlog = new Intent(this, ShowcaseBloggerInfoActivity.class);
                intentBlog.putExtra("id", String.valueOf(mListBloggers.get(position).getId()));
                startActivity(intentBlog);
            });
            recyclerView.setAdapter(mAdapterBloggers);
            // Clearing the post adapter makes a later post result rebuild it with the 10 divider
            // instead of notifying a detached adapter.
            mAdapterShowcase = null;
        } else {
            mAdapterBloggers.notifyDataSetChanged();
        }
    }

    /**
     * Index into mListBlog of the last post whose child view was tapped; it starts at 0.
     */
    private int mHandlePosition = 0;

    @Override
    public void followBloggerSucceed(String result) {
        // A blogger row was tapped: the bloggers are fetched again, so the row shows the new state.
        if (mSearchType == 1) {
            onRefresh(mRefreshLayout);
            return;
        }
        // Every post by the same blogger is marked, not just the tapped row. For example, if posts
        // 0 and 3 share blogger 7, following from either one updates both.
        int bloggerId = mListBlog.get(mHandlePosition).getBlogger().getId();
        for (BlogPostModelBean blogPostModelBean : mListBlog) {
            if (blogPostModelBean.getBlogger().getId() == bloggerId) {
                blogPostModelBean.getBlogger().setIsFollow(true);
            }
        }
        bindShowcaseData();
    }

    @Override
    public void unFollowBloggerSucceed(String result) {
        if (mSearchType == 1) {
            onRefresh(mRefreshLayout);
            return;
        }
        // Same matching as in followBloggerSucceed, clearing the follow flag on every post by that
        // blogger.
        int bloggerId = mListBlog.get(mHandlePosition).getBlogger().getId();
        for (BlogPostModelBean blogPostModelBean : mListBlog) {
            if (blogPostModelBean.getBlogger().getId() == bloggerId) {
                blogPostModelBean.getBlogger().setIsFollow(false);
            }
        }
        bindShowcaseData();
    }

    @Override
    public void followBlogPostSucceed(String result) {
        // The adapter already exists here, so bindShowcaseData only notifies it and the icon picks
        // up the new flag.
        mListBlog.get(mHandlePosition).setFollow(true);
        bindShowcaseData();
    }

    @Override
    public void unFollowBlogPostSucceed(String result) {
        mListBlog.get(mHandlePosition).setFollow(false);
        bindShowcaseData();
    }

    @Override
    public void likeBlogPostSucceed(String result) {
        // Like state is changed only locally; the list is not reloaded from the server.
        mListBlog.get(mHandlePosition).setLike(true);
        bindShowcaseData();
    }

    @Override
    public void unLikeBlogPostSucceed(String result) {
        mListBlog.get(mHandlePosition).setLike(false);
        bindShowcaseData();
    }

    @Override
    public void addCommentSucceed(String result) {
        // The list is not reloaded, and the toast explains that the new comment will appear only
        // after review.
        etComment.setText("");
        hideInput();
        ToastUtils.showMessage("评论内容经过审核后才会显示");
    }

    @Override
    public void setPresenter(IShowcaseSearchContract.IShowcaseSearchPresenter presenter) {
        // The only place mPresenter is assigned.
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);
        // Failures always end the refresh animation, but the error view only replaces the list on
        // a first-page search whose message does not contain "9000"; a failed load-more keeps the
        // rows already shown and its page is requested again next time.
        if (!isRefresh && isSearching) {
            mRefreshLayout.finishLoadMore(false);
            // Undoes onLoadMore's increment. For example, if the page 2 request fails, mPageNumber
            // goes back to 1 and the next load more asks for page 2 again.
            mPageNumber--;
        }
        if (isRefresh && isSearching && !msg.contains("9000"))
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        // Reset here so that later failures from likes, follows or comments only show a toast and
        // end the refresh.
        isSearching = false;
    }

    /**
     * Overwritten by getSearchData before each post search; it is not used for blogger searches.
     */
    private String mSearchBlogger = "0";
    private int index = 0;
    /**
     * The page number starts at 1, is reset by onRefresh and is moved by onLoadMore and onFailure;
     * each page requests 10 items.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * true means the next result replaces the list (page 1); false means it is appended.
     */
    private boolean isRefresh = true;
    private boolean isSearching = false;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        isRefresh = false;
        // The page is advanced before the request, and onFailure rolls it back if the load fails.
        mPageNumber++;
        getSearchData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

        // Also called directly from clicks, retries and history taps, not only from the pull
        // gesture; it always restarts at page 1.
        isRefresh = true;
        mPageNumber = 1;
        getSearchData();
    }

    /**
     * 是否显示评论栏
     */
    public boolean isInputShow = false;

    @Override
    public void onBackPressed() {
        // The first back press closes an open comment bar; only the next one leaves the screen.
        if (isInputShow) {
            hideInput();
        } else
            super.onBackPressed();
    }

    public void hideInput() {
        Utils.dismissInput(this);
        // The flag is cleared at once, but the bar hides 100 ms later; focus then moves to the
        // results list.
        isInputShow = false;
        etComment.requestFocus();
        new Handler().postDelayed(() -> rlEditComment.setVisibility(View.GONE), 100);
        recyclerView.requestFocus();
    }

    private void openInput() {
        Utils.openInputMethod(etComment);
        isInputShow = true;
        etComment.requestFocus();
        // The bar becomes visible 400 ms after input is opened, while the flag is set immediately.
        new Handler().postDelayed(() -> rlEditComment.setVisibility(View.VISIBLE), 400);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger down, the comment bar closes when Utils.isShouldHideInput reports true for it
        // and the bar is open. The event is still dispatched as usual, so the tap also reaches its
        // target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (Utils.isShouldHideInput(rlEditComment, ev)) {
                if (isInputShow) {
                    hideInput();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
