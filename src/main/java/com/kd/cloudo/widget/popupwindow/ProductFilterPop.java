/*
 * Popup that lists filter groups in a vertical RecyclerView with an OK button. setData copies the
 * groups into mList and creates the adapter on the first call. The two listener setters pass their
 * listeners on to that adapter, so they take effect only after setData. Tapping OK calls the
 * listener set through setOnButtonClickListener. The popup slides down from above while fading in,
 * and leaves the same way in reverse.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.filter.FilterBean;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ProductFilterPop extends BasePopupWindow {

    /**
     * The adapter is built on this list object, so setData refills it in place instead of
     * replacing it.
     */
    private List<FilterBean> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvOk;

    private ProductFilterPopAdapter mAdapter;

    /**
     * Both constructors wire the same views; they differ only in the size passed to the base
     * class.
     */
    public ProductFilterPop(Context context) {
        super(context);

        recyclerView = findViewById(R.id.recyclerView_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(view -> onButtonClickListener.clickOk());
    }

    public ProductFilterPop(Context context, int width, int height) {
        super(context, width, height);

        recyclerView = findViewById(R.id.recyclerView_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(view -> onButtonClickListener.clickOk());
    }

    /**
     * list must be non-null. The first call creates the adapter; later calls only refresh it.
     */
    public void setData(List<FilterBean> list){
        if (mList.size()>0){
            mList.clear();
        }
        mList.addAll(list);

        bindList();
    }

    private void bindList() {
        if (mAdapter==null){
            mAdapter = new ProductFilterPopAdapter(mList);
            recyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Before setData has created mAdapter, the listener is silently dropped. The category setter
     * below follows the same rule.
     */
    public void setOnFilterOtherListener(ProductFilterPopAdapter.OnFilterOtherListener onFilterOtherListener){
        if (mAdapter!=null){
            mAdapter.setOnFilterOtherListener(onFilterOtherListener);
        }
    }

    public void setOnFilterCategoryListener(ProductFilterPopCategoryAdapter.OnFilterCategoryListener onFilterCategoryListener){
        if (mAdapter!=null){
            mAdapter.setOnFilterCategoryListener(onFilterCategoryListener);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cloudo_pop_product_filter);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts one full own height above its final spot and moves to 0 while alpha goes from 0
        // to 1, both over 400 ms. fillAfter keeps the end position.
        AnimationSet set = new AnimationSet(false);
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(400);
        translate.setFillAfter(true);
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(400);
        set.addAnimation(alpha);
        return set;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Mirrors the show animation: moves up by one own height and fades to 0 over 400 ms,
        // without keeping the end state.
        AnimationSet set = new AnimationSet(false);
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        translate.setDuration(400);
        translate.setFillAfter(false);
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(400);
        set.addAnimation(alpha);
        return set;
    }

    public interface OnButtonClickListener{
        void clickOk();
    }

    private OnButtonClickListener onButtonClickListener;
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }
}
