// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view): a picker laid over the bottom of the decor view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    /** The pressed submit button, handed to the listener; null when the caller submits itself. */
    protected View clickView;
    private final FrameLayout rootView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.outSideCancelable) {
                dismiss();
            }
        });
    }

    protected Context getContext() {
        return mPickerOptions.context;
    }

    protected void setContent(View content) {
        // clickable, so taps on the picker itself do not reach the outside layer
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** A title bar with cancel, title and submit above a row of wheels. */
    protected View createDefaultContent(List<WheelView> wheels) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = button(mPickerOptions.textCancel, mPickerOptions.colorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(mPickerOptions.textTitle);
        title.setTextColor(mPickerOptions.colorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
        TextView submit = button(mPickerOptions.textSubmit, mPickerOptions.colorSubmit);
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        content.addView(titleBar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setBackgroundColor(mPickerOptions.bgColorWheel);
        for (WheelView wheel : wheels) {
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheelRow);
        return content;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(getContext());
        int padding = (int) (15 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        return button;
    }

    /**
     * The layer appears and leaves at once here, unlike the library, which slides the picker in
     * from the bottom on show and out on dismiss.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decorView = mPickerOptions.decorView != null ? mPickerOptions.decorView
                : (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decorView.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Hands the current choice to the select listener. */
    public abstract void returnData();
}
