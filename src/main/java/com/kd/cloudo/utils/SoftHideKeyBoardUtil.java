/*
 * For a layout the window does not resize for the keyboard, watches global layout changes on the
 * activity's content child and shrinks its height to the visible area while the keyboard covers
 * more than a quarter of the root view, restoring MATCH_PARENT otherwise. assistActivity must run
 * after setContentView, because the constructor reads the first child of the content frame.
 */
package com.kd.cloudo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏（透明状态栏）页面弹出软键盘时，把内容区高度缩到键盘以上
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The layout listener registered in the constructor holds this instance, so no reference
        // needs to be kept.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        // The child sits directly in a FrameLayout, so its params are FrameLayout.LayoutParams;
        // changing their height and requesting layout is what resizes it.
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame's bottom, not its height, is used, so the area under a transparent
        // status bar still counts as usable.
        int usableHeightNow = r.bottom;
        // Acting only when the bottom changes stops the requestLayout below from starting an
        // endless series of layout passes.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // With a 1920-pixel root and a visible bottom of 1100, the difference is 820, above
            // 480, so the height becomes 1100; with no keyboard the difference is 0.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
