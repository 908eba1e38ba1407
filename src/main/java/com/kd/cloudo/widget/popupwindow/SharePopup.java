/*
 * Share popup showing one of two preview cards, a single-product card or a product-list card, plus
 * close, toWeXin, toPengYouQuan and toSave actions. Calling setInfoData or setListData fills one
 * card, hides the other and records in isInfo which card is active. The toPengYouQuan and toSave
 * buttons render that active card into a Bitmap through Utils.loadBitmapFromView and pass it to
 * the listener. Views are looked up once in the constructor, so the data setters work at any time
 * after construction.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kd.cloudo.R;
import com.kd.cloudo.bean.cloudo.share.ShareProductInfoBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductListBean;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享界面弹窗
 */
public class SharePopup extends BasePopupWindow {
    /**
     * Views of the single-product card, filled by setInfoData.
     */
    private RelativeLayout rl_info;
    private ImageView iv_info_pic, iv_info_QrCode;
    private CusTextView tv_manufacturerName , tv_productName , tv_discountTag;
    private CusTextView tv_price,tv_old_price,tv_sizeTitle,tv_availableSizes;

    /**
     * Views of the product-list card, filled by setListData.
     */
    private RelativeLayout rl_list;
    private ImageView iv_list_pic, iv_promotionPic , iv_list_QrCode;
    private CusTextView tv_title, tv_productCount;

    /**
     * Set only by setImageUrl; nothing in this class reads it back.
     */
    public String mUrl;
    private Context mContext;
    private OnShareClickListener listener;
    /**
     * Defaults to false, so until setInfoData is called the snapshot buttons capture the list
     * card.
     */
    private boolean isInfo;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cloudo_dialog_share);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup from offset 1 to 0 over 400 ms; the dismiss animation below runs the
        // same move in reverse.
        return getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 400);
    }

    public SharePopup(@NonNull Context context) {
        // The popup is sized to fill the window in both directions.
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mContext = context;
        // initView runs after the base constructor, because that constructor builds the content
        // view that findViewById searches.
        initView();
    }

    /**
     * Loads the image only into the product card's picture; it neither switches cards nor changes
     * isInfo.
     */
    public void setImageUrl(String imgUrl) {
        mUrl = imgUrl;
        GlideEngine.getInstance().loadImage(mContext, mUrl, iv_info_pic);
    }

    public void setInfoData(ShareProductInfoBean shareProductInfoBean) {
        isInfo = true;
        rl_info.setVisibility(View.VISIBLE);
        rl_list.setVisibility(View.GONE);
        GlideEngine.getInstance().loadImage(mContext, shareProductInfoBean.getPictureUrl(), iv_info_pic);
        GlideEngine.getInstance().loadImage(mContext, shareProductInfoBean.getQRCode(), iv_info_QrCode);
        tv_manufacturerName.setText(shareProductInfoBean.getManufacturerName());
        tv_productName.setText(shareProductInfoBean.getProductName());
        // The discount tag is hidden when it is null or empty, so a stale tag from an earlier call
        // is not left visible.
        if (TextUtils.isEmpty(shareProductInfoBean.getDiscountTag())) {
            tv_discountTag.setVisibility(View.GONE);
        }else {
            tv_discountTag.setVisibility(View.VISIBLE);
            tv_discountTag.setText(shareProductInfoBean.getDiscountTag());
        }

        tv_price.setText(shareProductInfoBean.getPriceTag());
        if (TextUtils.isEmpty(shareProductInfoBean.getOldPriceTag())) {
            tv_old_price.setVisibility(View.GONE);
        }else {
            tv_old_price.setVisibility(View.VISIBLE);
            tv_old_price.setText(shareProductInfoBean.getOldPriceTag());
            // setFlags replaces all paint flags, so anti-aliasing is set again together with the
            // strike-through line on the old price.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // The size title and the sizes are shown or hidden together, based only on whether
        // availableSizes is empty.
        if (TextUtils.isEmpty(shareProductInfoBean.getAvailableSizes())) {
            tv_sizeTitle.setVisibility(View.GONE);
            tv_availableSizes.setVisibility(View.GONE);
        }else {
            tv_sizeTitle.setVisibility(View.VISIBLE);
            tv_availableSizes.setVisibility(View.VISIBLE);
            tv_sizeTitle.setText(shareProductInfoBean.getSizeTitle());
            tv_availableSizes.setText(shareProductInfoBean.getAvailableSizes());
        }

    }

    /**
     * Mirror of setInfoData for the list card: it clears isInfo so the snapshot buttons capture
     * rl_list.
     */
    public void setListData(ShareProductListBean shareProductListBean) {
        isInfo = false;
        rl_info.setVisibility(View.GONE);
        rl_list.setVisibility(View.VISIBLE);
        GlideEngine.getInstance().loadImage(mContext, shareProductListBean.getPictureUrl(), iv_list_pic);
        GlideEngine.getInstance().loadImage(mContext, shareProductListBean.getQRCode(), iv_list_QrCode);
        GlideEngine.getInstance().loadImage(mContext, shareProductListBean.getPromotionPictureUrl(), iv_promotionPic);
        tv_title.setText(shareProductListBean.getTitle());
        tv_productCount.setText(shareProductListBean.getProductCount());
    }

    private void initView() {
        rl_info = findViewById(R.id.rl_info);
        iv_info_pic = findViewById(R.id.iv_info_pic);
        iv_info_QrCode = findViewById(R.id.iv_info_QrCode);
        tv_manufacturerName = findViewById(R.id.tv_manufacturerName);
        tv_productName = findViewById(R.id.tv_productName);
        tv_discountTag = findViewById(R.id.tv_discountTag);
        tv_price = findViewById(R.id.tv_price);
        tv_old_price = findViewById(R.id.tv_old_price);
        tv_sizeTitle = findViewById(R.id.tv_sizeTitle);
        tv_availableSizes = findViewById(R.id.tv_availableSizes);

        rl_list = findViewById(R.id.rl_list);
        iv_list_pic = findViewById(R.id.iv_list_pic);
        iv_promotionPic = findViewById(R.id.iv_promotionPic);
        iv_list_QrCode = findViewById(R.id.iv_list_QrCode);
        tv_title = findViewById(R.id.tv_title);
        tv_productCount = findViewById(R.id.tv_productCount);

        // Closing only dismisses the popup and does not notify the listener.
        findViewById(R.id.iv_share_close).setOnClickListener(v -> dismiss());
        // Each action is guarded against a missing listener, so taps before setListener do
        // nothing. toWeXin receives no bitmap.
        findViewById(R.id.ll_share_weixin).setOnClickListener(v -> {
            if (listener != null) {
                listener.toWeXin();
            }
        });
        findViewById(R.id.ll_share_pengyouquan).setOnClickListener(v -> {
            if (listener != null) {
                // The bitmap is taken at tap time, so it reflects whatever the active card shows
                // at that moment, including images that have finished loading.
                listener.toPengYouQuan(Utils.loadBitmapFromView(isInfo ? rl_info : rl_list));
            }
        });
        findViewById(R.id.ll_share_save).setOnClickListener(v -> {
            if (listener != null) {
                listener.toSave(Utils.loadBitmapFromView(isInfo ? rl_info : rl_list));
            }
        });
    }

    public OnShareClickListener getListener() {
        return listener;
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three share actions. The two that take a Bitmap get a snapshot of the card
     * currently shown.
     */
    public interface OnShareClickListener {
        void toWeXin();

        void toPengYouQuan(Bitmap bitmap);

        void toSave(Bitmap bitmap);
    }
}
