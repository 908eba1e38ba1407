/*
 * A quantity stepper made of a minus button, an amount label and a plus button, inflated from a
 * layout and sized from AmountView styleable attributes. Clicks on minus and plus move buyCount
 * between 1 and goodsStorage, unless Utils.needReturn(200) returns true and the click is dropped.
 * Each accepted step reports the count to OnAmountChangeListener even when the count did not
 * change. A tap on the label is passed on as onAmountClick. setAmountCount writes the count and
 * the label without checking the range.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.utils.Utils;

/**
 * 数量操作
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "AmountView";

    private OnAmountChangeListener mListener;
    private TextView btnDecrease;
    private TextView btnIncrease;
    private TextView tvAmount;
    /**
     * The minus handler keeps this at 1 or more, but setAmountCount can set any value, including 0
     * or a value above goodsStorage.
     */
    private int buyCount = 1; //购买数量
    /**
     * Upper bound for the plus button; with the default of 1, plus cannot raise the count until
     * setGoodsStorage is called.
     */
    private int goodsStorage = 1;  //商品库存

    public AmountView(Context context) {
        this(context, null);
    }

    /**
     * This constructor inflates the layout and wires the clicks. The one-argument constructor
     * delegates here.
     */
    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_view_add_sub, this);

        tvAmount = view.findViewById(R.id.tvAmount);
        btnDecrease = view.findViewById(R.id.btnDecrease);
        btnIncrease = view.findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        tvAmount.setOnClickListener(this);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);

        // Styleable indexes 0 and 2 give the button and label widths; when the attributes are
        // absent they fall back to wrap_content and 80 px.
        int btnWidth = ta.getDimensionPixelSize(0, LayoutParams.WRAP_CONTENT);
        int tvWidth = ta.getDimensionPixelSize(2, 80);
        ta.getDimensionPixelSize(1, 0);

        ta.recycle();

        // A single LayoutParams instance is shared by both buttons, each filling the parent's
        // height.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.FILL_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);

        LayoutParams textParams = new LayoutParams(tvWidth, LayoutParams.FILL_PARENT);
        tvAmount.setLayoutParams(textParams);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public void setAmountCount(int count) {
        buyCount = count;
        tvAmount.setText(count + "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                //点击（-）号
                if (Utils.needReturn(200)) {
                    return;
                }

                // Example: count 3 becomes 2. At a count of 1 it stays 1, and the listener still
                // fires with 1.
                if (buyCount > 1) {
                    buyCount--;
                    Log.d(TAG, "onClick:===== "+buyCount);
                }
                if (mListener != null) {
                    mListener.onAmountChange(this, buyCount);
                }
                break;

            case R.id.btnIncrease:
                //点击（+）号
                if (Utils.needReturn(200)) {
                    return;
                }

                // Example: with storage 5 and count 5, plus leaves the count at 5 and still
                // reports 5.
                if (buyCount < goodsStorage) {
                    buyCount++;
                }
                if (mListener != null) {
                    mListener.onAmountChange(this, buyCount);
                }
                break;

            case R.id.tvAmount:
                //点击（数量）
                if (mListener != null) {
                    mListener.onAmountClick(this);
                }
                break;
            default:
                break;
        }
    }


    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);

        void onAmountClick(View view);
    }
}
