/*
 * Binds category beans into grid cells that show each category's name and a square logo image. It
 * uses the same item layout as Navigator7Adapter. Each convert call recomputes the image side from
 * the current screen width.
 */
package com.kd.cloudo.module.classify.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class Navigator1Adapter extends BaseQuickAdapter<CategoriesBean, BaseViewHolder> {

    private Context mContext;

    public Navigator1Adapter(@Nullable List<CategoriesBean> data, Context context) {
        super(R.layout.cloudo_item_navigator_module77_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesBean item) {
        helper.setText(R.id.tv_name_7, item.getName());
        //图片尺寸为(屏幕宽度-136dp)的1/3
        int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
        // The side is one third of the screen width minus 136dp, with integer division dropping
        // the remainder. For example, a 1080px screen where dip2px(136) returns 408 gives (1080 -
        // 408) / 3 = 224px.
        int width = ((screenWidth - Utils.dip2px(136)) / 3);
        // The logo URL goes through Utils.handleImg before loading, and the computed width is
        // passed as the square size.
        GlideEngine.getInstance().loadImageBySquare(mContext, Utils.handleImg(item.getLogoUrl()), helper.getView(R.id.iv_image_7), -1, width);
    }



}
