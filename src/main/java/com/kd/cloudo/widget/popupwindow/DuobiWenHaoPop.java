/*
 * Full-screen popup that shows a title and an HTML-rendered body taken from a TopicModelBean. It
 * slides in vertically over 400 ms when shown and slides back out when dismissed. The constructor
 * stores the bean before initView, which reads it to fill both texts. setBody can later overwrite
 * the texts with another bean.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.utils.Utils;

import razerdp.basepopup.BasePopupWindow;

// 多币一发和一币多发问号 弹框
public class DuobiWenHaoPop extends BasePopupWindow {

    private TextView tvContent;
    private TextView tvTitle;
    private TopicModelBean mBean;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_dialog_duobi_wenhao);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 400);
    }

    public DuobiWenHaoPop(@NonNull Context context, TopicModelBean bean) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must be assigned before initView, which dereferences it; a null bean throws there.
        mBean = bean;
        initView();
    }

    public void setBody(TopicModelBean bean){
        // Both views are assigned together in initView, so checking tvContent covers tvTitle too;
        // mBean itself is not replaced.
        if(tvContent!=null){
            tvTitle.setText(bean.getTitle());
            tvContent.setText(Utils.getHtmlText(bean.getBody()));
        }
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dismiss());
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mBean.getTitle());
        tvContent.setText(Utils.getHtmlText(mBean.getBody()));
    }
}
