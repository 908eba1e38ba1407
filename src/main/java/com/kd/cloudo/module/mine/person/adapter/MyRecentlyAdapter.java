/*
 * Binds FavoritesBean entries into the same product tile layout that MyCollectAdapter uses, with
 * the same square sizing and the same image loading through Utils.handleImg and GlideEngine.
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

public class MyRecentlyAdapter extends BaseQuickAdapter<FavoritesBean, BaseViewHolder> {
    public MyRecentlyAdapter(@Nullable List<FavoritesBean> data) {
        super(R.layout.cloudo_item_product_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesBean item) {
        ImageView imageView = helper.getView(R.id.iv_pic);

        int mScreenWith = ScreenUtils.getScreenWidth(mContext);
        // The side is the screen width minus 110 dp, divided by three. For example, 1080 px with
        // dip2px(110) giving 330 yields 250 px.
        int size = (mScreenWith - Utils.dip2px(110)) / 3;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);



        // Reassigning the params is what applies the new size. Changing lp's fields alone does not
        // request a new layout of the recycled view.
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getPictureUrl()), imageView);
    }
}
