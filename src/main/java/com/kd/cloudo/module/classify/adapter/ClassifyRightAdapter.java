/*
 * Binds each navigator block of the category page's right-hand column into one shared row layout,
 * which holds a separate container for each block kind. convert dispatches on the block type id.
 * Each handler first calls handleGone to hide every container and reveal its own, then fills it
 * from the block's pictures or JSON data and wires its clicks. handleLine always runs last to
 * show, hide and colour the section line. Clicks go to two optional listeners that are set from
 * outside. Colours come from the comma-separated themeRgb string, and only when it splits into
 * more than three parts.
 */
package com.kd.cloudo.module.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorBlocksBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;
import com.kd.cloudo.widget.recyclerview.common.DividerItemDecoration;

import java.util.List;

public class ClassifyRightAdapter extends BaseQuickAdapter<NavigatorBlocksBean, BaseViewHolder> {

    /**
     * Keys passed to handleGone to choose which container stays visible. NAVIGATOR_147 serves
     * block types 1, 4 and 7 because all three draw into recyclerView_1.
     */
    private static final String NAVIGATOR_147 = "navigator_147";
    private static final String NAVIGATOR_2 = "navigator_2";
    private static final String NAVIGATOR_3 = "navigator_3";
    private static final String NAVIGATOR_5 = "navigator_5";
    private static final String NAVIGATOR_6 = "navigator_6";
    private static final String NAVIGATOR_8 = "navigator_8";

    /**
     * Used for layout managers, child adapters, colour lookups and image loading in every handler.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Both listeners may be null. Every click lambda reads the field at click time and checks for
     * null, so a listener set after binding still receives clicks, and clicks before that are
     * dropped.
     */
    private ClassifyRightAdapter.OnNavigatorItemClickListener onNavigatorItemClickListener;
    private ClassifyRightAdapter.OnCollectItemClickListener onCollectItemClickListener;

    /**
     * Every row inflates the same cloudo_item_product_classify layout whatever its block type, so
     * the type-specific containers are toggled rather than inflated per type. A null list is
     * accepted.
     */
    public ClassifyRightAdapter(@Nullable List<NavigatorBlocksBean> data, Context context) {
        super(R.layout.cloudo_item_product_classify, data);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigatorBlocksBean item) {

        // Types 1, 4 and 7 share recyclerView_1 and differ only in layout manager and child
        // adapter. An id with no case here does not call handleGone, so the block
        // views keep whatever state the recycled row had. Only the section line is refreshed.
        switch (item.getNavigatorBlockTypeId()) {
            case 1:
                handleNavigator1(helper, item);
                break;
            case 2:
                handleGone(helper, NAVIGATOR_2);
                break;
            case 3:
                handleNavigator3(helper, item);
                break;
            case 4:
                handleNavigator4(helper, item);
                break;
            case 5:
                handleNavigator5(helper, item);
                break;
            case 6:
                handleNavigator6(helper, item);
                break;
            case 7:
                handleNavigator7(helper, item);
                break;
            case 8:
                handleNavigator8(helper, item);
                break;
            default:
                break;
        }

        //处理通用的刀工线
        handleLine(helper, item);
    }

    /**
     * 处理刀工线
     */
    private void handleLine(BaseViewHolder helper, NavigatorBlocksBean item) {
        View viewLine = helper.getView(R.id.view_line);
        // Visibility follows isAddSectionBreak, but the colour below is still applied when the
        // line is hidden, so a recycled row never keeps a stale colour.
        if (item.isAddSectionBreak()){
            viewLine.setVisibility(View.VISIBLE);
        }else {
            viewLine.setVisibility(View.GONE);
        }
        // Starting from an empty array sends a null or empty themeRgb into the default-colour
        // branch without a null check on split.
        String[] rgbs = new String[0];
        if (!TextUtils.isEmpty(item.getThemeRgb())){
            rgbs = item.getThemeRgb().split(",");
        }

        // Needs at least four parts because the line colour is index 3. For example,
        // "#111111,#222222,#333333,#eeeeee" gives four parts and the line becomes #eeeeee. A
        // three-part string falls back to c_f5f5f5. Color.parseColor throws
        // IllegalArgumentException on a part it cannot read.
        if (rgbs.length > 3){
            viewLine.setBackgroundColor(Color.parseColor(rgbs[3].trim()));
        }else {
            viewLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_f5f5f5));
        }
    }

    /**
     * 恢复默认状态
     */
    private void handleGone(BaseViewHolder helper, String type) {
        // setGone(id, false) sets the view to GONE. Hiding all five containers first keeps a
        // recycled row from still showing the container of the type it held before.
        helper.setGone(R.id.recyclerView_1, false);
        helper.setGone(R.id.iv_image_3, false);
        helper.setGone(R.id.rl_navigator_5, false);
        helper.setGone(R.id.ll_navigator_6, false);
        helper.setGone(R.id.ll_navigator_8, false);

        switch (type){
            case NAVIGATOR_147:
                helper.setGone(R.id.recyclerView_1, true);
                break;
            // Type 2 reveals nothing, so its row shows only the section line.
            case NAVIGATOR_2:
                break;
            case NAVIGATOR_3:
                helper.setGone(R.id.iv_image_3, true);
                break;
            case NAVIGATOR_5:
                helper.setGone(R.id.rl_navigator_5, true);
                break;
            case NAVIGATOR_6:
                helper.setGone(R.id.ll_navigator_6, true);
                break;
            case NAVIGATOR_8:
                helper.setGone(R.id.ll_navigator_8, true);
                break;
            default:
                break;

        }

    }

    /**
     * 处理案例一：RecyclerView
     */
    private void handleNavigator1(BaseViewHolder helper, NavigatorBlocksBean item) {
        // Type 1 is a three-column grid of categories. Its items come from the block's data field
        // as a JSON string, not from its picture list.
        handleGone(helper, NAVIGATOR_147);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView_1);
        recyclerView.setVisibility(View.VISIBLE);
        // A new layout manager is set on every bind because the recycled recyclerView_1 may still
        // carry the linear manager that type 4 installed.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Spacing is added only when no decoration exists, so repeated binds don't stack gaps.
        // Type 4 strips all decorations, and types 1 and 7 then add them back.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(10), true));
        }
        String data = item.getData();
        // Gson returns null for a null data string. The parsed list is both the child adapter's
        // data and the list the click handler indexes, so adapter position and list index match.
        List<CategoriesBean> categoriesBeans = Utils.getGson().fromJson(data, new TypeToken<List<CategoriesBean>>() {
        }.getType());
        Navigator1Adapter buyerOrderAdapter = new Navigator1Adapter(categoriesBeans, mContext);
        recyclerView.setAdapter(buyerOrderAdapter);
        buyerOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onNavigatorItemClickListener != null){
                // The catalog type comes from the block itself, the id from the tapped category,
                // and the link is always an empty string.
                onNavigatorItemClickListener.onItemClick(item.getCatalogTypeId(), categoriesBeans.get(position).getId(), "");
            }
        });

    }

    /**
     * 处理案例三：大图片
     */
    private void handleNavigator3(BaseViewHolder helper, NavigatorBlocksBean item) {
        // Type 3 shows one large image from picture 0.
        handleGone(helper, NAVIGATOR_3);
        ImageView imgIcon = helper.getView(R.id.iv_image_3);
        imgIcon.setVisibility(View.VISIBLE);
        // The image loads only when the first picture exists and has a URL. Otherwise the view
        // stays visible and is cleared.
        if (item.getNavigatorBlockPictures() !=null && !item.getNavigatorBlockPictures().isEmpty() && !TextUtils.isEmpty(item.getNavigatorBlockPictures().get(0).getImageUrl())) {
            // 整个屏宽 减去左边一级目录部分  边距之和
            int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
            // 计算尺寸：减去左边部分及边距之和 116
            int width = screenWidth - Utils.dip2px(116);
            // As a worked width, if dip2px(116) yields 348 px, a 1080 px wide screen gives 732.
            GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getNavigatorBlockPictures().get(0).getImageUrl(), imgIcon, -1, width);
        } else {
            imgIcon.setImageDrawable(null);
        }
        // The click handler reads picture 0 only when the block carries at least one picture.
        imgIcon.setOnClickListener(v -> {
            if (onNavigatorItemClickListener != null && item.getNavigatorBlockPictures() != null
                    && !item.getNavigatorBlockPictures().isEmpty()){
                onNavigatorItemClickListener.onItemClick(item.getNavigatorBlockPictures().get(0).getCatalogTypeId(),
                        item.getNavigatorBlockPictures().get(0).getCatalogId(), item.getNavigatorBlockPictures().get(0).getLink());
            }
        });
    }

    /**
     * 处理案例四：长列表
     */
    private void handleNavigator4(BaseViewHolder helper, NavigatorBlocksBean item) {
        // Type 4 is a vertical list of the block's pictures. The child adapter also receives
        // themeRgb to colour its own items.
        handleGone(helper, NAVIGATOR_147);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView_1);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Removes every decoration, including the grid spacing a recycled row may carry from type
        // 1 or 7, so the list has no grid gaps.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        Navigator4Adapter buyerOrderAdapter = new Navigator4Adapter(item.getNavigatorBlockPictures(), mContext,
               item.getThemeRgb());
        recyclerView.setAdapter(buyerOrderAdapter);
        buyerOrderAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (onNavigatorItemClickListener != null){
                // Position indexes getNavigatorBlockPictures, the same list the child adapter was
                // built from.
                onNavigatorItemClickListener.onItemClick(item.getNavigatorBlockPictures().get(position).getCatalogTypeId(),
                        item.getNavigatorBlockPictures().get(position).getCatalogId(), item.getNavigatorBlockPictures().get(position).getLink());
            }
        });

    }

    /**
     * 处理案例五：单个长图
     */
    private void handleNavigator5(BaseViewHolder helper, NavigatorBlocksBean item) {
        // Type 5 renders picture 0 as a titled long image with a favourite toggle. Every field
        // here is read from picture 0, so the block must carry at least one picture or get(0)
        // throws.
        handleGone(helper, NAVIGATOR_5);
        RelativeLayout rlNavigator5 = helper.getView(R.id.rl_navigator_5);
        rlNavigator5.setVisibility(View.VISIBLE);

        ImageView ivImage5 = rlNavigator5.findViewById(R.id.iv_image_5);
        ImageView ivCollect5 = rlNavigator5.findViewById(R.id.iv_collect_5);
        TextView tvName5 = rlNavigator5.findViewById(R.id.tv_name_5);
        TextView tvDescription5 = rlNavigator5.findViewById(R.id.tv_description_5);

        tvName5.setText(item.getNavigatorBlockPictures().get(0).getTitle());
        tvDescription5.setText(item.getNavigatorBlockPictures().get(0).getDescription());

        // 整个屏宽 减去左边一级目录部分  边距之和
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        // 计算尺寸：减去左边部分及边距之和 116
        int width = screenWidth - Utils.dip2px(116);
        // Unlike types 3 and 6, this URL passes through Utils.handleImg before loading. The width
        // uses the same 116 dp deduction as type 3.
        GlideEngine.getInstance().loadImageByWidthHeight(mContext, Utils.handleImg(item.getNavigatorBlockPictures().get(0).getImageUrl()),
                ivImage5, -1, width);

        rlNavigator5.setOnClickListener(v -> {
            if (onNavigatorItemClickListener != null){
                onNavigatorItemClickListener.onItemClick(item.getNavigatorBlockPictures().get(0).getCatalogTypeId(),
                        item.getNavigatorBlockPictures().get(0).getCatalogId(), item.getNavigatorBlockPictures().get(0).getLink());
            }
        });

        // A picture without custom properties is shown as not collected.
        if (item.getNavigatorBlockPictures().get(0).getCustomProperties() == null){
            ivCollect5.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect);
        }else {
            if (item.getNavigatorBlockPictures().get(0).getCustomProperties().isFavorite()){
                ivCollect5.setImageResource(R.mipmap.cloudo_icon_navigator_collect);
            }else {
                ivCollect5.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect);
            }
        }

        ivCollect5.setOnClickListener(v -> {
            if (onCollectItemClickListener != null){
                // getAdapterPosition is read when the icon is tapped, so the reported row follows
                // later inserts or removals. It can be RecyclerView.NO_POSITION (-1) while the row
                // is being removed. Index 0 marks the single picture.
                onCollectItemClickListener.onItemClick(helper.getAdapterPosition(), 0);
            }
        });

        String[] rgbs = new String[0];
        if (!TextUtils.isEmpty(item.getThemeRgb())){
            rgbs = item.getThemeRgb().split(",");
        }

        // Index 0 colours the title, 1 the description and 2 the container background. Index 3 is
        // left for handleLine. Without four parts the texts fall back to c_000000 and the
        // background to c_ffffff.
        if (rgbs.length > 3){
            tvName5.setTextColor(Color.parseColor(rgbs[0].trim()));
            tvDescription5.setTextColor(Color.parseColor(rgbs[1].trim()));
            rlNavigator5.setBackgroundColor(Color.parseColor(rgbs[2].trim()));
        }else {
            tvName5.setTextColor(ContextCompat.getColor(mContext, R.color.c_000000));
            tvDescription5.setTextColor(ContextCompat.getColor(mContext, R.color.c_000000));
            rlNavigator5.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_ffffff));
        }

    }

    /**
     * 处理案例六：两个图片
     */
    private void handleNavigator6(BaseViewHolder helper, NavigatorBlocksBean item) {
        // Type 6 shows two pictures side by side. Picture 0 fills the left half and picture 1 the
        // right, so the block needs at least two pictures.
        handleGone(helper, NAVIGATOR_6);
        LinearLayout llNavigator6 = helper.getView(R.id.ll_navigator_6);
        llNavigator6.setVisibility(View.VISIBLE);

        ImageView ivImage6 = llNavigator6.findViewById(R.id.iv_image_6);
        ImageView ivCollect6 = llNavigator6.findViewById(R.id.iv_collect_6);
        TextView tvName6 = llNavigator6.findViewById(R.id.tv_name_6);
        TextView tvDescription6 = llNavigator6.findViewById(R.id.tv_description_6);
        RelativeLayout rlNavigator6 = llNavigator6.findViewById(R.id.rl_navigator_6);

        ImageView iv_image_6_6 = llNavigator6.findViewById(R.id.iv_image_66);
        ImageView ivCollect66 = llNavigator6.findViewById(R.id.iv_collect_66);
        TextView tvName66 = llNavigator6.findViewById(R.id.tv_name_66);
        TextView tvDescription66 = llNavigator6.findViewById(R.id.tv_description_66);
        RelativeLayout rlNavigator66 = llNavigator6.findViewById(R.id.rl_navigator_66);

        // 整个屏宽 减去左边一级目录部分  边距之和
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        // 计算尺寸：减去左边部分及边距之和 126，再平分两份
        int width = (screenWidth - Utils.dip2px(126)) / 2;
        GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getNavigatorBlockPictures().get(0).getImageUrl(),
                ivImage6, -1, width);

        tvName6.setText(item.getNavigatorBlockPictures().get(0).getTitle());
        tvDescription6.setText(item.getNavigatorBlockPictures().get(0).getDescription());

        GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getNavigatorBlockPictures().get(1).getImageUrl(),
                iv_image_6_6, -1, width);

        tvName66.setText(item.getNavigatorBlockPictures().get(1).getTitle());
        tvDescription66.setText(item.getNavigatorBlockPictures().get(1).getDescription());

        // Each half's RelativeLayout reports its own picture: index 0 on the left, index 1 on the
        // right.
        rlNavigator6.setOnClickListener(v -> {
            if (onNavigatorItemClickListener != null){
                onNavigatorItemClickListener.onItemClick(item.getNavigatorBlockPictures().get(0).getCatalogTypeId(),
                        item.getNavigatorBlockPictures().get(0).getCatalogId(), item.getNavigatorBlockPictures().get(0).getLink());
            }
        });

        rlNavigator66.setOnClickListener(v -> {
            if (onNavigatorItemClickListener != null){
                onNavigatorItemClickListener.onItemClick(item.getNavigatorBlockPictures().get(1).getCatalogTypeId(),
                        item.getNavigatorBlockPictures().get(1).getCatalogId(), item.getNavigatorBlockPictures().get(1).getLink());
            }
        });

        // Each half's favourite icon is set on its own, following the same rule as type 5.
        if (item.getNavigatorBlockPictures().get(0).getCustomProperties() == null){
            ivCollect6.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect);
        }else {
            if (item.getNavigatorBlockPictures().get(0).getCustomProperties().isFavorite()){
                ivCollect6.setImageResource(R.mipmap.cloudo_icon_navigator_collect);
            }else {
                ivCollect6.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect);
            }
        }

        if (item.getNavigatorBlockPictures().get(1).getCustomProperties() == null){
            ivCollect66.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect);
        }else {
            if (item.getNavigatorBlockPictures().get(1).getCustomProperties().isFavorite()){
                ivCollect66.setImageResource(R.mipmap.cloudo_icon_navigator_collect);
            }else {
                ivCollect66.setImageResource(R.mipmap.cloudo_icon_navigator_uncollect);
            }
        }

        ivCollect6.setOnClickListener(v -> {
            if (onCollectItemClickListener != null){
                onCollectItemClickListener.onItemClick(helper.getAdapterPosition(), 0);
            }
        });

        // collectIndex 1 marks the right-hand picture, matching the OnCollectItemClickListener
        // contract.
        ivCollect66.setOnClickListener(v -> {
            if (onCollectItemClickListener != null){
                onCollectItemClickListener.onItemClick(helper.getAdapterPosition(), 1);
            }
        });

        String[] rgbs = new String[0];
        if (!TextUtils.isEmpty(item.getThemeRgb())){
            rgbs = item.getThemeRgb().split(",");
        }

        // Both halves share one theme, using indices 0 to 2 exactly as in type 5.
        if (rgbs.length > 3){
            tvName6.setTextColor(Color.parseColor(rgbs[0].trim()));
            tvDescription6.setTextColor(Color.parseColor(rgbs[1].trim()));
            rlNavigator6.setBackgroundColor(Color.parseColor(rgbs[2].trim()));

            tvName66.setTextColor(Color.parseColor(rgbs[0].trim()));
            tvDescription66.setTextColor(Color.parseColor(rgbs[1].trim()));
            rlNavigator66.setBackgroundColor(Color.parseColor(rgbs[2].trim()));

        }else {
            tvName6.setTextColor(ContextCompat.getColor(mContext, R.color.c_000000));
            tvDescription6.setTextColor(ContextCompat.getColor(mContext, R.color.c_000000));
            rlNavigator6.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_ffffff));

            tvName66.setTextColor(ContextCompat.getColor(mContext, R.color.c_000000));
            tvDescription66.setTextColor(ContextCompat.getColor(mContext, R.color.c_000000));
            rlNavigator66.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_ffffff));
        }
    }

    /**
     * 处理案例七：图片网格
     */
    private void handleNavigator7(BaseViewHolder helper, NavigatorBlocksBean item) {
        // Type 7 is a three-column grid of the block's pictures. It reuses recyclerView_1 and the
        // same decoration check as type 1, but its items come from the picture list and it also
        // receives themeRgb.
        handleGone(helper, NAVIGATOR_147);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView_1);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (recyclerView.getItemDecorationCount()==0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(10), true));
        }
        Navigator7Adapter buyerOrderAdapter = new Navigator7Adapter(item.getNavigatorBlockPictures(), mContext,
                item.getThemeRgb());
        recyclerView.setAdapter(buyerOrderAdapter);
        buyerOrderAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (onNavigatorItemClickListener != null){
                onNavigatorItemClickListener.onItemClick(item.getNavigatorBlockPictures().get(position).getCatalogTypeId(),
                        item.getNavigatorBlockPictures().get(position).getCatalogId(), item.getNavigatorBlockPictures().get(position).getLink());
            }
        });

    }

    /**
     * 处理案例八：标题加列表
     */
    private void handleNavigator8(BaseViewHolder helper, NavigatorBlocksBean item) {
        // Type 8 is a title over its own list. The list lives in recyclerView_8 inside
        // ll_navigator_8, not in the shared recyclerView_1.
        handleGone(helper, NAVIGATOR_8);
        LinearLayout llNavigator8 = helper.getView(R.id.ll_navigator_8);
        llNavigator8.setVisibility(View.VISIBLE);

        TextView tvName8 = llNavigator8.findViewById(R.id.tv_name_8);
        tvName8.setText(item.getTitle());
        RecyclerView recyclerView = llNavigator8.findViewById(R.id.recyclerView_8);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Only type 8 uses recyclerView_8, so once its divider is added, later binds of a recycled
        // row find one decoration and skip adding another.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration divider = new DividerItemDecoration(
                    mContext, R.drawable.shape_divider_line05, false, false);
            recyclerView.addItemDecoration(divider);
        }
        Navigator8Adapter buyerOrderAdapter = new Navigator8Adapter(item.getNavigatorBlockPictures(), mContext);
        recyclerView.setAdapter(buyerOrderAdapter);
        buyerOrderAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (onNavigatorItemClickListener != null){
                onNavigatorItemClickListener.onItemClick(item.getNavigatorBlockPictures().get(position).getCatalogTypeId(),
                        item.getNavigatorBlockPictures().get(position).getCatalogId(), item.getNavigatorBlockPictures().get(position).getLink());
            }
        });

        String[] rgbs = new String[0];
        if (!TextUtils.isEmpty(item.getThemeRgb())){
            rgbs = item.getThemeRgb().split(",");
        }

        // Only index 0 (title text) and index 2 (title background) are used here. Index 1 is
        // ignored because this block has no description. Without four parts the defaults are
        // c_232323 text on c_f8f8f8.
        if (rgbs.length > 3){
            tvName8.setTextColor(Color.parseColor(rgbs[0].trim()));
            tvName8.setBackgroundColor(Color.parseColor(rgbs[2].trim()));
        }else {
            tvName8.setTextColor(ContextCompat.getColor(mContext, R.color.c_232323));
            tvName8.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f8f8f8));
        }

    }

    /**
     * Replaces any earlier listener. Rows already bound pick up the new one on their next click,
     * because their lambdas read this field at click time.
     */
    public void setOnNavigatorItemClickListener(ClassifyRightAdapter.OnNavigatorItemClickListener onNavigatorItemClickListener) {
        this.onNavigatorItemClickListener = onNavigatorItemClickListener;
    }

    /**
     * Receives a navigation tap. Type 1 passes an empty link, and all other types pass the tapped
     * picture's link.
     */
    public interface OnNavigatorItemClickListener {
        /**
         * 右侧模块点击监听
         *
         * @param type        目录类型
         * @param catalogId   目录id
         * @param link        链接
         */
        void onItemClick(int type, int catalogId, String link);
    }

    /**
     * Replaces any earlier listener. Only types 5 and 6 have favourite icons, so only they call
     * it.
     */
    public void setOnCollectItemClickListener(ClassifyRightAdapter.OnCollectItemClickListener onCollectItemClickListener) {
        this.onCollectItemClickListener = onCollectItemClickListener;
    }

    /**
     * position is the row's adapter position at tap time, not the index of a picture within the
     * block.
     */
    public interface OnCollectItemClickListener {
        /**
         *  收藏点击监听
         * @param position    当前模块位置
         * @param collectIndex   点击收藏位置：单图是0，双图时0表示左边，1表示右边
         */
        void onItemClick(int position, int collectIndex);
    }
}
