/*
 * Supplies the tip for the guide-view overlay: a white 16sp TextView anchored below the
 * highlighted target, centered on it, with an offset of 0 across and 10 down.
 */
package com.kd.cloudo.module.mine.order.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;

/**
 * 引导层提示：高亮区域下方的说明文字
 */
public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new view is built on each call, using the inflater's context.
        TextView textView = new TextView(inflater.getContext());
        textView.setText("点击这里查看");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        return textView;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
