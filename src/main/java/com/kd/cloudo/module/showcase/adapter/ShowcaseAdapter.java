/*
 * Binds each blog post in the showcase feed to a card. A card has an author header with a follow
 * button, a chip row of tags, an HTML body folded to three lines, one large picture or a
 * three-column grid, and collect, comment, like and share controls. convert fills the header and
 * footer, then calls bindTagData, bindBodyData and bindImgData. Taps on header, body and footer
 * views go out through the base adapter's child-click mechanism. Taps inside the nested tag and
 * picture lists go to OnShowcaseTagAndImgItemClickListener.
 */
package com.kd.cloudo.module.showcase.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.bean.cloudo.product.PictureModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;

import java.util.List;

public class ShowcaseAdapter extends BaseQuickAdapter<BlogPostModelBean, BaseViewHolder> {
    /**
     * These are the fold states kept in mTextStateList. STATE_UN_KNOW is only the lookup default,
     * meaning the body has not been measured yet.
     */
    private final int STATE_UN_KNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;//文本行数不超过规定的行数(没有展开和收起)
    private final int STATE_COLLAPSED = 2;//文本收起
    private final int STATE_EXPANDED = 3;//文本展开
    /**
     * This is the number of lines shown while a body is folded. A longer body gets the 全文 toggle.
     */
    private static final int MAX_LINE_COUNT = 3;

    /**
     * Fold state is keyed by post id, not list position, so a recycled row never inherits another
     * post's state. A post scrolled back into view stays expanded or folded.
     */
    private SparseArray<Integer> mTextStateList = new SparseArray<Integer>();
    /**
     * Both nested-list click handlers call this without a null check, so it must be set before
     * tags or pictures can be tapped.
     */
    private OnShowcaseTagAndImgItemClickListener onShowcaseTagAndImgItemClickListener;

    public void setOnShowcaseTagAndImgItemClickListener(OnShowcaseTagAndImgItemClickListener onShowcaseTagAndImgItemClickListener) {
        this.onShowcaseTagAndImgItemClickListener = onShowcaseTagAndImgItemClickListener;
    }

    public ShowcaseAdapter(@Nullable List<BlogPostModelBean> data) {
        super(R.layout.cloudo_item_showcase, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogPostModelBean item) {
        //0 用户头像 1 用户名 2 关注按钮文本 3 标签数据 4 消息体 5 图片数据 6 收藏状态
        // 7 评论数量 8喜欢状态 9分享点击
        //设置item中的子控件的点击事件
        helper.addOnClickListener(R.id.iv_author);
        helper.addOnClickListener(R.id.tv_author_name);
        helper.addOnClickListener(R.id.tv_follow);

        GlideEngine.getInstance().loadImageCircle(mContext, Utils.handleImg(item.getBlogger().getAvatarUrl()), helper.getView(R.id.iv_author), -1);
        helper.setText(R.id.tv_author_name, item.getBlogger().getName());

        // Every property of the follow button is set in both branches, so a recycled card never
        // keeps the other state's look.
        if (item.getBlogger().isIsFollow()) {
            //已关注
            helper.setText(R.id.tv_follow, "已关注");
            helper.setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.c_707070));
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_showcase_followed_bg);
        } else {
            //关注
            helper.setText(R.id.tv_follow, "+ 关注");
            helper.setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.c_000000));
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_showcase_follow_bg);
        }

        //绑定标签数据
        bindTagData(helper, item);
        //绑定主体数据
        bindBodyData(helper, item);
        //绑定图片数据
        bindImgData(helper, item);

        //文章是否收藏
        helper.setImageResource(R.id.iv_collect, item.isFollow()
                ? R.mipmap.cloudo_icon_showcase_collect
                : R.mipmap.cloudo_icon_showcase_uncollect);
        //评论数量
        helper.setText(R.id.tv_comment_count, String.valueOf(item.getNumberOfComments()));
        //文章是否喜欢
        helper.setImageResource(R.id.iv_like, item.isLike()
                ? R.mipmap.cloudo_icon_showcase_like
                : R.mipmap.cloudo_icon_showcase_unlike);

        helper.addOnClickListener(R.id.iv_share);
        helper.addOnClickListener(R.id.iv_collect);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.tv_comment_count);
        helper.addOnClickListener(R.id.iv_like);
    }

    /**
     * 绑定标签数据
     *
     * @param helper
     * @param item
     */
    private void bindTagData(BaseViewHolder helper, BlogPostModelBean item) {
        // A new layout manager and tag adapter are made on every bind, because the RecyclerView
        // may come from a recycled card.
        ChipsLayoutManager chipsLayoutManagerHot;
        RecyclerView recyclerViewLabel = helper.getView(R.id.recyclerView_label);
        // Tags wrap into rows of at most ten, each centred by the gravity resolver.
        // withLastRow(true) applies the row strategy to the final row as well.
        chipsLayoutManagerHot = ChipsLayoutManager.newBuilder(mContext)
                //set vertical gravity for all items in a row. Default = Gravity.CENTER_VERTICAL
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll. TRUE by default
                .setScrollingEnabled(true)
                //set maximum views count in a particular row
                .setMaxViewsInRow(10)
                .setGravityResolver(position -> {
                    return Gravity.CENTER;
                })
                //set Orientation. HORIZONTAL or VERTICAL
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                // row strategy for views in completely filled layout
                .setRowStrategy(1)
                // whether strategy is applied to last row. FALSE by default
                .withLastRow(true)
                .build();
        recyclerViewLabel.setLayoutManager(chipsLayoutManagerHot);
        // Decorations stay on a recycled RecyclerView even though the layout manager is replaced.
        // The 6 dp spacing is therefore added only once; otherwise gaps would grow with each
        // rebind.
        if (recyclerViewLabel.getItemDecorationCount() == 0) {
            recyclerViewLabel.addItemDecoration(
                    new SpacingItemDecoration(
                            Utils.dip2px(6),
                            Utils.dip2px(6)
                    ));
        }
        ShowcaseTagAdapter adapterTag = new ShowcaseTagAdapter(R.layout.cloudo_item_text_showcase_tag, item.getTags());
        recyclerViewLabel.setAdapter(adapterTag);
        //设置标签的点击事件
        adapterTag.setOnItemClickListener(
                (BaseQuickAdapter baseQuickAdapter, View view, int position) -> {
                    // getAdapterPosition is read at tap time, so it reports the card's current
                    // position. position is the index into item.getTags().
                    onShowcaseTagAndImgItemClickListener.onTagItemClick(helper.getAdapterPosition(), position);
                }
        );
    }

    /**
     * 绑定消息体数据
     * 根据情况设置全文,收起,展开 三种状态的文字提示
     */
    private void bindBodyData(BaseViewHolder helper, BlogPostModelBean item) {
        TextView tvBody = helper.getView(R.id.tv_body);
        TextView tvFullText = helper.getView(R.id.tv_full_text);

        // A post that has never been measured gets STATE_UN_KNOW and is measured below. Any other
        // post restores its stored state at once.
        int state = mTextStateList.get(item.getId(), Integer.valueOf(STATE_UN_KNOW));
        if (state == STATE_UN_KNOW) {
            // Line count is known only after layout, so a one-shot pre-draw listener does the
            // check. More than three lines folds the body and stores STATE_COLLAPSED; otherwise
            // the toggle is hidden and STATE_NOT_OVERFLOW is stored.
            tvBody.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                @SuppressWarnings("deprecation")
                public boolean onPreDraw() {
                    if (tvBody.getLineCount() > MAX_LINE_COUNT) {
                        tvBody.setMaxLines(MAX_LINE_COUNT);
                        tvFullText.setVisibility(View.VISIBLE);
                        tvFullText.setText("全文");
                        mTextStateList.put(item.getId(), Integer.valueOf(STATE_COLLAPSED));
                    } else {
                        tvFullText.setVisibility(View.GONE);
                        mTextStateList.put(item.getId(), Integer.valueOf(STATE_NOT_OVERFLOW));
                    }
                    // Removing the listener means the measurement happens once. Returning true
                    // lets this frame draw with the new line limit.
                    tvBody.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            // The limit is lifted before the text is set, so the measurement sees the whole body
            // and not a limit left on a recycled view.
            tvBody.setMaxLines(Integer.MAX_VALUE);
            tvBody.setText(Utils.getHtmlText(item.getBody()));
        } else {
            switch (state) {
                case STATE_NOT_OVERFLOW:
                    tvFullText.setVisibility(View.GONE);
                    break;

                case STATE_COLLAPSED:
                    tvBody.setMaxLines(MAX_LINE_COUNT);
                    tvFullText.setVisibility(View.VISIBLE);
                    tvFullText.setText("全文");
                    break;

                case STATE_EXPANDED:
                    tvBody.setMaxLines(Integer.MAX_VALUE);
                    tvFullText.setVisibility(View.VISIBLE);
                    tvFullText.setText("收起");
                    break;
            }
            // The text is set again for restored states because the view may still hold another
            // post's body.
            tvBody.setText(Utils.getHtmlText(item.getBody()));
        }

        //设置后文提示的点击事件：收起和展开
        tvFullText.setOnClickListener(v -> {
            // State is read when tapped, so taps alternate: a collapsed body expands and shows 收起,
            // and an expanded body folds back and shows 全文. Any other state ignores the tap.
            int currentState = mTextStateList.get(item.getId(), Integer.valueOf(STATE_UN_KNOW));
            if (currentState == STATE_COLLAPSED) {
                tvBody.setMaxLines(Integer.MAX_VALUE);
                tvFullText.setText("收起");
                mTextStateList.put(item.getId(), Integer.valueOf(STATE_EXPANDED));
            } else if (currentState == STATE_EXPANDED) {
                tvBody.setMaxLines(MAX_LINE_COUNT);
                tvFullText.setText("全文");
                mTextStateList.put(item.getId(), Integer.valueOf(STATE_COLLAPSED));
            }
        });

        helper.addOnClickListener(R.id.tv_body);
    }

    /**
     * 绑定图片数据
     *
     * @param helper
     * @param item
     */
    private void bindImgData(BaseViewHolder helper, BlogPostModelBean item) {
        // setGone(id, true) makes a view visible, and setGone(id, false) sets it to GONE. A post
        // without pictures hides the whole picture area.
        if (item.getPictureModels().size() == 0) {
            helper.setGone(R.id.rl_pic, false);
        } else {
            helper.setGone(R.id.rl_pic, true);
            if (item.getPictureModels().size() == 1) {
                //头图
                //只显示一个图片
                helper.setGone(R.id.recyclerView_pic, false);
                helper.setGone(R.id.iv_pic, true);
                GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getPictureModels().get(0).getThumbImageUrl()), helper.getView(R.id.iv_pic));
                helper.addOnClickListener(R.id.iv_pic);
            } else {
                //是否有空图片的标志
                boolean isHaveEmpty = false;
                helper.setGone(R.id.recyclerView_pic, true);
                helper.setGone(R.id.iv_pic, false);
                // Four pictures get a placeholder at index 2 so they lay out as A B empty / C D in
                // three columns. Once the list holds five entries, later binds skip this branch.
                if (item.getPictureModels().size() == 4) {
                    //当要显示的图片为4张时，则第三格加入空内容
                    isHaveEmpty = true;
                    PictureModelBean bean = new PictureModelBean();
                    bean.setImgRes(R.mipmap.placeholder_empty);
                    item.getPictureModels().add(2, bean);
                }
                // Pictures from data carry image resource -1, so any other value at index 2 marks
                // the placeholder, including one inserted by an earlier bind.
                if (item.getPictureModels().size() > 2
                        && item.getPictureModels().get(2).getImgRes() != -1) {
                    isHaveEmpty = true;
                }

                RecyclerView recyclerViewPic = helper.getView(R.id.recyclerView_pic);
                recyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 3));
                if (recyclerViewPic.getItemDecorationCount() == 0) {
                    recyclerViewPic.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(10), true));
                }
                // The grid adapter takes the post's picture list, so the placeholder appears as an
                // empty cell.
                ShowcaseImgAdapter adapterImg = new ShowcaseImgAdapter(item.getPictureModels());
                boolean finalIsHaveEmpty = isHaveEmpty;
                adapterImg.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    // With no placeholder, a grid position equals the picture index. With one,
                    // position 2 is ignored and positions 3 and 4 shift down by one: tapping D at
                    // position 4 reports picture 3.
                    if (!finalIsHaveEmpty && item.getPictureModels().get(position).getImgRes() == -1) {
                        onShowcaseTagAndImgItemClickListener.onImgItemClick(helper.getAdapterPosition(), position);
                    } else {
                        //第三格为空的处理
                        if (position == 2) {
                            return;
                        }
                        if (position == 3 || position == 4) {
                            onShowcaseTagAndImgItemClickListener.onImgItemClick(helper.getAdapterPosition(), position - 1);
                        } else {
                            onShowcaseTagAndImgItemClickListener.onImgItemClick(helper.getAdapterPosition(), position);
                        }
                    }
                });
                recyclerViewPic.setAdapter(adapterImg);
            }
        }
    }

    /**
     * parentPosition is the card's adapter position. position is the tag index, or the picture
     * index with any grid placeholder already discounted.
     */
    public interface OnShowcaseTagAndImgItemClickListener {
        void onTagItemClick(int parentPosition, int position);

        void onImgItemClick(int parentPosition, int position);
    }

}
