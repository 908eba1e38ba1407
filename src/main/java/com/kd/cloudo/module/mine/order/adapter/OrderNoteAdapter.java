/*
 * Shows each order note as a row with its creation time and note text. The note text is passed
 * through Utils.getHtmlText before it is shown.
 */
package com.kd.cloudo.module.mine.order.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.order.OrderNotesBean;
import com.kd.cloudo.utils.Utils;

import java.util.List;

/**
 * describe：订单备注适配器
 */
public class OrderNoteAdapter extends BaseQuickAdapter<OrderNotesBean, BaseViewHolder> {

    public OrderNoteAdapter(@Nullable List<OrderNotesBean> data) {
        super(R.layout.cloudo_item_order_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderNotesBean item) {
        helper.setText(R.id.tv_note_time, item.getCreatedOn());
        TextView notes = helper.getView(R.id.tv_note_message);
        // The result of Utils.getHtmlText is set on the TextView directly rather than through
        // helper.setText.
        notes.setText(Utils.getHtmlText(item.getNotes()));
    }
}
