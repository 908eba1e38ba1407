/*
 * Renders the user's service shortcuts, each with a name and a GlideEngine-loaded icon. One entry
 * can also show a "new" badge whose visibility depends on a fixed date check and on the service
 * name.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.MyServiceBean;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class MyServiceAdapter extends BaseQuickAdapter<MyServiceBean, BaseViewHolder> {
    public MyServiceAdapter(@Nullable List<MyServiceBean> data) {
        super(R.layout.cloudo_item_my_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceBean item) {
        helper.setText(R.id.tv_my_service, item.getServiceName());
        GlideEngine.getInstance().loadImage(mContext, item.getServiceImg(), helper.getView(R.id.iv_my_service));
        int i = DateUtils.getDaysBetweenByCurrentTime("2021-11-14");
        // The badge shows only when DateUtils returns a negative day count for the fixed date and
        // the name equals the fixed C-coin label. TextUtils.equals also accepts a null name.
        boolean isShow = i < 0 && TextUtils.equals("我的C币", item.getServiceName());
        helper.setGone(R.id.tv_my_new, isShow);
    }
}
