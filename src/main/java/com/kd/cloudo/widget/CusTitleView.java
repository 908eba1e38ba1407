/*
 * A title bar that inflates a fixed layout into this RelativeLayout and exposes its left, centre
 * and right pieces through setters. Every constructor stores the context and then calls init,
 * which looks up each child by id, so the setters work only after that lookup and rely on the
 * layout containing every id used there. Each setter changes one child and returns this, so calls
 * can be chained, for example setTvTitleText("Cart").setIvLeftClickListener(l). The colour setters
 * take a colour resource id and resolve it with ContextCompat.getColor against the stored context.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kd.cloudo.R;

/**
 * 自定义的标题栏
 */
public class CusTitleView extends RelativeLayout {

    /**
     * Used by init for inflation and by every colour setter to resolve resource ids.
     */
    private Context mContext;

    /**
     * Left icon plus two right icons; the image, listener and visibility of each are set
     * separately.
     */
    private ImageView ivLeft, ivRight1, ivRight2;
    private CusTextView tvLeft, tvTitle, tvRight;
    private View viewLine;
    /**
     * rlBase is the view with id rl_title; llLeft and llRight are the containers ll_left and
     * ll_right, so hiding one hides whatever the layout put inside it.
     */
    private RelativeLayout rlBase;
    private LinearLayout llLeft, llRight;

    private void init() {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.cloudo_layout_base_title, this, true);

        rlBase = findViewById(R.id.rl_title);

        viewLine = findViewById(R.id.view_line);

        llLeft = findViewById(R.id.ll_left);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);

        tvTitle = findViewById(R.id.tv_title);

        llRight = findViewById(R.id.ll_right);
        ivRight1 = findViewById(R.id.iv_right1);
        ivRight2 = findViewById(R.id.iv_right2);
        tvRight = findViewById(R.id.tv_right);
    }

    /**
     * All three constructors assign mContext before init because inflation reads it.
     */
    public CusTitleView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CusTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CusTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * resId is a drawable resource id; the image replaces whatever the layout set.
     */
    public CusTitleView setIvLeftResources(int resId) {
        ivLeft.setImageResource(resId);
        return this;
    }

    public CusTitleView setIvLeftClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * vis is one of View.VISIBLE, INVISIBLE or GONE and is passed straight through; every
     * visibility setter below works the same way.
     */
    public CusTitleView setIvLeftVisibility(int vis) {
        ivLeft.setVisibility(vis);
        return this;
    }

    public CusTitleView setIvRight1Resources(int resId) {
        ivRight1.setImageResource(resId);
        return this;
    }

    public CusTitleView setIvRight1ClickListener(OnClickListener listener) {
        ivRight1.setOnClickListener(listener);
        return this;
    }

    public CusTitleView setIvRight1Visibility(int vis) {
        ivRight1.setVisibility(vis);
        return this;
    }

    public CusTitleView setIvRight2Resources(int resId) {
        ivRight2.setImageResource(resId);
        return this;
    }

    public CusTitleView setIvRight2ClickListener(OnClickListener listener) {
        ivRight2.setOnClickListener(listener);
        return this;
    }

    public CusTitleView setIvRight2Visibility(int vis) {
        ivRight2.setVisibility(vis);
        return this;
    }

    public CusTitleView setTvLeftText(String text) {
        tvLeft.setText(text);
        return this;
    }

    public CusTitleView setTvLeftClickListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public CusTitleView setTvLeftVisibility(int vis) {
        tvLeft.setVisibility(vis);
        return this;
    }

    public CusTitleView setTvLeftTypeface(int typeface) {
        tvLeft.setTypeface(typeface);
        return this;
    }

    /**
     * color is a resource id, not a packed ARGB value; ContextCompat.getColor turns it into the
     * colour, and an id with no matching resource makes that lookup throw.
     */
    public CusTitleView setTvLeftTextColor(@ColorRes int color) {
        tvLeft.setTextColor(ContextCompat.getColor(mContext, color));
        return this;
    }

    public CusTitleView setTvLeftTextSize(int size) {
        tvLeft.setTextSize(size);
        return this;
    }

    public CusTitleView setTvTitleText(String text) {
        tvTitle.setText(text);
        return this;
    }

    public CusTitleView setTvTitleClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
        return this;
    }

    public CusTitleView setTvTitleVisibility(int vis) {
        tvTitle.setVisibility(vis);
        return this;
    }

    public CusTitleView setTvTitleTypeface(int typeface) {
        tvTitle.setTypeface(typeface);
        return this;
    }

    public CusTitleView setTvTitleColor(@ColorRes int color) {
        tvTitle.setTextColor(ContextCompat.getColor(mContext, color));
        return this;
    }

    public CusTitleView setTvTitleSize(int size) {
        tvTitle.setTextSize(size);
        return this;
    }

    public CusTitleView setTvRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    public CusTitleView setTvRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public CusTitleView setTvRightVisibility(int vis) {
        tvRight.setVisibility(vis);
        return this;
    }

    public CusTitleView setTvRightTypeface(int typeface) {
        tvRight.setTypeface(typeface);
        return this;
    }

    public CusTitleView setTvRightTextColor(@ColorRes int color) {
        tvRight.setTextColor(ContextCompat.getColor(mContext, color));
        return this;
    }

    public CusTitleView setTvRightTextSize(int size) {
        tvRight.setTextSize(size);
        return this;
    }

    /**
     * Tints the divider by replacing its background with the resolved colour.
     */
    public CusTitleView setViewLineColor(@ColorRes int color) {
        viewLine.setBackgroundColor(ContextCompat.getColor(mContext, color));
        return this;
    }

    public CusTitleView setViewLineVisibility(int vis) {
        viewLine.setVisibility(vis);
        return this;
    }

    /**
     * Changes only the inner rl_title view, not the visibility of this outer view.
     */
    public CusTitleView setRlTitleVisibility(int vis){
        rlBase.setVisibility(vis);
        return this;
    }

    public CusTitleView setRlTitleBackgroundColor(@ColorRes int color){
        rlBase.setBackgroundColor(ContextCompat.getColor(mContext, color));
        return this;
    }

    /**
     * Shows or hides the whole left group in one call instead of toggling its children one by one.
     */
    public CusTitleView setLlLeftVisibility(int vis) {
        llLeft.setVisibility(vis);
        return this;
    }

    public CusTitleView setLlRightVisibility(int vis) {
        llRight.setVisibility(vis);
        return this;
    }

}
