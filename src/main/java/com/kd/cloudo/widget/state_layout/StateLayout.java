/*
 * Switches one frame between the inflated content and four generated state views: progress, empty,
 * empty-text and error. onFinishInflate takes the first child as content and adds the state views
 * hidden after it. Each show method sets the view's text and calls switchTo, which hides the
 * current view, shows the new one and plays the provider's animation if there is one. Clicks on
 * the empty and error views go to actions that are looked up at click time.
 */
package com.kd.cloudo.widget.state_layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kd.cloudo.R;

/**
 * 页面状态：内容、加载中、空、错误
 * 布局里的第一个子View是内容，其余状态的View在这里创建
 */
public class StateLayout extends FrameLayout {

    private View mContentView;
    private LinearLayout mProgressView;
    private TextView mTvProgress;
    private TextView mEmptyView;
    private TextView mEmptyTextView;
    private TextView mErrorView;
    /**
     * Starts as the content view, so the content is the only visible child until a show method is
     * called.
     */
    private View mCurrentView;

    private ViewAnimProvider mViewAnimProvider;
    private OnClickListener mEmptyAction;
    private OnClickListener mErrorAction;
    private OnEmptyTextActionListener mEmptyTextAction;

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no child, mContentView stays null and showContentView does nothing.
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        initStateViews();
    }

    private void initStateViews() {
        Context context = getContext();

        mProgressView = new LinearLayout(context);
        mProgressView.setOrientation(LinearLayout.VERTICAL);
        mProgressView.setGravity(Gravity.CENTER);
        mProgressView.setClickable(true);
        mProgressView.addView(new ProgressBar(context));
        mTvProgress = newText(context);
        mProgressView.addView(mTvProgress);
        addStateView(mProgressView);

        mEmptyView = newText(context);
        mEmptyView.setText("暂无数据!");
        // The lambda reads mEmptyAction at click time, so setEmptyAction works whether it is
        // called before or after inflation.
        mEmptyView.setOnClickListener(v -> {
            if (mEmptyAction != null) {
                mEmptyAction.onClick(v);
            }
        });
        addStateView(mEmptyView);

        mEmptyTextView = newText(context);
        mEmptyTextView.setOnClickListener(v -> {
            if (mEmptyTextAction != null) {
                mEmptyTextAction.onAction();
            }
        });
        addStateView(mEmptyTextView);

        mErrorView = newText(context);
        mErrorView.setOnClickListener(v -> {
            if (mErrorAction != null) {
                mErrorAction.onClick(v);
            }
        });
        addStateView(mErrorView);

        // The hidden state views are never current until a show method picks one.
        mCurrentView = mContentView;
    }

    private TextView newText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_999999));
        return textView;
    }

    private void addStateView(View view) {
        // Added hidden and filling the frame; they come after the content, so they draw above it.
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewSwitchAnimProvider(ViewAnimProvider viewAnimProvider) {
        mViewAnimProvider = viewAnimProvider;
    }

    public void setEmptyAction(OnClickListener emptyAction) {
        mEmptyAction = emptyAction;
    }

    public void setErrorAction(OnClickListener errorAction) {
        mErrorAction = errorAction;
    }

    public void setEmptyTextAction(OnEmptyTextActionListener emptyTextAction) {
        mEmptyTextAction = emptyTextAction;
    }

    public void showContentView() {
        switchTo(mContentView);
    }

    public void showProgressView(String msg) {
        // The message is shown under the spinner; a null or empty one leaves only the spinner.
        mTvProgress.setText(msg);
        switchTo(mProgressView);
    }

    /**
     * Keeps whatever text the empty view last had, at first its default message.
     */
    public void showEmptyView() {
        switchTo(mEmptyView);
    }

    public void showEmptyView(String msg) {
        mEmptyView.setText(msg);
        switchTo(mEmptyView);
    }

    public void showEmptyTextView(String msg) {
        mEmptyTextView.setText(msg);
        switchTo(mEmptyTextView);
    }

    public void showErrorView(String msg) {
        mErrorView.setText(msg);
        switchTo(mErrorView);
    }

    private void switchTo(View view) {
        // Showing the current view again does nothing, so no animation replays, but text set just
        // before it still updates.
        if (view == null || view == mCurrentView) {
            return;
        }
        if (mCurrentView != null) {
            // Only the outgoing view needs hiding; the others are already gone.
            mCurrentView.setVisibility(GONE);
        }
        view.setVisibility(VISIBLE);
        mCurrentView = view;
        if (mViewAnimProvider != null) {
            // A provider may return null to switch without animation.
            Animation animation = mViewAnimProvider.showAnimation(view);
            if (animation != null) {
                view.startAnimation(animation);
            }
        }
    }

    /**
     * 空页面文字的点击
     */
    public interface OnEmptyTextActionListener {
        void onAction();
    }
}
