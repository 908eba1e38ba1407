/*
 * Sort and filter tab bar with four tabs (default, price, new and other), inflated from a layout.
 * Clicking default, new or other first restyles the tabs through changeItemState and then reports
 * the tab type to the listener. Clicking price only reports the type; the price tab changes look
 * only through setPriceAsc, which stores the direction and restyles with price selected.
 * changeItemState resets every tab, marks the chosen one with a semibold face and a visible
 * underline, and sets the arrow icons on the price and other tabs.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kd.cloudo.R;

/**
 *
 * 自动义过滤器
 */
public class CusFilterView extends LinearLayout {
    private Context mContext;

    private RelativeLayout rlFilterDefault;
    private CusTextView tvFilterDefault;
    private View viewDefault;
    private RelativeLayout rlFilterPrice;
    private CusTextView tvFilterPrice;
    private View viewPrice;
    /**
     * Exposed both as a public field and through the getter; it decides only which arrow
     * changeItemState draws on the price tab, with up when true.
     */
    public boolean isPriceAsc = false;
    private RelativeLayout rlFilterNew;
    private CusTextView tvFilterNew;
    private View viewNew;
    private RelativeLayout rlFilterOther;
    private CusTextView tvFilterOther;
    private View viewOther;

    /**
     * Type codes passed to changeItemState and onItemClick.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PRICE = 1;
    public static final int TYPE_NEW = 2;
    public static final int TYPE_OTHER = 3;

    public CusFilterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * All three constructors store the context and run init, which inflates the layout and looks
     * up every view the other methods use.
     */
    public CusFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    public CusFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.cloudo_layout_filter_view, this, true);
        rlFilterDefault = findViewById(R.id.rl_filter_default);
        tvFilterDefault = findViewById(R.id.tv_filter_default);
        viewDefault = findViewById(R.id.view_default);
        rlFilterPrice = findViewById(R.id.rl_filter_price);
        tvFilterPrice = findViewById(R.id.tv_filter_price);
        viewPrice = findViewById(R.id.view_price);
        rlFilterNew = findViewById(R.id.rl_filter_new);
        tvFilterNew = findViewById(R.id.tv_filter_new);
        viewNew = findViewById(R.id.view_new);
        rlFilterOther = findViewById(R.id.rl_filter_other);
        tvFilterOther = findViewById(R.id.tv_filter_other);
        viewOther = findViewById(R.id.view_other);

        initClick();
    }

    private void initClick() {

        // The tab is restyled before the listener is notified, so the listener sees it already
        // selected.
        rlFilterDefault.setOnClickListener((view) -> {
            changeItemState(TYPE_DEFAULT);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TYPE_DEFAULT);
            }
        });

        // 价格排序状态由外部通过 setPriceAsc 设置
        rlFilterPrice.setOnClickListener((view) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TYPE_PRICE);
            }
        });

        rlFilterNew.setOnClickListener((view) -> {
            changeItemState(TYPE_NEW);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TYPE_NEW);
            }
        });

        rlFilterOther.setOnClickListener((view) -> {
            changeItemState(TYPE_OTHER);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TYPE_OTHER);
            }
        });
    }


    public boolean isPriceAsc() {
        return isPriceAsc;
    }

    public void setPriceAsc(boolean priceAsc) {
        isPriceAsc = priceAsc;
        // Restyles with the price tab selected every time, even if the direction did not change.
        changeItemState(TYPE_PRICE);
    }

    /**
     * 改变状态
     *
     * @param type
     */
    public void changeItemState(int type) {
        // Every tab is reset to medium with its underline hidden, then the chosen tab is made
        // semibold.
        tvFilterDefault.setTypeface(CusTextView.TYPEFACE_PINGFANG_MEDIUM);
        tvFilterNew.setTypeface(CusTextView.TYPEFACE_PINGFANG_MEDIUM);
        tvFilterPrice.setTypeface(CusTextView.TYPEFACE_PINGFANG_MEDIUM);
        tvFilterOther.setTypeface(CusTextView.TYPEFACE_PINGFANG_MEDIUM);

        viewDefault.setVisibility(View.GONE);
        viewNew.setVisibility(View.GONE);
        viewPrice.setVisibility(View.GONE);
        viewOther.setVisibility(View.GONE);

        // Unselected filter icon for the other tab; only the TYPE_OTHER branch swaps it for the
        // selected icon. Its intrinsic size also sets the price arrow's bounds.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.cloudo_icon_price_filter_unselect); //筛选箭头图标

        if (type == TYPE_DEFAULT) {
            tvFilterDefault.setTypeface(CusTextView.TYPEFACE_PINGFANG_SEMIBOLD);
            viewDefault.setVisibility(View.VISIBLE);
            // The branches other than price remove the arrow and its padding from the price tab.
            tvFilterPrice.setCompoundDrawables(null, null, null, null);
            tvFilterPrice.setCompoundDrawablePadding(0);
        } else if (type == TYPE_PRICE) {
            tvFilterPrice.setTypeface(CusTextView.TYPEFACE_PINGFANG_SEMIBOLD);
            viewPrice.setVisibility(View.VISIBLE);

            Drawable drawablePrice = ContextCompat.getDrawable(mContext, isPriceAsc ? R.mipmap.cloudo_icon_price_up : R.mipmap.cloudo_icon_price_down);
            // The price arrow is sized to the unselected filter icon rather than to its own size,
            // so the icons on the two tabs match.
            drawablePrice.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFilterPrice.setCompoundDrawables(null, null, drawablePrice, null);
            tvFilterPrice.setCompoundDrawablePadding(10);
        } else if (type == TYPE_NEW) {
            tvFilterNew.setTypeface(CusTextView.TYPEFACE_PINGFANG_SEMIBOLD);
            viewNew.setVisibility(View.VISIBLE);
            tvFilterPrice.setCompoundDrawables(null, null, null, null);
            tvFilterPrice.setCompoundDrawablePadding(0);
        } else if (type == TYPE_OTHER) {
            tvFilterOther.setTypeface(CusTextView.TYPEFACE_PINGFANG_SEMIBOLD);
            viewOther.setVisibility(View.VISIBLE);
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.cloudo_icon_price_filter_select); //筛选箭头图标
            tvFilterPrice.setCompoundDrawables(null, null, null, null);
            tvFilterPrice.setCompoundDrawablePadding(0);
        }

        // Runs for every type, so the other tab always shows an icon. A type outside 0–3 leaves
        // every tab medium with no underline, shows the unselected icon, and leaves the price
        // tab's icon as it was.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFilterOther.setCompoundDrawables(null, null, drawable, null);
        tvFilterOther.setCompoundDrawablePadding(10);
    }

    /**
     * 条目点击事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    /**
     * Null until setOnItemClickListener is called; each click handler checks it before calling.
     */
    private onItemClickListener onItemClickListener;


    public interface onItemClickListener {
        /**
         * 点击回调
         *
         * @param type
         */
        void onItemClick(int type);
    }
}
