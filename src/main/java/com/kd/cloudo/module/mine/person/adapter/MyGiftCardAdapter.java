/*
 * Shows one gift card per row: its remaining balance after a fixed "available balance" label, and
 * its coupon code. Both values are shown as the bean returns them.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.GiftCardsBean;

import java.util.List;

public class MyGiftCardAdapter extends BaseQuickAdapter<GiftCardsBean, BaseViewHolder> {
    public MyGiftCardAdapter(@Nullable List<GiftCardsBean> data) {
        super(R.layout.cloudo_item_my_gift_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardsBean item) {
        helper.setText(R.id.tv_value, "可用余额：" + item.getRemainingAmountStr());
        // The code is shown without any masking or formatting.
        helper.setText(R.id.tv_code, item.getGiftCardCouponCode() );
    }
}
