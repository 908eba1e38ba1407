/*
 * Wraps Glide for the app: it implements ImageEngine from the easyphotos package and adds extra
 * loaders that the banner image loaders call. One lazily created instance is shared, and it keeps
 * no state of its own. Each call builds a fresh Glide request tied to the lifecycle of the given
 * context. Most loaders bind straight to an ImageView. The size-adapting loaders instead receive
 * the decoded bitmap in a custom target and resize the view themselves. saveImgToLocal downloads
 * into Glide's disk cache, decodes the file and hands the bitmap to saveToLocal, which writes a
 * PNG and asks the media scanner to index it.
 */
package com.kd.cloudo.utils.glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.kd.cloudo.base.KcApplication;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class GlideEngine implements ImageEngine {

    /**
     * Shared instance; it stays null until the first getInstance call creates it.
     */
    private static GlideEngine instance = null;

    private GlideEngine() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }


    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {

        // Passes -1 as both the placeholder and the error resource id.
        loadImage(context, photoPath, imageView, -1);

    }

    public void loadImage(Context context, Object photoPath, ImageView imageView) {
        loadImage(context, photoPath, imageView, -1);
    }


    /**
     * The same placeholder resource is shown while loading and on failure, and the loaded image
     * cross-fades in over it.
     */
    public void loadImage(Context context, Object photoPath, ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(photoPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .error(placeholder)
                        .placeholder(placeholder)
                )
                .into(imageView);
    }

    /**
     * Neither the disk cache nor the memory cache is read or written, so every call fetches and
     * decodes the source again.
     */
    public void loadImageNoCache(Context context, Object photoPath, ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(photoPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .error(placeholder)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )
                .into(imageView);
    }

    /**
     * 加载图片，并且根据图片不同尺寸做适配
     */
    public void loadImageByWidthHeight(Context context, Object photoPath, ImageView imageView, int placeholder, int mWidth) {
        // Uses a GlideRoundTransform built with 0 as the default transform.
        loadImageByWidthHeight(context, photoPath, imageView, placeholder, mWidth, new GlideRoundTransform(context, 0));
    }



    /**
     * 加载图片，并且根据图片不同尺寸做适配
     */
    public void loadImageByWidthHeight(Context context, Object photoPath, ImageView imageView, int placeholder, int mWidth, GlideRoundTransform mGlideRoundTransform) {
        // Returns before any request starts, because the callback below resizes and fills this
        // view.
        if (imageView == null) {
            return;
        }
        // The view is not Glide's target here, so it is changed only when a bitmap arrives. The
        // transform runs before the callback, so the measured width and height are those of the
        // transformed bitmap.
        Glide.with(context)
                .asBitmap()
                .load(photoPath)
                .apply(new RequestOptions()
                        .transform(mGlideRoundTransform)
                        .error(placeholder)
                        .placeholder(placeholder)
                        .dontAnimate()
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        BigDecimal a = new BigDecimal(width);
                        BigDecimal b = new BigDecimal(height);
                        //图片实宽高比
                        BigDecimal imgRatio = a.divide(b, 4, BigDecimal.ROUND_HALF_UP);
                        int imgWidth = mWidth;
                        // A width of 0 means fill the full screen width.
                        if (imgWidth == 0) {
                            imgWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                        }
                        BigDecimal d = new BigDecimal(imgWidth);
                        // Display height is display width divided by the ratio; for example, 1080
                        // / 2.0000 gives 540, so the view becomes 1080x540.
                        BigDecimal imgHeight = d.divide(imgRatio, 4, BigDecimal.ROUND_HALF_UP);
                        ViewGroup.LayoutParams layoutParams;
                        if (imageView.getLayoutParams() != null) {
                            layoutParams = imageView.getLayoutParams();
                        } else {
                            // A view without layout params gets a fresh params object, whose width
                            // and height are overwritten just below.
                            layoutParams = new ViewPager.LayoutParams();
                        }
                        layoutParams.width = imgWidth;
                        layoutParams.height = imgHeight.intValue();
                        imageView.setLayoutParams(layoutParams);
                        imageView.setMaxWidth(imgWidth);
                        imageView.setMaxHeight(imgHeight.intValue());
                        // Stretching to fit is acceptable because the box already matches the
                        // bitmap's ratio, apart from rounding.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * 加载图片，并且根据图片不同尺寸做适配
     * 显示正方形图
     */
    public void loadImageBySquare(Context context, Object photoPath, ImageView imageView, int placeholder, int mWidth) {
        if (imageView == null) {
            return;
        }
        // Uses the same custom-target flow as loadImageByWidthHeight, but with no transform and a
        // square box.
        Glide.with(context)
                .asBitmap()
                .load(photoPath)
                .apply(new RequestOptions()
                        .error(placeholder)
                        .placeholder(placeholder)
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        BigDecimal a = new BigDecimal(width);
                        BigDecimal b = new BigDecimal(height);
                        BigDecimal imgRatio = a.divide(b, 4, BigDecimal.ROUND_HALF_UP);

                        int imgWidth = mWidth;
                        if (imgWidth == 0) {
                            imgWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                        }
                        BigDecimal d = new BigDecimal(imgWidth);
                        d.divide(imgRatio, 4, BigDecimal.ROUND_HALF_UP);

                        ViewGroup.LayoutParams layoutParams;
                        if (imageView.getLayoutParams() != null) {
                            layoutParams = imageView.getLayoutParams();
                        } else {
                            layoutParams = new ViewPager.LayoutParams();
                        }
                        // Both sides are set to the display width. With FIT_CENTER, an 800x400
                        // bitmap in a 1080 square is drawn at 1080x540, centred with empty bands
                        // above and below.
                        layoutParams.width = imgWidth;
                        layoutParams.height = imgWidth;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setMaxWidth(imgWidth);
                        imageView.setMaxHeight(imgWidth);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageBitmap(resource);
                    }
                });

    }

    /**
     * 加载图片，并且根据图片不同尺寸做适配
     * 显示正方形图，减去10
     */
    public void loadImageBySquare10(Context context, Object photoPath, ImageView imageView, int placeholder, int mWidth) {
        if (imageView == null) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(photoPath)
                .apply(new RequestOptions()
                        .error(placeholder)
                        .placeholder(placeholder)
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        LogUtils.e("--------------------------------------");
                        LogUtils.e("图片实宽：" + width + ",图片实高：" + height);

                        BigDecimal a = new BigDecimal(height);
                        BigDecimal b = new BigDecimal(width);
                        // Here the ratio is height over width, and the height derived from it is
                        // only logged, not used for the layout.
                        BigDecimal imgRatio = a.divide(b, 4, BigDecimal.ROUND_HALF_UP);
                        //图片实宽高比
                        LogUtils.e("图片实宽高比:" + imgRatio.doubleValue());
                        int imgWidth = mWidth;
                        if (imgWidth == 0) {
                            imgWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                        }
                        BigDecimal d = new BigDecimal(imgWidth);
                        BigDecimal imgHeight = d.divide(imgRatio, 4, BigDecimal.ROUND_HALF_UP);

                        LogUtils.e("图片显宽：" + imgWidth + ",图片显高：" + imgHeight.intValue());
                        ViewGroup.LayoutParams layoutParams;
                        if (imageView.getLayoutParams() != null) {
                            layoutParams = imageView.getLayoutParams();
                        } else {
                            layoutParams = new ViewPager.LayoutParams();
                        }
                        layoutParams.width = imgWidth;
                        // The box is the display width by the display width minus 20 pixels; for
                        // example, 1080 gives 1080x1060, with the bitmap fitted and centred
                        // inside.
                        layoutParams.height = imgWidth - 20;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setMaxWidth(imgWidth);
                        imageView.setMaxHeight(imgWidth - 20);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * 加载圆角图片
     */
    public void loadImageCircle(Context context, Object photoPath, ImageView imageView, int placeholder, int round) {
        // DATA caches only the original source bytes, so a later load rebuilds the cropped result
        // from that cached data.
        Glide.with(context)
                .load(photoPath)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .circleCrop()
                        .transform(new RoundedCorners(round))
                )
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public void loadImageCircle(Context context, Object photoPath, ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(photoPath)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .circleCrop()
                )
                .into(imageView);
    }

    public void loadImageCircleBorder(Context context, Object photoPath, ImageView imageView, int placeholder, int borderWidth, int borderColor) {
        Glide.with(context)
                .load(photoPath)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .circleCrop()
                        .transform(new GlideCircleTransform(context, borderWidth, ContextCompat.getColor(context, borderColor)))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .into(imageView);
    }


    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(gifPath)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(gifPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int maxWidth, int maxHeight) throws Exception {
        // Blocks the calling thread until the bitmap is ready, sized to at most maxWidth by
        // maxHeight. Glide's future does not allow this get() on the main thread, and a failed
        // load surfaces as an exception from get().
        return Glide.with(context).asBitmap().load(path).submit(maxWidth, maxHeight).get();
    }


    public void saveImgToLocal(Context context, String url, String fileName) {
        // downloadOnly returns the source file as stored in Glide's disk cache. The preload() call
        // at the end starts the request without any view.
        Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                // Returning false lets Glide handle the failure as usual; nothing is saved.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                LogUtils.e("path ===== " + resource.getAbsolutePath());
                Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                // decodeFile returns null when the downloaded file cannot be decoded as an image,
                // and then nothing is written.
                if (bitmap != null) {
                    saveToLocal(bitmap, fileName);
                }
                return false;
            }
        }).preload();
    }

    public void saveToLocal(Bitmap bitmap, String fileName) {


        // Any existing file with this name in that directory is overwritten.
        File file = new File(FileAccessor.IMESSAGE_IMAGE, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The broadcast asks the media scanner to index the file so gallery apps list it. It is
        // sent even when writing threw an exception.
        KcApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }


}
