/*
 * Binds product records into a card that shows either a plain price or a horizontal
 * price-comparison strip, chosen by the is2001 flag fixed at construction. On each bind it loads
 * the thumbnail, then resets and fills a tatoo badge (a picture or a coloured label) from the
 * product's custom properties. In is2001 mode it builds a nested HomeBodyProductPricePk2Adapter
 * over the product's available prices. Otherwise the strip is hidden and the price text is shown
 * struck through.
 */
package com.kd.cloudo.module.home.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.PriceComparisonBean;
import com.kd.cloudo.bean.cloudo.customproperties.TatoosBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class HomeBodyProductPricePkAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    private boolean is2001;
    /**
     * Width handed to each nested price adapter, which splits it among the price cells.
     */
    private int mWidth;
    private List<ProductBean> mData;

    public HomeBodyProductPricePkAdapter(@Nullable List<ProductBean> data, boolean is2001, int width) {
        super(R.layout.cloudo_item_home_product_price_pk, data);
        this.is2001 = is2001;
        mWidth = width;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        GlideEngine.getInstance().loadImage(mContext, item.getDefaultPictureModel().getThumbImageUrl(), helper.getView(R.id.iv_product_image));

        TextView tv_product_price = helper.getView(R.id.tv_product_price);
        RecyclerView recyclerPk = helper.getView(R.id.recyclerView);
        // Both badge views start GONE on every bind, so a recycled holder never shows the previous
        // product's badge; the loop below may turn one back on.
        helper.setGone(R.id.iv_tatoo1, false);
        helper.setGone(R.id.tv_tatoo1, false);
        if (item.getCustomProperties() != null) {
            CustomPropertiesBean customPropertiesBean = item.getCustomProperties();
            if (customPropertiesBean.getProductTatoo() != null && customPropertiesBean.getProductTatoo().getTatoos().size() > 0) {
                List<TatoosBean> tatoos = customPropertiesBean.getProductTatoo().getTatoos();
                for (TatoosBean tatoosBean : tatoos) {
                    // Only type 0 is handled and other types are skipped; if several type-0
                    // entries exist, each one overwrites the views, so the last one wins.
                    if (tatoosBean.getTatooTypeId() == 0) {
                        if (tatoosBean.isTatooPictureOn()) {
                            helper.setGone(R.id.iv_tatoo1, true);
                            helper.setGone(R.id.tv_tatoo1, false);
                            GlideEngine.getInstance().loadImage(mContext, Utils.handleImg(tatoosBean.getTatooPictureUrl()), helper.getView(R.id.iv_tatoo1));
                        } else {
                            helper.setGone(R.id.iv_tatoo1, false);
                            helper.setGone(R.id.tv_tatoo1, true);
                            TextView textView = helper.getView(R.id.tv_tatoo1);
                            textView.setText(tatoosBean.getLabel());
                            // 文字颜色和背景颜色，以逗号分隔
                            String[] colors = tatoosBean.getLabelTextBackgroundRgb().split(",");
                            textView.setTextColor(Color.parseColor(colors[0]));
                            textView.setBackgroundColor(Color.parseColor(colors[1]));
                        }
                    }
                }
            }
            if (customPropertiesBean.getPriceComparison() != null) {
                PriceComparisonBean priceComparisonBean = customPropertiesBean.getPriceComparison();
                if (is2001) {
                    tv_product_price.setVisibility(View.GONE);
                    recyclerPk.setVisibility(View.VISIBLE);
                    List<PriceComparisonBean.AvailablePricesBean> availablePrices = priceComparisonBean.getAvailablePrices();
                    if (availablePrices != null && availablePrices.size() > 0) {
                        // A new nested adapter is created on every bind, so the strip always
                        // reflects the current product.
                        HomeBodyProductPricePk2Adapter adapter = new HomeBodyProductPricePk2Adapter(availablePrices, mWidth);
                        recyclerPk.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                        // 相邻的非推荐项边框重叠
                        if (recyclerPk.getItemDecorationCount() == 0) {
                            recyclerPk.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);
                                    int curPosi = parent.getChildAdapterPosition(view);//拿到当前要绘制的position
                                    // 复用的列表共用此分割线，取当前adapter的数据
                                    List<PriceComparisonBean.AvailablePricesBean> prices = ((HomeBodyProductPricePk2Adapter) parent.getAdapter()).getData();
                                    // Of two adjacent non-featured cells, the later one gets a
                                    // left offset of -1 px so their borders overlap. For example,
                                    // [plain, plain, featured] shifts only position 1, and
                                    // position 0 is never shifted.
                                    if (curPosi > 0) {
                                        if (!prices.get(curPosi - 1).isFeatured() &&
                                                !prices.get(curPosi).isFeatured()) {
                                            outRect.left = -1;//上下左右  -1是1px单位，
                                        }
                                    }
                                }
                            });
                        }


                        recyclerPk.setAdapter(adapter);
                    } else {
                        // An empty price list hides the strip, and the price text stays GONE as
                        // set above, so the card shows no price.
                        helper.setGone(R.id.recyclerView, false);
                    }
                }
            } else {
                helper.setGone(R.id.recyclerView, false);
            }
        } else {
            helper.setGone(R.id.recyclerView, false);
        }

        helper.setText(R.id.tv_category_name, item.getManufacturer());
        helper.setText(R.id.tv_product_name, item.getName());
        // Runs after the badge and comparison logic, so in plain mode it overrides whatever
        // visibility those branches set.
        if (!is2001) {
            tv_product_price.setVisibility(View.VISIBLE);
            recyclerPk.setVisibility(View.GONE);
            tv_product_price.setText(item.getProductPrice().getPrice());
            tv_product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线
        }


    }

}
