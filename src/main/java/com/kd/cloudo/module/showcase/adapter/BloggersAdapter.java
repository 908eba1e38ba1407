/*
 * Binds each blogger in a search result list to a row with a round avatar, the name, and a follow
 * button whose look shows whether the user already follows that blogger.
 */
package com.kd.cloudo.module.showcase.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.blog.BloggerOverviewModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class BloggersAdapter extends BaseQuickAdapter<BloggerOverviewModelBean, BaseViewHolder> {

    public BloggersAdapter(@Nullable List<BloggerOverviewModelBean> data) {
        super(R.layout.cloudo_item_showcase_search_bloggers, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloggerOverviewModelBean item) {
        GlideEngine.getInstance().loadImageCircle(mContext, Utils.handleImg(item.getAvatarUrl()), helper.getView(R.id.iv_author), -1);
        helper.setText(R.id.tv_author_name, item.getName());

        // Text, colour and background are set in both branches, so a recycled row never keeps the
        // other state's styling.
        if (item.isIsFollow()) {
            //已关注
            helper.setText(R.id.tv_follow, "已关注");
            helper.setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.c_707070));
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_showcase_followed_bg);
        } else {
            //关注
            helper.setText(R.id.tv_follow, "+ 关注");
            helper.setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.c_000000));
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_showcase_follow_bg);
        }

        // Taps on the follow button go to the base adapter's item-child click listener. This
        // adapter never changes the follow state itself.
        helper.addOnClickListener(R.id.tv_follow);
    }
}
