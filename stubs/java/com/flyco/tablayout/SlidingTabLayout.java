// Stand-in for FlycoTabLayout SlidingTabLayout: a scrolling row of title tabs tied to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tap on a tab moves the pager and calls onTabSelect (onTabReselect for the current tab);
 * swiping the pager moves the selection and the indicator line. Subclasses may build their own
 * tab views in createTabView and style them in updateTabSelection.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    protected ViewPager mViewPager;
    protected final List<String> mTitles = new ArrayList<>();
    protected final LinearLayout mTabsContainer;
    protected int mCurrentTab;
    protected float mCurrentPositionOffset;
    protected int mTabCount;
    protected OnTabSelectListener mListener;

    protected int mTextSelectColor = 0xFF232323;
    protected int mTextUnselectColor = 0xFF999999;
    protected float mTextSizeSp = 14;
    protected int mTabPadding;
    protected int mIndicatorColor = 0xFF232323;
    protected int mIndicatorHeight;
    protected final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabPadding = dp(10);
        mIndicatorHeight = dp(2);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        // The stub takes any pager and titles without checks, whereas FlycoTabLayout throws
        // IllegalStateException here when the pager or its adapter is null, when the titles are
        // empty, or when their count differs from the adapter's page count.
        mViewPager = vp;
        mTitles.clear();
        Collections.addAll(mTitles, titles);
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from mTitles. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTabCount = mTitles.size();
        for (int i = 0; i < mTabCount; i++) {
            addTab(i, createTabView(i));
        }
        mCurrentTab = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        updateTabSelection(mCurrentTab);
    }

    protected View createTabView(int position) {
        TextView tv = new TextView(getContext());
        tv.setText(mTitles.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
        tv.setPadding(mTabPadding, 0, mTabPadding, 0);
        return tv;
    }

    protected void addTab(final int position, View tabView) {
        tabView.setOnClickListener(v -> onTabClick(position));
        mTabsContainer.addView(tabView, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    protected void onTabClick(int position) {
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    protected void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
            }
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        invalidate();
    }

    public int getTabCount() {
        return mTabCount;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Keeps the current tab in view. */
    protected void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || mIndicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRect(left + mTabPadding, getHeight() - mIndicatorHeight, right - mTabPadding, getHeight(), mIndicatorPaint);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
