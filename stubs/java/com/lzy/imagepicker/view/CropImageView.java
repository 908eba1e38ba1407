// Stand-in for lzy ImagePicker's CropImageView (com.lzy.imagepicker.view): only its crop shape is used.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
