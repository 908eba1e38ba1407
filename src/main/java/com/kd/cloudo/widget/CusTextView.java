/*
 * TextView that picks one of seven font faces by an integer code. The code is read from the
 * CustomTypeface styleable in XML or passed to setTypeface(int). Codes 0–6 map to typeface
 * constants in Constants, and any other code leaves the current typeface unchanged.
 */
package com.kd.cloudo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.constant.Constants;

/**
 * 自用文本Tv
 */
@SuppressLint("AppCompatCustomView")
public class CusTextView extends TextView {
    public static final int TYPEFACE_PINGFANG_BOLD = 0;
    public static final int TYPEFACE_PINGFANG_EXTRALIGHT = 1;
    public static final int TYPEFACE_PINGFANG_HEAVY = 2;
    public static final int TYPEFACE_PINGFANG_LIGHT = 3;
    public static final int TYPEFACE_PINGFANG_MEDIUM = 4;
    public static final int TYPEFACE_PINGFANG_REGULAR = 5;
    public static final int TYPEFACE_PINGFANG_SEMIBOLD = 6;


    public CusTextView(Context context) {
        // The one-argument constructor reads no attribute, so it keeps TextView's default face
        // instead of applying code 0.
        super(context, null);
    }

    public CusTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface, 0, 0);
        // Without the attribute the code is 0, so views inflated from XML with no CustomTypeface
        // value get the bold face.
        int typeface = ta.getInteger(0, 0);
        setTypeface(typeface);
        ta.recycle();

    }

    public CusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr is passed through so that a theme style can supply the code.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface, defStyleAttr, 0);
        int typeface = ta.getInteger(0, 0);
        setTypeface(typeface);
        ta.recycle();

    }

    /**
     * 设置字体
     *
     * @param typeface
     */
    public void setTypeface(int typeface) {
        switch (typeface) {
            case TYPEFACE_PINGFANG_BOLD:
                setTypeface(Constants.TYPEFACE_BOLD);
                break;

            case TYPEFACE_PINGFANG_EXTRALIGHT:
                setTypeface(Constants.TYPEFACE_EXTRALIGHT);
                break;

            case TYPEFACE_PINGFANG_HEAVY:
                setTypeface(Constants.TYPEFACE_HEAVY);
                break;

            case TYPEFACE_PINGFANG_LIGHT:
                setTypeface(Constants.TYPEFACE_LIGHT);
                break;

            case TYPEFACE_PINGFANG_MEDIUM:
                setTypeface(Constants.TYPEFACE_MEDIUM);
                break;

            case TYPEFACE_PINGFANG_REGULAR:
                setTypeface(Constants.TYPEFACE_REGULAR);
                break;

            case TYPEFACE_PINGFANG_SEMIBOLD:
                setTypeface(Constants.TYPEFACE_SEMIBOLD);
                break;

            // Unknown codes end here and change nothing.
            default:
                break;
        }
    }

}
