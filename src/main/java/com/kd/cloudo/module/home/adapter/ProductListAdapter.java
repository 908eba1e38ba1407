/*
 * Binds each ProductBean into one product card: brand, name, price block, a square product image,
 * a top-left ribbon picture, a vendor line and four label slots. convert first picks the price
 * source, either the product's own price or the first entry of the list Utils.handleProductPrice
 * builds from the associated prices. It then passes that same source to setOldPrice and to one of
 * the two handTatoo5 methods, so the price, the struck-through old price and the tv_tatoo5
 * discount label come from one record. Image and label views are reset on every bind because
 * holders are reused across rows.
 */
package com.kd.cloudo.module.home.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.customproperties.TatoosBean;
import com.kd.cloudo.bean.cloudo.product.AssociatedProductPricesBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public ProductListAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.cloudo_item_product_list, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        helper.setText(R.id.tv_product_brand, item.getManufacturer());
        helper.setText(R.id.tv_product_name, item.getName());
        //折扣
        if (item.getAssociatedProductPrices() == null) {
            // With no associated prices the text comes straight from getProductPrice(), which must
            // be non-null here even though handTatoo5ForProductPrice checks it for null.
            helper.setText(R.id.tv_product_price, item.getProductPrice().getPrice());
            // tv_product_price_qi is hidden in every branch except the one where more than one
            // associated price remains.
            helper.setGone(R.id.tv_product_price_qi,false);
            //原价
            TextView tv_product_price_old = helper.getView(R.id.tv_product_price_old);
            setOldPrice(tv_product_price_old, item.getProductPrice().getOldPrice());

            //商品价格部分标签
            handTatoo5ForProductPrice(helper,item);

        } else {
            // The branch depends only on the size of this processed list: 0 falls back to the
            // product's own price, 1 uses that entry, and 2 or more use the first entry and also
            // show tv_product_price_qi.
            List<AssociatedProductPricesBean> list = Utils.handleProductPrice(item.getAssociatedProductPrices());
            if (list.size() == 0) {
                helper.setText(R.id.tv_product_price, item.getProductPrice().getPrice());
                helper.setGone(R.id.tv_product_price_qi,false);
                //原价
                TextView tv_product_price_old = helper.getView(R.id.tv_product_price_old);
                setOldPrice(tv_product_price_old, item.getProductPrice().getOldPrice());

                //商品价格部分标签
                handTatoo5ForProductPrice(helper,item);

            } else if (list.size() == 1) {
                helper.setText(R.id.tv_product_price, list.get(0).getPrice());
                helper.setGone(R.id.tv_product_price_qi,false);
                //原价
                TextView tv_product_price_old = helper.getView(R.id.tv_product_price_old);
                setOldPrice(tv_product_price_old, list.get(0).getOldPrice());

                //关联价格部分标签
                handTatoo5ForAssociated(helper,list);

            } else {
                helper.setText(R.id.tv_product_price, list.get(0).getPrice());
                helper.setGone(R.id.tv_product_price_qi,true);
                //原价
                TextView tv_product_price_old = helper.getView(R.id.tv_product_price_old);
                setOldPrice(tv_product_price_old, list.get(0).getOldPrice());

                //关联价格部分标签
                handTatoo5ForAssociated(helper,list);
            }
        }

        ImageView ivProduct = helper.getView(R.id.iv_product_image);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Square side is (screen width - 67dp) / 2 with integer division; e.g. a 1080px screen
        // where 67dp is 201px gives 879 / 2 = 439px.
        int ImgWidth = (screenWidth - Utils.dip2px(67))/2;
        ViewGroup.LayoutParams lp = ivProduct.getLayoutParams();
        lp.width = ImgWidth;
        lp.height = ImgWidth;
        ivProduct.setLayoutParams(lp);
        ivProduct.setMaxWidth(ImgWidth);
        ivProduct.setMaxHeight(ImgWidth);
        ivProduct.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getDefaultPictureModel() must be non-null; its URL goes through Utils.handleImg before
        // loading.
        GlideEngine.getInstance().loadImage(mContext,Utils.handleImg(item.getDefaultPictureModel().getImageUrl()),ivProduct);

        // Reset the ribbon, the vendor text and label slots 1 to 4 before reading custom
        // properties, so a recycled holder does not keep the previous product's labels when this
        // item has no custom properties or lacks some label types.
        helper.setGone(R.id.iv_product_left_top, false);
        helper.setText(R.id.tv_tatoo6, "");
        helper.setGone(R.id.iv_tatoo1, false);
        helper.setGone(R.id.tv_tatoo1, false);
        helper.setGone(R.id.tv_tatoo2, false);
        helper.setGone(R.id.tv_tatoo3, false);
        helper.setGone(R.id.tv_tatoo4, false);
        if (item.getCustomProperties() != null) {
            CustomPropertiesBean bean = item.getCustomProperties();
            //左上角图片
            ImageView imageViewLeftTop = helper.getView(R.id.iv_product_left_top);
            // The ribbon shows only when it exists, has a non-empty top-left URL and its on-flag
            // is set; any other case hides the view.
            if (bean.getProductRibbon() != null && !TextUtils.isEmpty(bean.getProductRibbon().getTopLeftPictureUrl()) && bean.getProductRibbon().isTopLeftPictureOn()) {
                GlideEngine.getInstance().loadImage(mContext,Utils.handleImg(bean.getProductRibbon().getTopLeftPictureUrl()),imageViewLeftTop,-1);
                imageViewLeftTop.setVisibility(View.VISIBLE);
            } else {
                imageViewLeftTop.setVisibility(View.GONE);
            }

            //tv_tatoo6 显示 customProperties 中 vendorInfo 字段的信息
            if (!TextUtils.isEmpty(bean.getVendorInfo())) {
                helper.setText(R.id.tv_tatoo6, bean.getVendorInfo());
            } else {
                helper.setText(R.id.tv_tatoo6, "");
            }
            //productList中的标签从这里取
            if (bean.getProductTatoo() != null && bean.getProductTatoo().getTatoos().size() > 0) {
                // getTatoos() must be non-null whenever getProductTatoo() is. Type id 0 goes to
                // the iv_tatoo1/tv_tatoo1 pair, and 10, 20 and 30 go to tv_tatoo2, tv_tatoo3 and
                // tv_tatoo4. Other ids are ignored, and a later tatoo with a repeated id
                // overwrites the earlier one in its slot.
                List<TatoosBean> list_bean = bean.getProductTatoo().getTatoos();
                for (TatoosBean tatoosBean : list_bean) {

                    // For type 0 a picture wins over a label: with the picture flag on, the image
                    // is loaded and the text hidden; with it off, a non-empty label shows as text
                    // and the image view is hidden.
                    if (tatoosBean.getTatooTypeId() == 0) {
                        if (tatoosBean.isTatooPictureOn()) {
                            helper.setGone(R.id.iv_tatoo1, true);
                            helper.setGone(R.id.tv_tatoo1, false);
                            ImageView imageView = helper.getView(R.id.iv_tatoo1);
                            GlideEngine.getInstance().loadImage(mContext,Utils.handleImg(tatoosBean.getTatooPictureUrl()),imageView);
                        } else {
                            if (TextUtils.isEmpty(tatoosBean.getLabel())) {
                                helper.setGone(R.id.iv_tatoo1, true);
                                helper.setGone(R.id.tv_tatoo1, false);
                            } else {
                                helper.setGone(R.id.iv_tatoo1, false);
                                helper.setGone(R.id.tv_tatoo1, true);
                                TextView textView = helper.getView(R.id.tv_tatoo1);
                                textView.setText(tatoosBean.getLabel());
                                // The colour string holds two comma-separated colours, text first
                                // and background second, each in a form Color.parseColor accepts;
                                // e.g. "#FFFFFF,#000000" gives white text on black. Fewer than two
                                // parts throws ArrayIndexOutOfBoundsException, and an unparsable
                                // part throws IllegalArgumentException.
                                String[] color = tatoosBean.getLabelTextBackgroundRgb().split(",");
                                textView.setTextColor(Color.parseColor(color[0]));
                                textView.setBackgroundColor(Color.parseColor(color[1]));
                            }
                        }
                    } else if (tatoosBean.getTatooTypeId() == 10) {
                        TextView tv_tatoo2tv = helper.getView(R.id.tv_tatoo2);
                        setView(tv_tatoo2tv, tatoosBean);
                    } else if (tatoosBean.getTatooTypeId() == 20) {
                        TextView tv_tatoo3tv = helper.getView(R.id.tv_tatoo3);
                        setView(tv_tatoo3tv, tatoosBean);
                    } else if (tatoosBean.getTatooTypeId() == 30) {
                        TextView tv_tatoo4tv = helper.getView(R.id.tv_tatoo4);
                        setView(tv_tatoo4tv, tatoosBean);
                    }

                }
            } else {
                helper.setGone(R.id.iv_tatoo1, true);
                helper.setGone(R.id.tv_tatoo1, false);
                helper.setGone(R.id.tv_tatoo2, false);
                helper.setGone(R.id.tv_tatoo3, false);
                helper.setGone(R.id.tv_tatoo4, false);
            }

        }

    }


    /**
     * Shows a label in slots 2 to 4, using the same "text,background" colour format as slot 1. The
     * view's background must be a GradientDrawable or the cast throws ClassCastException. The fill
     * is set on that drawable rather than replacing the background, so the shape is kept.
     */
    private void setView(TextView textView, TatoosBean tatoosBean) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(tatoosBean.getLabel());
        GradientDrawable mDrawable = (GradientDrawable) textView.getBackground();
        String[] color = tatoosBean.getLabelTextBackgroundRgb().split(",");
        textView.setTextColor(Color.parseColor(color[0]));
        mDrawable.setColor(Color.parseColor(color[1]));
    }


    /**
     * Hides the view for a null or empty old price and otherwise shows it struck through. setFlags
     * replaces every paint flag with strike-through plus anti-aliasing.
     */
    private void setOldPrice(TextView textView, String oldPrice) {

        if (TextUtils.isEmpty(oldPrice)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(oldPrice);
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Fills tv_tatoo5 from the product's own price. Non-empty discount text is shown. Without it,
     * the view becomes INVISIBLE when an old price exists, which keeps its space in the layout, or
     * GONE when there is none. With no price or no price custom properties it is hidden.
     */
    private void handTatoo5ForProductPrice(BaseViewHolder helper, ProductBean bean) {

        if (bean.getProductPrice() != null && bean.getProductPrice().getCustomProperties() != null) {
            CustomPropertiesBean cb =  bean.getProductPrice().getCustomProperties();
            if (!TextUtils.isEmpty(cb.getDiscountInfo())) {
                helper.setGone(R.id.tv_tatoo5, true);
                helper.setText(R.id.tv_tatoo5, cb.getDiscountInfo());
            } else {
                TextView textView = helper.getView(R.id.tv_tatoo5);
                if (TextUtils.isEmpty(bean.getProductPrice().getOldPrice())) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            helper.setGone(R.id.tv_tatoo5, false);
        }
    }

    /**
     * Follows the same rules as handTatoo5ForProductPrice but reads only the first
     * associated-price entry; the size check makes an empty list hide tv_tatoo5 instead of
     * throwing.
     */
    private void handTatoo5ForAssociated(BaseViewHolder helper, List<AssociatedProductPricesBean> list) {

        if (list.size() > 0 && list.get(0).getCustomProperties() != null) {
            CustomPropertiesBean cb =  list.get(0).getCustomProperties();
            if (!TextUtils.isEmpty(cb.getDiscountInfo())) {
                helper.setGone(R.id.tv_tatoo5, true);
                helper.setText(R.id.tv_tatoo5, cb.getDiscountInfo());
            } else {
                TextView textView = helper.getView(R.id.tv_tatoo5);
                if (TextUtils.isEmpty(list.get(0).getOldPrice())) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            helper.setGone(R.id.tv_tatoo5, false);
        }
    }
}
