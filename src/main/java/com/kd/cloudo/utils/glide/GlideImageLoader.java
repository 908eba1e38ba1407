/*
 * Banner image loader that chooses the scale type from a mode flag and then loads through
 * GlideEngine.loadImage. Type 1 fits the whole picture centred, and any other value stretches it
 * to fill the view. The placeholder passed in also serves as the error image.
 */
package com.kd.cloudo.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    private int type;
    private int placeholder;
    private int error;

    public GlideImageLoader(int placeholder, int error, int type) {
        this.placeholder = placeholder;
        this.error = error;
        this.type = type;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (type == 1) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        GlideEngine.getInstance().loadImage(context, path, imageView, placeholder);
    }
}
