/*
 * Binds each MessageBean to one row of the given layout: the push time formatted by
 * DateUtils.timeYMD, the title, the content text, and a circular image loaded through GlideEngine.
 */
package com.kd.cloudo.module.mine.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.other.MessageBean;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * @Description: 消息列表适配器
 */

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageListAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tv_msg_time, DateUtils.timeYMD(item.getPushTime()));
        helper.setText(R.id.tv_msg_type, item.getTitle());
        helper.setText(R.id.tv_msg_text1, item.getContent());

        // The image source first passes through Utils.handleImg, and mContext is the context
        // BaseQuickAdapter holds for the attached RecyclerView, used here for the Glide load.
        GlideEngine.getInstance().loadImageCircle(mContext, Utils.handleImg(item.getImages()),
                helper.getView(R.id.iv_msg_image), R.mipmap.placeholder_message70, 30);
    }


}
