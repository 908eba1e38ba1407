/*
 * Page transformer that shrinks ViewPager pages as they move away from the centre. The page at
 * position 0 is full size, and pages scale linearly down to 0.8 at one page away, staying at 0.8
 * beyond that. Scaling is anchored at the bottom edge. The horizontal pivot slides toward the side
 * facing the centre page, so side pages shrink toward it.
 */
package com.kd.cloudo.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer2 implements ViewPager.PageTransformer {

    public static final float DEFAULT_CENTER = 0.5f;
    private static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1f;

    public CardTransformer2() {
    }

    /**
     * @param view
     * @param position 当前View 偏移屏幕中心的距离  范围为 -Float.MAX_VALUE to Float.MAX_VALUE
     */
    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        float scale = MIN_SCALE;

        // With a bottom pivot, each page's bottom edge stays fixed while it scales.
        view.setPivotY(pageHeight);
        view.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.平移轴心右移,view左移
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setPivotX(pageWidth); // 轴心右移
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { // [-1,0)
                float distance2Center = DEFAULT_CENTER * -position;
                float newCenter = DEFAULT_CENTER + distance2Center; // 从 0.5f ~ 1

                // Example: position -0.5 gives scale 0.8 + 0.2 × 0.5 = 0.9, with the pivot at 0.75
                // of the width.
                scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 + position);

                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setPivotX(view.getWidth() * newCenter); // 轴心右移
            } else { //[0, 1]
                float distance2Edge = 1 - DEFAULT_CENTER; // 0.5f
                float distance2Center = distance2Edge * position; // 0 ~ 0.5f
                float newCenter = DEFAULT_CENTER - distance2Center; // 0.5f ~ 0
                // Example: position 0.25 gives scale 0.8 + 0.2 × 0.75 = 0.95, with the pivot at
                // 0.375 of the width.
                scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - position);
                view.setPivotX(view.getWidth() * newCenter);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);// 轴心移至左边缘
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
