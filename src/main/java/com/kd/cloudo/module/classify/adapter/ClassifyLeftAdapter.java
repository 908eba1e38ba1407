/*
 * Binds each navigator entry to one list row. The row shows either a logo image or a text title,
 * and its background and text style depend on whether the entry is selected. The base adapter
 * calls convert for each row it binds.
 */
package com.kd.cloudo.module.classify.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorBean;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTextView;

import java.util.List;

public class ClassifyLeftAdapter extends BaseQuickAdapter<NavigatorBean, BaseViewHolder> {
    /**
     * Used for colour lookups and image loading, so it must be usable whenever convert runs.
     */
    private Context mContext;

    public ClassifyLeftAdapter(@Nullable List<NavigatorBean> data, Context context) {
        super(R.layout.cloudo_item_classify_left, data);
        this .mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigatorBean item) {
        // A false visibility flag hides the bottom view on every row.
        helper.setGone(R.id.view_bottom, false);

        // The two setGone calls take opposite flags, so exactly one of image or text is visible.
        helper.setGone(R.id.iv_image, item.isShowLogo());
        helper.setGone(R.id.tv_text, !item.isShowLogo());

        helper.setBackgroundColor(R.id.rl_root, item.isSelect() ?
                ContextCompat.getColor(mContext, R.color.c_e0e0e0) :
                ContextCompat.getColor(mContext, R.color.c_f8f8f8));

        if (item.isShowLogo()) {
            GlideEngine.getInstance().loadImage(mContext,
                    item.getLogoUrl(),
                    helper.getView(R.id.iv_image));
        } else {
            CusTextView textView = helper.getView(R.id.tv_text);
            // Selected rows get typeface code 6 and others 3, keyed on the same flag as the
            // background colour.
            textView.setTypeface(item.isSelect() ? 6 : 3);
            textView.setTextColor(item.isSelect() ? ContextCompat.getColor(mContext, R.color.c_232323) :
                    ContextCompat.getColor(mContext, R.color.c_000000));
            textView.setText(item.getTitle());
        }
    }
}
