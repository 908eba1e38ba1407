/*
 * Shows a bottom sheet listing the given strings plus one appended last row, and reports the
 * chosen string through OnSpecDialogListener. Each constructor runs initView, so the views are
 * ready before callers use setTitle and setData. setData refills mList, and bindData either builds
 * the adapter over that same list or tells the existing adapter to refresh. Every row click closes
 * the sheet, but only rows other than the last reach the listener, so the last row acts as the
 * cancel entry.
 */
package com.kd.cloudo.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：公用底部选择列表
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    private RecyclerView mRecyclerView;
    private BaseBottomSheetDialogAdapter mAdapter;
    private OnSpecDialogListener onSpecDialogListener;

    /**
     * The adapter's backing list. setData refills it in place, and after setData its last entry is
     * the appended cancel row.
     */
    private List<String> mList = new ArrayList<>();
    private TextView tvTitle;

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView();
    }

    protected BaseBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Runs from every constructor, so the RecyclerView exists before setData binds to it. It
     * stacks rows vertically with a 1dp gap.
     */
    private void initView() {
        setContentView(R.layout.layout_bs_recyclerview);
        mRecyclerView = findViewById(R.id.recyclerView);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));

    }

    /**
     * A null or empty title keeps whatever text the layout already shows.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    /**
     * The list must not be null. For example, [A, B] becomes [A, B, 取消] with size 3, so the rows
     * are bound. An empty list leaves only the appended row (size 1), so a toast is shown and the
     * sheet is dismissed.
     */
    public void setData(List<String> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        mList.add("取消");

        if (mList.size() > 1) {
            bindData();
        } else {
            ToastUtils.showMessage("数据出错");
            dismiss();
        }
    }

    /**
     * The first call builds the adapter over mList itself, not a copy. Later calls only notify it,
     * because setData has already changed that same list.
     */
    private void bindData() {
        if (mAdapter == null) {
            mAdapter = new BaseBottomSheetDialogAdapter(R.layout.cloudo_item_text_m_50, mList);
            BaseBottomSheetDialog dialog = this;
            mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                // With three entries, position 2 is the appended row. Tapping it closes the sheet
                // without calling the listener, while positions 0 and 1 pass their text on first.
                if(position != dialog.mList.size() -1){
                    if (onSpecDialogListener != null) {
                        onSpecDialogListener.onDialogClick(dialog.mList.get(position));
                    }
                }
                dialog.dismiss();
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setClickListener(OnSpecDialogListener listener) {
        onSpecDialogListener = listener;
    }

    /**
     * @describe 选项点击回调
     */
    public interface OnSpecDialogListener {
        void onDialogClick(String name);
    }


    private class BaseBottomSheetDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BaseBottomSheetDialogAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_text, item);
            helper.setBackgroundColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.c_ffffff));
            // The row whose position equals the last index of mList (the appended row) gets the
            // lighter grey text colour; every other row gets the darker one.
            if(helper.getAdapterPosition() == mList.size() - 1){
                helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.c_999999));
            }else{
                helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.c_333333));
            }
        }
    }

}
