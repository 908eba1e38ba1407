/*
 * Lists membership privileges, each with a title and an optional picture, and marks each one as
 * open or locked for the level held in mLevel. A privilege is open when its getOn() value contains
 * that level. Open titles use the dark color and hide the lock icon; the rest turn grey and show
 * the lock.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.MembershipPrivilegesBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class Vip2Adapter extends BaseQuickAdapter<MembershipPrivilegesBean, BaseViewHolder> {

    private String mLevel;

    public Vip2Adapter(@Nullable List<MembershipPrivilegesBean> data, String level) {
        super(R.layout.cloudo_item_vip2_card, data);
        this.mLevel = level;
    }

    /**
     * Only stores the new level. Rows already on screen keep their old colors until the adapter is
     * notified and rebinds them.
     */
    public void setLevel(String level) {
        this.mLevel = level;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, MembershipPrivilegesBean item) {
        helper.setText(R.id.tv_my_service, item.getTitle());
        ImageView ivMyService = helper.getView(R.id.iv_my_service);
        if (!TextUtils.isEmpty(item.getPictureUrl())) {
            ivMyService.setVisibility(View.VISIBLE);
            GlideEngine.getInstance().loadImage(mContext, item.getPictureUrl(), ivMyService);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            ivMyService.setVisibility(View.INVISIBLE);
        }
        boolean contains = item.getOn().contains(mLevel);
        helper.setTextColor(R.id.tv_my_service, ContextCompat.getColor(mContext, contains ? R.color.c_232323 : R.color.c_999999));
        // setGone with true makes the lock visible, so it appears exactly when the level is not
        // contained.
        helper.setGone(R.id.iv_suo, !contains);
    }
}
