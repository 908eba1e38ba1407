/*
 * Shows a paged list of blog posts for the tag passed in the "tag" intent extra, with
 * pull-to-refresh and load-more, and lets the user follow bloggers, like, collect, share and
 * comment on posts. Requests go through the presenter, and its callbacks update mListBlog. That is
 * the same list the ShowcaseAdapter renders, so bindShowcaseData only has to create the adapter
 * once and later just notify it. A row's child click stores its position in mHandlePosition, and
 * each follow, like and comment callback acts on that row. A bottom comment panel is shown and
 * hidden together with the soft keyboard.
 */
package com.kd.cloudo.module.showcase.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.module.showcase.adapter.ShowcaseAdapter;
import com.kd.cloudo.module.showcase.contract.IShowcaseTagForBlogContract;
import com.kd.cloudo.module.showcase.presenter.ShowcaseTagForBlogPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseTagForBlogListActivity extends BaseCommonActivity implements IShowcaseTagForBlogContract.IShowcaseTagForBlogView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rl_edit_comment)
    RelativeLayout rlEditComment;

    /**
     * Counts layout-change callbacks on the comment panel; it is only used to prefix log lines.
     */
    private int index = 0;

    private IShowcaseTagForBlogContract.IShowcaseTagForBlogPresenter mPresenter;
    /**
     * One-based page. onRefresh resets it to 1, onLoadMore increments it, and a failed load-more
     * decrements it again so the same page is retried.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * Tells getBlogPostsByTagSucceed whether a response replaces the list (refresh) or is appended
     * to it (load more).
     */
    private boolean isRefresh = true;
    private String mTag;
    /**
     * This instance is handed to the adapter and is never reassigned, so changes made here appear
     * after notifyDataSetChanged.
     */
    private List<BlogPostModelBean> mListBlog = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private ShowcaseAdapter mAdapterShowcase;
    /**
     * Row of the most recent child click. The success callbacks read it instead of getting a
     * position back, so they apply to whichever row was clicked last.
     */
    private int mHandlePosition = 0;

    public boolean isInputShow = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_showcase_tag_for_blog_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));


        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until the first response or failure switches the state layout.
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Retrying from the empty or error view behaves like a pull-to-refresh and starts again
        // from page 1.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });

        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            onRefresh(mRefreshLayout);
        });


        // 根据布局底部变化判断软键盘的弹起与收起
        rlEditComment.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            LogUtils.e(index + "--bottom = " + bottom + ",oldBottom = " + oldBottom);
            // A bottom that moves up by more than 1 px is taken as the keyboard opening, for
            // example from 1800 to 1200 (-600). A bottom that moves down is taken as it closing.
            // An oldBottom of 0 means the first layout pass, which is ignored.
            if (bottom - oldBottom < -1) {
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
        // Passed to the presenter unchanged, even if the extra is absent.
        mTag = getIntent().getStringExtra("tag");

        mCusTitle.setTvTitleText("橱窗")
                .setIvLeftClickListener(v -> finish());

        getBlogPostsByTagData();
    }

    private void getBlogPostsByTagData() {
        // Page number and size are sent as strings. The page size stays at 10.
        mPresenter.getBlogPostsByTag(mTag, String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        // The activity is passed as every argument. mPresenter is assigned only through
        // setPresenter, so requests depend on that call having happened.
        new ShowcaseTagForBlogPresenter(this, this, this);
    }

    @OnClick({R.id.tv_commit_comment})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_commit_comment) {

            String commentText = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(commentText)) {
                ToastUtils.showMessage("请输入评论内容");
                return;
            }
            // Comments go to the post at mHandlePosition, which the comment icon click set before
            // it opened the input.
            mPresenter.addComment(String.valueOf(mListBlog.get(mHandlePosition).getId()), commentText);
        }
    }


    @Override
    public void getBlogPostsByTagSucceed(BlogPostListModelBean blogPostList) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);
            // Clears a no-more-data state left by an earlier load-more, so paging works again
            // after a refresh.
            mRefreshLayout.setNoMoreData(false);

            if (mListBlog.size() > 0) {
                mListBlog.clear();
            }

            mListBlog.addAll(blogPostList.getBlogPosts());
            // An empty first page shows the empty view instead of the list.
            if (mListBlog.size() > 0) {
                bindShowcaseData();
                mStateLayout.showContentView();
            } else {
                mStateLayout.showEmptyView("暂无数据!");
            }
        } else {
            // An empty load-more page marks the list as finished. mPageNumber keeps its
            // incremented value.
            if (blogPostList.getBlogPosts().size() > 0) {
                mRefreshLayout.finishLoadMore(true);
                mListBlog.addAll(blogPostList.getBlogPosts());
                bindShowcaseData();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    /**
     * 绑定橱窗适配器
     */
    private void bindShowcaseData() {
        // The adapter and its listeners are built on the first bind only. Later calls just refresh
        // the views that show the shared list.
        if (mAdapterShowcase == null) {
            mAdapterShowcase = new ShowcaseAdapter(mListBlog);
            mAdapterShowcase.setOnShowcaseTagAndImgItemClickListener(new ShowcaseAdapter.OnShowcaseTagAndImgItemClickListener() {
                @Override
                public void onTagItemClick(int position_parent, int position_child) {
                    // A tag click opens another instance of this same activity, filtered by the
                    // clicked tag.
                    Intent intent = new Intent(ShowcaseTagForBlogListActivity.this, ShowcaseTagForBlogListActivity.class);
                    intent.putExtra("tag", mListBlog.get(position_parent).getTags().get(position_child));
                    startActivity(intent);
                }

                @Override
                public void onImgItemClick(int position_parent, int position_child) {
                    Intent intentSingle = new Intent(ShowcaseTagForBlogListActivity.this, ShowcaseSingleActivity.class);
                    intentSingle.putExtra("id", String.valueOf(mListBlog.get(position_parent).getId()));
                    intentSingle.putExtra("index", position_child);
                    startActivity(intentSingle);
                }
            });

            // The position is stored before the switch, so every child click, including navigation
            // clicks, updates the target of later callbacks.
            mAdapterShowcase.setOnItemChildClickListener((adapter, view, position) -> {
                mHandlePosition = position;
                switch (view.getId()) {
                    case R.id.iv_author:
                    case R.id.tv_author_name:
                        Intent intentBlog = new Intent(this, ShowcaseBloggerInfoActivity.class);
                        intentBlog.putExtra("id", String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        startActivity(intentBlog);
                        break;

                    case R.id.tv_follow:
                        if (mListBlog.get(position).getBlogger().isIsFollow()) {
                            mPresenter.unFollowBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        } else {
                            mPresenter.followBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        }
                        break;

                    case R.id.iv_pic:
                        Intent intentSingle = new Intent(this, ShowcaseSingleActivity.class);
                        intentSingle.putExtra("id", String.valueOf(mListBlog.get(position).getId()));
                        intentSingle.putExtra("index", 0);
                        startActivity(intentSingle);
                        break;
                    case R.id.tv_comment_count:
                    case R.id.iv_comment:
                        if (mListBlog.get(position).isAllowComments()) {
                            // Scrolls the commented row to the top so the input panel does not
                            // cover it.
                            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                            openInput();
                        } else {
                            ToastUtils.showMessage("不允许评论");
                        }
                        break;
                    case R.id.iv_like:
                        if (mListBlog.get(position).isLike()) {
                            mPresenter.unLikeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        } else {
                            mPresenter.likeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        }
                        break;
                    case R.id.iv_collect:
                        // The collect icon toggles the post's own follow flag, not the blogger's.
                        if (mListBlog.get(position).isFollow()) {
                            mPresenter.unFollowBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        } else {
                            mPresenter.followBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        }
                        break;
                    case R.id.iv_share:
                        // Sharing requires both the blogger name and the post body. Otherwise a
                        // toast is shown and nothing is shared.
                        if (TextUtils.isEmpty(mListBlog.get(position).getBlogger().getName()) || TextUtils.isEmpty(mListBlog.get(position).getBody())) {
                            ToastUtils.showMessage("分享失败，参数异常");
                            return;
                        }

                        // The share path carries the post id. The image is the first picture's
                        // thumbnail, or handleShareImage of an empty string when the post has no
                        // pictures.
                        String path = "/pages/blogDetails/blogDetails?id=" + mListBlog.get(position).getId();
                        String image;
                        if (mListBlog.get(position).getPictureModels().size() == 0) {
                            image = Utils.handleShareImage("");
                        } else {
                            image = Utils.handleShareImage(mListBlog.get(position).getPictureModels().get(0).getThumbImageUrl());
                        }
                        Utils.toShare(this, image, "http://www.shop.example/", "YOUR_MINI_PROGRAM_ID", path, mListBlog.get(position).getBlogger().getName(), mListBlog.get(position).getBody());
                        break;


                    default:
                        break;
                }
            });
            recyclerView.setAdapter(mAdapterShowcase);
        } else {
            mAdapterShowcase.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏输入框
     */
    public void hideInput() {
        // Closes the keyboard first. The panel is hidden 100 ms later, and focus ends on the list.
        Utils.dismissInput(this);
        isInputShow = false;
        etComment.requestFocus();
        new Handler().postDelayed(() -> rlEditComment.setVisibility(View.GONE), 100);
        recyclerView.requestFocus();
    }

    /**
     * 打开输入框
     */
    private void openInput() {
        Utils.openInputMethod(etComment);
        isInputShow = true;
        etComment.requestFocus();
        // The panel appears 400 ms after the keyboard is asked to open.
        new Handler().postDelayed(() -> rlEditComment.setVisibility(View.VISIBLE), 400);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down outside the comment panel while it is open closes it. The event is
            // still passed on.
            if (Utils.isShouldHideInput(rlEditComment, ev) && isInputShow) {
                hideInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void followBloggerSucceed(String msg) {
        // Following belongs to the blogger, so every loaded post by the same blogger id is
        // updated, not just the clicked row.
        int bloggerId = mListBlog.get(mHandlePosition).getBlogger().getId();

        for (BlogPostModelBean blogPostModelBean : mListBlog) {
            if (blogPostModelBean.getBlogger().getId() == bloggerId) {
                blogPostModelBean.getBlogger().setIsFollow(true);
            }
        }

        bindShowcaseData();
    }

    @Override
    public void unFollowBloggerSucceed(String msg) {
        int bloggerId = mListBlog.get(mHandlePosition).getBlogger().getId();

        for (BlogPostModelBean blogPostModelBean : mListBlog) {
            if (blogPostModelBean.getBlogger().getId() == bloggerId) {
                blogPostModelBean.getBlogger().setIsFollow(false);
            }
        }

        bindShowcaseData();
    }

    @Override
    public void followBlogPostSucceed(String msg) {
        // Post-level flags change only the row at mHandlePosition.
        mListBlog.get(mHandlePosition).setFollow(true);
        bindShowcaseData();
    }

    @Override
    public void unFollowBlogPostSucceed(String msg) {
        mListBlog.get(mHandlePosition).setFollow(false);
        bindShowcaseData();
    }

    @Override
    public void likeBlogPostSucceed(String msg) {
        mListBlog.get(mHandlePosition).setLike(true);
        bindShowcaseData();
    }

    @Override
    public void unLikeBlogPostSucceed(String msg) {
        mListBlog.get(mHandlePosition).setLike(false);
        bindShowcaseData();
    }

    @Override
    public void addCommentSucceed(String msg) {
        // A successful comment clears the text and closes the panel. The comment is not added to
        // the list.
        etComment.setText("");
        hideInput();
        ToastUtils.showMessage("评论内容经过审核后才会显示");
    }

    @Override
    public void setPresenter(IShowcaseTagForBlogContract.IShowcaseTagForBlogPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);

        // Called on every failure, whatever kind of request failed.
        mRefreshLayout.finishRefresh(false);
        // Only a pending load-more rolls the page back. For example, a failed page 3 returns
        // mPageNumber to 2, so the next load-more asks for page 3 again.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
            mPageNumber--;
        }
        // The error view replaces the list only for refresh-mode failures whose message does not
        // contain "9000". Other failures show only the toast.
        if (isRefresh && !msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open comment panel before it can leave the activity.
        if (isInputShow) {
            hideInput();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more appends the next page. Its result or failure is told apart by isRefresh and
        // the refresh state.
        isRefresh = false;
        mPageNumber++;
        getBlogPostsByTagData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts from page 1, and the response replaces the whole list.
        isRefresh = true;
        mPageNumber = 1;
        getBlogPostsByTagData();
    }
}
