/*
 * Renders a list of filter categories, where each row shows the category name, a bracketed summary
 * of its selected values and a nested three-column grid of value chips drawn by
 * ProductFilterPopValueAdapter. Values appear only while the category's isUnfold flag is true.
 * Taps on the arrow, the name or a value chip do not change any state here; they are forwarded to
 * OnFilterCategoryListener with row positions, so the caller updates the beans and refreshes. The
 * listener must be set before rows can be tapped, because the click handlers call it directly.
 */
package com.kd.cloudo.widget.popupwindow;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.filter.FilterBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterPopCategoryAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    public ProductFilterPopCategoryAdapter(@Nullable List<FilterBean> data) {
        super(R.layout.cloudo_item_product_filter_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.tv_filter_name, item.getName());
        RecyclerView rvFilter = helper.getView(R.id.rv_filter);
        rvFilter.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Row views are recycled, so the spacing decoration is added only on the first bind of
        // each nested RecyclerView; adding it on every bind would stack the spacing.
        if (rvFilter.getItemDecorationCount() == 0) {
            rvFilter.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(8), false));
        }

        // A new list is built on each bind, so the nested grid never shares the bean's own list.
        // While the category is folded the list stays empty, which hides the grid and also leaves
        // the summary blank, even if some values are selected.
        List<FilterBean.FilterBaseBean> filterTemp = new ArrayList<>();
        filterTemp.clear();
        if (item.isUnfold()) {
            filterTemp.addAll(item.getFilterBaseBeans());
        }

        // Each selected name is joined with a trailing comma, for example "Red,Blue,". The else
        // branch drops the last character, so the row shows "(Red,Blue)".
        StringBuilder stringBuilder = new StringBuilder();
        for (FilterBean.FilterBaseBean baseBean : filterTemp) {
            if (baseBean.isSelect()) {
                stringBuilder.append(baseBean.getName()).append(",");
            }
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            helper.setText(R.id.tv_filter_value, "");
        } else {
            helper.setText(R.id.tv_filter_value, "(" + stringBuilder.substring(0, stringBuilder.length() - 1) + ")");
        }

        // A fresh value adapter is created per bind over the visible list, and the category's
        // filter type decides whether the chips show colour swatches.
        ProductFilterPopValueAdapter filterAdapter = new ProductFilterPopValueAdapter(filterTemp, item.getFilterType());
        rvFilter.setAdapter(filterAdapter);
        // getAdapterPosition is read at click time rather than at bind time, so the row position
        // reported stays correct after rows move.
        filterAdapter.setOnItemClickListener((adapter1, view, position) ->
                onFilterCategoryListener.clickPos(helper.getAdapterPosition(), position));
        helper.getView(R.id.iv_unfold).setOnClickListener(v -> onFilterCategoryListener.clickUnfold(helper.getAdapterPosition()));
        helper.getView(R.id.tv_filter_name).setOnClickListener(v -> onFilterCategoryListener.clickUnfold(helper.getAdapterPosition()));
        // The arrow points up while the category is unfolded and down while it is folded.
        helper.setImageResource(R.id.iv_unfold, item.isUnfold() ?
                R.mipmap.cloudo_icon_product_list_filter_arrow_top : R.mipmap.cloudo_icon_product_list_filter_arrow_bottom);
    }

    private OnFilterCategoryListener onFilterCategoryListener;

    public interface OnFilterCategoryListener {
        void clickUnfold(int pos);

        void clickPos(int filterPos, int valuePos);
    }

    public void setOnFilterCategoryListener(OnFilterCategoryListener onFilterCategoryListener) {
        this.onFilterCategoryListener = onFilterCategoryListener;
    }
}
