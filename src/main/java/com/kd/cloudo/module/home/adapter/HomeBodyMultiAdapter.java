/*
 * Binds each home-page block bean into one row of a multi-type list, choosing the row layout from
 * the view type registered in the constructor. convert first lays out the parts every row shares:
 * the title, a horizontal product strip and a divider, all coloured from the block's themeRgb
 * string. It then dispatches on the view type to one picture handler, which fills a banner, a
 * single image, a fixed row of three images, or a nested RecyclerView. Nested lists take their
 * spacing from three shared decoration fields, and most handlers strip those before adding one so
 * a recycled view does not stack spacing. Every tap goes through three forwarding methods to one
 * optional listener, reporting the row position and the index inside the block.
 */
package com.kd.cloudo.module.home.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.module.home.activity.SearchActivity;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.utils.glide.GlideHandleWidthHeightImageLoader;
import com.kd.cloudo.utils.glide.GlideRoundTransform;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.transformer.CardTransformer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The base adapter picks each row's layout from the type the bean reports, so convert can rely on
 * helper.getItemViewType() to know which views the inflated layout holds.
 */
public class HomeBodyMultiAdapter extends BaseMultiItemQuickAdapter<PageBlockModelBean, BaseViewHolder> {

    /**
     * One shared instance per decoration is reused by every nested RecyclerView this adapter
     * fills. removeRecyclerviewAllItemDecoration removes decorations by these exact references, so
     * replacing a field with a fresh instance per bind would leave old spacing attached.
     */
    private final SpaceItemDecoration list_10dp = new SpaceItemDecoration(Utils.dip2px(10));
    /**
     * Three-column grid spacing of 10dp, used by type 13 and by types 2001 and 2002.
     */
    private final GridSpacingItemDecoration grid_3_10dp = new GridSpacingItemDecoration(3, Utils.dip2px(10), true);
    /**
     * Four-column grid spacing of 10dp, used only by type 2003.
     */
    private final GridSpacingItemDecoration grid_4_10dp = new GridSpacingItemDecoration(4, Utils.dip2px(10), true);
    /**
     * Receiver for every tap in every row. While it is null, the to...Click methods drop all
     * clicks silently.
     */
    private OnHomeProductAndImageAndMoreClickListener homeClickListener;

    /**
     * Registers a layout for each block type the list can show. Many types share the single-image
     * or single-recyclerview layout and differ only in which handler convert runs for them.
     */
    public HomeBodyMultiAdapter(List<PageBlockModelBean> data) {
        super(data);
        addItemType(1, R.layout.cloudo_item_home_page_block_model_1);
        addItemType(2, R.layout.cloudo_item_home_page_block_model_2);
        // Types 3 to 7 share one image layout and are all drawn by handleImage_Single.
        addItemType(3, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(4, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(5, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(6, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(7, R.layout.cloudo_item_home_page_block_model_single_image);
        // This layout holds both iv_image and rv_image, because types 8, 2002 and 2003 call
        // handleImage_Single and a list handler on the same row.
        addItemType(8, R.layout.cloudo_item_home_page_block_model_image_recyclerview);
        addItemType(9, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(10, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(11, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(12, R.layout.cloudo_item_home_page_block_model_12);
        addItemType(13, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(14, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(15, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(16, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(17, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(18, R.layout.cloudo_item_home_page_block_model_18);
        addItemType(1001, R.layout.cloudo_item_home_page_block_model_1001);
        addItemType(1002, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(1003, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(1004, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(1005, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(1006, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(1007, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(1008, R.layout.cloudo_item_home_page_block_model_single_image);
        addItemType(1009, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(1010, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(1011, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(1012, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(1013, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(1018, R.layout.cloudo_item_home_page_block_model_single_image);
        // The 1100 layout holds both a view_1100 view and iv_image, and convert shows one of them
        // depending on whether the block has pictures.
        addItemType(1100, R.layout.cloudo_item_home_page_block_model_1100);
        addItemType(2001, R.layout.cloudo_item_home_page_block_model_single_recyclerview);
        addItemType(2002, R.layout.cloudo_item_home_page_block_model_image_recyclerview);
        addItemType(2003, R.layout.cloudo_item_home_page_block_model_image_recyclerview);
        // 1021 reuses the type-1 layout and shares the banner handler with types 1 and 18.
        addItemType(1021, R.layout.cloudo_item_home_page_block_model_1);
        addItemType(1022, R.layout.cloudo_item_home_page_block_model_single_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageBlockModelBean item) {
        // themeRgb is a comma-separated list of colour strings. Entry 0 colours the title text,
        // entry 1 the title background, and entry 2 the divider; for example
        // "#333333,#FFFFFF,#EEEEEE" splits into three entries. When themeRgb is empty the array
        // stays empty and all colour steps are skipped.
        String[] split = new String[0];
        if (!TextUtils.isEmpty(item.getThemeRgb())) {
            split = item.getThemeRgb().split(",");
        }
        // Title, product row and divider apply to every type and run before the type-specific
        // picture section.
        // Records the block this row is bound to, so picture lists filled in the background
        // apply only to the row's current block.
        helper.itemView.setTag(R.id.rv_image, item);
        handleTitle(helper, item, split);
        handleProduct(helper, item);
        handleLine(helper, item, split);

        // The dispatch uses the view type, but several handlers branch again on
        // getPageBlockTypeId. Those inner checks only take effect when the bean's block type
        // matches the view type it reports.
        switch (helper.getItemViewType()) {
            case 1:
            case 18:
            case 1021:
                handleImage_1_18(helper, item);
                break;
            case 2:
                handleImage_2(helper, item);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1018:
            case 1022:
                handleImage_Single(helper, item);
                break;
            case 8:
                // Type 8 shows the first picture large in iv_image and the remaining pictures in
                // the horizontal list beneath it.
                handleImage_Single(helper, item);
                handleImage_8(helper, item);
                break;
            case 9:
            case 10:
            case 11:
                handleImage_9_10_11(helper, item);
                break;
            case 12:
                handleImage_12(helper, item);
                break;
            case 13:
                handleImage_13(helper, item);
                break;
            case 14:
            case 15:
                handleImage_14_15(helper, item);
                break;
            case 16:
            case 17:
                handleImage_16_17(helper, item);
                break;
            case 1001:
                handleImage_1001(helper, item);
                break;
            case 1009:
                handleImage_1009(helper, item);
                break;
            case 1010:
            case 1011:
            case 1012:
            case 1013:
                handleImage_1010_1011_1012_1013(helper, item);
                break;
            case 1100:
                // With pictures, type 1100 hides view_1100 and shows the first picture as a single
                // image. Without pictures, handleImage_1100 swaps the two, so only one of them is
                // ever visible.
                if (item.getPageBlockPictures() != null && item.getPageBlockPictures().size() != 0) {
                    helper.setGone(R.id.view_1100, false);
                    handleImage_Single(helper, item);
                } else {
                    handleImage_1100(helper);
                }
                break;
            case 2001:
                handleImage_2001_2002_2003(helper, item);
                break;
            case 2002:
            case 2003:
                // Types 2002 and 2003 put the first picture above a product grid. The grid handler
                // then picks three or four columns from the block type.
                handleImage_Single(helper, item);
                handleImage_2001_2002_2003(helper, item);
                break;
            // Any type not listed here gets only the shared title, product and divider sections.
            default:
                break;
        }
    }

    /**
     * setGone(id, true) makes a view visible and false hides it. Here view_1100 is shown and the
     * single image is hidden.
     */
    private void handleImage_1100(BaseViewHolder helper) {
        helper.setGone(R.id.view_1100,true);
        helper.setGone(R.id.iv_image,false);
    }

    /**
     * Fills the banner with every picture of the block. The banner's visibility follows the
     * picture-section flag, and it is hidden again if the block has no pictures.
     */
    private void handleImage_1_18(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.iv_banner, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            // Each URL is passed through Utils.handleImg before it reaches the banner loader. The
            // list keeps the bean's picture order, so a banner position equals a picture index.
            List<String> images = new ArrayList<>();
            for (PageBlockPicturesBean pageBlockPictures : item.getPageBlockPictures()) {
                images.add(Utils.handleImg(pageBlockPictures.getImageUrl()));
            }
            // An empty list returns before handleBannerHeight, which reads images.get(0) and would
            // fail on an empty list.
            if (images.size() == 0) {
                helper.setGone(R.id.iv_banner, false);
                return;
            }

            Banner ivBanner = helper.getView(R.id.iv_banner);
            // No gap between pages here; type 2 uses a 10px margin together with a card
            // transformer instead.
            ivBanner.viewPager.setPageMargin(0);
            ivBanner.setImageLoader(new GlideHandleWidthHeightImageLoader(R.mipmap.placeholder_empty));
            // Pages advance every 4000 ms, slower than the 3000 ms used by types 2 and 1001.
            ivBanner.setDelayTime(4000);
            ivBanner.setIndicatorGravity(6);

            if (item.getPageBlockTypeId() == 1 || item.getPageBlockTypeId() == 1021) {
                ivBanner.setBannerStyle(0);
            } else {
                ivBanner.setBannerStyle(0);
            }

            // Offset 0 means the banner height is the first image scaled to full screen width. The
            // height is set later, once that image has decoded.
            handleBannerHeight(images.get(0), ivBanner, 0);

            ivBanner.setImages(images);
            // getAdapterPosition is read at tap time rather than captured at bind time. That keeps
            // the reported row correct after rows above it are inserted or removed. Every listener
            // in this adapter follows the same pattern.
            ivBanner.setOnBannerListener(position -> toImageClick(helper.getAdapterPosition(), position));
            // start is called last, after the loader, timing, images and listener are set.
            ivBanner.start();
        }
    }

    /**
     * Same flow as handleImage_1_18, but with a card-style page transformer, 3000 ms paging and a
     * shorter banner.
     */
    private void handleImage_2(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.iv_banner, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            List<String> images = new ArrayList<>();
            for (PageBlockPicturesBean pageBlockPictures : item.getPageBlockPictures()) {
                images.add(Utils.handleImg(pageBlockPictures.getImageUrl()));
            }
            if (images.size() == 0) {
                helper.setGone(R.id.iv_banner, false);
                return;
            }
            Banner ivBanner = helper.getView(R.id.iv_banner);
            // ViewPager page margin is in pixels, so this is a fixed 10px gap at every screen
            // density.
            ivBanner.viewPager.setPageMargin(10);
            ivBanner.setImageLoader(new GlideHandleWidthHeightImageLoader(R.mipmap.placeholder_empty));
            ivBanner.setDelayTime(3000);
            ivBanner.setPageTransformer(true, new CardTransformer());
            ivBanner.setBannerStyle(0);
            // 120dp is subtracted from the full-width scaled height. At density 3 that removes
            // 360px: a 1080x1440 first image on a 1080px screen gives 1440 − 360 = 1080px.
            handleBannerHeight(images.get(0), ivBanner, 120);
            ivBanner.setImages(images);
            ivBanner.setOnBannerListener(position -> toImageClick(helper.getAdapterPosition(), position));
            ivBanner.start();
        }
    }

    /**
     * Shows only the first picture of the block, and hides the image if the picture section is on
     * but the list is empty or null.
     */
    private void handleImage_Single(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.iv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            ImageView ivImage = helper.getView(R.id.iv_image);
            if (item.getPageBlockPictures() != null && item.getPageBlockPictures().size() > 0) {
                // Types 1006 to 1008 get an inset image with corners rounded at 5. The target
                // width is the screen minus 30dp, for example 1080 − 90 = 990px at density 3, and
                // the image has a 15dp left margin.
                if (item.getPageBlockTypeId() == 1006 || item.getPageBlockTypeId() == 1007 || item.getPageBlockTypeId() == 1008) {
                    int width = ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(30);
                    GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(0).getImageUrl(), ivImage, -1, width, new GlideRoundTransform(mContext, 5));

                    // Layout params are rebuilt as LinearLayout params on every bind. Each branch
                    // sets its own margins, so an inset left by one block type does not carry over
                    // to a recycled view used by another.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ivImage.getLayoutParams());
                    params.setMargins(Utils.dip2px(15), 0, 0, 0);
                    ivImage.setLayoutParams(params);
                } else {
                    GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(0).getImageUrl(), ivImage, R.mipmap.placeholder_empty, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ivImage.getLayoutParams());
                    // The other types reset the margin to zero for the same reason.
                    params.setMargins(0, 0, 0, 0);
                    ivImage.setLayoutParams(params);
                }

                // The single image always reports picture index 0.
                ivImage.setOnClickListener(v -> toImageClick(helper.getAdapterPosition(), 0));
            } else {
                // The section is enabled but there is nothing to show, so the image is hidden.
                helper.setGone(R.id.iv_image, false);
            }
        }
    }

    /**
     * Lists the block's pictures after the first one, which handleImage_Single has already drawn
     * above.
     */
    private void handleImage_8(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            // The list is copied so that removing the head entry leaves the bean's own picture
            // list unchanged.
            List<PageBlockPicturesBean> list = new ArrayList<>(item.getPageBlockPictures());
            if (list.size() > 0) {
                list.remove(0);
            }
            RecyclerView rvImage = helper.getView(R.id.rv_image);
            rvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            // Old decorations are cleared before adding list_10dp, so a rebound row ends up with
            // exactly one spacing decoration.
            removeRecyclerviewAllItemDecoration(rvImage);
            rvImage.addItemDecoration(list_10dp);

            // Each card is about half the screen: (1080 − 30) / 2 = 525px at density 3 on a 1080px
            // screen.
            int width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(10)) / 2;
            HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
            // Adding one maps the list position back to the bean's picture index, since the copy
            // starts at picture 1.
            adapter.setOnItemClickListener((adapter1, view, position) -> toImageClick(helper.getAdapterPosition(), position + 1));
            rvImage.setAdapter(adapter);
        }
    }

    /**
     * Shows at most the first two pictures side by side in a horizontal list.
     */
    private void handleImage_9_10_11(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            RecyclerView rvImage = helper.getView(R.id.rv_image);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
            // Type 10 is indented 10dp and uses narrower cards. Types 9 and 11 sit flush with the
            // screen edge.
            if (item.getPageBlockTypeId() == 10) {
                params.setMargins(Utils.dip2px(10), 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            rvImage.setLayoutParams(params);

            rvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            removeRecyclerviewAllItemDecoration(rvImage);
            rvImage.addItemDecoration(list_10dp);

            int width;
            if (item.getPageBlockTypeId() == 10) {
                // At density 3 on a 1080px screen: type 10 cards are (1080 − 90) / 2 = 495px,
                // while the others below are (1080 − 30) / 2 = 525px.
                width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(30)) / 2;
            } else {
                width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(10)) / 2;
            }
            // 只需要取前两个
            List<PageBlockPicturesBean> list = new ArrayList<>();
            if(item.getPageBlockPictures()!=null){
                // toArray snapshots the pictures and take(2) caps them at two. Emission runs on
                // the IO scheduler, but observeOn delivers onNext and onComplete on the main
                // thread, so the list is filled and the adapter is set on the UI thread.
                Observable.fromArray(item.getPageBlockPictures().toArray())
                        .take(2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.core.Observer<Object>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                System.out.println("222 = onSubscribe");
                            }

                            @Override
                            public void onNext(Object o) {
                                System.out.println("222 = onNext="+o);
                                // Items arrive in list order, so the adapter's position k maps to
                                // picture index k.
                                list.add((PageBlockPicturesBean) o);
                            }

                            @Override
                            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                System.out.println("222 = onError="+e);
                            }

                            @Override
                            public void onComplete() {
                                System.out.println("222 = onComplete");
                                // The tag check compares by reference: only the very bean bound in
                                // this call passes. If the row was rebound to another block before
                                // completion, the result is dropped.
                                if (helper.itemView.getTag(R.id.rv_image) != item) {
                                    return;
                                }
                                // The adapter is built only after all capped items have arrived,
                                // so it never shows a partial list.
                                HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
                                adapter.setOnItemClickListener((adapter1, view, position) -> toImageClick(helper.getAdapterPosition(), position));
                                rvImage.setAdapter(adapter);
                            }
                        });
            }
        }
    }

    /**
     * Fills three fixed image views from the first three pictures, each sized to half the screen
     * width less 10dp.
     */
    private void handleImage_12(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.ll_image_12, item.isShowPictureSection());
        LinearLayout llImage_12 = helper.getView(R.id.ll_image_12);
        if (item.isShowPictureSection()) {
            ImageView ivImage1 = llImage_12.findViewById(R.id.iv_image1);
            ImageView ivImage2 = llImage_12.findViewById(R.id.iv_image2);
            ImageView ivImage3 = llImage_12.findViewById(R.id.iv_image3);
            // Each view reports a fixed picture index, 0 to 2, whether or not that picture exists.
            ivImage1.setOnClickListener(v -> toImageClick(helper.getAdapterPosition(), 0));
            ivImage2.setOnClickListener(v -> toImageClick(helper.getAdapterPosition(), 1));
            ivImage3.setOnClickListener(v -> toImageClick(helper.getAdapterPosition(), 2));

            if (item.getPageBlockPictures() != null) {
                int width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(10)) / 2;
                if (item.getPageBlockPictures().size() > 0) {
                    // Each slot is filled only if its picture exists. An empty slot is cleared
                    // through Glide so a recycled row does not keep an earlier block's image.
                    GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(0).getImageUrl(), ivImage1, R.mipmap.placeholder_empty, width);
                } else {
                    Glide.with(mContext).clear(ivImage1);
                }
                if (item.getPageBlockPictures().size() > 1) {
                    GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(1).getImageUrl(), ivImage2, R.mipmap.placeholder_empty, width);
                } else {
                    Glide.with(mContext).clear(ivImage2);
                }
                if (item.getPageBlockPictures().size() > 2) {
                    GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(2).getImageUrl(), ivImage3, R.mipmap.placeholder_empty, width);
                } else {
                    Glide.with(mContext).clear(ivImage3);
                }
            }
        }
    }

    /**
     * Shows up to six pictures in a three-column grid, which is two rows.
     */
    private void handleImage_13(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            RecyclerView rvImage = helper.getView(R.id.rv_image);
            // A new GridLayoutManager is created on every bind, and decorations are swapped to
            // grid_3_10dp so no spacing is left over from an earlier layout.
            rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
            removeRecyclerviewAllItemDecoration(rvImage);
            rvImage.addItemDecoration(grid_3_10dp);

            // Cell width is (screen − 40dp) / 3, for example (1080 − 120) / 3 = 320px at density
            // 3.
            int width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(40)) / 3;
            List<PageBlockPicturesBean> list = new ArrayList<>();
            if(item.getPageBlockPictures()!=null){
                Observable.fromArray(item.getPageBlockPictures().toArray())
                        .take(6)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.core.Observer<Object>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                System.out.println("666 = onSubscribe");
                            }

                            @Override
                            public void onNext(Object o) {
                                System.out.println("666 = onNext="+o);
                                list.add((PageBlockPicturesBean) o);
                            }

                            @Override
                            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                System.out.println("666 = onError="+e);
                            }

                            @Override
                            public void onComplete() {
                                System.out.println("666 = onComplete");
                                // As in the other capped lists, a finished load is applied only if
                                // the row still holds this exact bean.
                                if (helper.itemView.getTag(R.id.rv_image) != item) {
                                    return;
                                }
                                HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
                                adapter.setOnItemClickListener((adapter1, view, position) -> toImageClick(helper.getAdapterPosition(), position));
                                rvImage.setAdapter(adapter);
                            }
                        });
            }
        }
    }

    /**
     * Shows the first three pictures in a horizontal strip indented 10dp from the left.
     */
    private void handleImage_14_15(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            RecyclerView rvImage = helper.getView(R.id.rv_image);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
            params.setMargins(Utils.dip2px(10), 0, 0, 0);
            rvImage.setLayoutParams(params);

            rvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            removeRecyclerviewAllItemDecoration(rvImage);
            rvImage.addItemDecoration(list_10dp);

            // Same width as the three-column grid: (1080 − 120) / 3 = 320px at density 3 on a
            // 1080px screen.
            int width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(40)) / 3;
            // 只需要取前三个
            List<PageBlockPicturesBean> list = new ArrayList<>();
            if(item.getPageBlockPictures()!=null){
                Observable.fromArray(item.getPageBlockPictures().toArray())
                        .take(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.core.Observer<Object>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                System.out.println("333 = onSubscribe");
                            }

                            @Override
                            public void onNext(Object o) {
                                System.out.println("333 = onNext="+o);
                                list.add((PageBlockPicturesBean) o);
                            }

                            @Override
                            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                System.out.println("333 = onError="+e);
                            }

                            @Override
                            public void onComplete() {
                                System.out.println("333 = onComplete");
                                // A row rebound to a different block before completion ignores
                                // this result.
                                if (helper.itemView.getTag(R.id.rv_image) != item) {
                                    return;
                                }
                                HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
                                adapter.setOnItemClickListener((adapter1, view, position) -> toImageClick(helper.getAdapterPosition(), position));
                                rvImage.setAdapter(adapter);
                            }
                        });
            }
        }
    }

    /**
     * Shows the first four pictures in a horizontal strip indented 10dp from the left.
     */
    private void handleImage_16_17(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            RecyclerView rvImage = helper.getView(R.id.rv_image);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
            params.setMargins(Utils.dip2px(10), 0, 0, 0);
            rvImage.setLayoutParams(params);

            rvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            removeRecyclerviewAllItemDecoration(rvImage);
            rvImage.addItemDecoration(list_10dp);

            // Four cards per screen width: (1080 − 150) / 4 = 232px at density 3, with integer
            // division dropping the remainder.
            int width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(50)) / 4;
            // 只需要取前4个
            List<PageBlockPicturesBean> list = new ArrayList<>();
            if(item.getPageBlockPictures()!=null){
                Observable.fromArray(item.getPageBlockPictures().toArray())
                        .take(4)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.core.Observer<Object>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                System.out.println("444 = onSubscribe");
                            }

                            @Override
                            public void onNext(Object o) {
                                System.out.println("444 = onNext="+o);
                                list.add((PageBlockPicturesBean) o);
                            }

                            @Override
                            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                System.out.println("444 = onError="+e);
                            }

                            @Override
                            public void onComplete() {
                                System.out.println("444 = onComplete");
                                // Results that arrive for a block this row no longer shows are
                                // discarded.
                                if (helper.itemView.getTag(R.id.rv_image) != item) {
                                    return;
                                }
                                HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
                                adapter.setOnItemClickListener((adapter1, view, position) -> toImageClick(helper.getAdapterPosition(), position));
                                rvImage.setAdapter(adapter);
                            }
                        });
            }
        }
    }

    /**
     * Shows a full-width banner inside frameLayout. When the section-break flag is set, a search
     * card is shown whose text follows the current page's title.
     */
    private void handleImage_1001(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.frameLayout, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            List<String> images = new ArrayList<>();
            for (PageBlockPicturesBean pageBlockPictures : item.getPageBlockPictures()) {
                images.add(Utils.handleImg(pageBlockPictures.getImageUrl()));
            }
            // With no pictures the whole frame is hidden, not just the banner.
            if (images.size() == 0) {
                helper.setGone(R.id.frameLayout, false);
                return;
            }

            Banner ivBanner = helper.getView(R.id.iv_banner);
            ivBanner.viewPager.setPageMargin(0);
            ivBanner.setImageLoader(new GlideHandleWidthHeightImageLoader(R.mipmap.placeholder_empty));
            ivBanner.setDelayTime(3000);
            ivBanner.setBannerStyle(0);

            // For this type the section-break flag controls the search card instead of the
            // divider, which handleLine hides for type 1001.
            if (item.isAddSectionBreak()) {
                helper.setGone(R.id.cardView, true);
                TextView tvSearch = helper.getView(R.id.tv_search);
                // Tapping the search text opens SearchActivity with the text currently shown,
                // trimmed, in the "name" extra.
                tvSearch.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("name", tvSearch.getText().toString().trim());
                    mContext.startActivity(intent);
                });
                ivBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        if (item.getPageBlockTypeId() == 1001) {
                            // The page index is used directly as the picture index, since the
                            // images list was built from the pictures in the same order.
                            tvSearch.setText(item.getPageBlockPictures().get(i).getTitle());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            } else {
                helper.setGone(R.id.cardView, false);
            }

            // Images and the click listener are set after the page listener and started last, as
            // in the other banners.
            ivBanner.setImages(images);
            ivBanner.setOnBannerListener(position -> toImageClick(helper.getAdapterPosition(), position));
            ivBanner.start();
        }
    }

    /**
     * Shows the block's products in a padded horizontal list on a light background. An optional
     * header image and a "look more" footer are added depending on the counts.
     */
    private void handleImage_1009(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            RecyclerView rvImage = helper.getView(R.id.rv_image);
            rvImage.setPadding(Utils.dip2px(10),
                    Utils.dip2px(10),
                    Utils.dip2px(10),
                    Utils.dip2px(10));
            rvImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fafafa));
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // Prefetching up to ten items lets the nested horizontal list lay out its first cards
            // ahead of scrolling into view.
            layoutManager.setInitialPrefetchItemCount(10);
            rvImage.setLayoutManager(layoutManager);
            // The decoration is added only when none is attached. This row's view type is only
            // ever bound here, so the view can only carry list_10dp.
            if (rvImage.getItemDecorationCount() == 0) {
                rvImage.addItemDecoration(list_10dp);
            }

            HomeBodyProduct1009Adapter productAdapter = new HomeBodyProduct1009Adapter(item.getProducts());
            productAdapter.setOnItemClickListener((adapter, v, position) -> toProductClick(helper.getAdapterPosition(), position));
            rvImage.setAdapter(productAdapter);

            LayoutInflater inflater = LayoutInflater.from(mContext);

            // A header is added only when there are at least two products and at least one
            // picture. It shows the first picture 95dp wide at full height, and tapping it reports
            // picture index 0.
            if (item.getProducts().size() > 1 && item.getPageBlockPictures().size() > 0 && productAdapter.getHeaderLayoutCount() == 0) {
                View header = inflater.inflate(R.layout.cloudo_item_home_product_header, null);
                ImageView imageView = header.findViewById(R.id.iv_header);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = Utils.dip2px(95);
                imageView.setLayoutParams(params);
                GlideEngine.getInstance().loadImage(mContext, item.getPageBlockPictures().get(0).getImageUrl(), imageView);
                imageView.setOnClickListener(v -> toImageClick(helper.getAdapterPosition(), 0));
                // Orientation 0 is LinearLayout.HORIZONTAL, so the header sits beside the products
                // rather than above them.
                productAdapter.addHeaderView(header, 0, 0);
            }

            // The footer appears from six products upward; handleProduct's strip uses five.
            // Tapping it reports a "more" click for this row.
            if (item.getProducts().size() > 5 && productAdapter.getFooterLayoutCount() == 0) {
                View lookMore = inflater.inflate(R.layout.cloudo_item_home_product_look_more, null);
                lookMore.findViewById(R.id.iv_look_more).setOnClickListener(v -> toMoreClick(helper.getAdapterPosition()));
                productAdapter.addFooterView(lookMore, -1, 0);
            }
        }
    }

    /**
     * Shows every picture of the block in a horizontal strip indented 10dp, with cards half the
     * screen width less 10dp.
     */
    private void handleImage_1010_1011_1012_1013(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            RecyclerView rvImage = helper.getView(R.id.rv_image);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
            params.setMargins(Utils.dip2px(10), 0, 0, 0);
            rvImage.setLayoutParams(params);

            rvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            removeRecyclerviewAllItemDecoration(rvImage);
            rvImage.addItemDecoration(list_10dp);

            int width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(10)) / 2;
            HomeBodyImageAdapter adapter;
            // Type 1010 draws square-cornered cards. Types 1011 to 1013 pass a transform with
            // corners rounded at 5.
            if (item.getPageBlockTypeId() == 1010) {
                adapter = new HomeBodyImageAdapter(item.getPageBlockPictures(), width);
            } else {
                adapter = new HomeBodyImageAdapter(item.getPageBlockPictures(), width,
                        new GlideRoundTransform(mContext, 5));
            }
            // List positions map one-to-one to picture indices because the bean's full list is
            // handed over.
            adapter.setOnItemClickListener((adapter1, view, position) -> toImageClick(helper.getAdapterPosition(), position));
            rvImage.setAdapter(adapter);
        }
    }

    /**
     * Shows the block's products in a grid. Type 2003 uses four columns and the other types three,
     * with cells sized to fit the screen.
     */
    private void handleImage_2001_2002_2003(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_image, item.isShowPictureSection());
        if (item.isShowPictureSection()) {
            RecyclerView rvImage = helper.getView(R.id.rv_image);

            int width;
            if (item.getPageBlockTypeId() == 2003) {
                rvImage.setLayoutManager(new GridLayoutManager(mContext, 4));
                removeRecyclerviewAllItemDecoration(rvImage);
                rvImage.addItemDecoration(grid_4_10dp);

                // For four columns: (1080 − 150) / 4 = 232px at density 3; for three columns
                // below: (1080 − 120) / 3 = 320px.
                width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(50)) / 4;
            } else {
                rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
                removeRecyclerviewAllItemDecoration(rvImage);
                rvImage.addItemDecoration(grid_3_10dp);

                width = (ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(40)) / 3;
            }

            rvImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5));
            // The adapter is told whether the block is type 2001, along with the computed cell
            // width.
            HomeBodyProductPricePkAdapter productAdapter = new HomeBodyProductPricePkAdapter(item.getProducts(), item.getPageBlockTypeId() == 2001, width);
            productAdapter.setOnItemClickListener((adapter, v, position) -> toProductClick(helper.getAdapterPosition(), position));
            rvImage.setAdapter(productAdapter);
        }
    }

    /**
     * Shows or hides the title and colours it from the first two themeRgb entries.
     */
    private void handleTitle(BaseViewHolder helper, PageBlockModelBean item, String[] rgb) {
        helper.setGone(R.id.tv_title, item.isShowTitleSection());
        // 隐藏、显示标题
        if (item.isShowTitleSection()) {
            helper.setText(R.id.tv_title, item.getTitle());
            // Tapping the title reports a "more" click for the row.
            helper.getView(R.id.tv_title).setOnClickListener(v -> toMoreClick(helper.getAdapterPosition()));
        }
        // 设置标题颜色
        if (rgb != null && rgb.length > 0) {
            // Each entry is trimmed so "#333333, #FFFFFF" parses. A value Color.parseColor cannot
            // read throws IllegalArgumentException, which is not caught here.
            helper.setTextColor(R.id.tv_title, Color.parseColor(rgb[0].trim()));
            if (rgb.length > 1) {
                helper.setBackgroundColor(R.id.tv_title, Color.parseColor(rgb[1].trim()));
            }
        }
    }

    /**
     * Shows the block's products in a horizontal strip under the title when the product section is
     * enabled.
     */
    private void handleProduct(BaseViewHolder helper, PageBlockModelBean item) {
        helper.setGone(R.id.rv_product, item.isShowProductSection());
        RecyclerView rvProduct = helper.getView(R.id.rv_product);
        if (item.isShowProductSection()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            layoutManager.setInitialPrefetchItemCount(10);
            rvProduct.setLayoutManager(layoutManager);
            // The product strip only ever receives list_10dp, so adding it once when none is
            // attached avoids doubled spacing on rebind.
            if (rvProduct.getItemDecorationCount() == 0) {
                rvProduct.addItemDecoration(list_10dp);
            }

            HomeBodyProductAdapter productAdapter = new HomeBodyProductAdapter(item.getProducts());
            productAdapter.setOnItemClickListener((adapter, v, position) -> toProductClick(helper.getAdapterPosition(), position));
            rvProduct.setAdapter(productAdapter);

            // From five products upward, a "look more" footer is appended to the end of the strip,
            // and tapping it reports a "more" click for the row.
            if (item.getProducts().size() >= 5 && productAdapter.getFooterLayoutCount() == 0) {
                View lookMore = LayoutInflater.from(mContext).inflate(R.layout.cloudo_item_home_product_look_more, null);
                lookMore.findViewById(R.id.iv_look_more).setOnClickListener(v -> toMoreClick(helper.getAdapterPosition()));
                productAdapter.addFooterView(lookMore, -1, 0);
            }
        }
    }

    /**
     * The divider shows only when the block asks for a section break and is not type 1001. Its
     * colour comes from the third themeRgb entry.
     */
    private void handleLine(BaseViewHolder helper, PageBlockModelBean item, String[] rgb) {
        helper.setGone(R.id.view_line, item.isAddSectionBreak() && item.getPageBlockTypeId() != 1001);
        if (rgb != null && rgb.length > 2) {
            helper.setBackgroundColor(R.id.view_line, Color.parseColor(rgb[2].trim()));
        }
    }

    // 设置banner高度
    private void handleBannerHeight(String imageUrl, Banner ivBanner, int mWidth) {
        // The height is set asynchronously, once the first image decodes, from its own
        // width-to-height ratio. Until then, or if loading fails, the banner keeps its current
        // height.
        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions().error(R.mipmap.placeholder_empty).placeholder(R.mipmap.placeholder_empty))
                .into(new SimpleTarget<Bitmap>() {
                    //图标下载完成后回调，有宽高
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 获取Bitmap图片的宽高
                        int imgWidth = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        // Logs the decoded bitmap size on each load.
                        LogUtils.e("banner图片宽1：" + resource.getWidth() + ",banner图片高1：" + resource.getHeight());
                        // 通过Bitmap图片获取宽高比例
                        BigDecimal imgRatio = new BigDecimal(imgWidth)
                                .divide(new BigDecimal(imgHeight), 4, BigDecimal.ROUND_HALF_UP);
                        // The ratio is rounded half-up to four decimals, so a 1000x3 image gives
                        // 333.3333.
                        LogUtils.e("banner图片实际宽高比:" + imgRatio.doubleValue());

                        // 获取手机的实际宽度
                        int windowWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                        // 获取等比缩放的高度值
                        BigDecimal imgH = new BigDecimal(windowWidth)
                                .divide(imgRatio, 4, BigDecimal.ROUND_HALF_UP);
                        // Example: a 1080x720 image has ratio 1.5000; on a 1080px screen that
                        // gives 720px, minus the dp offset (zero for types 1, 18 and 1021).
                        LogUtils.v("banner图片宽1：" + windowWidth + ",banner图片高2：" + (imgH.intValue() - Utils.dip2px(mWidth)));
                        // New LinearLayout params replace the banner's own, so the width is pinned
                        // to the screen width in pixels.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                        params.width = windowWidth;
                        // intValue truncates the scaled height, and the offset is converted from
                        // dp to pixels before it is subtracted.
                        params.height = imgH.intValue() - Utils.dip2px(mWidth);
                        ivBanner.setLayoutParams(params);
                    }
                });
    }

    /**
     * Detaches any of the three shared decorations by reference; removing one that is not attached
     * has no effect. A RecyclerView with no decorations is left untouched.
     */
    private void removeRecyclerviewAllItemDecoration(RecyclerView rv) {
        if (rv.getItemDecorationCount() != 0) {
            rv.removeItemDecoration(list_10dp);
            rv.removeItemDecoration(grid_3_10dp);
            rv.removeItemDecoration(grid_4_10dp);
        }
    }

    /**
     * Forwards a product tap with the row position and the product's index in the list that was
     * tapped.
     */
    private void toProductClick(int adapterPosition, int position) {
        if (homeClickListener != null) {
            homeClickListener.onProductItemClick(adapterPosition, position);
        }
    }

    /**
     * Forwards a picture tap with the row position and the index into the block's picture list.
     */
    final void toImageClick(int adapterPosition, int position) {
        if (homeClickListener != null) {
            homeClickListener.onImageItemClick(adapterPosition, position);
        }
    }

    /**
     * Forwards a title or "look more" tap with the row position only.
     */
    private void toMoreClick(int adapterPosition) {
        if (homeClickListener != null) {
            homeClickListener.onMoreClick(adapterPosition);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns every tap callback off.
     */
    public void setOnHomeProductAndImageAndMoreClickListener(OnHomeProductAndImageAndMoreClickListener listener) {
        homeClickListener = listener;
    }

    /**
     * adapterPosition is the row in this adapter; position is the index in the product or picture
     * list of that row's block.
     */
    public interface OnHomeProductAndImageAndMoreClickListener {
        void onProductItemClick(int adapterPosition, int position);

        void onImageItemClick(int adapterPosition, int position);

        void onMoreClick(int adapterPosition);
    }
}
