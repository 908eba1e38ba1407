// Stand-in for PagerBottomTabStrip internal.RoundMessageView: a red dot or a red number badge.
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RoundMessageView extends FrameLayout {

    private final View mOval;
    private final TextView mMessages;

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mOval = new View(context);
        mOval.setVisibility(GONE);
        addView(mOval, new LayoutParams((int) (8 * density), (int) (8 * density), Gravity.CENTER));
        mMessages = new TextView(context);
        mMessages.setTextColor(0xFFFFFFFF);
        mMessages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mMessages.setGravity(Gravity.CENTER);
        mMessages.setMinWidth((int) (16 * density));
        mMessages.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        mMessages.setVisibility(GONE);
        addView(mMessages, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.CENTER));
        tintMessageBackground(0xFFF44336);
    }

    /** Shows the number (over 99 as "99+"); 0 or less hides it. */
    public void setMessageNumber(int number) {
        if (number > 0) {
            mOval.setVisibility(GONE);
            mMessages.setVisibility(VISIBLE);
            mMessages.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            mMessages.setVisibility(GONE);
        }
    }

    public void setHasMessage(boolean hasMessage) {
        mOval.setVisibility(hasMessage ? VISIBLE : GONE);
        if (hasMessage) {
            mMessages.setVisibility(GONE);
        }
    }

    public void tintMessageBackground(int color) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        mOval.setBackground(oval);
        GradientDrawable round = new GradientDrawable();
        round.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        round.setColor(color);
        mMessages.setBackground(round);
    }

    public void setMessageNumberColor(int color) {
        mMessages.setTextColor(color);
    }
}
