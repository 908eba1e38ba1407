/*
 * Pages through full-size images in a ViewPager. instantiateItem creates a new ImageView for each
 * page, loads it through GlideEngine and adds it to the container, and destroyItem removes it
 * again. Because the view itself is returned as the page key, isViewFromObject compares by
 * identity. Clicks report the page position to an optional listener.
 */
package com.kd.cloudo.module.showcase.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kd.cloudo.R;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

/**
 * 晒单大图翻页
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImages;
    private OnViewPagerItemClickListener mListener;

    public interface OnViewPagerItemClickListener {
        void onItemClick(int position);
    }

    public ImagePagerAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.mImages = images;
    }

    public void setOnViewPagerItemClickListener(OnViewPagerItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be built before any images exist.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideEngine.getInstance().loadImage(mContext, mImages.get(position), imageView, R.mipmap.placeholder_empty);
        // The listener is read at click time, so one set after the page was created still gets the
        // event; the position is captured when the page is built.
        imageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
