/*
 * A Glide transformation that crops an image to its centered square, paints it as a circle and can
 * add a border ring. The border width is converted from dp to pixels once, in the constructor.
 * equals, hashCode and updateDiskCacheKey all cover both fields, so Glide's memory and disk caches
 * keep images with different borders apart.
 */
package com.kd.cloudo.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 带边框的圆形图片，borderWidth 单位 dp
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.kd.cloudo.utils.glide.GlideCircleTransform";

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidthDp, @ColorInt int borderColor) {
        // Stored in pixels: 2dp at density 3.0 becomes 6px, so the same dp on different screens
        // yields different cache keys.
        this.borderWidth = context.getResources().getDisplayMetrics().density * borderWidthDp;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Centers the square: a 400x300 image gives size 300, x = 50 and y = 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The output is always size by size; outWidth and outHeight are not used.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        // With the shader clamped and the circle's radius equal to half the square, only pixels
        // inside the inscribed circle are painted.
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centered on its path, so the radius shrinks by half the width to keep
            // the ring inside the bitmap. Size 300 with a 6px border gives radius 147, and the
            // ring covers 144 to 150.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The floats are compared exactly, so two transforms are equal only with the same pixel
        // width and the same color.
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).borderWidth == borderWidth
                && ((GlideCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Mixes the class id with both fields, so equal transforms hash alike.
        return ID.hashCode() + Float.floatToIntBits(borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The buffer holds 8 bytes: 4 for the float width, then 4 for the color.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
