/*
 * Loads an image file at a power-of-two reduced size so its longer side is at most 1024 pixels,
 * then encodes it as JPEG at quality 90 and returns the bytes.
 */
package com.kd.cloudo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitmapUtils {

    private static final int MAX_SIDE = 1024;

    /**
     * 按采样率把图片缩到长边不超过1024，再压成JPEG字节
     */
    public static byte[] calculateInSampleSizesFor1024(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // A 4000 by 3000 image tries 4000, then 2000, then 1000, ending at sample size 4 and about
        // 1000 by 750; an unreadable file leaves both sizes at -1, the loop never runs, and the
        // second decode yields null.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            // The pixels are no longer needed after compressing, so memory is released at once.
            bitmap.recycle();
        }
        // When decoding failed nothing was written, so the result is an empty array.
        return baos.toByteArray();
    }
}
