/*
 * Replaces the tab strip's bar indicator with a small downward triangle drawn at the bottom edge
 * under the current tab. The inherited bar is hidden by setting its height to zero. As the pager
 * scrolls, the triangle's center slides from the current tab toward the next one.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * 指示器为当前tab下方的倒三角
 */
public class SlidingTabLayoutForDownTriangle extends SlidingTabLayout {

    private final Path mTrianglePath = new Path();
    private final int mTriangleWidth;
    private final int mTriangleHeight;

    public SlidingTabLayoutForDownTriangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorHeight = 0;
        mTriangleWidth = dp(10);
        mTriangleHeight = dp(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Moves the center toward the next tab by the scroll offset; e.g. centers 100 and 300 at
        // offset 0.25 give 150.
        if (next != null && mCurrentPositionOffset > 0) {
            center += mCurrentPositionOffset * ((next.getLeft() + next.getRight()) / 2f - center);
        }
        int bottom = getHeight();
        mTrianglePath.reset();
        // The base, mTriangleWidth wide, sits mTriangleHeight above the bottom; the apex touches
        // the bottom edge.
        mTrianglePath.moveTo(center - mTriangleWidth / 2f, bottom - mTriangleHeight);
        mTrianglePath.lineTo(center + mTriangleWidth / 2f, bottom - mTriangleHeight);
        mTrianglePath.lineTo(center, bottom);
        mTrianglePath.close();
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawPath(mTrianglePath, mIndicatorPaint);
    }
}
