/*
 * Bottom popup for choosing a product size before adding it to the cart. The constructor fills the
 * header from the ProductBean and wires the close, size-chart and add-cart buttons. setData copies
 * the attribute list into mList for a 3-column grid, and collects the nested stock entries of the
 * selected attributes into mList2 for the second list. Three fields hold the selection:
 * isSelectProductPrice, mProductAttribute and isSelectHasStock. setData, the grid tap and the
 * stock tap each rewrite them, and bindPriceAndAttribute redraws the price and size labels from
 * them.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.product.AvailableStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.recyclerview.GridSpacingItemDecoration2;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 产品尺码选择
 * */
public class ProductAttributePop extends BasePopupWindow {

    private RecyclerView recyclerView1,recyclerView2;
    private Context mContext;
    private TextView tvAddCart,tvProductAttributeTest,tvProductPrice,tvProductAttribute;

    /**
     * The adapters are built on these same list objects, so both lists are cleared and refilled in
     * place rather than replaced, and the existing adapters are then told the data changed.
     */
    private List<ProductAttributeStockModelBean> mList = new ArrayList<>();
    private List<AvailableStockModelBean> mList2 = new ArrayList<>();
    private String mProductPrice = "";//商品价格

    private ProductBean mDataProduct;

    /**
     * mDataProduct and mContext are assigned before initView because initView reads both.
     * productBean must be non-null and must carry a default picture model, since initView
     * dereferences both.
     */
    public ProductAttributePop(Context context, int width, int height,ProductBean productBean) {
        super(context, width, height);

        mDataProduct = productBean;
        mContext = context;
        initView();
    }

    /**
     * Shows the underlined size-chart link only when a chart URL is given. A null or empty URL
     * hides it.
     */
    public void setProductAttributeChart(String productAttributeChartUrl){
        if (TextUtils.isEmpty(productAttributeChartUrl)){
            tvProductAttributeTest.setVisibility(View.GONE);
        }else {
            tvProductAttributeTest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These three fields gate the add-cart button. It proceeds only when a stock entry is chosen,
     * a size name is set and that entry's stock is non-zero.
     */
    private boolean isSelectProductPrice = false;
    private String mProductAttribute = "";
    private boolean isSelectHasStock = false;//是否有库存（是否可购买）
    private void initView() {
        ImageView ivProductImage = findViewById(R.id.iv_product_image);
        TextView tvCategoryName = findViewById(R.id.tv_category_name);
        TextView tvProductName = findViewById(R.id.tv_product_name);
        tvProductPrice = findViewById(R.id.tv_product_price);
        tvProductAttribute = findViewById(R.id.tv_product_attribute);
        tvProductAttributeTest = findViewById(R.id.tv_product_attribute_test);
        tvAddCart = findViewById(R.id.tv_add_cart);
        tvProductAttributeTest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProductAttributeTest.getPaint().setAntiAlias(true);
        // This call needs tvProductAttributeTest, so it has to stay after the findViewById above.
        setProductAttributeChart(mDataProduct.getProductAttributeChartUrl());
        if (!TextUtils.isEmpty(mDataProduct.getManufacturer())){
            tvCategoryName.setText(mDataProduct.getManufacturer());
        }
        // When the first linked manufacturer has a non-empty name, that name overrides the plain
        // manufacturer string set just above.
        if (mDataProduct.getProductManufacturers()!=null&&mDataProduct.getProductManufacturers().size()>0
                &&mDataProduct.getProductManufacturers().get(0)!=null&&!TextUtils.isEmpty(mDataProduct.getProductManufacturers().get(0).getName())) {
            tvCategoryName.setText(mDataProduct.getProductManufacturers().get(0).getName());
        }
        tvProductName.setText(mDataProduct.getName());
        GlideEngine.getInstance().loadImage(mContext,Utils.handleImg(mDataProduct.getDefaultPictureModel().getThumbImageUrl()),ivProductImage);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration2(3,Utils.dip2px(25),false));
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(0.5f)));
        findViewById(R.id.view).setOnClickListener(view -> dismiss());
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_product_attribute_test).setOnClickListener(view -> {
            if (onAttributeClickListener1!=null){
                onAttributeClickListener1.toAttributeTest();
            }
        });
        findViewById(R.id.tv_add_cart).setOnClickListener(view -> {
            // For example, right after a grid tap isSelectProductPrice is false, so the prompt
            // toast shows until a stock entry is picked.
            if (!isSelectProductPrice||TextUtils.isEmpty(mProductAttribute)||!isSelectHasStock){
                ToastUtils.showMessage("请选择尺码");
            }else {
                if (onAttributeClickListener1!=null){
                    onAttributeClickListener1.addCart();
                }
            }
        });
    }

    /**
     * Replaces the attribute list and recomputes everything derived from it. list must be
     * non-null, because addAll throws on null. mList2 is rebuilt before bindList2 runs, and the
     * selection fields are recomputed last, so the labels show the final state.
     */
    public void setData(List<ProductAttributeStockModelBean> list){
        if (mList.size()>0){
            mList.clear();
        }
        mList.addAll(list);

        // With an empty list the grid adapter is neither created nor refreshed.
        if (mList.size()>0){
            bindList1();
        }

        if (mList2.size()>0){
            mList2.clear();
        }
        // If several attributes are flagged selected, their stock entries are concatenated into
        // mList2.
        for (ProductAttributeStockModelBean productAttributeStockModelBean : mList) {
            if (productAttributeStockModelBean.isSelect()) {
                mList2.addAll(productAttributeStockModelBean.getAvailableStocks());
            }
        }
        bindList2();
        // Only the first call can hide the second list. A first call with no selected attribute
        // sets it GONE, while any later call sets it VISIBLE even when mList2 is empty.
        if (thisPopSetDataCount==0&&mList2.size()==0){
            recyclerView2.setVisibility(View.GONE);
        }else {
            recyclerView2.setVisibility(View.VISIBLE);
        }
        thisPopSetDataCount++;

        // Reset before the rescan, so if no child is selected the popup ends up unselected with an
        // empty size name. mProductPrice is not reset, so the last price stays on screen.
        isSelectProductPrice = false;
        isSelectHasStock = false;
        mProductAttribute = "";
        // Walks three levels: selected attribute, then its selected stock entries, then their
        // selected children. The last selected child wins. For example, a selected child with
        // stock 0 sets isSelectHasStock false but still copies its price.
        for (ProductAttributeStockModelBean productAttributeStockModelBean : mList) {
            if (productAttributeStockModelBean.isSelect()){
                mProductAttribute = productAttributeStockModelBean.getAttributeAliasName();
                for (AvailableStockModelBean availableStocksBean : productAttributeStockModelBean.getAvailableStocks()) {
                    if (availableStocksBean.isSelect()){
                        for (AvailableStockModelBean child : availableStocksBean.getAvailableStocks()){
                            if (child.isSelect()){
                                isSelectProductPrice = true;
                                if (child.getStock() == 0) {
                                    isSelectHasStock = false;
                                }else {
                                    isSelectHasStock = true;
                                }
                                mProductPrice = child.getPrice();
                            }
                        }
                    }
                }
            }
        }
        bindPriceAndAttribute();
    }

    //设置商品的价格
    public void setPrice(String price){
        // Changes only the shown price and leaves the selection flags alone, so it cannot unlock
        // add-cart.
        mProductPrice = price;
        bindPriceAndAttribute();
    }

    private ProductAttribute1Adapter mAdapter1;
    /**
     * Creates the grid adapter and its tap handler once. Later calls only refresh it.
     */
    private void bindList1() {
        if (mAdapter1==null){
            mAdapter1 = new ProductAttribute1Adapter(mList);
            recyclerView1.setAdapter(mAdapter1);
            mAdapter1.setOnItemClickListener((adapter, view, position) -> {
                // Attributes with no stock entries are ignored: tapping one neither notifies the
                // listener nor changes the label.
                if (mList.get(position).getAvailableStocks().size()==0){
                    return;
                }
                if (onAttributeClickListener1!=null){
                    onAttributeClickListener1.clickPos1(position);
                }

                // Only the price flag is cleared, so add-cart stays blocked until a stock entry is
                // picked. isSelectHasStock and the isSelect flags in mList are left as they were.
                isSelectProductPrice = false;
                mProductAttribute = mList.get(position).getAttributeAliasName();
                bindPriceAndAttribute();
            });
        }else {
            mAdapter1.notifyDataSetChanged();
        }
    }

    private ProductAttribute2Adapter mAdapter2;
    private void bindList2() {
        if (mAdapter2==null){
            mAdapter2 = new ProductAttribute2Adapter(mList2);
            recyclerView2.setAdapter(mAdapter2);
        }else {
            mAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Counts setData calls. Only the value zero is read, to hide an empty second list on the first
     * load.
     */
    private int thisPopSetDataCount = 0;
    /**
     * Installs the stock tap handler on the second adapter. It only works after a setData call
     * that created mAdapter2; otherwise only an error toast shows. pos1 indexes mList2, and pos2
     * indexes that entry's nested stock list.
     */
    public void setItemClickPos(ProductAttribute2Adapter.OnAttributeClick2Listener onAttributeClick2Listener){
        if (mAdapter2 != null) {
            mAdapter2.setOnAttributeClick2Listener((pos1,pos2)->{
                isSelectProductPrice = true;
                if (mList2.get(pos1).getAvailableStocks().get(pos2).getStock() == 0) {
                    isSelectHasStock = false;
                }else {
                    isSelectHasStock = true;
                }
                // The caller is notified before the price is copied from the tapped entry and the
                // labels are redrawn.
                onAttributeClick2Listener.clickPos2(pos1,pos2);
                mProductPrice = mList2.get(pos1).getAvailableStocks().get(pos2).getPrice();
                bindPriceAndAttribute();
            });
        }else {
            ToastUtils.showMessage("数据异常");
        }
    }

    /**
     * The size label switches from the prompt prefix to the selected prefix once mProductAttribute
     * is non-empty.
     */
    private void bindPriceAndAttribute() {
        tvProductPrice.setText("商品价格:"+mProductPrice);
        if (TextUtils.isEmpty(mProductAttribute)){
            tvProductAttribute.setText("请选择尺码:"+mProductAttribute);
        }else {
            tvProductAttribute.setText("已选尺码:"+mProductAttribute);
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical translation from 1 to 0 over 400 ms; the dismiss animation below runs the
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 400);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cloudo_pop_product_attribute);
    }

    /**
     * Callbacks for a grid tap on an attribute with stock, an allowed add-cart tap, and the
     * size-chart link.
     */
    public interface OnAttributeClick1Listener{
        void clickPos1(int pos);
        void addCart();
        void toAttributeTest();
    }

    private OnAttributeClick1Listener onAttributeClickListener1;
    public void setOnAttributeClick1Listener(OnAttributeClick1Listener onAttributeClick1Listener){
        this.onAttributeClickListener1 = onAttributeClick1Listener;
    }
}
