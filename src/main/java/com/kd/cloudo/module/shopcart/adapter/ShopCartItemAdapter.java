/*
 * Binds cart products into rows in one of two styles, chosen once at construction: the editable
 * cart style (pageType 0) or a read-only order detail style (any other value). In cart style each
 * row gets a check icon, a quantity stepper, delivery and stock text, the first warning and a
 * savings line. Every tap is forwarded to the OnChildViewClickListener set through
 * setOnChildViewClick. In the other style the interactive parts are hidden and the quantity
 * appears as plain text. The adapter writes nothing back into the items.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartItemModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.AmountView;

import java.util.List;

public class ShopCartItemAdapter extends BaseQuickAdapter<ShoppingCartItemModelBean, BaseViewHolder> {

    /**
     * Optional. Each forwarding step checks it for null, so taps made before setOnChildViewClick
     * are ignored.
     */
    private OnChildViewClickListener onChildViewClickListener;
    private int mPageType;   //0  表示 展示移动端购物车的样式     !0  展示移动端订单详情的样式

    public ShopCartItemAdapter(@Nullable List<ShoppingCartItemModelBean> data, int pageType) {
        super(R.layout.cloudo_item_shop_cart_product, data);
        this.mPageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartItemModelBean item) {

        // Hides the divider above the first row only; every later row shows it.
        helper.setGone(R.id.view1, helper.getAdapterPosition() == 0 ? false : true);
        helper.setImageResource(R.id.iv_check, item.isSelected() ? R.mipmap.cloudo_icon_select : R.mipmap.cloudo_icon_unselect);
        GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getPicture().getThumbImageUrl()), helper.getView(R.id.iv_product_image));
        helper.setText(R.id.tv_product_category_name, item.getManufacturerName());
        helper.setText(R.id.tv_product_name, item.getProductName());
        helper.setText(R.id.tv_product_price, item.getUnitPrice());

        TextView tvOldPrice = helper.getView(R.id.tv_product_price_old);
        // The struck-through old price appears only when there is one. setFlags replaces all paint
        // flags with strike-through plus anti-aliasing.
        if (TextUtils.isEmpty(item.getOldPrice())){
            tvOldPrice.setVisibility(View.GONE);
        }else {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText(item.getOldPrice());
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置为删除线
        }
        // mPageType is fixed for each adapter, so every row in one list takes the same branch.
        if (mPageType == 0) {
            helper.setGone(R.id.amount_view, true);
            helper.setGone(R.id.iv_check, true);
            helper.setGone(R.id.tv_amount, false);
            helper.setGone(R.id.tv_text1, true);
            helper.setGone(R.id.tv_text2, true);
            helper.setText(R.id.tv_product_description, item.getAttributeInfo());

            TextView tvSavings = helper.getView(R.id.tv_Savings);
            if (TextUtils.isEmpty(item.getSavings())){
                tvSavings.setVisibility(View.GONE);
            }else {
                tvSavings.setVisibility(View.VISIBLE);
                tvSavings.setText(item.getSavings());
            }

            // Renders the region, " | " and the delivery date, then adds another " | " and the
            // stock level in red when a stock level exists. With region "A", date "B" and stock
            // "C" it reads "A | B  |  C". With no stock level it ends after the date, followed by
            // an empty red span.
            String format = "%s | %s %s <font color=\"#E83454\">%s</font>";
            String separator = "";
            String stockLevel = "";

            if (!TextUtils.isEmpty(item.getStockLevel())) {
                separator = " | ";
                stockLevel = item.getStockLevel();
            }
            helper.setText(R.id.tv_text1, Utils.getHtmlText(String.format(format, item.getRegion(), item.getDeliveryDate(), separator, stockLevel)));

            // Only the first warning is shown; the line is hidden when the list is null or empty.
            if (item.getWarnings() != null && item.getWarnings().size() > 0) {
                helper.setGone(R.id.tv_text2, true);
                helper.setText(R.id.tv_text2, item.getWarnings().get(0));
            } else {
                helper.setGone(R.id.tv_text2, false);
            }

            AmountView amountView = helper.getView(R.id.amount_view);
            // Passes 1000 as the stepper's goods storage before setting the item's quantity.
            amountView.setGoodsStorage(1000);
            amountView.setAmountCount(item.getQuantity());
            // Listeners are set again on every bind because row views are recycled. Each one reads
            // getAdapterPosition when tapped, so the reported position matches the row's current
            // place even after rows are inserted or removed.
            amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {
                    if (onChildViewClickListener != null) {
                        onChildViewClickListener.onAmountChange(view, amount, 0, helper.getAdapterPosition());
                    }
                }

                @Override
                public void onAmountClick(View view) {
                    if (onChildViewClickListener != null) {
                        onChildViewClickListener.onAmountClick(view, 0, helper.getAdapterPosition());
                    }
                }
            });
            ImageView imageView = helper.getView(R.id.iv_check);
            imageView.setOnClickListener(v -> {
                if (onChildViewClickListener != null) {
                    onChildViewClickListener.onCheckClick(v, 0, helper.getAdapterPosition());
                }
            });

            RelativeLayout rlGoods = helper.getView(R.id.rl_product);
            rlGoods.setOnClickListener(v -> {
                if (onChildViewClickListener != null) {
                    onChildViewClickListener.onItemClick(v, 0, helper.getAdapterPosition());
                }
            });

        } else {
            // Order detail style: no stepper and no check icon. The quantity shows as "x " plus
            // the count, for example "x 2", and the description is prefixed with a size label.
            helper.setGone(R.id.amount_view, false);
            helper.setGone(R.id.iv_check, false);
            helper.setGone(R.id.tv_amount, true);
            helper.setGone(R.id.tv_text1, false);
            helper.setGone(R.id.tv_text2, false);
            helper.setText(R.id.tv_amount, "x " + item.getQuantity());
            helper.setText(R.id.tv_product_description, "尺码:" + item.getAttributeInfo());
        }
    }


    public void setOnChildViewClick(OnChildViewClickListener click) {
        this.onChildViewClickListener = click;
    }

    /**
     * Every callback made by this adapter passes type 0 and the row's adapter position.
     */
    public interface OnChildViewClickListener {
        /**
         * 勾选框点击
         *
         * @param view      点击 的那个 view
         */
        void onCheckClick(View view, int type, int position);

        void onItemClick(View view, int type, int position);

        /**
         * 回调数量 变化后的数量
         */
        void onAmountChange(View view, int amount, int type, int position);

        /**
         * 点击 数量编辑框
         */
        void onAmountClick(View view, int type, int position);

        void onMoveToCollect(int type, int position);

        void onDelete(int type, int position);
    }
}
