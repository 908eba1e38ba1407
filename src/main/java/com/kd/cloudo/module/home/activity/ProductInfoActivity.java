/*
 * Shows one product's detail page. It reads the product id and tracking extras from the launching
 * intent, then asks the presenter for the product, its description translation and three info
 * topics; each reply comes back through its own callback and fills the banner, prices, ribbon
 * badges, countdown and picture list. The callbacks store their results in fields (mDataProduct,
 * the three topic beans, mListProductAttribute, mDataTranslation) that the click handlers read
 * later, so most buttons depend on getProductByIdSucceed having run first. Adding to cart takes
 * two steps: the first tap fetches attribute stocks, which are grouped by vendor, cleared of empty
 * stock and given default selections before the attribute popup opens; later taps reuse that
 * cached tree. Sharing fetches a poster into a share popup, whose save action goes through a
 * permission activity and onActivityResult, and one CountDownTimer drives the ribbon countdown.
 */
package com.kd.cloudo.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.DhmsEntity;
import com.kd.cloudo.bean.cloudo.FavoritesBean;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.customproperties.ProductRibbonBean;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.bean.cloudo.product.AssociatedProductPricesBean;
import com.kd.cloudo.bean.cloudo.product.AvailableStockModelBean;
import com.kd.cloudo.bean.cloudo.product.PictureModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.product.ProductTranslationBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductInfoBean;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.adapter.ProductPicAdapter;
import com.kd.cloudo.module.home.contract.IProductInfoContract;
import com.kd.cloudo.module.home.presenter.ProductInfoPresenter;
import com.kd.cloudo.module.mine.login.activity.ApplyPermissionActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.shopcart.activity.ShopCartActivity;
import com.kd.cloudo.utils.DateUtils;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.ZCSobotUtils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.utils.glide.GlideImageLoader;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.popupwindow.ProductAttributePop;
import com.kd.cloudo.widget.popupwindow.SharePopup;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class ProductInfoActivity extends BaseCommonActivity implements IProductInfoContract.IProductInfoView {

    /**
     * Null until setPresenter runs; initPresenter builds the presenter with this activity as its
     * view, and every request on this page goes through this field.
     */
    private IProductInfoContract.IProductInfoPresenter mPresenter;

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_product_category_name1)
    TextView tvProductCategoryName1;
    @BindView(R.id.tv_product_category_name2)
    TextView tvProductCategoryName2;
    @BindView(R.id.tv_product_category_count)
    TextView tvProductCategoryCount;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_description)
    TextView tvProductDescription;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_price_old)
    TextView tvProductPriceOld;
    @BindView(R.id.tv_product_price_qi)
    TextView tvProductPriceQi;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tv_product_tag)
    TextView tvProductTag;
    @BindView(R.id.iv_product_description)
    ImageView ivProductDescription;
    @BindView(R.id.rl_product_description2)
    RelativeLayout rlProductDescription2;
    @BindView(R.id.iv_returns_info)
    ImageView ivReturnsInfo;
    @BindView(R.id.tv_returns_info)
    TextView tvReturnsInfo;
    @BindView(R.id.iv_price_info)
    ImageView ivPriceInfo;
    @BindView(R.id.tv_price_info)
    TextView tvPriceInfo;
    @BindView(R.id.iv_distribution_info)
    ImageView ivDistributionInfo;
    @BindView(R.id.tv_distribution_info)
    TextView tvDistributionInfo;
    @BindView(R.id.iv_pic_info)
    ImageView ivPicInfo;
    @BindView(R.id.recyclerView_pic)
    RecyclerView recyclerViewPic;
    @BindView(R.id.rl_pic2)
    RelativeLayout rlPic2;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.tv_left1)
    TextView tvLeft1;
    @BindView(R.id.tv_right1)
    TextView tvRight1;
    @BindView(R.id.tv_top1)
    TextView tvTop1;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.tv_down_time1)
    TextView tvDownTime1;
    @BindView(R.id.tv_down_time2)
    TextView tvDownTime2;
    @BindView(R.id.tv_down_time3)
    TextView tvDownTime3;
    @BindView(R.id.tv_to_buy)
    TextView tvToBuy;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    @BindView(R.id.tv_translation)
    TextView tvTranslation;

    /**
     * Overwritten in initData by getStringExtra, which returns null when an extra is absent, so
     * the empty default does not survive a launch without these extras.
     */
    private String mId = "";
    private String mReferrer = "";
    private String mRequestId = "";
    private String mTraceInfo = "";
    /**
     * Null until getProductByIdSucceed runs; the collect, cart price and share paths read it
     * directly once the product has loaded.
     */
    private ProductBean mDataProduct;
    /**
     * The three topic beans double as loaded flags: null makes the matching info row request its
     * topic again, non-null makes the row toggle its section instead.
     */
    private TopicModelBean mPriceBean;
    private TopicModelBean mReturnBean;
    private TopicModelBean mDistributionBean;
    private ProductPicAdapter mAdapterProductPic;
    /**
     * A three-level tree after getProductAttributeWithStocksByIdSucceed: attributes, then vendor
     * wrappers, then stock entries, each with its own select flag; an empty list means the stocks
     * have not been fetched yet.
     */
    private List<ProductAttributeStockModelBean> mListProductAttribute = new ArrayList<>();
    private ProductAttributePop mPopAttribute;
    /**
     * Index into mListProductAttribute of the attribute currently selected; the second-level item
     * click in the popup resolves its positions against this attribute only.
     */
    private int mPositionAttributeTop = 0;
    private SharePopup mSharePopup;
    /**
     * Holds the poster bitmap while the permission activity is open, because the save happens
     * later in onActivityResult.
     */
    private Bitmap mBitmapImg;
    /**
     * At most one timer is kept; startDownTimer cancels the previous one before creating a new
     * one.
     */
    private CountDownTimer mCountDownTimer;

    public static void start(Context context, String id) {
        // Starts the page with an empty referrer and no request or trace extras, so those two read
        // as null in initData.
        start(context, id, "");
    }

    public static void start(Context context, String id, String referrer) {
        Intent intent = new Intent(context, ProductInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("referrer", referrer);
        context.startActivity(intent);
    }

    /**
     * Full form used when the caller has tracking data; the four extra keys must match the ones
     * read in initData.
     */
    public static void start(Context context, String id, String referrer, String requestId, String traceInfo) {
        Intent intent = new Intent(context, ProductInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("referrer", referrer);
        intent.putExtra("requestId", requestId);
        intent.putExtra("traceInfo", traceInfo);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_product_info);
        // Must follow setContentView, because ButterKnife looks the bound views up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
    }

    @OnClick({2131296641, 2131296562, 2131297473, 2131297719, 2131296653, 2131296654, 2131296616, 2131296607,
            2131296623, 2131296626, 2131296615, 2131296559, 2131296553, 2131296687, 2131296565, 2131296926, 2131296923,
            2131296900, 2131296930, 2131296924, 2131296929, 2131297726})
    void click(View v) {
        // Several cases pair a row container with its icon, so tapping either one toggles the same
        // section.
        switch (v.getId()) {
            case R.id.iv_to_home:
                // Posts a PageSwitchEvent with index 0 before starting HomeActivity, so the event
                // is already posted when the home screen opens.
                EventBus.getDefault().post(new PageSwitchEvent(0));
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.ll_category:
                // The first manufacturer's id is used. Nothing happens until the product is loaded
                // with at least one manufacturer.
                if (mDataProduct == null || mDataProduct.getProductManufacturers() == null
                        || mDataProduct.getProductManufacturers().isEmpty()
                        || mDataProduct.getProductManufacturers().get(0) == null) {
                    break;
                }
                ProductListActivity.startForBase(this,
                        String.valueOf(mDataProduct.getProductManufacturers().get(0).getId()), 20);
                break;
            case R.id.iv_to_share:
                // Only requests the poster; the share popup opens in getWeChatProductPosterSucceed
                // when the result arrives.
                mPresenter.getWeChatProductPoster(mId);
                break;
            case R.id.tv_add_cart:
                // An empty list means the stocks were never fetched, so this requests them and the
                // success callback opens the popup; otherwise the popup reopens with the cached
                // tree and its current selections.
                if (mListProductAttribute.size() == 0) {
                    mPresenter.getProductAttributeWithStocksById(mId);
                } else {
                    showAttributePop();
                }
                break;
            case R.id.rl_returns_info:
            case R.id.iv_returns_info:
                // When the topic has not loaded, the tap only requests it again and the section
                // stays as it is; a later tap toggles it once the bean is cached.
                if (mReturnBean == null) {
                    mPresenter.getTopicBySystemName("ReturnInfo");
                } else {
                    bindViewVisGone(ivReturnsInfo, tvReturnsInfo);
                }
                break;
            case R.id.rl_price_info:
            case R.id.iv_price_info:
                if (mPriceBean == null) {
                    mPresenter.getTopicBySystemName("PriceInfo");
                } else {
                    bindViewVisGone(ivPriceInfo, tvPriceInfo);
                }
                break;
            case R.id.rl_distribution_info:
            case R.id.iv_distribution_info:
                if (mDistributionBean == null) {
                    mPresenter.getTopicBySystemName("ShippingInfo");
                } else {
                    bindViewVisGone(ivDistributionInfo, tvDistributionInfo);
                }
                break;
            case R.id.rl_pic_info:
            case R.id.iv_pic_info:
                bindViewVisGone(ivPicInfo, recyclerViewPic);
                break;
            case R.id.rl_product_description:
            case R.id.iv_product_description:
                bindViewVisGone(ivProductDescription, rlProductDescription2);
                break;
            case R.id.iv_customer_service:
                ZCSobotUtils.toCustomerWithProductCard(this, mDataProduct);
                break;
            case R.id.iv_shop_cart:
                // An empty token is treated as logged out, so the cart opens only for a logged-in
                // user and the login screen opens otherwise.
                if (TextUtils.isEmpty(RwspUtils.getToken())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, ShopCartActivity.class);
                    // The "type" extra tells ShopCartActivity it was opened from this page.
                    intent.putExtra("type", "productInfo");
                    startActivity(intent);
                }
                break;
            case R.id.iv_collect:
                // The favorite flag read here is changed only by addFavoriteSucceed and
                // removeFavoriteSucceed, so the next tap sends add or remove according to the last
                // confirmed state.
                if (mDataProduct.getCustomProperties().isFavorite()) {
                    mPresenter.removeFavorite(String.valueOf(mDataProduct.getId()));
                } else {
                    mPresenter.addFavorite(String.valueOf(mDataProduct.getId()));
                }
                break;
            case R.id.tv_translation:
                // isTranslation true means the translated text is showing, so this branch restores
                // the original text, hides the tip and clears the flag.
                if (isTranslation) {
                    //原文
                    if (mDataTranslation != null && !TextUtils.isEmpty(mDataTranslation.getOriginal())) {
                        tvProductDescription.setText(Utils.getHtmlText(mDataTranslation.getOriginal()));
                    }
                    tvTranslationTip.setVisibility(View.GONE);
                    //设置左边图标
                    Drawable drawablePrice = ContextCompat.getDrawable(this, R.mipmap.cloudo_icon_unfanyi);
                    // setCompoundDrawables draws the drawable with the bounds it already has, so
                    // the bounds are set to the drawable's intrinsic size first.
                    drawablePrice.setBounds(0, 0, drawablePrice.getMinimumWidth(), drawablePrice.getMinimumHeight());
                    tvTranslation.setCompoundDrawables(drawablePrice, null, null, null);
                    tvTranslation.setCompoundDrawablePadding(5);
                    isTranslation = false;
                } else {
                    //译文
                    if (mDataTranslation != null && !TextUtils.isEmpty(mDataTranslation.getOriginal())) {
                        tvProductDescription.setText(Utils.getHtmlText(mDataTranslation.getTranslation()));
                    }
                    // Shows the tip, swaps to the translated-state icon and sets the flag, so the
                    // next tap takes the branch above.
                    tvTranslationTip.setVisibility(View.VISIBLE);
                    //设置左边图标
                    Drawable drawablePrice = ContextCompat.getDrawable(this, R.mipmap.cloudo_icon_fanyi);
                    drawablePrice.setBounds(0, 0, drawablePrice.getMinimumWidth(), drawablePrice.getMinimumHeight());
                    tvTranslation.setCompoundDrawables(drawablePrice, null, null, null);
                    tvTranslation.setCompoundDrawablePadding(5);
                    isTranslation = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the attribute popup over mListProductAttribute. An empty list only shows a toast. The
     * popup is created once and kept, but its data, price and listeners are pushed again on every
     * call.
     */
    private void showAttributePop() {
        if (mListProductAttribute.size() == 0) {
            ToastUtils.showMessage("商品参数异常");
            return;
        }

        if (mPopAttribute == null) {
            // Built with the product as it was when the popup was first opened; later opens reuse
            // this instance.
            mPopAttribute = new ProductAttributePop(this, -1, -1, mDataProduct);
            //软键盘弹出时调整弹窗大小
            mPopAttribute.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mPopAttribute.setData(mListProductAttribute);
        // The popup price comes from the product's base price, not from any associated price list.
        mPopAttribute.setPrice(mDataProduct.getProductPrice().getPrice());
        mPopAttribute.setOnAttributeClick1Listener(new ProductAttributePop.OnAttributeClick1Listener() {
            @Override
            public void clickPos1(int pos1) {
                // Top-level choice is single-select: every attribute is cleared, and then only the
                // tapped one is marked.
                for (ProductAttributeStockModelBean productAttributeStockModel : mListProductAttribute) {
                    productAttributeStockModel.setSelect(false);
                }
                mPositionAttributeTop = pos1;
                mListProductAttribute.get(pos1).setSelect(true);

                //设置最外层为否
                for (AvailableStockModelBean availableStock : mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks()) {
                    for (AvailableStockModelBean stock : availableStock.getAvailableStocks()) {
                        stock.setSelect(false);
                    }
                }
                mPopAttribute.setData(mListProductAttribute);
            }

            @Override
            public void addCart() {
                addToCart();
            }

            @Override
            public void toAttributeTest() {
                WebViewActivity.start(ProductInfoActivity.this, "尺码对照表", mDataProduct.getProductAttributeChartUrl());
            }
        });

        // pos1 indexes a vendor wrapper and pos2 a stock inside it, both under
        // mPositionAttributeTop; for example pos1 = 1, pos2 = 0 selects the first stock of the
        // second vendor after clearing every other wrapper and leaf under that attribute.
        mPopAttribute.setItemClickPos((pos1, pos2) -> {
            LogUtils.e("setItemClickPos pos1 = " + pos1 + " , pos2 = " + pos2);

            //设置第二个层的否
            for (AvailableStockModelBean availableStock : mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks()) {
                availableStock.setSelect(false);
            }
            mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks().get(pos1).setSelect(true);
            //设置最外层的否
            for (AvailableStockModelBean availableStock : mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks()) {
                for (AvailableStockModelBean stock : availableStock.getAvailableStocks()) {
                    stock.setSelect(false);
                }
            }
            // The popup is refreshed with the whole tree after each change so it redraws the new
            // flags.
            mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks().get(pos1).getAvailableStocks().get(pos2).setSelect(true);
            mPopAttribute.setData(mListProductAttribute);
        });

        // Avoids calling show on a popup that is already on screen, since this method also runs
        // when the cached list is reused.
        if (!mPopAttribute.isShowing()) {
            mPopAttribute.showPopupWindow();
        }
    }

    /**
     * Reads the ids from the selected path attribute, then wrapper, then stock. If no complete
     * path is selected, the ids stay empty strings; if more than one leaf were selected, the last
     * one visited wins. The quantity is always "1", and mReferrer carries any referrer set from
     * the product.
     */
    private void addToCart() {
        String productId = "";
        String productAttributeCombinationId = "";
        String dispatchId = "";
        String quantity = "1";

        for (ProductAttributeStockModelBean productAttributeStockModel : mListProductAttribute) {
            if (productAttributeStockModel.isSelect()) {
                for (AvailableStockModelBean availableStock : productAttributeStockModel.getAvailableStocks()) {
                    if (availableStock.isSelect()) {
                        for (AvailableStockModelBean stock : availableStock.getAvailableStocks()) {
                            if (stock.isSelect()) {
                                productId = String.valueOf(stock.getProductId());
                                productAttributeCombinationId = String.valueOf(stock.getProductAttributeCombinationId());
                                dispatchId = String.valueOf(stock.getDispatchId());
                            }
                        }
                    }
                }
            }
        }
        mPresenter.addOrUpdateProductToShoppingCart(productId, productAttributeCombinationId, dispatchId, quantity, mReferrer);
    }

    private void bindViewVisGone(ImageView imageView, View view) {
        // The icon shows the state being switched to: a section that is visible gets the add icon
        // as it is hidden, and a hidden one gets the minus icon as it opens.
        imageView.setImageResource(view.getVisibility() == View.VISIBLE ?
                R.mipmap.cloudo_icon_filter_add :
                R.mipmap.cloudo_icon_filter_minus);
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * False means the original description is showing; only the translation button changes it.
     */
    private boolean isTranslation = false;//是否在翻译
    @BindView(R.id.tv_translation_tip)
    TextView tvTranslationTip;
    /**
     * Set by getProductTranslationByIdSucceed; null until then, in which case the translation
     * button only swaps the icon and the tip.
     */
    private ProductTranslationBean mDataTranslation;

    @Override
    public void initView() {
        recyclerViewPic.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPic.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // The extras must be read before the presenter calls below, because mId and the tracking
        // values are passed straight into them.
        mId = getIntent().getStringExtra("id");
        mReferrer = getIntent().getStringExtra("referrer");
        mRequestId = getIntent().getStringExtra("requestId");
        mTraceInfo = getIntent().getStringExtra("traceInfo");
        mPresenter.getProductById(mId, mReferrer, mRequestId, mTraceInfo);
        mPresenter.getProductTranslationById(mId);
        // The three topics are preloaded so the info rows can toggle at once; each reply is told
        // apart by its title in getTopicBySystemNameSucceed.
        mPresenter.getTopicBySystemName("ShippingInfo");
        mPresenter.getTopicBySystemName("ReturnInfo");
        mPresenter.getTopicBySystemName("PriceInfo");

        // ivPic3 is made visible and given a fixed image on every launch, whatever the product
        // data holds.
        ivPic3.setVisibility(View.VISIBLE);
        GlideEngine.getInstance().loadImage(this, "https://media.shop.example/statics/product-info.png", ivPic3);
    }

    @Override
    public void bindData() {
        // The title bar's right icon sends the same poster request as iv_to_share, and its left
        // icon leaves through onFinishThisPage.
        mCusTitle.setViewLineVisibility(View.GONE)
                .setIvLeftClickListener(v -> onFinishThisPage())
                .setIvRight1Resources(R.mipmap.cloudo_product_share)
                .setIvRight1ClickListener(v -> mPresenter.getWeChatProductPoster(mId));
    }

    @Override
    public void setPresenter(IProductInfoContract.IProductInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void initPresenter() {
        new ProductInfoPresenter(this, this, this);
    }

    @Override
    public void onFailure(String msg) {
        // A message containing "3101" loses its first four characters, for example "3101Sold out"
        // is shown as "Sold out"; the cut is always at index 4, wherever the code appears.
        if (msg.contains("3101")) {
            ToastUtils.showMessage(msg.substring(4));
        } else {
            ToastUtils.showMessage(msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * Raw picture URLs, kept separately from the banner list, which goes through Utils.handleImg;
     * this list is what the full-screen viewer receives.
     */
    private ArrayList<String> mListImage = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getProductByIdSucceed(ProductBean data) {
        mDataProduct = data;
        // A referrer in the product's custom properties replaces the one from the intent, and
        // addToCart sends the replaced value.
        if (mDataProduct.getCustomProperties() != null && !TextUtils.isEmpty(mDataProduct.getCustomProperties().getReferrer())) {
            mReferrer = mDataProduct.getCustomProperties().getReferrer();
        }

        // Cleared first so a second product load does not append to the previous URLs.
        mListImage.clear();
        for (PictureModelBean pictureModel : data.getPictureModels()) {
            mListImage.add(pictureModel.getImageUrl());
        }

        // Every bind step reads mDataProduct, so it is assigned before these calls run.
        bindProduct();
        bindProductBanner();
        bindProductCustom();
        bindProductPic();
        saveProductToSp();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindProduct() {
        // The manufacturer name fills the title and both category labels only when the first
        // manufacturer exists and has a name; otherwise those views keep their layout text.
        if (mDataProduct.getProductManufacturers() != null
                && mDataProduct.getProductManufacturers().size() > 0
                && mDataProduct.getProductManufacturers().get(0) != null
                && !TextUtils.isEmpty(mDataProduct.getProductManufacturers().get(0).getName())) {
            mCusTitle.setTvTitleText(mDataProduct.getProductManufacturers().get(0).getName());
            tvProductCategoryName1.setText(mDataProduct.getProductManufacturers().get(0).getName());
            tvProductCategoryName2.setText(mDataProduct.getProductManufacturers().get(0).getName());
            tvProductCategoryCount.setText(mDataProduct.getProductManufacturers().get(0).getNumberOfProducts() + "个商品");
        }
        tvProductName.setText(mDataProduct.getName());
        if (!TextUtils.isEmpty(mDataProduct.getFullDescription())) {
            tvProductDescription.setText(Utils.getHtmlText(mDataProduct.getFullDescription()));
        }

        // Price choice: with no associated prices, or none left after Utils.handleProductPrice,
        // the base price is shown; with one, the first is shown and tvProductPriceQi is hidden;
        // with two or more, the first is shown and the marker is visible. For example, three
        // entries show list.get(0) with the marker on.
        if (mDataProduct.getAssociatedProductPrices() == null) {
            tvProductPrice.setText(mDataProduct.getProductPrice().getPrice());
            tvProductPriceOld.setText(mDataProduct.getProductPrice().getOldPrice());
        } else {
            List<AssociatedProductPricesBean> list = Utils.handleProductPrice(mDataProduct.getAssociatedProductPrices());
            if (list.size() == 0) {
                tvProductPrice.setText(mDataProduct.getProductPrice().getPrice());
                tvProductPriceOld.setText(mDataProduct.getProductPrice().getOldPrice());
            } else if (list.size() == 1) {
                tvProductPriceQi.setVisibility(View.GONE);
                tvProductPrice.setText(list.get(0).getPrice());
                tvProductPriceOld.setText(list.get(0).getOldPrice());
            } else {
                tvProductPriceQi.setVisibility(View.VISIBLE);
                tvProductPrice.setText(list.get(0).getPrice());
                tvProductPriceOld.setText(list.get(0).getOldPrice());
            }
        }

        // setFlags replaces the paint's flags, so anti-aliasing is set together with
        // strike-through to keep the old price smooth.
        tvProductPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //是否禁用加入购物车
        tvAddCart.setEnabled(!mDataProduct.getAddToCart().isDisableWishlistButton());
    }

    private void bindProductBanner() {
        // With no pictures, only a toast is shown and the banner is never configured or started.
        if (mDataProduct.getPictureModels().size() == 0) {
            ToastUtils.showMessage("图片异常");
            return;
        }

        List<String> images = new ArrayList<>();
        for (PictureModelBean pictureModelBean : mDataProduct.getPictureModels()) {
            images.add(Utils.handleImg(pictureModelBean.getImageUrl()));
        }

        banner.setImageLoader(new GlideImageLoader(R.mipmap.placeholder_empty, R.mipmap.placeholder_empty, 1));
        banner.setBannerStyle(1);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setImages(images);
        // The tapped position is passed with the raw URL list, so the viewer opens on the same
        // picture the banner showed.
        banner.setOnBannerListener(position -> {
            //点击事件
            Intent intent = new Intent(ProductInfoActivity.this, ProductSingleImageActivity.class);
            intent.putExtra("list", mListImage);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        banner.start();
    }

    private void bindProductCustom() {
        // The collect icon starts from the server's favorite flag; the favorite callbacks change
        // it later.
        ivCollect.setImageResource(mDataProduct.getCustomProperties().isFavorite() ?
                R.mipmap.cloudo_collect :
                R.mipmap.cloudo_uncollect);

        ProductRibbonBean ribbonBean = mDataProduct.getCustomProperties().getProductRibbon();
        // With no ribbon, the top-left picture, bottom panel and tag keep whatever visibility the
        // layout gives them.
        if (ribbonBean == null) {
            return;
        }
        // The top-left picture shows only when the switch is on and a URL exists; otherwise it is
        // hidden.
        if (ribbonBean.isTopLeftPictureOn() && !TextUtils.isEmpty(ribbonBean.getTopLeftPictureUrl())) {
            GlideEngine.getInstance().loadImage(this, Utils.handleImg(ribbonBean.getTopLeftPictureUrl()), ivPic1, -1);
            ivPic1.setVisibility(View.VISIBLE);
        } else {
            ivPic1.setVisibility(View.GONE);
        }

        if (ribbonBean.isBottomPictureOn()) {
            GlideEngine.getInstance().loadImage(this, Utils.handleImg(ribbonBean.getBottomPictureUrl()), ivPic2);

            String startDate = ribbonBean.getAvailableStartDateTime();
            String endDate = ribbonBean.getAvailableEndDateTime();
            // The countdown compares both ribbon times with the current time as formatted by
            // DateUtils, so all three strings are expected in the same format.
            String currentDate = DateUtils.getFormatCurrentTimeTime();

            //距活动开启时间（毫秒）
            long compareStart = DateUtils.compareTime(startDate, currentDate);
            //(距活动结束时间（毫秒）)
            long compareEnd = DateUtils.compareTime(endDate, currentDate);

            // Three cases: a start still ahead counts down to the start and shows the ribbon
            // texts; a started but unfinished window counts down to the end and hides them; any
            // other result starts no timer and leaves the text views unchanged, while rlPic2 is
            // still shown.
            if (compareStart > 0) {
                //活动未开启
                //开启倒计时
                startDownTimer(compareStart);
                tvDownTime.setText("距活动开启");

                //活动未开启也要显示左上角文案（Upper Text）
                if (!TextUtils.isEmpty(ribbonBean.getBottomUpperText())) {
                    tvTop1.setVisibility(View.VISIBLE);
                    tvTop1.setText(ribbonBean.getBottomUpperText());

                    // A value with a comma is split, and its first part is the text colour; this
                    // row uses only that part, and a value without a comma is parsed whole.
                    if (ribbonBean.getBottomUpperTextBackgroundRgb().contains(",")) {
                        String[] color = ribbonBean.getBottomUpperTextBackgroundRgb().split(",");
                        tvTop1.setTextColor(Color.parseColor(color[0]));
                    } else {
                        tvTop1.setTextColor(Color.parseColor(ribbonBean.getBottomUpperTextBackgroundRgb()));
                    }
                } else {
                    tvTop1.setVisibility(View.GONE);
                }

                //设置文字（Lower left text）
                if (!TextUtils.isEmpty(ribbonBean.getBottomLowerLeftText())) {
                    tvLeft1.setVisibility(View.VISIBLE);
                    tvLeft1.setText(ribbonBean.getBottomLowerLeftText());

                    if (ribbonBean.getBottomLowerLeftTextBackgroundRgb().contains(",")) {
                        String[] color = ribbonBean.getBottomLowerLeftTextBackgroundRgb().split(",");
                        tvLeft1.setTextColor(Color.parseColor(color[0]));
                    } else {
                        // Without a comma, only a seven-character value such as "#1A2B3C" is
                        // parsed; any other length falls back to the c_000000_00 colour resource.
                        if (ribbonBean.getBottomLowerLeftTextBackgroundRgb().length() == 7) {
                            tvLeft1.setTextColor(Color.parseColor(ribbonBean.getBottomLowerLeftTextBackgroundRgb()));
                        } else {
                            tvLeft1.setTextColor(ContextCompat.getColor(this, R.color.c_000000_00));
                        }
                    }
                } else {
                    tvLeft1.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(ribbonBean.getBottomLowerRightText())) {
                    tvRight1.setVisibility(View.VISIBLE);
                    tvRight1.setText(ribbonBean.getBottomLowerRightText());
                    //设置控件文本背景
                    GradientDrawable mDrawable = (GradientDrawable) tvRight1.getBackground();

                    // For the right label, "a,b" gives text colour a and background colour b;
                    // without a comma, the background always falls back to the c_000000_00
                    // resource.
                    if (ribbonBean.getBottomLowerRightTextBackgroundRgb().contains(",")) {
                        String[] color = ribbonBean.getBottomLowerRightTextBackgroundRgb().split(",");
                        tvRight1.setTextColor(Color.parseColor(color[0]));
                        mDrawable.setColor(Color.parseColor(color[1]));
                    } else {
                        if (ribbonBean.getBottomLowerRightTextBackgroundRgb().length() == 7) {
                            tvRight1.setTextColor(Color.parseColor(ribbonBean.getBottomLowerRightTextBackgroundRgb()));
                        } else {
                            tvRight1.setTextColor(ContextCompat.getColor(this, R.color.c_000000_00));
                        }
                        mDrawable.setColor(ContextCompat.getColor(this, R.color.c_000000_00));
                    }
                } else {
                    tvRight1.setVisibility(View.GONE);
                }

            } else if (compareStart < 0 && compareEnd > 0) {
                //活动开启
                //开启倒计时
                startDownTimer(compareEnd);
                // Once the activity is running, the countdown targets its end, and the three
                // ribbon texts are hidden.
                tvDownTime.setText("距活动结束");

                //隐藏所有控件
                tvTop1.setVisibility(View.GONE);
                tvLeft1.setVisibility(View.GONE);
                tvRight1.setVisibility(View.GONE);
            }

            rlPic2.setVisibility(View.VISIBLE);
        } else {
            rlPic2.setVisibility(View.GONE);
        }

        // The tag uses the same "text,background" rule; without a comma the text is the white
        // resource and the whole value becomes the background colour.
        if (ribbonBean.isLabelOn()) {
            tvProductTag.setVisibility(View.VISIBLE);
            tvProductTag.setText(ribbonBean.getLabel());
            GradientDrawable mDrawable = (GradientDrawable) tvProductTag.getBackground();

            if (ribbonBean.getLabelBackgroundRgb().contains(",")) {
                String[] color = ribbonBean.getLabelBackgroundRgb().split(",");
                tvProductTag.setTextColor(Color.parseColor(color[0]));
                mDrawable.setColor(Color.parseColor(color[1]));
            } else {
                tvProductTag.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
                mDrawable.setColor(Color.parseColor(ribbonBean.getLabelBackgroundRgb()));
            }
        } else {
            tvProductTag.setVisibility(View.GONE);
        }
    }

    private void bindProductPic() {
        // The adapter is built once with the picture list of the first load; later calls only
        // notify it, so it keeps the list reference it was created with.
        if (mAdapterProductPic == null) {
            mAdapterProductPic = new ProductPicAdapter(mDataProduct.getPictureModels());
            recyclerViewPic.setAdapter(mAdapterProductPic);
        } else {
            mAdapterProductPic.notifyDataSetChanged();
        }
    }

    /**
     * Records the product id and default thumbnail as a recently viewed entry after each
     * successful load.
     */
    private void saveProductToSp() {
        FavoritesBean bean = new FavoritesBean();
        bean.setProductId(mDataProduct.getId());
        bean.setPictureUrl(mDataProduct.getDefaultPictureModel().getThumbImageUrl());
        RwspUtils.saveRecently(bean);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getProductAttributeWithStocksByIdSucceed(List<ProductAttributeStockModelBean> data) {
        if (mListProductAttribute.size() > 0) {
            mListProductAttribute.clear();
        }

        for (ProductAttributeStockModelBean stockModelBean : data) {
            List<List<AvailableStockModelBean>> listAll = new ArrayList<>();

            // groupingBy collects into a map, so the wrappers follow the map's iteration order
            // rather than the order the server sent.
            stockModelBean.getAvailableStocks().stream()
                    .collect(Collectors.groupingBy(AvailableStockModelBean::getVendor, Collectors.toList()))
                    .forEach((vendor, stocks) -> listAll.add(stocks));

            List<AvailableStockModelBean> vendorGroups = new ArrayList<>();
            for (List<AvailableStockModelBean> availableStockModels : listAll) {
                AvailableStockModelBean vendorGroup = new AvailableStockModelBean();
                // Each group is non-empty by construction, so the wrapper can take its vendor from
                // the first element.
                vendorGroup.setVendor(availableStockModels.get(0).getVendor());
                vendorGroup.setAvailableStocks(availableStockModels);
                vendorGroups.add(vendorGroup);
            }

            // After this, getAvailableStocks on an attribute returns vendor wrappers, and on a
            // wrapper returns the real stock entries; the popup and addToCart depend on this
            // two-level shape.
            stockModelBean.setAvailableStocks(vendorGroups);
            mListProductAttribute.add(stockModelBean);
        }

        // The tree is logged as JSON before and after pruning.
        String json1 = new Gson().toJson(mListProductAttribute);
        LogUtils.e("json1 = " + json1);

        // Pruning runs before defaults are chosen, so an automatic selection can land only on
        // entries that still have stock.
        removeNoHaveStock();

        String json2 = new Gson().toJson(mListProductAttribute);
        LogUtils.e("json2 = " + json2);

        handleAttributeSelectState();

        showAttributePop();
    }

    /**
     * 去除没库存的属性
     */
    private void removeNoHaveStock() {
        // Stocks at 0 are dropped, and a vendor wrapper goes only when none of its stocks is left.
        // For example, a wrapper holding stocks 3, 0 and 5 keeps 3 and 5.
        // Attributes are never removed here, even when all their wrappers are gone.
        Iterator<ProductAttributeStockModelBean> iterator0 = mListProductAttribute.iterator();
        while (iterator0.hasNext()) {
            ProductAttributeStockModelBean item0 = iterator0.next();
            Iterator<AvailableStockModelBean> iterator1 = item0.getAvailableStocks().iterator();
            while (iterator1.hasNext()) {
                AvailableStockModelBean item1 = iterator1.next();
                boolean isNeedRemove = false;
                Iterator<AvailableStockModelBean> iterator2 = item1.getAvailableStocks().iterator();
                while (iterator2.hasNext()) {
                    AvailableStockModelBean item2 = iterator2.next();
                    if (item2.getStock() == 0) {
                        iterator2.remove();
                    }
                }
                isNeedRemove = item1.getAvailableStocks().isEmpty();
                if (isNeedRemove) {
                    iterator1.remove();
                }
            }
        }
    }

    /**
     * 处理属性的选中状态
     * <p>
     * 确保至少有那个属性会被选中
     */
    private void handleAttributeSelectState() {
        // An empty list only shows a toast, and nothing is selected.
        if (mListProductAttribute.size() == 0) {
            ToastUtils.showMessage("数据异常");
            return;
        }

        // With one attribute it is always selected; its wrapper and stock are also selected only
        // when each of those levels has exactly one entry, so the user can add to cart without
        // choosing.
        if (mListProductAttribute.size() == 1) {
            //按第一个来，选中条件1
            mListProductAttribute.get(0).setSelect(true);
            mPositionAttributeTop = 0;
            //条件2
            if (mListProductAttribute.get(0).getAvailableStocks().size() == 1) {
                mListProductAttribute.get(0).getAvailableStocks().get(0).setSelect(true);
                //条件3
                if (mListProductAttribute.get(0).getAvailableStocks().get(0).getAvailableStocks().size() == 1) {
                    mListProductAttribute.get(0).getAvailableStocks().get(0).getAvailableStocks().get(0).setSelect(true);
                }
            }
        } else {
            // With several attributes, the alias names of those that still have vendor wrappers
            // are joined with commas; a single name means only one attribute is in stock, and it
            // is preselected.
            String has = "";

            for (ProductAttributeStockModelBean bean : mListProductAttribute) {
                if (bean.getAvailableStocks().size() > 0) {
                    has = has + bean.getAttributeAliasName() + ",";
                }
            }

            if (!TextUtils.isEmpty(has)) {
                has = has.substring(0, has.length() - 1);
                // For example, attributes S with no wrappers and M with two give has = "M", so M
                // and its first wrapper are selected; if both had wrappers, has = "S,M", and
                // nothing is preselected.
                if (!has.contains(",")) {
                    for (int i = 0; i < mListProductAttribute.size(); i++) {
                        if (TextUtils.equals(mListProductAttribute.get(i).getAttributeAliasName(), has)) {
                            mPositionAttributeTop = i;
                            mListProductAttribute.get(i).setSelect(true);
                            // The first wrapper is always selected here; the stock inside it is
                            // selected only if it is the only one.
                            mListProductAttribute.get(i).getAvailableStocks().get(0).setSelect(true);
                            if (mListProductAttribute.get(i).getAvailableStocks().get(0).getAvailableStocks().size() == 1) {
                                mListProductAttribute.get(i).getAvailableStocks().get(0).getAvailableStocks().get(0).setSelect(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getTopicBySystemNameSucceed(TopicModelBean data) {
        // The topics are told apart by the title they return, not by the system name requested, so
        // a title that matches none of the three is ignored.
        if (TextUtils.equals(data.getTitle(), "退货须知")) {
            //退货须知
            mReturnBean = data;
            tvReturnsInfo.setText(Utils.getHtmlText(data.getBody()));
        } else if (TextUtils.equals(data.getTitle(), "价格说明")) {
            //价格说明
            mPriceBean = data;
            tvPriceInfo.setText(Utils.getHtmlText(data.getBody()));
        } else if (TextUtils.equals(data.getTitle(), "配送方式")) {
            //配送方式
            mDistributionBean = data;
            tvDistributionInfo.setText(Utils.getHtmlText(data.getBody()));
        }
    }

    @Override
    public void addFavoriteSucceed() {
        ToastUtils.showMessage("收藏成功！");
        // The local flag is updated only after the server confirms, which keeps the iv_collect
        // branch in step with the icon.
        mDataProduct.getCustomProperties().setFavorite(true);
        ivCollect.setImageResource(R.mipmap.cloudo_collect);
    }

    @Override
    public void removeFavoriteSucceed() {
        ToastUtils.showMessage("取消收藏成功！");
        mDataProduct.getCustomProperties().setFavorite(false);
        ivCollect.setImageResource(R.mipmap.cloudo_uncollect);
    }

    @Override
    public void addOrUpdateProductToShoppingCartSucceed(SelectShoppingCartItemBean data) {
        ToastUtils.showMessage("加入成功");
        // Closes the attribute popup after a successful add; this callback follows addToCart,
        // which is reached from that popup.
        mPopAttribute.dismiss();
    }

    @Override
    public void getShareImageSucceed(String data) {

    }

    @Override
    public void getWeChatProductPosterSucceed(ShareProductInfoBean bean) {
        // A null poster only shows a toast, and no popup opens.
        if (bean == null) {
            ToastUtils.showMessage("分享失败，参数异常");
            return;
        }

        // The popup and its listener are created once; the listener reads mDataProduct when
        // tapped, so it uses the product loaded at that time.
        if (mSharePopup == null) {
            mSharePopup = new SharePopup(this);
            mSharePopup.setListener(new SharePopup.OnShareClickListener() {
                @Override
                public void toWeXin() {
                    //微信
                    if (mDataProduct.getProductManufacturers() == null
                            || mDataProduct.getProductManufacturers().isEmpty()
                            || mDataProduct.getProductManufacturers().get(0) == null
                            || TextUtils.isEmpty(mDataProduct.getProductManufacturers().get(0).getName()) || TextUtils.isEmpty(mDataProduct.getName())) {
                        ToastUtils.showMessage("分享失败，参数异常");
                    } else {
                        // The mini-program path carries the product id from the intent.
                        String path = "pages/details/details?id=" + mId;
                        Utils.toShare(
                                ProductInfoActivity.this,
                                Utils.handleShareImage(mDataProduct.getDefaultPictureModel().getThumbImageUrl()),
                                "http://www.shop.example/",
                                "YOUR_MINI_PROGRAM_ID",
                                path,
                                mDataProduct.getProductManufacturers().get(0).getName(),
                                mDataProduct.getName());
                    }
                }

                @Override
                public void toPengYouQuan(Bitmap bp) {
                    Utils.shareToPengYouQuan(bp);
                }

                @Override
                public void toSave(Bitmap bp) {
                    //转本地
                    mBitmapImg = bp;
                    toApplyPermission();
                }
            });
        }
        mSharePopup.setInfoData(bean);
        mSharePopup.showPopupWindow();
    }

    private void toApplyPermission() {
        Intent intent = new Intent(this, ApplyPermissionActivity.class);
        // The request code is checked in onActivityResult; overridePendingTransition(0, 0) opens
        // the permission screen with no animation.
        startActivityForResult(intent, ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling the permission screen ends the
        // retry cycle below.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ApplyPermissionActivity.APPLY_PERMISSION_REQUEST_CODE) {
            // A missing state extra reads as -1 and is handled like a failure: the permission
            // screen is opened again.
            int state = data.getIntExtra("state", -1);
            switch (state) {
                case -1:
                    //重新申请权限
                    toApplyPermission();
                    break;
                case ApplyPermissionActivity.APPLY_PERMISSION_SUCCEED:
                    //已授权，商品海报保存本地
                    String name = "shareIm_" + System.currentTimeMillis() + ".jpg";
                    GlideEngine.getInstance().saveToLocal(mBitmapImg, name);
                    ToastUtils.showMessage("保存成功\n文件路径：" + FileAccessor.IMESSAGE_IMAGE + "/" + name);

                    if (mSharePopup != null && mSharePopup.isShowing()) {
                        mSharePopup.dismiss();
                    }
                    break;
                case ApplyPermissionActivity.APPLY_PERMISSION_FAIL:
                    //重新申请权限
                    toApplyPermission();
                    break;
                default:
                    break;
            }
        }
    }

    private void startDownTimer(long startTime) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Ticks once per second until startTime milliseconds have passed; each tick splits the
        // remaining time with DateUtils.formatDhms and shows the hour, minute and second parts in
        // three views.
        mCountDownTimer = new CountDownTimer(startTime, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                DhmsEntity dhmsEntity = DateUtils.formatDhms(millisUntilFinished);
                tvDownTime1.setText(dhmsEntity.getHour());
                tvDownTime2.setText(dhmsEntity.getMinute());
                tvDownTime3.setText(dhmsEntity.getSecond());
            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the attribute popup if it is showing, and the page stays open.
        if (mPopAttribute != null && mPopAttribute.isShowing()) {
            mPopAttribute.dismiss();
            return;
        }

        // The timer is cancelled before the page finishes, so no more ticks update its views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        onFinishThisPage();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here as well, for when the page is destroyed without going through
        // onBackPressed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void getProductTranslationByIdSucceed(ProductTranslationBean data) {
        this.mDataTranslation = data;
        // Shows the original text only when it is non-empty; isTranslation stays as it was, so the
        // translation button still starts from the original state.
        if (mDataTranslation != null && !TextUtils.isEmpty(mDataTranslation.getOriginal())) {
            tvProductDescription.setText(Utils.getHtmlText(mDataTranslation.getOriginal()));
        }
    }
}
