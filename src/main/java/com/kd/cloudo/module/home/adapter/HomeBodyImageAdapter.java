/*
 * Binds a list of picture blocks into a fixed item layout, loading each picture's URL into one
 * image view at a width given by the caller. The second constructor also takes a rounding
 * transform; when one was supplied, every row is loaded through it, and otherwise the plain
 * width-based load is used.
 */
package com.kd.cloudo.module.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.utils.glide.GlideRoundTransform;

import java.util.List;

public class HomeBodyImageAdapter extends BaseQuickAdapter<PageBlockPicturesBean, BaseViewHolder> {

    /**
     * Target width passed to each image load; every row uses the same value.
     */
    private int mWidth;
    private GlideRoundTransform mGlideRoundTransform;

    public HomeBodyImageAdapter(@Nullable List<PageBlockPicturesBean> data, int width) {
        super(R.layout.cloudo_item_image_m_w2, data);
        mWidth = width;
    }

    public HomeBodyImageAdapter(@Nullable List<PageBlockPicturesBean> data, int width, GlideRoundTransform glideRoundTransform) {
        super(R.layout.cloudo_item_image_m_w2, data);
        mWidth = width;
        mGlideRoundTransform = glideRoundTransform;
    }

    @Override
    protected void convert(BaseViewHolder helper, PageBlockPicturesBean item) {
        // The branch is decided by which constructor built the adapter, since the transform is
        // never set afterwards.
        if (mGlideRoundTransform != null) {
            GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getImageUrl(), helper.getView(R.id.iv_image), R.mipmap.placeholder_empty, mWidth, mGlideRoundTransform);
        } else {
            GlideEngine.getInstance().loadImageByWidthHeight(mContext, item.getImageUrl(), helper.getView(R.id.iv_image), R.mipmap.placeholder_empty, mWidth);
        }

    }
}
