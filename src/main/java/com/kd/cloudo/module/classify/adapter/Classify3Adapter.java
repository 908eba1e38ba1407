/*
 * Draws category cells in one of two layouts, picked by each item's view type. Type 0 shows either
 * the name or a square logo, while type 1 shows both the name and the logo. Types other than 0 and
 * 1 have no layout registered here and bind nothing.
 */
package com.kd.cloudo.module.classify.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * @description 描述  分类三级adapter
 */
public class Classify3Adapter extends BaseMultiItemQuickAdapter<CategoriesBean, BaseViewHolder> {
    private Context mContext;

    /**
     * The passed context is used only for image loading; the screen width is measured with
     * Utils.getContext().
     */
    public Classify3Adapter(@Nullable List<CategoriesBean> data, Context context) {
        super(data);
        mContext = context;
        addItemType(0, R.layout.cloudo_item_product_classify32);
        addItemType(1, R.layout.cloudo_item_product_classify31);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesBean item) {
        switch (helper.getItemViewType()) {
            case 0: {
                // A null or empty logo URL falls back to the name text, so a type 0 cell never
                // shows an empty image slot.
                if (TextUtils.isEmpty(item.getLogoUrl())) {
                    helper.setGone(R.id.tv_classify_name, true);
                    helper.setGone(R.id.iv_classify_image, false);
                    helper.setText(R.id.tv_classify_name, item.getName());
                } else {
                    helper.setGone(R.id.tv_classify_name, false);
                    helper.setGone(R.id.iv_classify_image, true);
                    int screenWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                    // One third of the screen width after taking away dip2px(114.0F). For example,
                    // a 1080-pixel screen with dip2px(114.0F) at 342 gives (1080 - 342) / 3 = 246,
                    // truncated by integer division.
                    int width = (screenWidth - Utils.dip2px(114.0F)) / 3;
                    GlideEngine.getInstance().loadImageBySquare10(mContext, Utils.handleImg(item.getLogoUrl()), helper.getView(R.id.iv_classify_image), -1, width);
                }
            }
            break;
            case 1: {
                helper.setText(R.id.tv_classify_name, item.getName());
                // Unlike type 0, this loads the logo even when its URL is empty.
                GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getLogoUrl()), helper.getView(R.id.iv_classify_image));
            }
            break;
            default:
                break;
        }

    }
}
