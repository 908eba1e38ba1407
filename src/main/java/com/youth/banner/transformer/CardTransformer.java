/*
 * Scales ViewPager pages between 0.8 and full size by their distance from the current slot, and
 * moves each page's horizontal pivot so a shrinking page draws toward the side it is leaving or
 * entering.
 */
package com.youth.banner.transformer;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * * Banner的卡片切换效果
 *
 * @ClassName:CardTransformer
 */

public class CardTransformer implements ViewPager.PageTransformer {


    public static final float DEFAULT_CENTER = 0.5f;
    private static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Resets both pivots to the centre first; the branches below then override pivot X.
        view.setPivotY(pageHeight / 2);
        view.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                //[0 ,-1]
                float scaleFactor = MIN_SCALE + (1 + position) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Pivot moves from the centre toward the right edge: position -0.5 puts it at 0.75
                // of the width.
                float viewW = pageWidth * (DEFAULT_CENTER + 0.5f * (-position));
                view.setPivotX(viewW);

            } else {
                //[1 ,0]
                float scaleFactor = MIN_SCALE + (1 - position) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Pivot moves from the centre toward the left edge: position 0.5 puts it at 0.25
                // of the width.
                float viewW = pageWidth * (DEFAULT_CENTER * (1 - position));
                view.setPivotX(viewW);
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0f);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }


}
