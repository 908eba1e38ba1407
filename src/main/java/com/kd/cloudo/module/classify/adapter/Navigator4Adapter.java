/*
 * Binds picture blocks into themed cards with a title, a description and an image. The cards are
 * coloured from an optional comma-separated colour string given at construction. The string is
 * split once in the constructor, and each convert call applies entries 0 to 2 to the title, the
 * description and the background. When there are too few entries, it falls back to black text on
 * white.
 */
package com.kd.cloudo.module.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorBlockPicturesBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class Navigator4Adapter extends BaseQuickAdapter<NavigatorBlockPicturesBean, BaseViewHolder> {


    /**
     * Starts empty so that convert uses the default colours when no colour string is given.
     */
    private String[] rgb = new String[0];
    private Context mContext;

    public Navigator4Adapter(@Nullable List<NavigatorBlockPicturesBean> data, Context context,String rgbStr) {
        super(R.layout.cloudo_item_navigator_module44_item, data);
        mContext = context;
        if (!TextUtils.isEmpty(rgbStr)) {
            // Splits on commas without trimming; entries are trimmed when used. For example,
            // "#FF0000, #00FF00, #0000FF, #FFFFFF" yields four entries.
            rgb = rgbStr.split(",");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigatorBlockPicturesBean item) {
        helper.setText(R.id.tv_theme_title, item.getTitle());
        helper.setText(R.id.tv_theme_description, item.getDescription());
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getImageUrl()), helper.getView(R.id.iv_theme_image));

        // Needs at least four entries, though only the first three are read. Color.parseColor
        // throws IllegalArgumentException for an entry it cannot parse. Both branches set colours,
        // so recycled views are always repainted.
        if (rgb != null && rgb.length > 3) {
            helper.setTextColor(R.id.tv_theme_title, Color.parseColor(rgb[0].trim()));
            helper.setTextColor(R.id.tv_theme_description, Color.parseColor(rgb[1].trim()));
            helper.setBackgroundColor(R.id.tl_theme, Color.parseColor(rgb[2].trim()));
        } else {
            helper.setTextColor(R.id.tv_theme_title, ContextCompat.getColor(mContext, R.color.c_000000));
            helper.setTextColor(R.id.tv_theme_description, ContextCompat.getColor(mContext, R.color.c_000000));
            helper.setBackgroundColor(R.id.tl_theme, ContextCompat.getColor(mContext, R.color.c_ffffff));
        }
    }

}
