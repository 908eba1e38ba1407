/*
 * Shows one showcase blog post and lets the user buy the products tagged on its pictures. initData
 * reads the post id and start position from the intent and asks the presenter for the post; its
 * success callback fills the picture pager, and each selected page requests that picture's
 * products, whose first entry is drawn in the price bar. Adding to cart opens the product directly
 * when one product is linked; otherwise a dialog picks one, its attribute and stock tree is
 * regrouped by vendor, pruned of zero stock and shown in ProductAttributePop, whose selection
 * flags addToCart later reads back. The isInputShow flag is shared by back presses, outside
 * touches and taps: close the comment input first, then the popup, then the screen.
 */
package com.kd.cloudo.module.showcase.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.product.AvailableStockModelBean;
import com.kd.cloudo.bean.cloudo.product.PictureModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeChartUrlBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.showcase.adapter.ImagePagerAdapter;
import com.kd.cloudo.module.showcase.contract.IShowcaseSingleContract;
import com.kd.cloudo.module.showcase.presenter.ShowcaseSinglePresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.dialog.ShowcaseProductBottomDialog;
import com.kd.cloudo.widget.popupwindow.ProductAttributePop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Implements the view side of the showcase contract: the presenter calls the *Succeed methods and
 * onFailure, and this activity turns them into UI updates and follow-up requests.
 */
public class ShowcaseSingleActivity extends BaseCommonActivity implements IShowcaseSingleContract.IShowcaseSingleView {

    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.iv_author)
    ImageView ivAuthor;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.bannerViewPager)
    ViewPager bannerViewPager;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.rl_add_cart)
    RelativeLayout rlAddCart;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rl_edit_comment)
    RelativeLayout rlEditComment;

    /**
     * Assigned only in setPresenter; every request in this class goes through it, so setPresenter
     * must have run before initData.
     */
    private IShowcaseSingleContract.IShowcaseSinglePresenter mPresenter;

    /**
     * Set only in getBlogPostByIdSucceed; the author, comment, like and share branches of
     * onViewClicked read it and so rely on the post having loaded.
     */
    private BlogPostModelBean mDataBlog;
    /**
     * The product chosen in the multi-product dialog; the attribute popup, its price, the size
     * chart and the chart request all read it.
     */
    private ProductBean mDataProduct;

    private ProductAttributePop mPopAttribute;

    /**
     * Picture position passed in the intent, or -1 when none was given; bindGoodsBanner then
     * starts at picture 0.
     */
    private int mIndex;
    private int mPositionAttributeTop = 0;/*商品属性中的，属性1*/

    /**
     * Pictures of the current post; page positions in the pager index straight into this list.
     */
    private List<PictureModelBean> mListPictureModels = new ArrayList<>();
    /**
     * Products linked to the currently shown picture, replaced on every successful
     * getBlogPostProducts reply.
     */
    private List<ProductBean> mListProduct = new ArrayList<>();
    /**
     * Three-level tree: top attributes, then one vendor wrapper per vendor, then the actual stock
     * entries; each level carries a select flag that the popup callbacks set and addToCart reads.
     */
    private List<ProductAttributeStockModelBean> mListProductAttribute = new ArrayList<>();

    @Override
    protected void initPresenter() {
        // The presenter instance is not kept here; mPresenter is filled only when setPresenter is
        // called with it.
        new ShowcaseSinglePresenter(this, this, this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_showcase_single);
        // Binding must follow setContentView so the @BindView fields and @OnClick handlers resolve
        // against the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        String mId = getIntent().getStringExtra("id");
        // -1 marks the absence of a start position.
        mIndex = getIntent().getIntExtra("index", -1);
        mCusTitle.setTvTitleText("橱窗")
                .setIvLeftClickListener(view -> finish());
        // Starts the load chain: post, then pictures, then the products of the visible picture.
        mPresenter.getBlogPostById(mId);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void setOnClickListener() {
        // Keeps the base class listener setup before adding this screen's own.
        super.setOnClickListener();
        // Watches the comment panel's layout: a bottom edge that moves up by more than 1 px is
        // only logged, while one that moves down closes the input, unless oldBottom is 0 (first
        // layout). Example: bottom 1800 after oldBottom 1200 gives +600 and calls hideInput.
        rlEditComment.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> {
            // index only numbers these log lines.
            LogUtils.e(index + "--bottom = " + bottom + ",oldBottom = " + oldBottom);
            if ((bottom - oldBottom) < -1) {
                LogUtils.e(index + "打开了");
            } else if ((bottom - oldBottom) > 1) {
                if (oldBottom == 0) {
                    //第一次软键盘打开时
                } else {
                    LogUtils.e(index + "关闭了");
                    hideInput();
                }
            }
            LogUtils.e("----------------------------------------------------");
            // Counts layout changes for the logs; it affects nothing else.
            index++;
        });
    }

    @OnClick({R.id.iv_pic, R.id.iv_author, R.id.tv_author, R.id.rl_add_cart,
            R.id.tv_comment_count, R.id.iv_comment,
            R.id.iv_like, R.id.iv_share, R.id.ll_base_view,
            R.id.iv_add_cart, R.id.tv_commit_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
            case R.id.rl_add_cart:
            case R.id.iv_add_cart:
                // Exactly one product opens its detail page directly; zero or several go to the
                // picker dialog, which itself rejects an empty list.
                if (mListProduct.size() == 1) {
                    ProductInfoActivity.start(ShowcaseSingleActivity.this, String.valueOf(mListProduct.get(0).getId()));
                } else {
                    initProductDialog();
                }
                break;
            case R.id.tv_author:
            case R.id.iv_author:
                Intent intentBlog = new Intent(ShowcaseSingleActivity.this, ShowcaseBloggerInfoActivity.class);
                // The blogger id is sent as a string extra named id, which is the key
                // ShowcaseBloggerInfoActivity is started with here.
                intentBlog.putExtra("id", String.valueOf(mDataBlog.getBlogger().getId()));
                startActivity(intentBlog);
                break;
            case R.id.iv_comment:
            case R.id.tv_comment_count:
                // Comments are opened only when the post allows them; otherwise a toast is shown
                // and no input appears.
                if (mDataBlog.isAllowComments()) {
                    openInput();
                } else {
                    ToastUtils.showMessage("不允许评论");
                }
                break;
            case R.id.iv_like:
                // The local like flag picks the request; the success callbacks flip it, so
                // consecutive taps alternate like and unlike.
                if (mDataBlog.isLike()) {
                    mPresenter.unLikeBlogPost(String.valueOf(mDataBlog.getId()));
                } else {
                    mPresenter.likeBlogPost(String.valueOf(mDataBlog.getId()));
                }
                break;
            case R.id.iv_share:
                // Sharing needs both the blogger name and the body, since they become the share
                // title and description.
                if (TextUtils.isEmpty(mDataBlog.getBlogger().getName()) || TextUtils.isEmpty(mDataBlog.getBody())) {
                    ToastUtils.showMessage("分享失败，参数异常");
                    return;
                }
                // The share target path carries only the post id, e.g. id 42 gives
                // "/pages/blogDetails/blogDetails?id=42".
                String path = "/pages/blogDetails/blogDetails?id=" + mDataBlog.getId();
                String image;
                // The first picture's thumbnail is the share image; with no pictures an empty
                // string is passed to handleShareImage instead.
                if (mListPictureModels.size() == 0) {
                    image = Utils.handleShareImage("");
                } else {
                    image = Utils.handleShareImage(mListPictureModels.get(0).getThumbImageUrl());
                }
                Utils.toShare(this, image, "http://www.showcase-shop.example/",
                        "YOUR_MINI_PROGRAM_ID", path, mDataBlog.getBlogger().getName(), mDataBlog.getBody());
                break;
            // Same three-step priority as onBackPressed: close the comment input, else close the
            // attribute popup, else finish.
            case R.id.ll_base_view:
                if (isInputShow) {
                    hideInput();
                } else {
                    if (mPopAttribute != null && mPopAttribute.isShowing()) {
                        mPopAttribute.dismiss();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tv_commit_comment:
                // Trimmed, so input made only of spaces counts as empty and is rejected before any
                // request.
                String commentText = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtils.showMessage("请输入评论内容");
                    return;
                }
                mPresenter.addComment(String.valueOf(mDataBlog.getId()), commentText);
                break;
        }
    }

    /**
     * 检索到多个商品
     */
    private void initProductDialog() {
        // Guards both null and empty so the dialog never opens without items.
        if (mListProduct == null || mListProduct.size() == 0) {
            ToastUtils.showMessage("数据异常");
            return;
        }
        ShowcaseProductBottomDialog productDialog = new ShowcaseProductBottomDialog(this);
        productDialog.setData(mListProduct);
        productDialog.setOnShowcaseProductItemClickListener(new ShowcaseProductBottomDialog.OnShowcaseProductItemClickListener() {
            @Override
            public void onImgClick(int position) {
                ProductInfoActivity.start(ShowcaseSingleActivity.this,
                        String.valueOf(mListProduct.get(position).getId()));
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onAddCartClick(int position) {
                // The dialog closes before the request; the attribute popup opens later from the
                // stock reply.
                productDialog.dismiss();
                // Stored for the popup, its price and the chart request that follow the stock
                // reply.
                mDataProduct = mListProduct.get(position);
                mPresenter.getProductAttributeWithStocksById(String.valueOf(mDataProduct.getId()));
            }
        });
        productDialog.show();
    }

    /**
     * 弹窗，选择商品属性
     */
    private void showAttributePop() {
        // No attributes means nothing to pick, so the popup is not built or shown; mPopAttribute
        // can stay null here.
        if (mListProductAttribute.size() == 0) {
            ToastUtils.showMessage("商品参数异常");
            return;
        }
        // Built once and reused; the product handed to the constructor is the one current at first
        // creation, and later products reach the popup only through setData and setPrice.
        if (mPopAttribute == null) {
            mPopAttribute = new ProductAttributePop(this,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, mDataProduct);
            // Resize mode lets the popup window shrink instead of being covered when a soft
            // keyboard opens over it.
            mPopAttribute.getPopupWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mPopAttribute.setData(mListProductAttribute);
        mPopAttribute.setPrice(mDataProduct.getProductPrice().getPrice());
        // Listeners are reassigned on every show so they act on the current attribute list and
        // product.
        mPopAttribute.setOnAttributeClick1Listener(new ProductAttributePop.OnAttributeClick1Listener() {
            @Override
            public void clickPos1(int pos1) {
                /*点击头部属性*/
                for (ProductAttributeStockModelBean b : mListProductAttribute) {
                    // Only one top attribute is selected at a time.
                    b.setSelect(false);
                }
                mPositionAttributeTop = pos1;
                mListProductAttribute.get(pos1).setSelect(true);
                // Clears the stock-level flags under the newly chosen attribute so no leaf stays
                // picked from an earlier visit; vendor-level flags are left as they are.
                for (AvailableStockModelBean availableStockModel :
                        mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks()) {
                    for (AvailableStockModelBean stockModelBean :
                            availableStockModel.getAvailableStocks()) {
                        stockModelBean.setSelect(false);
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
                WebViewActivity.start(ShowcaseSingleActivity.this, "尺码对照表",
                        mDataProduct.getProductAttributeChartUrl());
            }
        });
        // pos1 indexes a vendor group under the selected top attribute and pos2 a stock entry
        // inside it; afterwards exactly one group and one entry under that attribute carry the
        // flag.
        mPopAttribute.setItemClickPos((pos1, pos2) -> {
            /*点击具体属性*/
            for (AvailableStockModelBean availableStockModel :
                    mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks()) {
                availableStockModel.setSelect(false);
            }
            mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks()
                    .get(pos1).setSelect(true);
            for (AvailableStockModelBean availableStockModel :
                    mListProductAttribute.get(mPositionAttributeTop).getAvailableStocks()) {
                for (AvailableStockModelBean stockModelBean :
                        availableStockModel.getAvailableStocks()) {
                    stockModelBean.setSelect(false);
                }
            }
            mListProductAttribute.get(mPositionAttributeTop)
                    .getAvailableStocks().get(pos1).getAvailableStocks().get(pos2).setSelect(true);
            mPopAttribute.setData(mListProductAttribute);
        });
        // Avoids calling show again on a popup that is already visible, since showAttributePop
        // also runs for later products.
        if (!mPopAttribute.isShowing()) {
            mPopAttribute.showPopupWindow();
        }
    }

    /**
     * 接口，加入购物车
     */
    private void addToCart() {
        // Defaults used when no selection is found: the ids stay empty strings and the quantity is
        // always "1".
        String productId = "";
        String productAttributeCombinationId = "";
        String dispatchId = "";
        String quantity = "1";
        // Follows the select flags down all three levels; if several leaves were flagged, the last
        // one visited supplies the ids.
        for (ProductAttributeStockModelBean productAttributeStockModel : mListProductAttribute) {
            if (productAttributeStockModel.isSelect()) {
                for (AvailableStockModelBean availableStockModel :
                        productAttributeStockModel.getAvailableStocks()) {
                    if (availableStockModel.isSelect()) {
                        for (AvailableStockModelBean stockModelBean :
                                availableStockModel.getAvailableStocks()) {
                            if (stockModelBean.isSelect()) {
                                productId = String.valueOf(stockModelBean.getProductId());
                                productAttributeCombinationId =
                                        String.valueOf(stockModelBean.getProductAttributeCombinationId());
                                dispatchId = String.valueOf(stockModelBean.getDispatchId());
                            }
                        }
                    }
                }
            }
        }
        mPresenter.addOrUpdateProductToShoppingCart(productId, productAttributeCombinationId,
                dispatchId, quantity, "");
    }

    /**
     * Stores the presenter that every request in this activity uses.
     */
    @Override
    public void setPresenter(IShowcaseSingleContract.IShowcaseSinglePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void getBlogPostByIdSucceed(BlogPostModelBean bean) {
        mDataBlog = bean;
        mListPictureModels.clear();
        // The list is cleared first so reloading a post replaces the pictures instead of
        // appending.
        mListPictureModels.addAll(mDataBlog.getPictureModels());
        GlideEngine.getInstance().loadImageCircle(this,
                Utils.handleImg(bean.getBlogger().getAvatarUrl()), ivAuthor, R.mipmap.placeholder_author);
        tvAuthor.setText(bean.getBlogger().getName());
        tvCommentCount.setText(String.valueOf(bean.getNumberOfComments()));
        // The icon mirrors the server like flag that onViewClicked later reads.
        if (mDataBlog.isLike()) {
            ivLike.setImageResource(R.mipmap.cloudo_icon_showcase_single_like);
        } else {
            ivLike.setImageResource(R.mipmap.cloudo_icon_showcase_single_unlike);
        }
        bindGoodsBanner();
    }

    /**
     * 显示商品
     */
    private void bindGoodsBanner() {
        // With no pictures the pager stays empty and no product request is made.
        if (mListPictureModels.size() == 0) {
            return;
        }
        /*未传入位置时取第一张*/
        int currentIndex = mIndex != -1 ? mIndex : 0;
        // The start page's products are requested here directly; the listener below covers only
        // later page changes.
        if (!TextUtils.isEmpty(mListPictureModels.get(currentIndex).getCustomProperties().getProductIds())) {
            mPresenter.getBlogPostProducts(mListPictureModels.get(currentIndex).getCustomProperties().getProductIds());
        } else {
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            rlAddCart.setVisibility(View.INVISIBLE);
        }
        List<String> images = new ArrayList<>();
        for (PictureModelBean goodsPicBean : mListPictureModels) {
            images.add(Utils.handleImg(goodsPicBean.getImageUrl()));
        }
        // Keeping as many offscreen pages as there are images leaves every page alive once
        // created.
        bannerViewPager.setOffscreenPageLimit(images.size());
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(ShowcaseSingleActivity.this, images);
        // A tap on an image uses the same close-input, close-popup, finish order as the base view
        // and back button.
        imagePagerAdapter.setOnViewPagerItemClickListener(position -> {
            if (isInputShow) {
                hideInput();
            } else {
                if (mPopAttribute != null && mPopAttribute.isShowing()) {
                    mPopAttribute.dismiss();
                } else {
                    finish();
                }
            }

        });
        bannerViewPager.setAdapter(imagePagerAdapter);
        // mIndex must lie within the picture list, as it is also used as a list index above.
        if (mIndex != -1) {
            bannerViewPager.setCurrentItem(mIndex);
        }
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("划到：" + position);
                if (mListPictureModels == null || mListPictureModels.size() == 0) {
                    return;
                }
                // A picture without product ids hides the cart bar and separators instead of
                // requesting products.
                if (!TextUtils.isEmpty(mListPictureModels.get(position).getCustomProperties().getProductIds())) {
                    mPresenter.getBlogPostProducts(mListPictureModels.get(position).getCustomProperties().getProductIds());
                } else {
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    rlAddCart.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void getBlogPostProductsSucceed(List<ProductBean> products) {
        // An empty or null reply leaves mListProduct and the bar as they were and only shows a
        // toast.
        if (products == null || products.size() == 0) {
            ToastUtils.showMessage("商品信息异常");
            return;
        }
        mListProduct.clear();
        mListProduct.addAll(products);
        if (mListProduct.size() < 1) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            rlAddCart.setVisibility(View.INVISIBLE);
        } else if (mListProduct.size() == 1) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            rlAddCart.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            rlAddCart.setVisibility(View.VISIBLE);
        }
        // The bar always shows the first product of the list.
        bindProductData();
    }

    /**
     * 显示商品
     */
    private void bindProductData() {
        GlideEngine.getInstance().loadImage(this,
                Utils.handleImg(mListProduct.get(0).getDefaultPictureModel().getThumbImageUrl()), ivPic);
        tvCategoryName.setText(mListProduct.get(0).getManufacturer());
        tvPrice.setText(mListProduct.get(0).getProductPrice().getPrice());
        // The old price is only filled and struck through when present; the anti-alias flag is set
        // alongside so the text stays smooth.
        if (!TextUtils.isEmpty(mListProduct.get(0).getProductPrice().getOldPrice())) {
            tvPriceOld.setText(mListProduct.get(0).getProductPrice().getOldPrice());
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void getProductAttributeWithStocksByIdSucceed(List<ProductAttributeStockModelBean> productAttributeStocks) {
        // Clears the previous product's tree so a second add-to-cart starts fresh.
        if (mListProductAttribute.size() > 0) {
            mListProductAttribute.clear();
        }
        for (ProductAttributeStockModelBean productAttributeStockModel : productAttributeStocks) {
            List<List<AvailableStockModelBean>> listAll = new ArrayList<>();
            // groupingBy collects into a HashMap, so the vendor groups come out in map iteration
            // order, not the order of the reply.
            productAttributeStockModel.getAvailableStocks().stream()
                    .collect(Collectors.groupingBy(AvailableStockModelBean::getVendor, Collectors.toList()))
                    .forEach((vendor, vendorStocks) -> {
                        listAll.add(vendorStocks);
                    });

            // Wraps each group in a new bean holding the vendor and the group's entries. Example:
            // stocks s1(A), s2(B), s3(A) become wrappers A:[s1,s3] and B:[s2].
            List<AvailableStockModelBean> ll = new ArrayList<>();
            for (List<AvailableStockModelBean> stockModelBeans : listAll) {
                AvailableStockModelBean l = new AvailableStockModelBean();
                l.setVendor(stockModelBeans.get(0).getVendor());
                l.setAvailableStocks(stockModelBeans);
                ll.add(l);
            }
            productAttributeStockModel.setAvailableStocks(ll);
            mListProductAttribute.add(productAttributeStockModel);
        }
        // Pruning runs after regrouping because it walks the wrapper level to find the stock
        // entries.
        removeNoHaveStock();
        LogUtils.e("json = " + new Gson().toJson(mListProductAttribute));

        showAttributePop();
        // The chart request runs after the popup is built; its reply then updates the popup and
        // the product.
        mPresenter.getProductAttributeChartById(String.valueOf(mDataProduct.getId()));
    }

    /**
     * 去除没有库存的数据
     */
    private void removeNoHaveStock() {
        // Removes stock entries whose stock is exactly 0, then any vendor wrapper left with none;
        // top attributes are kept even when all their wrappers go. Example: a wrapper with stocks
        // [0,3] keeps one entry; one with [0,0] is removed.
        Iterator<ProductAttributeStockModelBean> it0 = mListProductAttribute.iterator();
        while (it0.hasNext()) {
            ProductAttributeStockModelBean productAttributeStockModel = it0.next();
            Iterator<AvailableStockModelBean> it1 =
                    productAttributeStockModel.getAvailableStocks().iterator();
            while (it1.hasNext()) {
                AvailableStockModelBean availableStockModel = it1.next();
                boolean isNeedRemove = false;
                Iterator<AvailableStockModelBean> it2 =
                        availableStockModel.getAvailableStocks().iterator();
                while (it2.hasNext()) {
                    AvailableStockModelBean stockModel = it2.next();
                    if (stockModel.getStock() == 0) {
                        // Iterator removal avoids a ConcurrentModificationException while walking
                        // the same list.
                        it2.remove();
                    }
                }
                isNeedRemove = availableStockModel.getAvailableStocks().isEmpty();
                if (isNeedRemove) {
                    it1.remove();
                }
            }
        }
    }

    @Override
    public void getProductAttributeChartByIdSucceed(ProductAttributeChartUrlBean bean) {
        // Stored on the product so the size-chart button in the popup opens this URL.
        mDataProduct.setProductAttributeChartUrl(bean.getProductAttributeChartUrl());
        // mPopAttribute is null when showAttributePop returned early on an empty attribute list.
        if (mPopAttribute != null) {
            mPopAttribute.setProductAttributeChart(bean.getProductAttributeChartUrl());
        }
    }

    @Override
    public void addOrUpdateProductToShoppingCartSucceed(SelectShoppingCartItemBean bean) {
        ToastUtils.showMessage("加入成功");
        // The popup is where addCart is triggered, so it exists when this reply arrives.
        mPopAttribute.dismiss();
    }

    @Override
    public void likeBlogPostSucceed(String str) {
        // Updating the local flag lets the next tap send the opposite request.
        mDataBlog.setLike(true);
        ivLike.setImageResource(R.mipmap.cloudo_icon_showcase_single_like);
    }

    @Override
    public void unLikeBlogPostSucceed(String str) {
        mDataBlog.setLike(false);
        ivLike.setImageResource(R.mipmap.cloudo_icon_showcase_single_unlike);
    }

    @Override
    public void addCommentSucceed(String str) {
        // The text is cleared only on success, so a failed request keeps what was typed.
        etComment.setText("");
        hideInput();
        ToastUtils.showMessage("评论内容经过审核后才会显示");
    }

    /**
     * Closes the keyboard, marks input as hidden, and hides the comment panel 100 ms later through
     * a Handler on the UI thread; focus finally moves to the pager.
     */
    public void hideInput() {
        Utils.dismissInput(this);
        isInputShow = false;
        etComment.requestFocus();
        new Handler().postDelayed(() -> rlEditComment.setVisibility(View.GONE), 100);
        bannerViewPager.requestFocus();
    }

    private void openInput() {
        // Unlike hideInput, the panel is shown 400 ms after the keyboard request.
        Utils.openInputMethod(etComment);
        isInputShow = true;
        etComment.requestFocus();
        new Handler().postDelayed(() -> rlEditComment.setVisibility(View.VISIBLE), 400);
    }

    private int index = 0;
    /**
     * Shared by back presses, outside touches, base view taps and image taps to decide whether
     * closing input comes first.
     */
    public boolean isInputShow = false;

    //点击空白区域隐藏键盘.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; when Utils.isShouldHideInput reports true while input is
        // shown, the event is consumed and children never see it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (Utils.isShouldHideInput(rlEditComment,
                    ev) && isInputShow) {
                hideInput();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back closes the comment input first, then the attribute popup, and only then leaves the
        // screen.
        if (isInputShow) {
            hideInput();
        } else {
            if (mPopAttribute != null && mPopAttribute.isShowing()) {
                mPopAttribute.dismiss();
            } else {
                super.onBackPressed();
            }
        }
    }
}
