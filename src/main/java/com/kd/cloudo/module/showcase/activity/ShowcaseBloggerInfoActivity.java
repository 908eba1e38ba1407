/*
 * Shows one blogger's profile header (avatar, name, id, follow button, description, background,
 * comma-separated tags) above a paged list of that blogger's posts, where the user can follow,
 * like, collect, comment on and share posts. initData reads the "id" extra and getData asks the
 * presenter for the profile and one page of posts; the results come back through the *Succeed
 * callbacks or onFailure. isRefresh and mPageNumber are shared by onRefresh, onLoadMore and those
 * callbacks, and decide whether a page replaces or extends mListBlog. mHandlePosition records the
 * row an action came from, so its success callback updates that row. openInput, hideInput,
 * isInputShow, touch dispatch and back press together show and hide a comment bar along with the
 * soft keyboard.
 */
package com.kd.cloudo.module.showcase.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggerOverviewModelBean;
import com.kd.cloudo.module.showcase.adapter.ShowcaseAdapter;
import com.kd.cloudo.module.showcase.adapter.ShowcaseTagAdapter;
import com.kd.cloudo.module.showcase.contract.IShowcaseBloggerInfoContract;
import com.kd.cloudo.module.showcase.presenter.ShowcaseBloggerInfoPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.SoftHideKeyBoardUtil;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 精选帖子博主详情
 */
public class ShowcaseBloggerInfoActivity extends BaseCommonActivity implements IShowcaseBloggerInfoContract.IShowcaseBloggerInfoView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_author)
    ImageView ivAuthor;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.recyclerView_tag)
    RecyclerView recyclerViewTag;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rl_edit_comment)
    RelativeLayout rlEditComment;

    /**
     * Assigned only in setPresenter. getData, the click handlers and the row listeners all call
     * it.
     */
    private IShowcaseBloggerInfoContract.IShowcaseBloggerInfoPresenter mPresenter;
    /**
     * Blogger id from the "id" extra. It is sent with both the profile request and every posts
     * request.
     */
    private String mId;
    /**
     * Backing list handed to mAdapterTag. It is cleared and refilled in place, so the existing
     * adapter only needs a notify.
     */
    private List<String> mListTag = new ArrayList<>();
    private ShowcaseTagAdapter mAdapterTag;
    private ShowcaseAdapter mAdapterShowcase;
    /**
     * Stays null until getBloggerByIdSucceed. The header follow button and both follow callbacks
     * read or update it.
     */
    private BloggerOverviewModelBean mDataBlog;
    /**
     * Kept in a field so a post being commented on can be scrolled to the top.
     */
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public void initContentView() {
        setFullScreen(this);
        setContentView(R.layout.cloudo_showcase_blogger_info);
        ButterKnife.bind(this);

        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    public void initView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        //列表项间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));

        // Tag chips flow horizontally and wrap, at most 10 per row, and each chip is centred in
        // its slot.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                //每行最多显示的个数
                .setMaxViewsInRow(10)
                .setGravityResolver(position -> Gravity.CENTER)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();
        recyclerViewTag.setLayoutManager(chipsLayoutManager);
        // Gives a 6dp horizontal gap and a 6dp vertical gap between chips.
        recyclerViewTag.addItemDecoration(new SpacingItemDecoration(Utils.dip2px(6), Utils.dip2px(6)));

        //添加下拉刷新事件监听
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        //初始化StateLayout
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays up until a first posts result or a failure replaces it.
        mStateLayout.showProgressView("加载中...");
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();

        ShowcaseBloggerInfoActivity activity = this;
        // The empty action and the error action both go back to the progress view and rerun a full
        // refresh from page 1. They call onRefresh directly, passing the activity's own refresh
        // layout.
        mStateLayout.setEmptyAction(v -> {
            activity.mStateLayout.showProgressView("加载中...");
            activity.onRefresh(activity.mRefreshLayout);
        });
        mStateLayout.setErrorAction(v -> {
            activity.mStateLayout.showProgressView("加载中...");
            activity.onRefresh(activity.mRefreshLayout);
        });

        // The bar's bottom edge moves when the keyboard resizes the layout. A drop of more than 1
        // px, e.g. bottom 1200 from oldBottom 1900 (difference -700), is only logged. A rise of
        // more than 1 px hides the bar through hideInput. oldBottom 0 marks the first layout pass
        // and is skipped, and shifts of up to 1 px either way are ignored.
        rlEditComment.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            //bottom : 现在的底部，较小   oldBottom : 原来的底部，较大    相减数值大于0，则为隐藏；小于0，则为显示
            LogUtils.e(index + "--bottom = " + bottom + ",oldBottom = " + oldBottom);
            if (bottom - oldBottom < -1) {
                LogUtils.e(index + "打开了");
            } else if (bottom - oldBottom > 1) {
                if (oldBottom != 0) {
                    LogUtils.e(index + "关闭了");
                    hideInput();
                }
            }

            LogUtils.e("----------------------------------------------------");
            // index only numbers the log lines of successive layout changes.
            index++;
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_commit_comment, R.id.tv_follow})
    public void onViewClicked(View view) {
        String strContent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit_comment:
                strContent = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(strContent)) {
                    ToastUtils.showMessage("请输入评论内容");
                    return;
                }
                // The comment goes to the post at mHandlePosition, which the row's comment icon
                // set before it opened the bar.
                mPresenter.addComment(String.valueOf(mListBlog.get(mHandlePosition).getId()), strContent);
                break;
            case R.id.tv_follow:
                // -1 marks an action from the header. The blogger follow callbacks update every
                // row, so they never index by this value.
                mHandlePosition = -1;
                // Chooses the follow or unfollow request from the flag cached in mDataBlog.
                if (mDataBlog.isIsFollow())
                    mPresenter.unFollowBlogger(String.valueOf(mDataBlog.getId()));
                else
                    mPresenter.followBlogger(String.valueOf(mDataBlog.getId()));
                break;
        }
    }

    @Override
    public void initData() {
        // This activity also starts itself with this extra when an author is tapped in the list.
        mId = getIntent().getStringExtra("id");
        getData();
    }

    /**
     * 获取业务数据
     */
    private void getData() {
        // Sends two independent requests, whose callbacks may arrive in either order. Each
        // load-more goes through here as well, so the profile is fetched again with every page.
        mPresenter.getBloggerById(mId);
        mPresenter.getBlogPostsByBloggerId(mId, String.valueOf(mPageNumber), String.valueOf(mPageSize));
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        new ShowcaseBloggerInfoPresenter(this, this, this);
    }

    @Override
    public void getBloggerByIdSucceed(BloggerOverviewModelBean modelBean) {
        // The header becomes visible only once a profile has arrived.
        rlHeader.setVisibility(View.VISIBLE);
        mDataBlog = modelBean;

        GlideEngine.getInstance().loadImageCircle(this, Utils.handleImg(modelBean.getAvatarUrl()), ivAuthor, R.mipmap.placeholder_author);
        tvName.setText(modelBean.getName());
        tvId.setText("demo号：" + modelBean.getId());

        if (modelBean.isIsFollow()) {
            tvFollow.setText("已关注");
            tvFollow.setBackgroundResource(R.drawable.shape_showcase_blog_info_follow_bg);
        } else {
            tvFollow.setText("+ 关注");
            tvFollow.setBackgroundResource(R.drawable.shape_showcase_blog_info_unfollow_bg);
        }

        tvDescription.setText(modelBean.getDescription());
        GlideEngine.getInstance().loadImageByWidthHeight(this, Utils.handleImg(modelBean.getBackgroundUrl()), ivBg, R.mipmap.cloudo_icon_showcase_blogger_info_bg, 0);
        // Tags are cleared first, so a profile with no tags shows no chips instead of the previous
        // ones. "a,,b" splits into three chips, one of them empty, while trailing commas produce
        // nothing because split drops trailing empty strings.
        mListTag.clear();
        if (!TextUtils.isEmpty(modelBean.getTags())) {
            String[] tag = modelBean.getTags().split(",");
            mListTag.clear();
            mListTag.addAll(Arrays.asList(tag));
        }

        bindTagData();
    }

    /**
     * Builds the tag adapter once over mListTag. Later calls only notify it, since the list was
     * changed in place.
     */
    private void bindTagData() {
        if (mAdapterTag == null) {
            mAdapterTag = new ShowcaseTagAdapter(R.layout.cloudo_item_text_showcase_blog_info_tag, mListTag);
            recyclerViewTag.setAdapter(mAdapterTag);
        } else {
            mAdapterTag.notifyDataSetChanged();
        }
    }

    /**
     * Posts in display order. The showcase adapter wraps this same list, so positions from clicks
     * index it directly.
     */
    private List<BlogPostModelBean> mListBlog = new ArrayList<>();

    @Override
    public void getBlogPostsByBloggerIdSucceed(BlogPostListModelBean listModel) {
        // On refresh the list is replaced and no-more-data is reset so load-more works again. An
        // empty first page shows the empty view instead of the content.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(true);

            mRefreshLayout.setNoMoreData(false);
            if (mListBlog.size() > 0)
                mListBlog.clear();
            mListBlog.addAll(listModel.getBlogPosts());
            //没有数据的时候占位图
            if (mListBlog.size() > 0) {
                bindShowcaseData();
                mStateLayout.showContentView();
            } else
                mStateLayout.showEmptyView("暂无数据!");
        } else {
            // On load-more a non-empty page is appended. An empty page ends loading with no more
            // data, and mPageNumber keeps its increased value.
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
     * The first call creates the adapter and wires its listeners, and later calls only notify it.
     * Each success callback therefore just changes mListBlog and then calls this.
     */
    private void bindShowcaseData() {
        if (mAdapterShowcase == null) {
            mAdapterShowcase = new ShowcaseAdapter(mListBlog);

            mAdapterShowcase.setOnShowcaseTagAndImgItemClickListener(new ShowcaseAdapter.OnShowcaseTagAndImgItemClickListener() {
                @Override
                public void onTagItemClick(int position1, int position2) {
                    Intent intent = new Intent(ShowcaseBloggerInfoActivity.this, ShowcaseTagForBlogListActivity.class);
                    intent.putExtra("tag", mListBlog.get(position1).getTags().get(position2));
                    startActivity(intent);
                }

                @Override
                public void onImgItemClick(int position1, int position2) {
                    // Opens the single-post view at the tapped picture, with position2 passed as
                    // "index".
                    Intent intentSingle = new Intent(ShowcaseBloggerInfoActivity.this, ShowcaseSingleActivity.class);
                    intentSingle.putExtra("id", String.valueOf(mListBlog.get(position1).getId()));
                    intentSingle.putExtra("index", position2);
                    startActivity(intentSingle);
                }
            });

            ShowcaseBloggerInfoActivity activity = this;
            mAdapterShowcase.setOnItemChildClickListener((adapter, view, position) -> {
                // The row is recorded before any branch runs, so the like, collect and comment
                // requests find their row when they succeed.
                mHandlePosition = position;
                Intent intentBlog, intentSingle;
                switch (view.getId()) {
                    case R.id.iv_comment:
                    case R.id.tv_comment_count:
                        //打开输入键盘
                        if (mListBlog.get(position).isAllowComments()) {
                            // Puts the post at the top of the list with no offset before the bar
                            // opens.
                            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                            activity.openInput();
                        } else
                            ToastUtils.showMessage("不允许评论");
                        break;
                    case R.id.iv_like:
                        if (mListBlog.get(position).isLike())
                            mPresenter.unLikeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        else
                            mPresenter.likeBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        break;
                    case R.id.tv_follow:
                        // Success callbacks set the new follow flag on every row and on the
                        // header, since this list holds posts fetched by this blogger's id.
                        if (mListBlog.get(position).getBlogger().isIsFollow())
                            mPresenter.unFollowBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        else
                            mPresenter.followBlogger(String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        break;
                    case R.id.iv_share:
                        // Sharing needs both the author name and the body. If either is empty, a
                        // toast is shown and nothing is shared.
                        if (TextUtils.isEmpty(mListBlog.get(position).getBlogger().getName())
                                || TextUtils.isEmpty(mListBlog.get(position).getBody())) {
                            ToastUtils.showMessage("分享失败，参数异常");
                            return;
                        }
                        String path = "/pages/blogDetails/blogDetails?id=" + mListBlog.get(position).getId();
                        String image;
                        // Uses the first picture's thumbnail, or hands an empty string to
                        // handleShareImage when the post has no pictures.
                        if (mListBlog.get(position).getPictureModels().size() == 0)
                            image = Utils.handleShareImage("");
                        else
                            image = Utils.handleShareImage(mListBlog.get(position).getPictureModels().get(0).getThumbImageUrl());
                        Utils.toShare(activity,
                                image,
                                "http://www.shop.example/", "YOUR_MINI_PROGRAM_ID", path, mListBlog.get(position).getBlogger().getName(),
                                mListBlog.get(position).getBody());
                        break;
                    case R.id.tv_author_name:
                    case R.id.iv_author:
                        // Opens another instance of this activity for the author's id, stacked on
                        // top of the current one.
                        intentBlog = new Intent(activity, ShowcaseBloggerInfoActivity.class);
                        intentBlog.putExtra("id", String.valueOf(mListBlog.get(position).getBlogger().getId()));
                        startActivity(intentBlog);
                        break;
                    case R.id.iv_collect:
                        // The collect icon is tied to the post's isFollow flag.
                        if (mListBlog.get(position).isFollow())
                            mPresenter.unFollowBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        else
                            mPresenter.followBlogPost(String.valueOf(mListBlog.get(position).getId()));
                        break;
                    case R.id.iv_pic:
                        intentSingle = new Intent(activity, ShowcaseSingleActivity.class);
                        intentSingle.putExtra("id", String.valueOf(mListBlog.get(position).getId()));
                        // Index 0 opens the post's first picture.
                        intentSingle.putExtra("index", 0);
                        startActivity(intentSingle);
                        break;
                    default:
                        break;
                }
            });

            recyclerView.setAdapter(mAdapterShowcase);
        } else
            mAdapterShowcase.notifyDataSetChanged();
    }

    /**
     * 列表操作的位置
     */
    private int mHandlePosition = 0;

    @Override
    public void followBloggerSucceed(String result) {
        // The header and every row change together, so the list and the follow button show the
        // same state.
        mDataBlog.setIsFollow(true);
        tvFollow.setText("已关注");
        tvFollow.setBackgroundResource(R.drawable.shape_showcase_blog_info_follow_bg);
        for (BlogPostModelBean blogPostModelBean : mListBlog) {
            blogPostModelBean.getBlogger().setIsFollow(true);
        }
        bindShowcaseData();
    }

    @Override
    public void unFollowBloggerSucceed(String result) {
        mDataBlog.setIsFollow(false);
        tvFollow.setText("+ 关注");
        tvFollow.setBackgroundResource(R.drawable.shape_showcase_blog_info_unfollow_bg);

        for (BlogPostModelBean blogPostModelBean : mListBlog) {
            blogPostModelBean.getBlogger().setIsFollow(false);
        }
        bindShowcaseData();
    }

    @Override
    public void followBlogPostSucceed(String result) {
        // Changes only the row recorded when its icon was clicked, then redraws the list.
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
        // Clears the text and hides the bar. The list is left unchanged, and a toast tells the
        // user the comment will appear after review.
        etComment.setText("");
        hideInput();
        ToastUtils.showMessage("评论内容经过审核后才会显示");
    }

    /**
     * Closes the keyboard and clears isInputShow right away, then hides the bar 100 ms later.
     * Focus ends up on the post list.
     */
    public void hideInput() {
        Utils.dismissInput(this);
        isInputShow = false;

        etComment.requestFocus();
        ShowcaseBloggerInfoActivity activity = this;
        new Handler().postDelayed(() -> activity.rlEditComment.setVisibility(View.GONE), 100);

        recyclerView.requestFocus();
    }

    /**
     * Opens the keyboard on the comment field and shows the bar 400 ms later. isInputShow becomes
     * true at once.
     */
    private void openInput() {
        Utils.openInputMethod(etComment);
        isInputShow = true;

        etComment.requestFocus();
        ShowcaseBloggerInfoActivity activity = this;
        new Handler().postDelayed(() -> activity.rlEditComment.setVisibility(View.VISIBLE), 400);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A press outside the bar, as judged by Utils.isShouldHideInput, closes input only while
        // it is shown. The event is still dispatched, so the tap also reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (Utils.isShouldHideInput(rlEditComment, event) && isInputShow) {
                hideInput();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True from openInput until hideInput. dispatchTouchEvent and onBackPressed read it.
     */
    public boolean isInputShow = false;

    @Override
    public void setPresenter(IShowcaseBloggerInfoContract.IShowcaseBloggerInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // Every failed request lands here, so finishRefresh(false) runs even when the failure came
        // from load-more or an action.
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);

        // The error view replaces the content only on the refresh path, and only when the message
        // lacks "9000".
        if (isRefresh && !msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
        // A failed load-more rolls back the page increment. Page 3 failing leaves mPageNumber at
        // 2, so the next load-more asks for 3 again.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
            mPageNumber--;
        }
    }

    /**
     * Starts true, so the first load counts as a refresh. It decides replace versus append, and
     * whether a failure shows the error view.
     */
    private boolean isRefresh = true;
    private int mPageNumber = 1;
    /**
     * Number of posts requested per page.
     */
    private int mPageSize = 10;
    private int index = 0;

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        // The page number goes up before the request and is rolled back on failure, not on an
        // empty page. From 1, three load-mores request page 4 with 10 posts each.
        mPageNumber++;
        getData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Resets paging to page 1. The old posts are cleared only when the new first page arrives.
        mPageNumber = 1;
        getData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the comment bar, and only a later back press leaves the activity.
        if (isInputShow) {
            hideInput();
        } else
            super.onBackPressed();
    }
}
