/*
 * A horizontal row of small centred bars that marks which page is shown. initIndicator builds one
 * bar View per page and highlights a starting bar; setSelectedPage then recolours the bars and
 * does nothing until a build has happened. Sizes are set in dp and converted to pixels once in
 * init through Utils.dip2px.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.kd.cloudo.R;
import com.kd.cloudo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页底部的小点
 */

public class PageIndicatorView extends LinearLayout {

    private Context mContext = null;

    /**
     * Bar width, height and margin in dp; init overwrites them with pixel values, so they must be
     * converted only once.
     */
    private int dotWSize = 10;
    private int dotHSize = 2;
    private int margins = 2;

    private List<View> indicatorViews = null;

    /**
     * Highlight colour as a packed ARGB int, kept for setSelectedPage.
     */
    private int mColor;

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        dotWSize = Utils.dip2px(dotWSize);
        dotHSize = Utils.dip2px(dotHSize);
        margins = Utils.dip2px(margins);
    }

    public void initIndicator(int size) {
        initIndicator(size, 0);
    }

    /**
     * Default highlight is the resolved c_999999 colour.
     */
    public void initIndicator(int size, int cpi) {
        mColor = ContextCompat.getColor(mContext, R.color.c_999999);
        initIndicator(size, cpi, mColor);
    }

    public void initIndicator(int size, int cpi, int color) {
        this.mColor = color;
        // A rebuild clears both the list and the child views, so calling initIndicator again with
        // a new size replaces the old bars instead of adding to them.
        if (null == indicatorViews) {
            indicatorViews = new ArrayList<>();
        } else {
            indicatorViews.clear();
            removeAllViews();
        }

        // One params object is shared by all bars, each with the margin on all four sides, so
        // neighbouring bars sit 2 * margins apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWSize, dotHSize);
        params.setMargins(margins, margins, margins, margins);

        View indicatorView;
        for (int i = 0; i < size; i++) {
            indicatorView = new View(mContext);
            indicatorView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_ffffff));//默认没被选中时圆点颜色
            addView(indicatorView, params);
            indicatorViews.add(indicatorView);
        }

        // Chooses the starting bar: cpi when it is in range, none when size is 0, and the last bar
        // when cpi is past the end, e.g. size 3 with cpi 5 highlights index 2.
        if (indicatorViews.size() > 0 && cpi < indicatorViews.size()) {
            indicatorViews.get(cpi).setBackgroundColor(color);//默认被选中时圆点颜色
        } else if (indicatorViews.size() == 0) {
        } else {
            indicatorViews.get(indicatorViews.size() - 1).setBackgroundColor(color);
        }
    }

    public void setSelectedPage(int position) {
        if (null == indicatorViews) {
            return;
        }
        // Every bar is recoloured on each call, so a position outside 0..size-1 leaves all bars in
        // the unselected colour.
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == position) {
                indicatorViews.get(i).setBackgroundColor(mColor);//默认被选中时圆点颜色
            } else {
                indicatorViews.get(i).setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f2f2f2));//默认没被选中时圆点颜色
            }
        }
    }

}
