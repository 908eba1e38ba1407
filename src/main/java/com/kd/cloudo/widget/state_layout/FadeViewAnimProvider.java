/*
 * Supplies a 300 ms fade from fully transparent to opaque, for StateLayout to play on the view it
 * switches to.
 */
package com.kd.cloudo.widget.state_layout;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 淡入
 */
public class FadeViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation(View view) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        return animation;
    }
}
