/*
 * Fills one row per notice type group with the group name, the latest notice body and its update
 * time, and loads the group icon through GlideEngine into iv_img.
 */
package com.kd.cloudo.module.mine.notice.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeOverviewsBean, BaseViewHolder> {

    public NoticeAdapter(@Nullable List<NoticeOverviewsBean> data) {
        super(R.layout.cloudo_item_notice, data);
    }

    /**
     * Each call sets every view of the row, so a recycled holder keeps nothing from its previous
     * item.
     */
    @Override
    protected void convert(BaseViewHolder helper, NoticeOverviewsBean item) {
        helper.setText(R.id.tv_text1, item.getNoticeTypeGroupName());
        helper.setText(R.id.tv_text2, item.getLastBody());
        helper.setText(R.id.tv_time, item.getLastUpdatedOn());
        GlideEngine.getInstance().loadImage(mContext, item.getNoticeTypeGroupIconUrl(), helper.getView(R.id.iv_img));
    }
}
