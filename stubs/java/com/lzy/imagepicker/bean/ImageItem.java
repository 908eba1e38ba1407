// Stand-in for lzy ImagePicker's ImageItem (com.lzy.imagepicker.bean): one chosen image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Path of the image file on this device. */
    public String path;
}
