/*
 * Bottom sheet with a non-cyclic wheel of strings and an optional title. Scrolling updates
 * mSelectPosition, and tapping finish passes the string at that index to the listener and then
 * dismisses. setData must be given a non-empty list before finish is tapped, because finish reads
 * mList at the tracked index.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.kd.cloudo.R;
import com.kd.cloudo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义滚轮底部弹出窗口
 */
public class WheelViewBottomSheetPopup extends BasePopupWindow {
    private WheelView mWheelView;
    private TextView tvTitle;
    /**
     * Owned by the popup; setData copies the caller's items into it instead of keeping the
     * caller's list.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Index into mList of the current wheel item. It is reset to 0 whenever data is bound, so it
     * cannot point past a shorter new list.
     */
    private int mSelectPosition = 0;
    private OnSpecDialogListener onSpecDialogListener;

    public WheelViewBottomSheetPopup(Context context) {
        super(context);
        initView();
    }

    public WheelViewBottomSheetPopup(Context context, int width, int height) {
        super(context, width, height);
        initView();
    }

    private void initView() {
        mWheelView = findViewById(R.id.wheelview);
        mWheelView.setCyclic(false);
        tvTitle = findViewById(R.id.tv_title);
        mWheelView.setTextSize(16);
        // Every wheel scroll overwrites the tracked index, so finish always reports the item last
        // scrolled to.
        mWheelView.setOnItemSelectedListener(index -> mSelectPosition = index);
        // Tapping the view with id view dismisses the popup without reporting a choice.
        findViewById(R.id.view).setOnClickListener(v -> dismiss());
        //完成
        findViewById(R.id.tv_finish).setOnClickListener(v -> {
            if (onSpecDialogListener != null) {
                // With an empty mList, get(0) would throw IndexOutOfBoundsException, which is why
                // setData refuses empty input.
                onSpecDialogListener.onDialogClick(mList.get(mSelectPosition));
            }
            // The popup dismisses after finish whether or not a listener is set.
            dismiss();
        });
    }

    /**
     * A null or empty title leaves the current title text unchanged.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.tvTitle.setText(title);
        }
    }

    /**
     * Replaces the previous items. A list of size 0 shows an error toast and dismisses the popup
     * instead of binding the wheel.
     */
    public void setData(List<String> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        if (mList.size() > 0) {
            bindData();
        } else {
            ToastUtils.showMessage("数据出错");
            dismiss();
        }

    }

    /**
     * The wheel position and mSelectPosition are both reset to 0, so finish reports the first item
     * even if the user never scrolls.
     */
    private void bindData() {
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mList));
        mWheelView.setCurrentItem(0);
        mSelectPosition = 0;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_bs_whellview);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 400);
    }

    public void setClickListener(OnSpecDialogListener onSpecDialogListener) {
        this.onSpecDialogListener = onSpecDialogListener;
    }

    public interface OnSpecDialogListener {
        /**
         * 选中的内容
         */
        void onDialogClick(String string);


    }

}
