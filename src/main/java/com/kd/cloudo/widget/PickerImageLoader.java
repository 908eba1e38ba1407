/*
 * Connects the image picker's loader interface to Glide: picked files are shown through the app's
 * GlideEngine, and clearing the picker cache clears Glide's memory cache.
 */
package com.kd.cloudo.widget;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器的图片加载
 */
public class PickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The width and height hints are ignored; the local path is turned into a file Uri before
        // loading.
        GlideEngine.getInstance().loadImage(activity, Uri.fromFile(new File(path)), imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(Utils.getContext()).clearMemory();
    }
}
