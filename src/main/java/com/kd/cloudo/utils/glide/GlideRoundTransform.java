/*
 * A Glide transformation that redraws an image at its own size with rounded corners, using a
 * radius converted from dp to pixels in the constructor. Its equals, hashCode and disk cache key
 * all depend on that radius, so Glide caches each radius separately.
 */
package com.kd.cloudo.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角图片，radius 单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.kd.cloudo.utils.glide.GlideRoundTransform";

    private final float radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Stored in pixels: 4dp at density 2.75 gives 11.0px.
        this.radius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Keeps the source size; outWidth and outHeight are ignored, so no scaling happens here.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rectangle spans the whole bitmap and the shader clamps at the edges, so only the
        // rounded corners are left unpainted.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the pixel radius.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Four bytes hold the float radius, written after the class id.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
