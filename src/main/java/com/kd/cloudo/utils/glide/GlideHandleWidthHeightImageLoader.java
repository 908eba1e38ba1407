/*
 * Banner image loader that sends every image through GlideEngine.loadImageByWidthHeight, which
 * resizes each view to the picture's aspect ratio. The one-argument constructor leaves width at 0,
 * which that method treats as the full screen width.
 */
package com.kd.cloudo.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideHandleWidthHeightImageLoader extends ImageLoader {
    private int mWidth = 0;
    private int mPlaceholder;


    public GlideHandleWidthHeightImageLoader(int placeholder) {
        mPlaceholder = placeholder;
    }

    public GlideHandleWidthHeightImageLoader(int placeholder, int width) {
        mPlaceholder = placeholder;
        this.mWidth = width;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        GlideEngine.getInstance().loadImageByWidthHeight(context, path, imageView, mPlaceholder, mWidth);
    }
}
