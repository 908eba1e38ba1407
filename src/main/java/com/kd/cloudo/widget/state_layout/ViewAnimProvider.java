package com.kd.cloudo.widget.state_layout;

import android.view.View;
import android.view.animation.Animation;

/**
 * StateLayout 切换视图时的动画
 */
public interface ViewAnimProvider {

    /**
     * Returns the animation to play on the view being shown, or null for none.
     */
    Animation showAnimation(View view);
}
