/*
 * Draws a divider drawable between the rows of a vertical list, optionally above the first row and
 * below the last. getItemOffsets reserves the drawable's intrinsic height as a gap. onDraw paints
 * the drawable into those same gaps using the same first/last rules, so the two methods must stay
 * in step.
 */
package com.kd.cloudo.widget.recyclerview.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * By default there is no divider above the first row, and there is one below the last.
     */
    private boolean mShowFirstDivider = false;
    private boolean mShowLastDivider = true;

    /**
     * 使用主题的 listDivider
     */
    public DividerItemDecoration(Context context) {
        // Reads the theme's listDivider; if the theme has none, the drawable is null and no gaps
        // or lines appear.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, @DrawableRes int resId, boolean showFirstDivider, boolean showLastDivider) {
        mDivider = ContextCompat.getDrawable(context, resId);
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        mShowLastDivider = showLastDivider;
    }

    private int dividerHeight() {
        // A missing drawable, or a negative intrinsic height such as the -1 a sizeless drawable
        // reports, counts as 0.
        return mDivider == null ? 0 : Math.max(0, mDivider.getIntrinsicHeight());
    }

    private boolean hasDividerBelow(int position, int itemCount) {
        // Every row but the last gets a divider; the last gets one only when mShowLastDivider is
        // set. With 5 items, position 4 has none unless it is enabled.
        return position < itemCount - 1 || mShowLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && mShowFirstDivider) {
            outRect.top = dividerHeight();
        }
        if (hasDividerBelow(position, state.getItemCount())) {
            outRect.bottom = dividerHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int height = dividerHeight();
        int left = parent.getPaddingLeft();
        // Dividers span the list's width minus its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows with no adapter position, such as ones being removed, are skipped.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && mShowFirstDivider) {
                // Painted in the gap above the first row, ending where that row's top margin
                // begins.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(left, bottom - height, right, bottom);
                mDivider.draw(c);
            }
            if (hasDividerBelow(position, state.getItemCount())) {
                // Starts below the row's bottom margin and fills the gap reserved in
                // getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + height);
                mDivider.draw(c);
            }
        }
    }
}
