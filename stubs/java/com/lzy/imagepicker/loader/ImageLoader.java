// Stand-in for lzy ImagePicker's ImageLoader (com.lzy.imagepicker.loader): the app's image loading for the picker.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
