/*
 * Binds each favorites entry to a product tile that shows only its picture. On every bind the
 * picture view is resized to a square based on the screen width. The image URL then passes through
 * Utils.handleImg and is loaded with GlideEngine. No text or click handling happens here.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.FavoritesBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<FavoritesBean, BaseViewHolder> {
    public MyCollectAdapter(@Nullable List<FavoritesBean> data) {
        super(R.layout.cloudo_item_product_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesBean item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        int mScreenWith = ScreenUtils.getScreenWidth(mContext);
        // The square's side in pixels is the screen width minus 110 dp, split three ways. For
        // example, on a 1080 px screen where dip2px(110) gives 330, the side is (1080 - 330) / 3 =
        // 250.
        int size = (mScreenWith - Utils.dip2px(110)) / 3;
        ViewGroup.LayoutParams lp =imageView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);
        // The params are applied again so the recycled view picks up this bind's size.
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getPictureUrl()), imageView);
    }
}
