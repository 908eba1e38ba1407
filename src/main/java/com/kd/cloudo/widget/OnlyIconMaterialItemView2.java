/*
 * A bottom-tab item that shows only an image plus an optional message badge, driven by the tab
 * strip library through the BaseTabItem callbacks. The constructor inflates a layout and finds the
 * icon and badge views, and one of the initialization overloads must then supply the image, either
 * as a bitmap or as a URL loaded through GlideEngine. Afterwards setChecked, setDefaultDrawable
 * and setSelectedDrawable ignore any drawable passed in and redraw the stored bitmap, or reload
 * the URL when no bitmap was given.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.kd.cloudo.R;
import com.kd.cloudo.utils.glide.GlideEngine;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.OnlyIconMaterialItemView;

/**
 * 自定义的只有一个图标的菜单
 */

public class OnlyIconMaterialItemView2 extends BaseTabItem {

    /**
     * Shows the tab's bitmap or the image loaded from the URL.
     */
    private final ImageView mIcon;
    /**
     * Badge view from the tab library; each message setter below makes it visible.
     */
    private final RoundMessageView mMessages;

    private String mTitle;
    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;
    private int mDefaultColor;
    private int mCheckedColor;
    private boolean mTintIcon = true;
    /**
     * Last check state; setChecked compares against it to skip calls that repeat the same value.
     */
    private boolean mChecked;

    /**
     * Each initialization overload sets only one of mBitmap and mUrl, and wherever the icon is
     * redrawn a non-null mBitmap wins over the URL.
     */
    private Bitmap mBitmap;
    private String mUrl;
    private Context mContext;

    /**
     * The two shorter constructors chain here, so this is where the layout is inflated and the
     * final view fields are assigned.
     */
    public OnlyIconMaterialItemView2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_material_only_icon2, this, true);
        mIcon = findViewById(R.id.icon);
        mMessages = findViewById(R.id.messages);
    }

    public OnlyIconMaterialItemView2(@NonNull Context context) {
        this(context, null);
        mContext = context;
    }

    public OnlyIconMaterialItemView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the library's own icon-only item class name, so accessibility services announce
        // this item the same way.
        return OnlyIconMaterialItemView.class.getName();
    }

    /**
     * Stores the bitmap so later redraws reuse it without any loading; icon tinting is switched
     * off.
     */
    public void initialization(String title, Bitmap bitmap) {
        mTitle = title;
        mDefaultColor = R.color.c_000000_00;
        mCheckedColor = R.color.c_000000_00;
        mTintIcon = false;
        mBitmap = bitmap;
        mIcon.setImageBitmap(bitmap);
    }

    /**
     * No bitmap is stored, so every later redraw calls GlideEngine again with this URL.
     */
    public void initialization(String title, String url) {
        mTitle = title;
        mDefaultColor = R.color.c_000000_00;
        mCheckedColor = R.color.c_000000_00;
        mTintIcon = false;
        mUrl = url;
        GlideEngine.getInstance().loadImage(mContext, mUrl, mIcon);
    }

    /**
     * Reload the icon when the check status changes
     *
     * @param checked check status
     */
    @Override
    public void setChecked(boolean checked) {
        // A repeated call with the same value, such as setChecked(true) twice, returns here
        // without redrawing.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // Both states draw the same image: the stored bitmap if there is one, otherwise the URL is
        // loaded again.
        if (mChecked) {
            if (mBitmap != null) {
                mIcon.setImageBitmap(mBitmap);
            } else {
                GlideEngine.getInstance().loadImage(mContext, mUrl, mIcon);
            }
        } else {
            if (mBitmap != null) {
                mIcon.setImageBitmap(mBitmap);
            } else {
                GlideEngine.getInstance().loadImage(mContext, mUrl, mIcon);
            }
        }
    }

    /**
     * Show numerical messages
     *
     * @param number messages to display
     */
    @Override
    public void setMessageNumber(int number) {
        // The badge becomes visible on every call, whatever number is passed.
        mMessages.setVisibility(VISIBLE);
        mMessages.setMessageNumber(number);
    }

    /**
     * Just show a point without specific content
     *
     * @param hasMessage need point
     */
    @Override
    public void setHasMessage(boolean hasMessage) {
        // Visibility is set to VISIBLE even when hasMessage is false; the dot itself is left to
        // RoundMessageView.
        mMessages.setVisibility(VISIBLE);
        mMessages.setHasMessage(hasMessage);
    }

    /**
     * Titles are not displayed; getTitle still returns the title stored by initialization.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        // The drawable argument is ignored; only an unchecked item redraws its stored image here.
        if (!mChecked) {
            if (mBitmap != null) {
                mIcon.setImageBitmap(mBitmap);
            } else {
                GlideEngine.getInstance().loadImage(mContext, mUrl, mIcon);
            }
        }
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        // Mirror of setDefaultDrawable: only a checked item redraws, and the argument is ignored.
        if (mChecked) {
            if (mBitmap != null) {
                mIcon.setImageBitmap(mBitmap);
            } else {
                GlideEngine.getInstance().loadImage(mContext, mUrl, mIcon);
            }
        }
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setMessageBackgroundColor(@ColorInt int color) {
        mMessages.tintMessageBackground(color);
    }

    public void setMessageNumberColor(@ColorInt int color) {
        mMessages.setMessageNumberColor(color);
    }

}
