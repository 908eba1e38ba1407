/*
 * Shows a list of strings one line at a time and flips upward to the next every 3 seconds.
 * setDatas rebuilds one TextView per string inside a ViewFlipper. startViewAnimator and
 * stopViewAnimator start and cancel a runnable that posts itself again on the view's handler. Each
 * flip reports the new item to the change listener, and taps report the item's index to the click
 * listener.
 */
package com.kd.cloudo.widget.textbanner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.kd.cloudo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直轮播的文字
 */
public class TextBannerView extends RelativeLayout {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 300;

    private final ViewFlipper mViewFlipper;
    private final List<String> mDatas = new ArrayList<>();
    /**
     * True between startViewAnimator and stopViewAnimator; setDatas restarts the timer only while
     * it is set.
     */
    private boolean isStarted;
    private OnItemClickListener mItemClickListener;
    private OnItemChangeListener mItemChangeListener;

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once stopped or with fewer than two items, since there is nothing to
            // flip to.
            if (!isStarted || mDatas.size() < 2) {
                return;
            }
            mViewFlipper.showNext();
            // The flipper wraps from the last child back to the first, so position stays within
            // mDatas.
            int position = mViewFlipper.getDisplayedChild();
            if (mItemChangeListener != null) {
                mItemChangeListener.onItemChange(mDatas.get(position), position);
            }
            // Posts itself again, so one start keeps the banner turning until removeCallbacks.
            postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewFlipper = new ViewFlipper(context);
        // The new line slides in from one height below and the old one slides out one height
        // upward, each relative to its own size.
        mViewFlipper.setInAnimation(newAnimation(1.0f, 0.0f));
        mViewFlipper.setOutAnimation(newAnimation(0.0f, -1.0f));
        addView(mViewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private Animation newAnimation(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setDatas(List<String> datas) {
        // Cancels the pending flip before swapping views, so it cannot run against the old
        // children.
        removeCallbacks(mFlipRunnable);
        mDatas.clear();
        mDatas.addAll(datas);
        mViewFlipper.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            // Captured per item, so a click reports the index this line was built with.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(mDatas.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_999999));
            textView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
            mViewFlipper.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Restarts the timer, so the first flip of new data waits a full interval.
        if (isStarted) {
            startViewAnimator();
        }
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemOnChangeListener(OnItemChangeListener listener) {
        mItemChangeListener = listener;
    }

    /**
     * 开始轮播（onResume）
     */
    public void startViewAnimator() {
        isStarted = true;
        // Removes any pending post first, so repeated starts never stack two timers.
        removeCallbacks(mFlipRunnable);
        // With one or no items the banner is marked started, but nothing is scheduled.
        if (mDatas.size() > 1) {
            postDelayed(mFlipRunnable, INTERVAL);
        }
    }

    /**
     * 停止轮播（onStop）
     */
    public void stopViewAnimator() {
        isStarted = false;
        removeCallbacks(mFlipRunnable);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemChangeListener {
        void onItemChange(String data, int position);
    }
}
