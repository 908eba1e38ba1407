/*
 * Binds picture blocks into grid cells with a title and a square image. The image side is a third
 * of the screen width less 136dp, and the cells share Navigator1Adapter's item layout. An optional
 * comma-separated colour string is split once in the constructor and sets the title colour and the
 * cell background.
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
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class Navigator7Adapter extends BaseQuickAdapter<NavigatorBlockPicturesBean, BaseViewHolder> {

    /**
     * Starts empty so that convert falls back to black on white when no colour string is supplied.
     */
    private String[] rgb = new String[0];

    private Context mContext;

    public Navigator7Adapter(@Nullable List<NavigatorBlockPicturesBean> data, Context context, String rgbStr) {
        super(R.layout.cloudo_item_navigator_module77_item, data);
        mContext = context;
        if (!TextUtils.isEmpty(rgbStr)) {
            rgb = rgbStr.split(",");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigatorBlockPicturesBean item) {
        helper.setText(R.id.tv_name_7, item.getTitle());
        //图片尺寸为(屏幕宽度-136dp)的1/3
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        // For example, a 1080px-wide screen where dip2px(136) returns 408 gives (1080 - 408) / 3 =
        // 224px per side.
        int width = ((screenWidth - Utils.dip2px(136)) / 3);
        // Uses loadImageBySquare10 with the block's image URL, whereas Navigator1Adapter uses
        // loadImageBySquare with a logo URL.
        GlideEngine.getInstance().loadImageBySquare10(mContext, Utils.handleImg(item.getImageUrl()), helper.getView(R.id.iv_image_7), -1, width);
        // Needs at least four entries. Entry 0 colours the title and entry 2 the background; entry
        // 1 is not read here.
        if (rgb != null && rgb.length > 3) {
            helper.setTextColor(R.id.tv_name_7, Color.parseColor(rgb[0].trim()));
            helper.setBackgroundColor(R.id.ll_navigator_7, Color.parseColor(rgb[2].trim()));
        } else {
            helper.setTextColor(R.id.tv_name_7, ContextCompat.getColor(mContext, R.color.c_000000));
            helper.setBackgroundColor(R.id.ll_navigator_7, ContextCompat.getColor(mContext, R.color.c_ffffff));
        }
    }

}
