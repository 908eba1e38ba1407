/*
 * Draws one square cell of the showcase picture grid, a third of the screen width after margins.
 * The cell loads either a remote thumbnail or a local drawable.
 */
package com.kd.cloudo.module.showcase.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.PictureModelBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class ShowcaseImgAdapter extends BaseQuickAdapter<PictureModelBean, BaseViewHolder> {

    public ShowcaseImgAdapter(@Nullable List<PictureModelBean> data) {
        super(R.layout.cloudo_item_showcase_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureModelBean item) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // The code subtracts 60 dp of margins and gaps and splits the rest three ways. For
        // example, if dip2px(60) returned 180 on a 1080-pixel screen, each cell would be 300
        // pixels square.
        int width = (screenWidth - Utils.dip2px(20 + 20 + 10 * 2)) / 3;
        ImageView imageView = helper.getView(R.id.iv_pic);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = width;
        imageView.setLayoutParams(lp);
        imageView.setMaxWidth(width);
        imageView.setMaxHeight(width);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Resource -1 marks a picture from data, so its thumbnail URL is loaded. Any other value
        // is a drawable, such as the placeholder ShowcaseAdapter puts in four-picture grids.
        if (item.getImgRes() == -1) {
            GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getThumbImageUrl()), helper.getView(R.id.iv_pic), -1);
        } else {
            GlideEngine.getInstance().loadImage(mContext, Integer.valueOf(item.getImgRes()), helper.getView(R.id.iv_pic), -1);
        }
    }
}
