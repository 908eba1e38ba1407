/*
 * Binds each notice to one row whose layout depends on the group id given at construction: group
 * "30" shows the rl_30 block and its _30 views, and any other group shows the rl_10_20 block.
 * Title, body, update time and picture go to the matching views, with the picture loaded through
 * GlideEngine.
 */
package com.kd.cloudo.module.mine.notice.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.notice.NoticesBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class Notice2Adapter extends BaseQuickAdapter<NoticesBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's life, so every row of one adapter takes the same branch in convert.
     */
    private String mGroupId;

    public Notice2Adapter(@Nullable List<NoticesBean> data, String groupId) {
        super(R.layout.cloudo_item_notice2_trade_service, data);
        mGroupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticesBean item) {
        // setGone(id, true) makes the view visible and false makes it gone; both blocks are set on
        // every bind so a reused holder never shows both.
        if (TextUtils.equals("30", mGroupId)) {
            //组id为30时使用rl_30布局
            helper.setGone(R.id.rl_10_20, false);
            helper.setGone(R.id.rl_30, true);
            helper.setText(R.id.tv_text1_30, item.getTitle());
            helper.setText(R.id.tv_text2_30, item.getBody());
            helper.setText(R.id.tv_time_30, item.getUpdatedOn());
            GlideEngine.getInstance().loadImage(mContext, item.getPictureUrl(), helper.getView(R.id.iv_img_30));
        } else {
            helper.setGone(R.id.rl_10_20, true);
            helper.setGone(R.id.rl_30, false);
            helper.setText(R.id.tv_text1, item.getTitle());
            helper.setText(R.id.tv_text2, item.getBody());
            helper.setText(R.id.tv_time, item.getUpdatedOn());
            GlideEngine.getInstance().loadImage(mContext, item.getPictureUrl(), helper.getView(R.id.iv_img));
        }
    }

}
