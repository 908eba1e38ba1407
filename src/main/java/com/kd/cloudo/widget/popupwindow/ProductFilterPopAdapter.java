/*
 * Adapter that draws one filter group per row and picks, by filterType, which of five nested
 * RecyclerViews shows that group's values. Type 2 shows nested categories in a vertical list and
 * forwards their callbacks. Types 1, 4 and 5 use value grids of 4, 2 and 3 columns, and any other
 * type uses a 3-column grid. Value taps report the row position together with the value position
 * through OnFilterOtherListener. The popup sets both listeners on this adapter after creating it.
 */
package com.kd.cloudo.widget.popupwindow;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.filter.FilterBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterPopAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    public ProductFilterPopAdapter(@Nullable List<FilterBean> data) {
        super(R.layout.cloudo_item_product_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.tv_filter_name, item.getName());

        // The look-all view is shown or hidden by whether filterType equals 3.
        helper.setGone(R.id.tv_look_all, item.getFilterType() == 3);

        RecyclerView recyclerView1 = helper.getView(R.id.rv_filter);
        RecyclerView recyclerView2 = helper.getView(R.id.rv_filter2);
        RecyclerView recyclerView3 = helper.getView(R.id.rv_filter3);
        RecyclerView recyclerView4 = helper.getView(R.id.rv_filter4);
        RecyclerView recyclerView5 = helper.getView(R.id.rv_filter5);

        // Each branch makes exactly one of the five nested lists visible and hides the other four.
        if (item.getFilterType()==2){
            recyclerView1.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.VISIBLE);
            recyclerView4.setVisibility(View.GONE);
            recyclerView5.setVisibility(View.GONE);

            List<FilterBean> list = item.getFilterBeans();
            ProductFilterPopCategoryAdapter adapter = new ProductFilterPopCategoryAdapter(list);
            // convert runs again whenever a row is rebound, so the layout manager and a fresh
            // adapter are set on every bind.
            recyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView3.setAdapter(adapter);
            adapter.setOnFilterCategoryListener(new ProductFilterPopCategoryAdapter.OnFilterCategoryListener() {
                @Override
                public void clickPos(int pos1,int pos2) {
                    if (onFilterCategoryListener!=null){
                        onFilterCategoryListener.clickPos(pos1,pos2);
                    }
                }

                @Override
                public void clickUnfold(int pos) {
                    if (onFilterCategoryListener!=null){
                        onFilterCategoryListener.clickUnfold(pos);
                    }
                }
            });
        }else {
            // A group whose name matches the fixed label string is capped at its first 6 values;
            // other groups keep all of theirs.
            List<FilterBean.FilterBaseBean> list = new ArrayList<>();
            if (TextUtils.equals(item.getName(),"品牌")){
                // For example, 10 values become the first 6, and 4 values are kept as all 4.
                if (item.getFilterBaseBeans().size() > 6) {
                    for (int i = 0; i < 6; i++) {
                        list.add(item.getFilterBaseBeans().get(i));
                    }
                } else {
                    list.addAll(item.getFilterBaseBeans());
                }
            }else {
                list.addAll(item.getFilterBaseBeans());
            }

            ProductFilterPopValueAdapter adapter = new ProductFilterPopValueAdapter(list,item.getFilterType());
            // Type 1 uses a 4-column grid, type 4 a 2-column grid, type 5 a 3-column grid, and any
            // other non-2 type a 3-column grid.
            if (item.getFilterType()==1){
                recyclerView1.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                recyclerView4.setVisibility(View.GONE);
                recyclerView5.setVisibility(View.GONE);

                recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 4));
                // Decorations stack on a reused view, so spacing is added only when none is
                // present yet; otherwise each rebind would widen the gaps.
                if(recyclerView1.getItemDecorationCount() == 0){
                    recyclerView1.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dip2px(8), false));
                }
                recyclerView1.setAdapter(adapter);
            }else if (item.getFilterType()==4){
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                recyclerView4.setVisibility(View.VISIBLE);
                recyclerView5.setVisibility(View.GONE);

                recyclerView4.setLayoutManager(new GridLayoutManager(mContext, 2));
                if(recyclerView4.getItemDecorationCount() == 0){
                    recyclerView4.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dip2px(8), false));
                }
                recyclerView4.setAdapter(adapter);
            }else if (item.getFilterType()==5){
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                recyclerView4.setVisibility(View.GONE);
                recyclerView5.setVisibility(View.VISIBLE);

                recyclerView5.setLayoutManager(new GridLayoutManager(mContext, 3));
                if(recyclerView5.getItemDecorationCount() == 0){
                    recyclerView5.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(8), false));
                }
                recyclerView5.setAdapter(adapter);
            }else {
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView3.setVisibility(View.GONE);
                recyclerView4.setVisibility(View.GONE);
                recyclerView5.setVisibility(View.GONE);

                recyclerView2.setLayoutManager(new GridLayoutManager(mContext, 3));
                if(recyclerView2.getItemDecorationCount() == 0){
                    recyclerView2.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(8), false));
                }
                recyclerView2.setAdapter(adapter);
            }
            // helper.getAdapterPosition() gives the group row and position gives the value inside
            // it, so the listener receives both.
            adapter.setOnItemClickListener((adapter1, view, position) ->
                    onFilterOtherListener.clickPos(helper.getAdapterPosition(), position));
        }

        // The look-all handler is attached on every bind, even when the view is hidden, and only
        // calls the listener if one is set.
        helper.getView(R.id.tv_look_all).setOnClickListener(view -> {
            if (onFilterOtherListener != null) {
                onFilterOtherListener.lookAll();
            }
        });
    }

    /**
     * Callbacks for a tap on a value (group row, value index) and for the look-all link.
     */
    public interface OnFilterOtherListener{
        void clickPos(int adapterPos,int pos);
        void lookAll();
    }
    private OnFilterOtherListener onFilterOtherListener;

    public void setOnFilterOtherListener(OnFilterOtherListener onFilterOtherListener) {
        this.onFilterOtherListener = onFilterOtherListener;
    }

    private ProductFilterPopCategoryAdapter.OnFilterCategoryListener onFilterCategoryListener;

    public void setOnFilterCategoryListener(ProductFilterPopCategoryAdapter.OnFilterCategoryListener onFilterCategoryListener) {
        this.onFilterCategoryListener = onFilterCategoryListener;
    }
}
