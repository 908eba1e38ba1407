/*
 * Fills a coupon row from a DiscountsBean with the discount value, name, usage rule, validity
 * range and extra details. It also makes a tap target that expands or collapses those details. The
 * click listener is attached on every bind and replaces the one a recycled view already held.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.user.DiscountsBean;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<DiscountsBean, BaseViewHolder> {
    public MyCouponAdapter(@Nullable List<DiscountsBean> data) {
        super(R.layout.cloudo_item_my_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountsBean item) {
        // If the discount text contains the yen sign, tv_text is shown (setGone with true means
        // visible) and the first character is dropped, so "¥20" displays as "20". Otherwise
        // tv_text is hidden and the text is shown as is.
        if (item.getDiscountInfo().contains("¥")){
            helper.setGone(R.id.tv_text, true);
            helper.setText(R.id.tv_value, item.getDiscountInfo().substring(1));
        }else {
            helper.setGone(R.id.tv_text, false);
            helper.setText(R.id.tv_value, item.getDiscountInfo());
        }

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_use_rule, item.getDescription());
        // The validity period is the start and end values joined by a hyphen.
        helper.setText(R.id.tv_time, item.getAvailableFrom() +"-" + item.getAvailableTo());
        helper.setText(R.id.tv_Description, item.getDiscountAdditionalInfo());
        TextView tvUseInstructions = helper.getView(R.id.tv_use_instructions);
        TextView tvDescription = helper.getView(R.id.tv_Description);
        // The arrow is chosen from the visibility before the toggle. A visible description gets
        // the downward arrow and is then hidden; a hidden one gets the upward arrow and is shown.
        tvUseInstructions.setOnClickListener(v -> {
            helper.setImageResource(R.id.iv_arrow, tvDescription.getVisibility() == View.VISIBLE ? R.mipmap.cloudo_icon_coupon_arrow_bottom : R.mipmap.cloudo_icon_coupon_arrow_top);
            tvDescription.setVisibility(tvDescription.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });

    }
}
