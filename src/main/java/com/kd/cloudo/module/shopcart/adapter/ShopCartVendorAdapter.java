/*
 * Renders one cart row per vendor dispatch group: a header, a nested SwipeRecyclerView of that
 * vendor's goods and, on the cart page, a list of shipping costs. convert fills the header and
 * calls bindGoodsListData, which builds a fresh ShopCartItemAdapter for the group. When mPageType
 * is 0, convert also calls bindCostsListData, and bindGoodsListData calls initSlide to add a
 * two-button swipe menu. Clicks from the nested goods list and from the swipe menu are sent to the
 * one listener set by setOnChildViewClick, with the vendor row's current adapter position as the
 * group position. The check icon instead goes through the base adapter's child-click mechanism.
 */
package com.kd.cloudo.module.shopcart.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.cart.DispatchModelBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * Description:店家
 */
public class ShopCartVendorAdapter extends BaseQuickAdapter<DispatchModelBean, BaseViewHolder> {

    /**
     * Receives goods-level events from every vendor row; when null, each forwarding call is
     * skipped.
     */
    private ShopCartItemAdapter.OnChildViewClickListener mClick;
    /**
     * 0 means the cart page, which shows the shipping cost list and the rl_text1 block and turns
     * on swipe actions; any other value hides them and leaves the goods list without a swipe menu.
     * The same value is passed down to each ShopCartItemAdapter.
     */
    private int mPageType;

    /**
     * The same list handed to the base adapter, kept here only to tell which row is last.
     */
    private List<DispatchModelBean> data;

    public ShopCartVendorAdapter(@Nullable List<DispatchModelBean> data, int pageType) {
        super(R.layout.cloudo_item_shop_cart_shop, data);
        this.data = data;
        mPageType = pageType;
    }

    /**
     * Binds one vendor row and runs again whenever a recycled row is rebound, so visibility is set
     * for both outcomes of each condition below.
     */
    @Override
    protected void convert(BaseViewHolder helper, DispatchModelBean item) {
        helper.setImageResource(R.id.iv_check, item.isSelected() ? R.drawable.shape_shop_cart_vendor_select_bg : R.drawable.shape_shop_cart_vendor_unselect_bg);
        // Taps on the check icon go to the base adapter's item-child click listener, not to
        // mClick.
        helper.addOnClickListener(R.id.iv_check);
        helper.setText(R.id.tv_shop_name, item.getVendorName());
        helper.setText(R.id.tv_shop_DispatchName, item.getDispatchName());
        helper.setText(R.id.tv_ShippingTotal, item.getShippingTotal());

        // The logo is loaded only when the vendor flag is non-empty, after passing through
        // Utils.handleImg.
        if (!TextUtils.isEmpty(item.getVendorFlag())) {
            GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(item.getVendorFlag()), helper.getView(R.id.iv_shop_logo));
        }

        bindGoodsListData(helper, item);

        // setGone(id, true) makes the view visible and false makes it gone, so the shipping list
        // shows only on the cart page, which is also the only case where its data is bound.
        if (mPageType == 0) {
            helper.setGone(R.id.rv_Shipping, true);
            bindCostsListData(helper, item);
        } else {
            helper.setGone(R.id.rv_Shipping, false);
        }
        helper.setGone(R.id.rl_text1, mPageType == 0);
        // Hides the bottom view on the last row only: with three vendors, positions 0 and 1 keep
        // it visible and position 2 has it gone.
        if (helper.getAdapterPosition() == data.size() - 1) {
            helper.setGone(R.id.view_bottom, false);
        } else {
            helper.setGone(R.id.view_bottom, true);
        }
    }

    /**
     * Builds a new goods adapter on every bind and rewires the nested list, so a recycled row does
     * not keep showing the previous vendor's items.
     */
    private void bindGoodsListData(BaseViewHolder helper, DispatchModelBean item) {
        SwipeRecyclerView rvGoods = helper.getView(R.id.rv_product);

        rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        ShopCartItemAdapter adapterItem = new ShopCartItemAdapter(item.getItems(), mPageType);
        // Each callback drops the child's own groupPosition and substitutes
        // helper.getAdapterPosition(). It is read at click time, so it reflects the vendor row's
        // current place after rows above it change, and it can be RecyclerView.NO_POSITION while
        // the row is being removed.
        adapterItem.setOnChildViewClick(new ShopCartItemAdapter.OnChildViewClickListener() {
            @Override
            public void onCheckClick(View v, int groupPosition, int childPosition) {
                if (mClick != null) {
                    mClick.onCheckClick(v, helper.getAdapterPosition(), childPosition);
                }
            }

            @Override
            public void onItemClick(View v, int groupPosition, int childPosition) {
                if (mClick != null) {
                    mClick.onItemClick(v, helper.getAdapterPosition(), childPosition);
                }
            }

            @Override
            public void onAmountChange(View view, int amount, int groupPosition, int childPosition) {
                if (mClick != null) {
                    mClick.onAmountChange(view, amount, helper.getAdapterPosition(), childPosition);
                }
            }

            @Override
            public void onAmountClick(View view, int groupPosition, int childPosition) {
                if (mClick != null) {
                    mClick.onAmountClick(view, helper.getAdapterPosition(), childPosition);
                }
            }

            // Collect and delete are not forwarded from here; on the cart page they reach mClick
            // through the swipe menu set up in initSlide.
            @Override
            public void onMoveToCollect(int groupPosition, int childPosition) {

            }

            @Override
            public void onDelete(int groupPosition, int childPosition) {

            }
        });

        // Clears any menu creator, menu listener and adapter left on a recycled row, so a non-cart
        // page gets no swipe menu and initSlide can install its creator before the new adapter is
        // attached last.
        rvGoods.setSwipeMenuCreator(null);
        rvGoods.setOnItemMenuClickListener(null);
        rvGoods.setAdapter(null);

        //在购物车界面有滑动删除
        if (mPageType == 0) {
            initSlide(helper, rvGoods);
        }

        // Attached after initSlide, so the swipe menu creator is already in place when the list
        // gets its adapter.
        rvGoods.setAdapter(adapterItem);
    }

    /**
     * 滑动右划操作
     * 1、移入收藏
     * 2、删除
     */
    private void initSlide(BaseViewHolder helper, SwipeRecyclerView rvGoods) {
        // Adds two right-side buttons to each goods row, each 70 dp wide via Utils.dip2px and full
        // height. The order of the addMenuItem calls sets their positions: 0 for 移入收藏 and 1 for
        // 删除.
        rvGoods.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setWidth(Utils.dip2px(70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText("移入收藏")
                    .setTextColorResource(R.color.c_232323)
                    .setBackgroundColorResource(R.color.c_eeeeee);

            rightMenu.addMenuItem(deleteItem);

            SwipeMenuItem moveItem = new SwipeMenuItem(mContext)
                    .setWidth(Utils.dip2px(70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText("删除")
                    .setTextColorResource(R.color.c_ffffff)
                    .setBackgroundColorResource(R.color.c_919191);

            rightMenu.addMenuItem(moveItem);
        });

        // Closes the opened menu first, then maps menu position 0 to onMoveToCollect and any other
        // position to onDelete. adapterPosition is the goods row inside this vendor's list;
        // helper.getAdapterPosition() is the vendor row.
        rvGoods.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            int menuPosition = menuBridge.getPosition();
            if (menuPosition == 0) {
                if (mClick != null) {
                    mClick.onMoveToCollect(helper.getAdapterPosition(), adapterPosition);
                }
            } else {
                if (mClick != null) {
                    mClick.onDelete(helper.getAdapterPosition(), adapterPosition);
                }
            }
        });
    }

    /**
     * Sets a new ShippingCostsAdapter on every bind, built from this group's shipping costs.
     */
    private void bindCostsListData(BaseViewHolder helper, DispatchModelBean item) {
        RecyclerView rvShipping = helper.getView(R.id.rv_Shipping);
        rvShipping.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds the 1 dp spacing only once; without the count check, a row rebound three times
        // would carry three decorations and triple the gap.
        if (rvShipping.getItemDecorationCount() == 0) {
            rvShipping.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
        }
        ShippingCostsAdapter adapterCost = new ShippingCostsAdapter(item.getShippingCosts());
        rvShipping.setAdapter(adapterCost);
    }

    /**
     * All rows read this field at click time, so a later call also redirects rows that are already
     * bound.
     */
    public void setOnChildViewClick(ShopCartItemAdapter.OnChildViewClickListener click) {
        this.mClick = click;
    }
}
