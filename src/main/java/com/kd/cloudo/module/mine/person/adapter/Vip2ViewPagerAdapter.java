/*
 * Feeds a ViewPager with membership card pages that the caller builds in advance and passes in as
 * a list of views. instantiateItem styles the page for its position by setting the background
 * color, tier label and text colors. It then adds the page to the container and returns the view
 * itself as the page key. destroyItem only detaches the view and the list keeps it, so the same
 * view object is restyled and added again when the pager returns to that position.
 */
package com.kd.cloudo.module.mine.person.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.kd.cloudo.R;
import com.kd.cloudo.widget.CusTextView;

import java.util.List;

public class Vip2ViewPagerAdapter extends PagerAdapter {

    /**
     * Page views indexed by pager position. getCount reports this list's size, so positions always
     * stay within it.
     */
    private List<View> mListViews;

    // 构造方法，参数是上下文以及页卡列表
    public Vip2ViewPagerAdapter(Context context, List<View> mListViews) {
        this.mContext = context;
        this.mListViews = mListViews;
    }

    private Context mContext;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching is required before the same view can be added again, because addView rejects a
        // view that still has a parent.
        container.removeView(mListViews.get(position)); // 删除页卡
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        CusTextView tvTopLeft = view.findViewById(R.id.tv_top_left);
        CusTextView tvText1 = view.findViewById(R.id.tv_text1);
        CusTextView tvText2 = view.findViewById(R.id.tv_text2);
        // Each page's background must be a GradientDrawable or this cast throws. setColor then
        // recolors that drawable in place.
        GradientDrawable mDrawable = (GradientDrawable) view.getBackground();
        // Positions 0 to 3 map to the member, gold card, black card and black-gold tiers. The
        // first three use the c_FEFEFE text color and the last uses c_E8CB9F, while every tier
        // sets the same two brand lines. A page at any higher position is added with its views
        // left as they were.
        if (position == 0) {
            mDrawable.setColor(ContextCompat.getColor(mContext, R.color.c_848484));
            tvTopLeft.setText("会员");
            tvTopLeft.setVisibility(View.VISIBLE);
            tvTopLeft.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText1.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText2.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText1.setText("cloudo");
            tvText2.setText("united kingdom");
        } else if (position == 1) {
            mDrawable.setColor(ContextCompat.getColor(mContext, R.color.c_B29D7E));
            tvTopLeft.setText("金卡会员");
            tvTopLeft.setVisibility(View.VISIBLE);
            tvTopLeft.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText1.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText2.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText1.setText("cloudo");
            tvText2.setText("united kingdom");
        } else if (position == 2) {
            mDrawable.setColor(ContextCompat.getColor(mContext, R.color.c_313131));
            tvTopLeft.setText("黑卡会员");
            tvTopLeft.setVisibility(View.VISIBLE);
            tvTopLeft.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText1.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText2.setTextColor(ContextCompat.getColor(mContext, R.color.c_FEFEFE));
            tvText1.setText("cloudo");
            tvText2.setText("united kingdom");
        } else if (position == 3) {
            mDrawable.setColor(ContextCompat.getColor(mContext, R.color.c_101010));
            tvTopLeft.setText("黑金会员");
            tvTopLeft.setVisibility(View.VISIBLE);
            tvTopLeft.setTextColor(ContextCompat.getColor(mContext, R.color.c_E8CB9F));
            tvText1.setTextColor(ContextCompat.getColor(mContext, R.color.c_E8CB9F));
            tvText2.setTextColor(ContextCompat.getColor(mContext, R.color.c_E8CB9F));
            tvText1.setText("cloudo");
            tvText2.setText("united kingdom");
        }
        container.addView(view);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();// 返回页卡的数量
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison is enough to
        // match a view to its key.
        return view == o;
    }
}
