/*
 * Full-screen share popup that shows one or more poster images and lets the user request a
 * download of the one on screen. With more than one poster a gallery-style Banner is used, with
 * exactly one a plain ImageView. mSelectIndex follows the Banner's page changes so the download
 * tap uses the visible poster. handleBannerHeight sizes the Banner asynchronously once the first
 * image's bitmap is loaded.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.utils.glide.GlideHandleWidthHeightImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.transformer.CardTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

// 分享海报弹框
public class HaiBaoPop extends BasePopupWindow {

    /**
     * The list must not be empty: both display branches read images.get(0).
     */
    private List<PageBlockPicturesBean> mListHaiBao = new ArrayList<>();
    /**
     * Index into mListHaiBao; stays 0 when only one poster is shown.
     */
    private int mSelectIndex = 0;
    private Context mContext;
    private OnHaiBaoClickListener listener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_dialog_duobi_haibao);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 400);
    }

    public HaiBaoPop(@NonNull Context context, List<PageBlockPicturesBean> list) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Copies the entries into the popup's own list, so later additions or removals in the
        // caller's list do not affect it.
        mListHaiBao.addAll(list);
        mContext = context;
        initView();
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dismiss());
        ImageView ivImage = findViewById(R.id.iv_image);
        Banner ivBanner = findViewById(R.id.iv_banner);

        TextView tvDownload = findViewById(R.id.tv_download);

        // The listener is read at tap time, so setListener may be called after construction.
        tvDownload.setOnClickListener(v -> {
            if (listener != null){
                String id = mListHaiBao.get(mSelectIndex).getImageUrl();
                // For "x/img/poster_01.jpg", start is just past the last slash and end at the last
                // dot, giving "poster_01"; with no slash, start is 0.
                int start = id.lastIndexOf("/") + 1;
                int end = id.lastIndexOf(".");
                // When there is no dot after the last slash, end is below start and the name runs
                // to the end: "x/a.b/poster" gives "poster".
                id = id.substring(start, end < start ? id.length() : end);
                listener.download(id);
            }
        });

        List<String> images = new ArrayList<>();
        for (PageBlockPicturesBean bean : mListHaiBao) {
            // The Banner gets the processed URLs, while the download name is built from the raw
            // getImageUrl value.
            images.add(Utils.handleImg(bean.getImageUrl()));
        }

        if (images.size() > 1) {
            // 显示Banner  否则显示图片

            ivBanner.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);

            // Page margin is in pixels.
            ivBanner.viewPager.setPageMargin(10);
            ivBanner
                    .setImageLoader(new GlideHandleWidthHeightImageLoader(R.mipmap.placeholder_empty))
                    .isAutoPlay(false)
                    .setPageTransformer(true, new CardTransformer()) //启用画廊效果
                    .setBannerStyle(1)
                    ;

            // Passes 120 dp to be subtracted from the computed Banner height.
            handleBannerHeight(images.get(0), ivBanner, 120);

            ivBanner.setImages(images).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps the index used by the download tap in step with the visible page.
                    mSelectIndex = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            ivBanner.start();
        } else {
            // INVISIBLE rather than GONE keeps the Banner in the layout, so the height computed
            // below still reserves its space.
            ivBanner.setVisibility(View.INVISIBLE);
            ivImage.setVisibility(View.VISIBLE);

            handleBannerHeight(images.get(0), ivBanner, 120);

            // Screen width minus 100 dp, matching the 50 dp left margin set below.
            int width = ScreenUtils.getScreenWidth(Utils.getContext()) - Utils.dip2px(100);
            GlideEngine.getInstance().loadImageByWidthHeight(mContext, images.get(0), ivImage, -1, width);

            // Copies the image's current size into RelativeLayout params so the 50 dp left and 20
            // dp top margins can be added.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ivImage.getLayoutParams());
            params.setMargins(Utils.dip2px(50), Utils.dip2px(20), 0, 0);
            ivImage.setLayoutParams(params);

        }


    }

    public void setListener(OnHaiBaoClickListener listener) {
        this.listener = listener;
    }

    /**
     * 根据图片的大小动态设置banner显示的高度，
     */
    private void handleBannerHeight(String imageUrl, Banner banner, int mWidth) {
        // Loads the first image as a bitmap; the callback runs later, after the popup may already
        // be shown.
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
                        LogUtils.e("banner图片宽1：" + resource.getWidth() + ",banner图片高1：" + resource.getHeight());

                        // Width over height, rounded to 4 places: a 750x1334 image gives 0.5622.
                        BigDecimal imgRatio = new BigDecimal(width).divide(new BigDecimal(height), 4, BigDecimal.ROUND_HALF_UP);
                        LogUtils.e("banner图片实际宽高比:" + imgRatio.doubleValue());

                        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                        // With a 1080 px screen, 1080 / 0.5622 = 1921.0245, so intValue is 1921.
                        BigDecimal imgHeight = new BigDecimal(screenWidth).divide(imgRatio, 4, BigDecimal.ROUND_HALF_UP);
                        LogUtils.v("banner图片宽1：" + screenWidth + ",banner图片高2：" + (imgHeight.intValue() - Utils.dip2px(mWidth)));

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        params.width = screenWidth;
                        // Continuing the example, where 120 dp is 360 px the height becomes 1921 -
                        // 360 = 1561 px.
                        params.height = imgHeight.intValue() - Utils.dip2px(mWidth);

                        // Replaces the Banner's layout params, so the width is set explicitly to
                        // the screen width.
                        banner.setLayoutParams(params);
                    }
                });

    }

    public interface OnHaiBaoClickListener {

        /**
         * Receives the file-name part of the poster URL built in the download click handler.
         */
        void download(String goodsCode);

    }

}
