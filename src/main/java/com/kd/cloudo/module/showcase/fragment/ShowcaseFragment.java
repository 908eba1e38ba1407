/*
 * Shows a paged feed of blog posts in a RecyclerView under three tabs (latest, following,
 * collected), picked by mTabId and loaded page by page through the presenter. Pull-to-refresh and
 * load-more set isRefresh and mPageNumber before each request, and the presenter's callbacks
 * either replace or extend mListBlog and then redraw the shared adapter. A click on a child view
 * in a row records mHandlePosition, and the later like, follow and comment success callbacks use
 * it to find the post to update. A comment bar opens and closes together with HomeActivity's tab
 * bar height and a touch listener registered on HomeActivity.
 */
package com.kd.cloudo.module.showcase.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseBloggerInfoActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseSearchActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseSingleActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseTagForBlogListActivity;
import com.kd.cloudo.module.showcase.adapter.ShowcaseAdapter;
import com.kd.cloudo.module.showcase.contract.IShowcaseContract;
import com.kd.cloudo.module.showcase.presenter.ShowcasePresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 橱窗fragment
 */
public class ShowcaseFragment extends BaseSiblingFragment implements IShowcaseContract.IShowcaseView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rl_edit_comment)
    RelativeLayout rlEditComment;
    /**
     * Holds the ButterKnife binding made in initView; onDestroyView releases it.
     */
    Unbinder unbinder;

    /**
     * Only setPresenter assigns this, so it must have been called before initData issues the first
     * request.
     */
    private IShowcaseContract.IShowcasePresenter mPresenter;
    /**
     * Created lazily by the first bindShowcaseData call, so it stays null until a page with posts
     * arrives; the tab handlers check it before scrolling.
     */
    private ShowcaseAdapter mAdapterShowcase;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The adapter is built on this same list instance, so rows change only by editing this list in
     * place and then notifying; replacing the reference would detach it from the adapter.
     */
    private List<BlogPostModelBean> mListBlog = new ArrayList<>();

    //要查询的列表ID，0：最新，1：关注，2：收藏
    private String mTabId = "0";

    /**
     * Used only as a counter in the layout-change log messages.
     */
    private int index = 0;

    //当前页码
    private int mPageNumber = 1;
    //每页显示的数量
    private int mPageSize = 10;
    //是否下拉刷新，为false时则是加载更多
    private boolean isRefresh = true;
    //当前handle的下标
    private int mHandlePosition = 0;

    /**
     * pageType "activity" hides the title bar in initData, and any other value shows it.
     */
    public static ShowcaseFragment newInstance(String pageType) {
        ShowcaseFragment fragment = new ShowcaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        // The new presenter is not kept here; mPresenter is filled only through setPresenter.
        new ShowcasePresenter(this, this, mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_showcase;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding has to come first, since every field used below is injected by it.
        unbinder = ButterKnife.bind(this, view);
        mCusTitle.setIvLeftVisibility(View.GONE);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        //recyclerView设置layoutManager
        recyclerView.setLayoutManager(mLinearLayoutManager);
        //设置间隔高度
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));
        //刷新回调及事件
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // The feed starts in the progress state and leaves it only when the first response or
        // failure arrives.
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both retry actions show progress again and reload page 1 of the current tab through
        // onRefresh.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });

        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });

        // A bottom edge that moves up by more than 1 px is only logged as opened; one that moves
        // down by more than 1 px, when not on the first layout (oldBottom 0), closes the input.
        // For example, bottom going from 800 to 1200 gives +400, so hideInput runs.
        rlEditComment.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            LogUtils.e(index + "--bottom = " + bottom + ",oldBottom = " + oldBottom);
            if ((bottom - oldBottom) <-1) {
                LogUtils.e(index + "打开了");
            } else if ((bottom - oldBottom) > 1 && oldBottom != 0) {
                LogUtils.e(index + "关闭了");
                hideInput();
            }
            LogUtils.e("----------------------------------------------------");
            index++;
        });
    }

    @Override
    public void initData() {
        // Without arguments the title bar visibility is left as the layout sets it.
        if (getArguments() != null) {
            if (TextUtils.equals(getArguments().getString("pageType"), "activity")) {
                mCusTitle.setRlTitleVisibility(View.GONE);
            } else {
                mCusTitle.setRlTitleVisibility(View.VISIBLE);
            }
        }
        mCusTitle.setTvTitleText("橱窗");
        // Loads page 1 of tab "0", since mPageNumber and mTabId still hold their initial values.
        getBlogPostsData();
    }

    /**
     * get blog posts data
     */
    private void getBlogPostsData() {
        //从服务器获取数据
        mPresenter.getBlogPosts(mTabId, String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // openInput registers homeTouchListener, so it is removed here to stop HomeActivity from
        // calling into a view that is being destroyed.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).unRegisterMyTouchListener(homeTouchListener);
        }
        unbinder.unbind();
    }

    @OnClick({R.id.ll_search, R.id.tv_new, R.id.tv_follow, R.id.tv_collect, R.id.tv_commit_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(mActivity, ShowcaseSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_new:
                // Scrolls back to the top only once an adapter exists, that is after some list has
                // been shown.
                if (mLinearLayoutManager != null && mAdapterShowcase != null) {
                    mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
                tvNew.setTextColor(ContextCompat.getColor(mActivity, R.color.c_232323));
                tvFollow.setTextColor(ContextCompat.getColor(mActivity, R.color.c_888888));
                tvCollect.setTextColor(ContextCompat.getColor(mActivity, R.color.c_888888));
                // mTabId has to be set before onRefresh, which resets the page to 1 and sends the
                // request with this tab.
                mTabId = "0";
                onRefresh(mRefreshLayout);
                break;
            case R.id.tv_follow:
                // Without a token the follow tab only opens login, leaving the tab, its colours
                // and the list unchanged; the collect tab below does the same.
                if (TextUtils.isEmpty(RwspUtils.getToken())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                if (mLinearLayoutManager != null && mAdapterShowcase != null) {
                    mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
                tvNew.setTextColor(ContextCompat.getColor(mActivity, R.color.c_888888));
                tvFollow.setTextColor(ContextCompat.getColor(mActivity, R.color.c_232323));
                tvCollect.setTextColor(ContextCompat.getColor(mActivity, R.color.c_888888));
                mTabId = "1";
                onRefresh(mRefreshLayout);
                break;
            case R.id.tv_collect:
                if (TextUtils.isEmpty(RwspUtils.getToken())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                if (mLinearLayoutManager != null && mAdapterShowcase != null) {
                    mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
                tvNew.setTextColor(ContextCompat.getColor(mActivity, R.color.c_888888));
                tvFollow.setTextColor(ContextCompat.getColor(mActivity, R.color.c_888888));
                tvCollect.setTextColor(ContextCompat.getColor(mActivity, R.color.c_232323));
                mTabId = "2";
                onRefresh(mRefreshLayout);
                break;
            case R.id.tv_commit_comment:
                // The comment is attached to the post at mHandlePosition, the row whose comment
                // icon last opened the input.
                String e = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(e)) {
                    ToastUtils.showMessage("请输入评论内容");
                } else {
                    mPresenter.addComment(String.valueOf(mListBlog.get(mHandlePosition).getId()), e);
                }
                break;
        }
    }

    @Override
    public void getBlogPostsSucceed(BlogPostListModelBean listModel) {
        // isRefresh was set by onRefresh or onLoadMore for this request and decides whether the
        // page replaces or extends the list.
        if (isRefresh) {
            //下拉刷新
            mRefreshLayout.finishRefresh(true);
            //下拉刷新即可重置是否没有更多数据
            mRefreshLayout.setNoMoreData(false);
            // Clearing and refilling in place keeps the adapter's reference to mListBlog valid.
            if (mListBlog.size() > 0) {
                mListBlog.clear();
            }
            mListBlog.addAll(listModel.getBlogPosts());
            //如果有数据
            if (mListBlog.size() > 0) {
                bindShowcaseData();
                mStateLayout.showContentView();
            } else {
                // An empty first page shows the empty view, whose action retries through
                // onRefresh.
                mStateLayout.showEmptyView("暂无数据!");
            }
        } else {
            //加载更多
            if (listModel.getBlogPosts().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListBlog.addAll(listModel.getBlogPosts());
                bindShowcaseData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 绑定数据
     */
    private void bindShowcaseData() {
        // The first call builds the adapter, wires all row listeners and attaches it, while later
        // calls only redraw through waitRefresh. So after a like succeeds, the changed flag
        // reaches the screen on that second path.
        if(mAdapterShowcase == null) {
            mAdapterShowcase = new ShowcaseAdapter(mListBlog);
            mAdapterShowcase.setOnShowcaseTagAndImgItemClickListener(new ShowcaseAdapter.OnShowcaseTagAndImgItemClickListener() {
                @Override
                public void onTagItemClick(int position1, int position2) {
                    //处理标签点击事件
                    Intent intent = new Intent(mActivity, ShowcaseTagForBlogListActivity.class);
                    // position1 is the row in mListBlog and position2 the index of the tag within
                    // that post's tag list.
                    intent.putExtra("tag", mListBlog.get(position1).getTags().get(position2));
                    startActivity(intent);
                }

                @Override
                public void onImgItemClick(int position1, int position2) {
                    //处理Img图片点击事件
                    Intent intentSingle = new Intent(mActivity, ShowcaseSingleActivity.class);
                    intentSingle.putExtra("id", String.valueOf(mListBlog.get(position1).getId()));
                    // Passes the tapped picture's index so the detail screen can start at that
                    // image.
                    intentSingle.putExtra("index", position2);
                    startActivity(intentSingle);
                }
            });
            mAdapterShowcase.setOnItemChildClickListener((adapter, view, position)-> {
                // Stored before any request so that the matching success callback knows which post
                // to update.
                mHandlePosition = position;
                switch (view.getId()) {
                    case R.id.iv_like:
                        // The request is chosen from the current flag, and the flag itself flips
                        // only in the success callback, so the icon changes after the server
                        // answers.
                        if (mListBlog.get(position).isLike()) {
                            mPresenter.unLikeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        } else {
                            mPresenter.likeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        }
                        break;
                    case R.id.iv_comment:
                    case R.id.tv_comment_count:
                        // Scrolling the row to the top before opening the input keeps the post in
                        // view above the comment bar.
                        if(mListBlog.get(position).isAllowComments()) {
                            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                            openInput();
                        } else {
                            ToastUtils.showMessage("不允许评论");
                            return;
                        }
                        break;
                    case R.id.iv_collect:
                        if (mListBlog.get(position).isFollow()) {
                            mPresenter.unFollowBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        } else {
                            mPresenter.followBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        }
                        break;
                    case R.id.iv_share:
                        // Sharing needs both the blogger name and the body, which become the
                        // share's title and description below.
                        if(TextUtils.isEmpty(mListBlog.get(position).getBlogger().getName()) || TextUtils.isEmpty(mListBlog.get(position).getBody())) {
                            ToastUtils.showMessage("分享失败，参数异常");
                            return;
                        }
                        // For post id 42 this gives "/pages/blogDetails/blogDetails?id=42".
                        String path = "/pages/blogDetails/blogDetails?id=" + mListBlog.get(position).getId();
                        String image = "";
                        // Uses the first picture's thumbnail, or an empty string when the post has
                        // no pictures; either value goes through handleShareImage.
                        if(mListBlog.get(position).getPictureModels().size() == 0) {
                            image = Utils.handleShareImage("");
                        } else {
                            image = Utils.handleShareImage(mListBlog.get(position).getPictureModels().get(0).getThumbImageUrl());
                        }
                        Utils.toShare(mActivity,
                                image,
                                "http://www.showroom.example/",
                                "YOUR_MINI_PROGRAM_ID",
                                path,
                                mListBlog.get(position).getBlogger().getName(),
                                mListBlog.get(position).getBody());
                        break;
                    case R.id.iv_author:
                    case R.id.tv_author_name:
                        //跳转到博主信息页
                        Intent intentBlog = new Intent(mActivity, ShowcaseBloggerInfoActivity.class);
                        intentBlog.putExtra("id", String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        startActivity(intentBlog);
                        break;
                    case R.id.iv_pic:
                        //处理Img图片点击事件
                        Intent intentSingle = new Intent(mActivity, ShowcaseSingleActivity.class);
                        intentSingle.putExtra("id", String.valueOf(mListBlog.get(position).getId()));
                        // A tap on the main picture always opens the detail screen at the first
                        // image.
                        intentSingle.putExtra("index", 0);
                        startActivity(intentSingle);
                        break;
                    case R.id.tv_follow:
                        // Follows or unfollows the post's blogger depending on the blogger's
                        // current flag; the result is applied in followBloggerSucceed or
                        // unFollowBloggerSucceed.
                        if (mListBlog.get(position).getBlogger().isIsFollow()) {
                            mPresenter.unFollowBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        } else {
                            mPresenter.followBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        }
                        break;
                }
            });
            recyclerView.setAdapter(mAdapterShowcase);
        }else{
            waitRefresh();
        }
    }


    //等待recyclerView布局计算完成后再刷新
    public void waitRefresh() {
        // RecyclerView throws IllegalStateException if the data is changed while it is computing
        // layout, so the notify is retried every 100 ms until layout is done.
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitRefresh();
                }
            }, 100);
        } else {
            mAdapterShowcase.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(IShowcaseContract.IShowcasePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        // The refresh spinner is stopped on every failure, even when the failed request was a
        // load-more.
        mRefreshLayout.finishRefresh(false);
        // Undoes the page increment from onLoadMore so the next attempt asks for the same page: if
        // page 3 fails, mPageNumber drops back to 2 and the next load-more requests 3 again.
        if (!isRefresh && mRefreshLayout.getState() == RefreshState.Loading) {
            mPageNumber--;
            mRefreshLayout.finishLoadMore(false);
        }
        // Only a failed refresh whose message does not contain "9000" replaces the list with the
        // error view; a failed load-more leaves the loaded rows visible.
        if(isRefresh && !msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        // Only logs visibility changes; loading is driven by initData and the refresh callbacks.
        LogUtils.e("onVisibleChanged---" + this.getClass().getName() + (isVisible ? "---可见":"---不可见"));
    }

    @Override
    protected void fetchData() {
        //do nothing
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marks the next response as an append and moves to the following page before requesting
        // it.
        isRefresh = false;
        mPageNumber++;
        getBlogPostsData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Marks the next response as a replacement and restarts from page 1.
        isRefresh = true;
        mPageNumber = 1;
        getBlogPostsData();
    }

    @Override
    public void followBloggerSucceed(String result) {
        //为博客主设置为关注状态
        int bloggerId = mListBlog.get(mHandlePosition).getBlogger().getId();
        for(BlogPostModelBean blogPostModelBean:mListBlog) {
            if(blogPostModelBean.getBlogger().getId() == bloggerId) {
                blogPostModelBean.getBlogger().setIsFollow(true);
            }
        }
        bindShowcaseData();
    }

    @Override
    public void unFollowBloggerSucceed(String result) {
        //为博客主设置为未关注状态
        int bloggerId = mListBlog.get(mHandlePosition).getBlogger().getId();
        for(BlogPostModelBean blogPostModelBean:mListBlog) {
            if(blogPostModelBean.getBlogger().getId() == bloggerId) {
                blogPostModelBean.getBlogger().setIsFollow(false);
            }
        }
        bindShowcaseData();
    }

    @Override
    public void followBlogPostSucceed(String result) {
        // Updates only the post at mHandlePosition, the row whose collect icon was tapped.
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
        // Clears the text and closes the bar; the submitted comment is not added to the list here.
        etComment.setText("");
        hideInput();
        ToastUtils.showMessage("评论内容经过审核后才会显示");
    }

    /**
     * Set by openInput and cleared by hideInput; the touch listener reads it so a tap only closes
     * a bar that is open.
     */
    public boolean isInputShow = false;
    /**
     * Registered on HomeActivity only while the comment bar is open, so that taps outside the bar
     * can close it.
     */
    HomeActivity.HomeTouchListener homeTouchListener = new HomeActivity.HomeTouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            //按下时若触摸点在评论输入框以外，则收起输入框
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Reacts only to ACTION_DOWN events that land outside rlEditComment.
                if (Utils.isShouldHideInput(rlEditComment, event)) {
                    if(isInputShow){
                        hideInput();
                    }
                }
            }
        }
    };

    public void hideInput() {
        // Hides the keyboard first, then restores the tab bar to 55 and hides the comment bar
        // after 100 ms each, giving the keyboard time to move away.
        Utils.dismissInput(mActivity);
        new Handler().postDelayed(() -> {
            setTabBarHeight(55);
        }, 100);
        isInputShow = false;
        etComment.requestFocus();
        new Handler().postDelayed(() -> {
            // Checked because the delayed task may run after onDestroyView has unbound the views.
            if (rlEditComment != null) {
                rlEditComment.setVisibility(View.GONE);
            }
        }, 100);
        // Focus ends on the list so that the comment field does not hold it once the bar is gone.
        recyclerView.requestFocus();
        ((HomeActivity) getActivity()).unRegisterMyTouchListener(homeTouchListener);
    }

    private void openInput() {
        // The tab bar collapses to 0 at once, while the comment bar appears only after 400 ms, by
        // which time the keyboard has had time to open.
        Utils.openInputMethod(etComment);
        setTabBarHeight(0);
        isInputShow = true;
        etComment.requestFocus();

        new Handler().postDelayed(() -> {
            if (rlEditComment != null) {
                rlEditComment.setVisibility(View.VISIBLE);
            }
        }, 400);

        ((HomeActivity) getActivity()).registerMyTouchListener(homeTouchListener);
    }

    /**
     * Passes the height straight to HomeActivity, which owns the tab bar.
     */
    private void setTabBarHeight(int tabBarHeight) {
        ((HomeActivity) getActivity()).setTabBarHeight(tabBarHeight);
    }
}
