/*
 * Binds each home-page block bean to one row layout that holds a title bar, a picture area, a
 * horizontal product strip and a divider line. convert runs the same five handlers on every bind.
 * Each handler sets or clears its own views, because a recycled view holder keeps whatever the
 * previous block left in it. The picture area uses the block's type id to pick one of four
 * containers: a banner frame, a single image, a nested image list or a fixed three-image layout.
 * Nested adapters are rebuilt on each bind. All clicks go to one optional listener, which receives
 * the row's adapter position plus an index into the block's pictures or products.
 */
package com.kd.cloudo.module.home.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.utils.glide.GlideHandleWidthHeightImageLoader;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.transformer.CardTransformer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Every item uses the same inflated layout; the different block looks come from showing and hiding
 * sections per bean, not from separate item layouts.
 */
public class HomeBodyAdapter extends BaseQuickAdapter<PageBlockModelBean, BaseViewHolder> {

    /**
     * The single receiver for title, image and product clicks. It may stay null, and every call
     * site checks for null before calling it.
     */
    private OnHomeProductItemAndImageAndMoreClickListener onHomeProductItemAndImageAndMoreClickListener;
    /**
     * These decorations are shared by every nested image list in this adapter.
     * removeRecyclerviewAllItemDecoration removes them by identity, so these same instances must
     * be the ones added, or spacing would build up on recycled rows.
     */
    private SpaceItemDecoration list_10dp = new SpaceItemDecoration(Utils.dip2px(10));
    private GridSpacingItemDecoration grid_3_10dp = new GridSpacingItemDecoration(3, Utils.dip2px(10), true);

    public HomeBodyAdapter(@Nullable List<PageBlockModelBean> data) {
        super(R.layout.cloudo_item_home_body, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageBlockModelBean item) {
        // Each handler below both shows and hides its section, which stops a recycled holder from
        // showing a previous block's title, pictures or products. handleColor runs last and only
        // recolors views, so it does not depend on their visibility.
        handleTitle(helper, item);
        handleImage(helper, item);
        handleProduct(helper, item);
        handleLine(helper, item);
        handleColor(helper, item);
    }

    /**
     * Reads the theme string as comma-separated colors: text first, then background, then an
     * optional divider. A part is parsed only when it is exactly seven characters long, the
     * #RRGGBB form; otherwise a resource color is used. Example: "#FF0000,#000000" gives red text,
     * a black background and the default divider. "#FF0000" alone gives red text with the default
     * background and divider. An empty string gives all three defaults.
     */
    private void handleColor(BaseViewHolder helper, PageBlockModelBean item) {
        int colorText;
        int colorBg;
        int colorLine;
        if (!TextUtils.isEmpty(item.getThemeRgb())) {// 不为空
            if (item.getThemeRgb().contains(",")) {// 包含逗号
                String[] colorArray = item.getThemeRgb().split(",");
                if (colorArray[0].length() == 7) {// 文字
                    colorText = Color.parseColor(colorArray[0]);
                } else {
                    colorText = ContextCompat.getColor(mContext, R.color.c_333333);
                }

                if (colorArray[1].length() == 7) {// 背景
                    colorBg = Color.parseColor(colorArray[1]);
                } else {
                    colorBg = ContextCompat.getColor(mContext, R.color.c_ffffff);
                }

                if (colorArray.length > 2) { // 分割线
                    if (colorArray[2].length() == 7) {// 分割线
                        colorLine = Color.parseColor(colorArray[2]);
                    } else {
                        colorLine = ContextCompat.getColor(mContext, R.color.c_f0f0f0);
                    }
                } else {
                    colorLine = ContextCompat.getColor(mContext, R.color.c_f0f0f0);
                }
            } else {// 不包含
                if (item.getThemeRgb().length() == 7) {
                    colorText = Color.parseColor(item.getThemeRgb());
                } else {
                    colorText = ContextCompat.getColor(mContext, R.color.c_333333);
                }
                colorBg = ContextCompat.getColor(mContext, R.color.c_ffffff);
                colorLine = ContextCompat.getColor(mContext, R.color.c_f0f0f0);
            }
        } else {
            colorText = ContextCompat.getColor(mContext, R.color.c_333333);
            colorBg = ContextCompat.getColor(mContext, R.color.c_ffffff);
            colorLine = ContextCompat.getColor(mContext, R.color.c_f0f0f0);
        }
        // Title, description and the "more" label share one text color, so the whole header of a
        // block reads in that color.
        helper.setTextColor(R.id.tv_title, colorText);
        helper.setTextColor(R.id.tv_description, colorText);
        helper.setTextColor(R.id.tv_title_more, colorText);
        helper.setBackgroundColor(R.id.ll_base_view, colorBg);
        helper.setBackgroundColor(R.id.view_line, colorLine);
    }

    /**
     * With BaseViewHolder.setGone, true makes the view visible and false makes it gone, so the
     * title bar simply follows the bean flag.
     */
    private void handleTitle(BaseViewHolder helper, PageBlockModelBean item) {
        if (item.isShowTitleSection()) {
            helper.setGone(R.id.rl_title, true);
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_description, item.getDescription());
            // The position is read when the click happens, not at bind time, so the listener gets
            // the row's current position even after items above it move.
            helper.getView(R.id.tv_title_more).setOnClickListener(v -> {
                if (onHomeProductItemAndImageAndMoreClickListener != null) {
                    onHomeProductItemAndImageAndMoreClickListener.onMoreClick(helper.getAdapterPosition());
                }
            });
        } else {
            helper.setGone(R.id.rl_title, false);
        }
    }

    /**
     * handleImageGone runs before the type switch, so only the container for this type is visible
     * and the other three are gone. A type id outside the listed cases hides all four containers
     * and draws nothing, while the picture section itself stays visible.
     */
    private void handleImage(BaseViewHolder helper, PageBlockModelBean item) {
        if (item.isShowPictureSection()) {
            helper.setGone(R.id.ll_image, true);
            handleImageGone(helper, item);
            switch (item.getPageBlockTypeId()) {
                case 1:
                case 2:
                case 18:// 1,2,18-轮播
                    handleImageBanner_1_2_18(helper, item);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:// 单图
                    handleImageSingle_3_4_5_6_7_8(helper, item);
                    break;
                // Type 8 shows the first picture as a large single image and the remaining
                // pictures in the horizontal list below it.
                case 8: // 单图+多图
                    handleImageSingle_3_4_5_6_7_8(helper, item);
                    handleImageRecyclerview_8(helper, item);
                    break;
                case 9:
                case 10:
                case 11: // 2图
                    handleImageRecyclerview_9_10_11(helper, item);
                    break;
                case 12:
                    handleImage_12(helper, item);
                    break;
                case 13: // 3列网格
                    handleImageRecyclerview_13(helper, item);
                    break;
                case 14:
                case 15: // 3图
                    handleImageRecyclerview_14_15(helper, item);
                    break;
                case 16:
                case 17: // 4图
                    handleImageRecyclerview_16_17(helper, item);
                    break;
            }
        } else {
            helper.setGone(R.id.ll_image, false);
        }
    }

    /**
     * A new Banner is inflated on every bind and replaces whatever the frame held, so a recycled
     * row never keeps the previous block's banner. The pictures list needs at least one entry,
     * because the first URL is used to size the banner.
     */
    private void handleImageBanner_1_2_18(BaseViewHolder helper, PageBlockModelBean item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        FrameLayout frameLayout = helper.getView(R.id.frameLayout);
        List<String> images = new ArrayList<>();
        for (PageBlockPicturesBean bean : item.getPageBlockPictures()) {
            images.add(Utils.handleImg(bean.getImageUrl()));
        }

        Banner ivBanner;
        // Types 1 and 18 get a banner with no page margin, a 4000 ms interval and a height that
        // follows the image. Type 2 gets a card-style pager with a 10 px page margin, a 3000 ms
        // interval and a height reduced by 120 dp. The style and gravity numbers are passed
        // straight to the Banner library.
        if (item.getPageBlockTypeId() == 1 || item.getPageBlockTypeId() == 18) {
            ivBanner = (Banner) inflater.inflate(R.layout.cloudo_item_home_body_image_banner2, frameLayout, false);
            ivBanner.viewPager.setPageMargin(0);
            ivBanner.setImageLoader(new GlideHandleWidthHeightImageLoader(R.mipmap.placeholder_empty));
            ivBanner.setDelayTime(4000);
            ivBanner.setIndicatorGravity(6);
            if (item.getPageBlockTypeId() == 1) {
                ivBanner.setBannerStyle(1);
            } else if (item.getPageBlockTypeId() == 18) {
                ivBanner.setBannerStyle(0);
            }
            // The third argument is the number of dp taken off the computed height; 0 keeps the
            // image's own aspect ratio.
            handleBannerHeight(images.get(0), ivBanner, 0);
        } else {
            ivBanner = (Banner) inflater.inflate(R.layout.cloudo_item_home_body_image_banner, frameLayout, false);
            ivBanner.viewPager.setPageMargin(10);
            ivBanner.setImageLoader(new GlideHandleWidthHeightImageLoader(R.mipmap.placeholder_empty));
            ivBanner.setDelayTime(3000);
            ivBanner.setPageTransformer(true, new CardTransformer());
            ivBanner.setBannerStyle(0);
            handleBannerHeight(images.get(0), ivBanner, 120);
        }
        ivBanner.setImages(images);
        ivBanner.setOnBannerListener(position -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), position);
            }
        });
        ivBanner.start();
        // Clearing the frame before adding the new banner keeps exactly one banner in it after
        // each bind.
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        frameLayout.addView(ivBanner);
    }

    /**
     * Loads the first picture as a bitmap only to read its size; the banner's layout params are
     * set later, when the bitmap arrives. The width is the screen width. The height is the screen
     * width divided by the image's width-to-height ratio, minus dip2px(mWidth), so mWidth is a dp
     * amount taken off the height.
     */
    private void handleBannerHeight(String imageUrl, Banner ivBanner, int mWidth) {
        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions()
                        .error(R.mipmap.placeholder_empty)
                        .placeholder(R.mipmap.placeholder_empty))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // 计算图片实际宽高比
                        LogUtils.e("banner图片宽1：" + resource.getWidth() + ",banner图片高1：" + resource.getHeight());
                        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                        // The ratio is rounded half-up to four decimals. Example: a 750x400 image
                        // gives 1.8750. On a 1080 px screen the height is 1080 / 1.8750 =
                        // 576.0000, which intValue truncates to 576. With mWidth 0, the banner
                        // becomes 1080x576.
                        BigDecimal imgRatio = new BigDecimal(width).divide(new BigDecimal(height), 4, RoundingMode.HALF_UP);
                        LogUtils.e("banner图片实际宽高比:" + imgRatio.doubleValue());
                        BigDecimal imgHeight = new BigDecimal(screenWidth).divide(imgRatio, 4, RoundingMode.HALF_UP);
                        LogUtils.v("banner图片宽1：" + screenWidth + ",banner图片高2：" + (imgHeight.intValue() - Utils.dip2px(mWidth)));
                        // The MATCH_PARENT and 0 given to the constructor are overwritten at once
                        // with the explicit screen width and the computed height.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
                        params.width = screenWidth;
                        params.height = imgHeight.intValue() - Utils.dip2px(mWidth);
                        ivBanner.setLayoutParams(params);
                    }
                });
    }

    /**
     * Only the first picture is loaded into the full-width image, and a click always reports image
     * index 0. A null or empty pictures list hides the view instead of leaving an old image
     * visible.
     */
    private void handleImageSingle_3_4_5_6_7_8(BaseViewHolder helper, PageBlockModelBean item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ivImage.setVisibility(View.VISIBLE);
        if (item.getPageBlockPictures() != null && item.getPageBlockPictures().size() > 0) {
            GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(0).getImageUrl(), ivImage, R.mipmap.placeholder_empty, 0);
            ivImage.setOnClickListener(v -> {
                if (onHomeProductItemAndImageAndMoreClickListener != null) {
                    onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), 0);
                }
            });
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    /**
     * Works on a copy of the pictures, so removing the first entry, which the single image already
     * shows, leaves the bean's list unchanged. Because of that shift, a click at list position p
     * is reported as p + 1, the picture's index in the full list. Each cell is half the screen
     * minus 10 dp. Example: on a 1080 px screen where dip2px(10) returns 30, (1080 - 30) / 2 =
     * 525.
     */
    private void handleImageRecyclerview_8(BaseViewHolder helper, PageBlockModelBean item) {
        List<PageBlockPicturesBean> list = item.getPageBlockPictures() != null ? new ArrayList<>(item.getPageBlockPictures()) : new ArrayList<>();
        if (list.size() > 0) {
            list.remove(0);
        }
        RecyclerView rvImage = helper.getView(R.id.rv_image);
        rvImage.setVisibility(View.VISIBLE);
        // The params are rebuilt from the current ones with the margin reset to zero, because a
        // recycled holder may still carry the left margin set for types 10 or 14 to 17.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
        params.setMargins(0, 0, 0, 0);
        rvImage.setLayoutParams(params);
        rvImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Both shared decorations are cleared before one is added. This avoids doubled spacing,
        // and also removes grid spacing left over from a previous three-column block.
        removeRecyclerviewAllItemDecoration(rvImage);
        rvImage.addItemDecoration(list_10dp);
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        int width = (screenWidth - Utils.dip2px(10)) / 2;
        HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), position + 1);
            }
        });
        rvImage.setAdapter(adapter);
    }

    /**
     * Takes at most the first two pictures. Type 10 gets a 10 dp left margin and narrower cells of
     * (screen - 30 dp) / 2; types 9 and 11 use (screen - 10 dp) / 2. Example: with 1080 px and 30
     * px per 10 dp, type 10 cells are (1080 - 90) / 2 = 495, and the others are 525.
     */
    private void handleImageRecyclerview_9_10_11(BaseViewHolder helper, PageBlockModelBean item) {
        List<PageBlockPicturesBean> list = new ArrayList<>();
        if (item.getPageBlockPictures() != null) {
            if (item.getPageBlockPictures().size() > 0) {
                list.add(item.getPageBlockPictures().get(0));
            }
            if (item.getPageBlockPictures().size() > 1) {
                list.add(item.getPageBlockPictures().get(1));
            }
        }
        RecyclerView rvImage = helper.getView(R.id.rv_image);
        rvImage.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
        params.setMargins(item.getPageBlockTypeId() == 10 ? Utils.dip2px(10) : 0, 0, 0, 0);
        rvImage.setLayoutParams(params);
        rvImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        removeRecyclerviewAllItemDecoration(rvImage);
        rvImage.addItemDecoration(list_10dp);
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        int width;
        if (item.getPageBlockTypeId() == 10) {
            width = (screenWidth - Utils.dip2px(30)) / 2;
        } else {
            width = (screenWidth - Utils.dip2px(10)) / 2;
        }
        HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), position);
            }
        });
        rvImage.setAdapter(adapter);
    }

    /**
     * Takes up to six pictures into a three-column grid, so at most two rows, with each cell
     * (screen - 40 dp) / 3. This is the only image handler that uses a GridLayoutManager and the
     * grid decoration; the others switch the same RecyclerView back to a horizontal linear list.
     */
    private void handleImageRecyclerview_13(BaseViewHolder helper, PageBlockModelBean item) {
        List<PageBlockPicturesBean> list = new ArrayList<>();
        if (item.getPageBlockPictures() != null) {
            if (item.getPageBlockPictures().size() > 0) {
                list.add(item.getPageBlockPictures().get(0));
            }
            if (item.getPageBlockPictures().size() > 1) {
                list.add(item.getPageBlockPictures().get(1));
            }
            if (item.getPageBlockPictures().size() > 2) {
                list.add(item.getPageBlockPictures().get(2));
            }
            if (item.getPageBlockPictures().size() > 3) {
                list.add(item.getPageBlockPictures().get(3));
            }
            if (item.getPageBlockPictures().size() > 4) {
                list.add(item.getPageBlockPictures().get(4));
            }
            if (item.getPageBlockPictures().size() > 5) {
                list.add(item.getPageBlockPictures().get(5));
            }
        }
        RecyclerView rvImage = helper.getView(R.id.rv_image);
        rvImage.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
        params.setMargins(0, 0, 0, 0);
        rvImage.setLayoutParams(params);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        removeRecyclerviewAllItemDecoration(rvImage);
        rvImage.addItemDecoration(grid_3_10dp);
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        int width = (screenWidth - Utils.dip2px(40)) / 3;
        HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), position);
            }
        });
        rvImage.setAdapter(adapter);
    }

    /**
     * Shows up to three pictures in a horizontal row with a 10 dp left margin. Example: on 1080 px
     * with 30 px per 10 dp, each cell is (1080 - 120) / 3 = 320.
     */
    private void handleImageRecyclerview_14_15(BaseViewHolder helper, PageBlockModelBean item) {
        List<PageBlockPicturesBean> list = new ArrayList<>();
        if (item.getPageBlockPictures() != null) {
            if (item.getPageBlockPictures().size() > 0) {
                list.add(item.getPageBlockPictures().get(0));
            }
            if (item.getPageBlockPictures().size() > 1) {
                list.add(item.getPageBlockPictures().get(1));
            }
            if (item.getPageBlockPictures().size() > 2) {
                list.add(item.getPageBlockPictures().get(2));
            }
        }
        RecyclerView rvImage = helper.getView(R.id.rv_image);
        rvImage.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
        params.setMargins(Utils.dip2px(10), 0, 0, 0);
        rvImage.setLayoutParams(params);
        rvImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        removeRecyclerviewAllItemDecoration(rvImage);
        rvImage.addItemDecoration(list_10dp);
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        int width = (screenWidth - Utils.dip2px(40)) / 3;
        HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), position);
            }
        });
        rvImage.setAdapter(adapter);
    }

    /**
     * Shows up to four pictures in a horizontal row. Example: on 1080 px with 30 px per 10 dp,
     * each cell is (1080 - 150) / 4 = 232.5, which integer division truncates to 232.
     */
    private void handleImageRecyclerview_16_17(BaseViewHolder helper, PageBlockModelBean item) {
        List<PageBlockPicturesBean> list = new ArrayList<>();
        if (item.getPageBlockPictures() != null) {
            if (item.getPageBlockPictures().size() > 0) {
                list.add(item.getPageBlockPictures().get(0));
            }
            if (item.getPageBlockPictures().size() > 1) {
                list.add(item.getPageBlockPictures().get(1));
            }
            if (item.getPageBlockPictures().size() > 2) {
                list.add(item.getPageBlockPictures().get(2));
            }
            if (item.getPageBlockPictures().size() > 3) {
                list.add(item.getPageBlockPictures().get(3));
            }
        }
        RecyclerView rvImage = helper.getView(R.id.rv_image);
        rvImage.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rvImage.getLayoutParams());
        params.setMargins(Utils.dip2px(10), 0, 0, 0);
        rvImage.setLayoutParams(params);
        rvImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        removeRecyclerviewAllItemDecoration(rvImage);
        rvImage.addItemDecoration(list_10dp);
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        int width = (screenWidth - Utils.dip2px(50)) / 4;
        HomeBodyImageAdapter adapter = new HomeBodyImageAdapter(list, width);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), position);
            }
        });
        rvImage.setAdapter(adapter);
    }

    /**
     * Three fixed image views report the fixed indexes 0, 1 and 2. Their Glide requests are
     * cleared before loading, so a recycled row cannot finish loading another block's picture into
     * a slot this block does not fill. All three images are given the same half-screen width.
     */
    private void handleImage_12(BaseViewHolder helper, PageBlockModelBean item) {
        LinearLayout llImage_12 = helper.getView(R.id.ll_image_12);
        llImage_12.setVisibility(View.VISIBLE);
        ImageView ivImage1 = llImage_12.findViewById(R.id.iv_image1);
        ImageView ivImage2 = llImage_12.findViewById(R.id.iv_image2);
        ImageView ivImage3 = llImage_12.findViewById(R.id.iv_image3);
        ivImage1.setOnClickListener(v -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), 0);
            }
        });
        ivImage2.setOnClickListener(v -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), 1);
            }
        });
        ivImage3.setOnClickListener(v -> {
            if (onHomeProductItemAndImageAndMoreClickListener != null) {
                onHomeProductItemAndImageAndMoreClickListener.onImageItemClick(helper.getAdapterPosition(), 2);
            }
        });
        Glide.with(mContext).clear(ivImage1);
        Glide.with(mContext).clear(ivImage2);
        Glide.with(mContext).clear(ivImage3);
        if (item.getPageBlockPictures() != null) {
            int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
            int width = (screenWidth - Utils.dip2px(10)) / 2;
            if (item.getPageBlockPictures().size() > 0) {
                GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(0).getImageUrl(), ivImage1, R.mipmap.placeholder_empty, width);
            }
            if (item.getPageBlockPictures().size() > 1) {
                GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(1).getImageUrl(), ivImage2, R.mipmap.placeholder_empty, width);
            }
            if (item.getPageBlockPictures().size() > 2) {
                GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getPageBlockPictures().get(2).getImageUrl(), ivImage3, R.mipmap.placeholder_empty, width);
            }
        }
    }

    /**
     * The product strip is a horizontal list that gets a new adapter over item.getProducts() on
     * each bind. The spacing decoration is added only when the view has none, so recycled holders
     * do not collect extra spacing. With more than five products, a "look more" footer is appended
     * that fires the same onMoreClick as the title's "more" label.
     */
    private void handleProduct(BaseViewHolder helper, PageBlockModelBean item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView rvProduct = helper.getView(R.id.rv_product);
        if (item.isShowProductSection()) {
            rvProduct.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Lets RecyclerView prefetch up to ten items of this nested horizontal list when the
            // row comes into view.
            layoutManager.setInitialPrefetchItemCount(10);
            rvProduct.setLayoutManager(layoutManager);
            if (rvProduct.getItemDecorationCount() == 0) {
                rvProduct.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(10)));
            }
            HomeBodyProductAdapter productAdapter = new HomeBodyProductAdapter(item.getProducts());
            productAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (onHomeProductItemAndImageAndMoreClickListener != null) {
                    onHomeProductItemAndImageAndMoreClickListener.onProductItemClick(helper.getAdapterPosition(), position);
                }
            });
            rvProduct.setAdapter(productAdapter);
            if (item.getProducts().size() > 5) {
                // The footer goes on the adapter created just above, so rebinding never adds a
                // second footer. HORIZONTAL places the footer at the end of the row.
                View lookMore = inflater.inflate(R.layout.cloudo_item_home_product_look_more, null);
                lookMore.findViewById(R.id.iv_look_more).setOnClickListener(v -> {
                    if (onHomeProductItemAndImageAndMoreClickListener != null) {
                        onHomeProductItemAndImageAndMoreClickListener.onMoreClick(helper.getAdapterPosition());
                    }
                });
                productAdapter.addFooterView(lookMore, -1, LinearLayout.HORIZONTAL);
            }
        } else {
            rvProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Only the divider's visibility is set here; handleColor paints its background.
     */
    private void handleLine(BaseViewHolder helper, PageBlockModelBean item) {
        View viewLine = helper.getView(R.id.view_line);
        if (item.isAddSectionBreak()) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a type id to the one container that should be visible. The grouping must match the
     * switch in handleImage, or a type would draw into a hidden container.
     */
    private void handleImageGone(BaseViewHolder helper, PageBlockModelBean item) {
        switch (item.getPageBlockTypeId()) {
            case 1:
            case 2:
            case 18:
                handleImageGone2(helper, true, false, false, false);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:// 单图
                handleImageGone2(helper, false, true, false, false);
                break;
            case 8:
                handleImageGone2(helper, false, true, true, false);
                break;
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:// 多图
                handleImageGone2(helper, false, false, true, false);
                break;
            case 12:
                handleImageGone2(helper, false, false, false, true);
                break;
            default:
                handleImageGone2(helper, false, false, false, false);
                break;
        }
    }

    /**
     * Each flag controls one container, in order: banner frame, single image, nested image list
     * and three-image layout. true shows the container, false sets it gone.
     */
    private void handleImageGone2(BaseViewHolder helper, boolean banner, boolean iv, boolean rv, boolean ll) {
        helper.setGone(R.id.frameLayout, banner);
        helper.setGone(R.id.iv_image, iv);
        helper.setGone(R.id.rv_image, rv);
        helper.setGone(R.id.ll_image_12, ll);
    }

    /**
     * Replaces any earlier listener; passing null turns off all click callbacks, because every
     * call site checks for null.
     */
    public void setOnShowcaseTagAndImgItemClickListener(OnHomeProductItemAndImageAndMoreClickListener listener) {
        this.onHomeProductItemAndImageAndMoreClickListener = listener;
    }

    /**
     * Removes both shared decorations, whichever is attached. Removing one that is not attached
     * leaves the list unchanged. Decorations added from other instances, such as the product
     * strip's own spacing, are not touched here.
     */
    private void removeRecyclerviewAllItemDecoration(RecyclerView rv) {
        if (rv.getItemDecorationCount() != 0) {
            rv.removeItemDecoration(list_10dp);
            rv.removeItemDecoration(grid_3_10dp);
        }
    }

    /**
     * blockPosition is the row's adapter position at click time. imagePosition indexes the block's
     * full pictures list, which is why type 8 adds 1 to its list position. productPosition is the
     * position within the product adapter.
     */
    public interface OnHomeProductItemAndImageAndMoreClickListener {
        void onProductItemClick(int blockPosition, int productPosition);

        void onImageItemClick(int blockPosition, int imagePosition);

        void onMoreClick(int blockPosition);
    }
}
