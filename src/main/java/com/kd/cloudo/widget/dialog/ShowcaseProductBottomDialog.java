/*
 * Shows a bottom sheet listing showcase products and reports taps on a product's image or its
 * add-to-cart view by position. Each constructor runs initView to set up the RecyclerView. setData
 * then refills mList, and bindData creates the adapter once over that list or refreshes it. Child
 * clicks are routed by view id to OnShowcaseProductItemClickListener; clicks on the row itself do
 * nothing.
 */
package com.kd.cloudo.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.module.showcase.adapter.ShowcaseProductAdapter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：展示柜商品列表弹框
 */
public class ShowcaseProductBottomDialog extends BottomSheetDialog {

    private RecyclerView mRecyclerView;
    private ShowcaseProductAdapter mAdapter;
    private OnShowcaseProductItemClickListener onShowcaseProductItemClickListener;

    /**
     * The adapter is built over this exact list, so setData refills it in place rather than
     * replacing it.
     */
    private List<ProductBean> mList = new ArrayList<>();

    public ShowcaseProductBottomDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ShowcaseProductBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView();
    }

    protected ShowcaseProductBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Called from every constructor, so the list view exists before setData runs. Rows are stacked
     * vertically with a 1dp gap.
     */
    private void initView() {
        setContentView(R.layout.layout_only_recyclerview);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));

    }

    /**
     * The list must not be null. It needs at least two products: with one or none, a toast is
     * shown and the sheet is dismissed instead of bound.
     */
    public void setData(List<ProductBean> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        if (mList.size() > 1) {
            bindData();
        } else {
            ToastUtils.showMessage("数据异常");
            dismiss();
        }
    }

    /**
     * The first call creates the adapter and its click handlers. Later calls only notify, since
     * mList was already refilled.
     */
    private void bindData() {
        if (mAdapter == null) {
            mAdapter = new ShowcaseProductAdapter(mList);
            ShowcaseProductBottomDialog dialog = this;
            // Child clicks are ignored until a listener is set. Only the product image and
            // add-cart ids are forwarded, each with the row position.
            mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                if (dialog.onShowcaseProductItemClickListener != null) {
                    switch (view.getId()) {
                        case R.id.iv_product_image://点击商品图片
                            dialog.onShowcaseProductItemClickListener.onImgClick(position);
                            break;
                        case R.id.iv_add_cart://添加购物车
                            dialog.onShowcaseProductItemClickListener.onAddCartClick(position);
                            break;
                        default:
                            break;
                    }
                }
            });
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            // Attached only once; later data changes go through notifyDataSetChanged.
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be set before or after setData, because the click handler reads the field at click time.
     */
    public void setOnShowcaseProductItemClickListener(OnShowcaseProductItemClickListener listener) {
        onShowcaseProductItemClickListener = listener;
    }

    /**
     * @describe 展示柜商品item点击回调
     */
    public interface OnShowcaseProductItemClickListener {
        void onImgClick(int position);
        void onAddCartClick(int position);
    }

}
