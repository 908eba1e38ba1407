/*
 * Binds each shipping event to one row of a vertical timeline. The event name and time are written
 * as text, and the connector lines and dot backgrounds are chosen from the row's adapter position.
 * The first and last rows get their own styling.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.order.ShippingEventModelBean;

import java.util.List;

/**
 * describe：物流适配器
 */
public class LogisticsAdapter extends BaseQuickAdapter<ShippingEventModelBean, BaseViewHolder> {

    /**
     * Same list instance handed to the base adapter at construction; the last-row check below reads
     * the bound data from the base adapter.
     */
    private List<ShippingEventModelBean> mList;

    public LogisticsAdapter(@Nullable List<ShippingEventModelBean> data) {
        super(R.layout.cloudo_item_logistics, data);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingEventModelBean item) {
        View viewTop = helper.getView(R.id.view_top);
        View viewBottom = helper.getView(R.id.view_bottom);
        View view1 = helper.getView(R.id.view1);

        // set top circle
        if (helper.getAdapterPosition() == 0) {
            // In the first row the line above the dot is hidden, the extra view1 ring is shown
            // with the light background, and view2 is filled with the dark background.
            viewTop.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.view1, R.drawable.shape_logistics_eeeeee_bg);
            helper.setBackgroundRes(R.id.view2, R.drawable.shape_logistics_232323_bg);
        } else {
            // Other rows show the upper line and hide view1. View2 is reset to the light
            // background because holders are recycled, and a holder that once drew row 0 would
            // otherwise keep the dark fill.
            viewTop.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.view2, R.drawable.shape_logistics_eeeeee_bg);
        }

        // set bottom line
        if (helper.getAdapterPosition() == getData().size() - 1) {
            // The last row is the one at getData().size() - 1, and its lower line is hidden. With
            // a single event, both lines of that row are invisible.
            viewBottom.setVisibility(View.INVISIBLE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_message, item.getEventName());
        helper.setText(R.id.tv_time, item.getCreatedOn());

    }
}
