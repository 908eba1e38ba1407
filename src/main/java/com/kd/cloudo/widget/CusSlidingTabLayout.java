/*
 * Binds the tab strip to a ViewPager from a list of page models, using each page's title as its
 * tab label.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;
import com.kd.cloudo.bean.cloudo.home.PageModelBean;

import java.util.List;

/**
 * 首页顶部tab，标题取自页面列表
 */
public class CusSlidingTabLayout extends SlidingTabLayout {

    public CusSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one title per page in list order, so tab i labels pager page i.
     */
    public void setViewPager(ViewPager vp, List<PageModelBean> pages) {
        String[] titles = new String[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            titles[i] = pages.get(i).getTitle();
        }
        setViewPager(vp, titles);
    }
}
