/*
 * Draws a vertical A–Z plus # index and turns touches into letter choices. onDraw splits the
 * padded height into 27 equal rows and highlights the chosen row. onTouchEvent maps the finger's y
 * to a row, redraws, and reports each new letter to the listener; it also reports release or
 * cancel. setCurrentIndex lets a scrolling list move the highlight without calling the listener.
 */
package com.kd.cloudo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kd.cloudo.R;

/**
 * 右侧字母索引
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted row, or -1 when none is chosen.
     */
    private int mChoose = -1;
    private OnChooseLetterChangedListener mListener;

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnChooseLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * 列表滚动时标出当前字母
     */
    public void setCurrentIndex(String letter) {
        // An unknown or null letter leaves index at -1, which clears the highlight.
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (TextUtils.equals(LETTERS[i], letter)) {
                index = i;
                break;
            }
        }
        if (index != mChoose) {
            mChoose = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float itemHeight = (float) height / LETTERS.length;
        // Text is 80% of a row, capped at 12dp; e.g. a 540px content height gives 20px rows and a
        // 16px size, unless 12dp is smaller.
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, 12 * getResources().getDisplayMetrics().density));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.c_232323 : R.color.c_999999));
            mPaint.setFakeBoldText(i == mChoose);
            // Centers the glyph in its row: ascent is negative, so subtracting half of
            // descent+ascent moves the baseline down by half the text height.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y to a row; e.g. height 540, paddingTop 0 and y 100 give 100/540*27 = 5, which is
        // "F". Results outside 0..26 from touches beyond the content are filtered out below.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Fires only when the row changes, so dragging within one letter does not repeat
                // the callback.
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onChooseLetter(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // mChoose is kept on release, so the last chosen letter stays highlighted.
                if (mListener != null) {
                    mListener.onNoChooseLetter();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnChooseLetterChangedListener {
        /**
         * 选中字母
         */
        void onChooseLetter(String s);

        /**
         * 松手
         */
        void onNoChooseLetter();
    }
}
