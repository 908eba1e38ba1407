/*
 * Binds one header tab per PageModelBean in a list. A tab shows either a logo image, loaded
 * through GlideEngine, or a two-line text title whose style depends on whether the tab is
 * selected. BaseQuickAdapter calls convert for each item it shows, passing a holder that may be
 * recycled from another row.
 */
package com.kd.cloudo.module.home.adapter;

import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.home.PageModelBean;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class HomeTitleAdapter extends BaseQuickAdapter<PageModelBean,BaseViewHolder> {

    public HomeTitleAdapter(@Nullable List<PageModelBean> data) {
        super(R.layout.cloudo_item_home_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageModelBean item) {
        // Each branch sets the visibility of both ll_text and iv_title, because a recycled row may
        // still show the other layout. setGone(id, true) shows a view and setGone(id, false)
        // removes it from layout.
        if (item.isShowLogo()) {
            helper.setGone(R.id.ll_text, false);
            helper.setGone(R.id.iv_title, true);
            GlideEngine.getInstance().loadImage(mContext,
                    item.getLogoUrl(), helper.getView(R.id.iv_title));
        } else {
            helper.setGone(R.id.ll_text, true);
            helper.setGone(R.id.iv_title, false);
            helper.setText(R.id.tv_title1, item.getTitle());
            helper.setText(R.id.tv_title2, item.getSubtitle());
            TextView titleView = helper.getView(R.id.tv_title1);
            // A selected tab shows the underline, hides the subtitle and draws the title bold at
            // 16sp. An unselected tab hides the underline, shows the subtitle and draws the title
            // at normal weight at 13sp. Both branches reset bold and size, because the TextView
            // keeps them when its row is rebound.
            if (item.isSelected()) {
                helper.setGone(R.id.view_line, true);
                helper.setGone(R.id.tv_title2, false);
                TextPaint tp = titleView.getPaint();
                tp.setFakeBoldText(true);
                titleView.setTextSize(16);
            } else {
                helper.setGone(R.id.view_line, false);
                helper.setGone(R.id.tv_title2, true);
                TextPaint tp = titleView.getPaint();
                tp.setFakeBoldText(false);
                titleView.setTextSize(13);
            }
        }
    }
}
