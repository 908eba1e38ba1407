/*
 * Binds each PictureModelBean to one iv_pic image, set to FIT_CENTER and loaded at a width derived
 * from the screen width.
 */
package com.kd.cloudo.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.PictureModelBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * 商品图片
 */
public class ProductPicAdapter extends BaseQuickAdapter<PictureModelBean, BaseViewHolder> {
    public ProductPicAdapter(@Nullable List<PictureModelBean> data) {
        super(R.layout.cloudo_item_product_pic, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PictureModelBean item) {

        ImageView imageView = helper.getView(R.id.iv_pic);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Target width is the screen width less 50dp; e.g. a 1080px screen where 50dp is 150px
        // gives 930px. It is passed to the loader with the URL from Utils.handleImg and the
        // cloudo_no_have mipmap.
        int ImgWidth = screenWidth - Utils.dip2px(50);
        GlideEngine.getInstance().loadImageByWidthHeight(mContext,Utils.handleImg(item.getImageUrl()), helper.getView(R.id.iv_pic), R.mipmap.cloudo_no_have,ImgWidth);
    }
}
