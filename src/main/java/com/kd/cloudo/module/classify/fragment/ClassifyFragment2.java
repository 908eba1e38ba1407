/*
 * Shows a two-pane category browser: the left list holds top-level categories and the right list
 * holds the children of the selected one. When the page first becomes visible with no data, the
 * presenter fetches the categories, then the brand list. The brands are grouped into a synthetic
 * first entry. Both adapters read the same two lists the fragment mutates in place, so reloads and
 * clicks only change list contents and notify. mClickPosition ties the left selection to the right
 * list, its header or footer, and the click targets.
 */
package com.kd.cloudo.module.classify.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.module.classify.activity.LookAllManufacturersActivity;
import com.kd.cloudo.module.classify.adapter.ClassifyLeftAdapter;
import com.kd.cloudo.module.classify.adapter.ClassifyRightAdapter;
import com.kd.cloudo.module.classify.contract.IClassifyContract;
import com.kd.cloudo.module.classify.presenter.ClassifyPresenter;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.ScreenUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment2 extends BaseSiblingFragment implements IClassifyContract.IClassifyView {
    @BindView(R.id.rv_product_classify1)
    RecyclerView rvGoodsClassifyLeft;
    @BindView(R.id.rv_product_classify2)
    RecyclerView rvGoodsClassifyRight;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    Unbinder unbinder;
    private String mPageType;
    private IClassifyContract.IClassifyPresenter mPresenter;
    private ClassifyLeftAdapter mAdapterClassifyLeft;
    private ClassifyRightAdapter mAdapterClassifyRight;
    /**
     * Index into mListClassify1 of the selected left item; it keeps its value across reloads and
     * is reused when the data arrives again.
     */
    private int mClickPosition = 0;

    private List<CategoriesBean> mListClassify1 = new ArrayList<>();
    /**
     * This same instance is handed to the right adapter, so it is always cleared and refilled
     * rather than replaced.
     */
    private List<CategoriesBean> mListClassify2 = new ArrayList<>();
    /**
     * Type code sent with both requests; initData overwrites it from the page type.
     */
    private String mTypeValue = "10";


    /**
     * The page type is set both on the field and in the arguments so that initData can recover it
     * when the field is null.
     */
    public static ClassifyFragment2 getInstance(String pageType) {
        ClassifyFragment2 mClassifyFragment = new ClassifyFragment2();
        mClassifyFragment.mPageType = pageType;
        Bundle args = new Bundle();
        args.putString("pageType", pageType);
        mClassifyFragment.setArguments(args);
        return mClassifyFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_classify_2;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        this.unbinder = ButterKnife.bind(this, mContentView);

        rvGoodsClassifyLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGoodsClassifyRight.setLayoutManager(new LinearLayoutManager(mActivity));

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until one of the result or failure callbacks switches the state
        // layout.
        mStateLayout.showProgressView("加载中...");
    }


    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Empty and error retries both restart the full chain: categories first, then brands.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            mPresenter.getClassifyList(mTypeValue);
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            mPresenter.getClassifyList(mTypeValue);
        });
    }

    /**
     * Creates the left adapter and its click listener only once; later calls just refresh, because
     * the list instance never changes.
     */
    private void bindClassify1Data() {
        if (mAdapterClassifyLeft == null) {
            mAdapterClassifyLeft = new ClassifyLeftAdapter(mListClassify1, mActivity);
            rvGoodsClassifyLeft.setAdapter(mAdapterClassifyLeft);


            mAdapterClassifyLeft.setOnItemClickListener((adapter, view, position) -> {
                // Clicking the already-selected item does nothing, which avoids rebuilding the
                // header for no change.
                if (mClickPosition == position) {
                    return;
                }

                mClickPosition = position;

                // Clears every flag before setting the new one, so exactly one left item is shown
                // as selected.
                for (CategoriesBean categoriesBean : mListClassify1) {
                    categoriesBean.setSelect(false);
                }
                mListClassify1.get(position).setSelect(true);


                mListClassify2.clear();
                mListClassify2.addAll(mListClassify1.get(position).getSubCategories());

                // Brand entries (item type 0) never get a header; ordinary categories get one only
                // when they have a picture URL. This is the same rule bindClassify2Data uses for
                // the adapter's initial flag.
                if (mListClassify1.get(mClickPosition).getItemType() == 0) {
                    //当点击的一级菜单是品牌时不显示header
                    mAdapterClassifyRight.setHaveHeader(false);
                } else {
                    if (!TextUtils.isEmpty(mListClassify1.get(mClickPosition).getPictureUrl())) {
                        //普通分类有图片时显示头部广告
                        mAdapterClassifyRight.setHaveHeader(true);
                    } else {
                        mAdapterClassifyRight.setHaveHeader(false);
                    }
                }

                mAdapterClassifyLeft.notifyDataSetChanged();
                mAdapterClassifyRight.notifyDataSetChanged();

                // Rebuilt after the notify calls so that the header or footer matches the newly
                // selected item.
                handleHeaderEngine();
            });
        } else {
            mAdapterClassifyLeft.notifyDataSetChanged();
        }
    }


    /**
     * The third constructor argument is the initial header flag, computed from the current
     * selection as in the click handler.
     */
    private void bindClassify2Data() {
        if (mAdapterClassifyRight == null) {
            mAdapterClassifyRight = new ClassifyRightAdapter(mListClassify2, mActivity,
                    mListClassify1.get(mClickPosition).getItemType() != 0
                            && !TextUtils.isEmpty(mListClassify1.get(mClickPosition).getPictureUrl()));
            rvGoodsClassifyRight.setAdapter(mAdapterClassifyRight);
        } else {
            mAdapterClassifyRight.notifyDataSetChanged();
        }

        handleHeaderEngine();
    }


    /**
     * Existing headers and footers are removed first; otherwise each selection change would stack
     * another view onto the right list.
     */
    private void handleHeaderEngine() {
        if (mAdapterClassifyRight != null && mAdapterClassifyRight.getHeaderLayoutCount() > 0) {
            mAdapterClassifyRight.removeAllHeaderView();
        }

        if (mAdapterClassifyRight != null && mAdapterClassifyRight.getFooterLayoutCount() > 0) {
            mAdapterClassifyRight.removeAllFooterView();
        }


        // Brand selection gets a footer that opens the full brand list for this page type;
        // ordinary categories with a picture get a clickable image header instead.
        if (mListClassify1.get(mClickPosition).getItemType() == 0) {
            //当选择的是品牌的时候有查看全部按钮
            View viewFoot = LayoutInflater.from(mActivity).inflate(R.layout.cloudo_layout_look_all_pin, null);

            TextView tv_look_all = viewFoot.findViewById(R.id.tv_look_all);
            tv_look_all.setOnClickListener(v -> {
                //查看所有品牌
                Intent intent = new Intent(mActivity, LookAllManufacturersActivity.class);
                intent.putExtra("type", mPageType);
                startActivity(intent);
            });

            mAdapterClassifyRight.addFooterView(viewFoot);
        } else {
            if (!TextUtils.isEmpty(mListClassify1.get(mClickPosition).getPictureUrl())) {
                //普通分类有图片时显示头部广告
                ImageView mIvImg = new ImageView(mActivity);
                int mWidth = ScreenUtils.getScreenWidth(Utils.getContext());
                // Height is the screen width minus dip2px(85); for example, a 1080 px width and a
                // 255 px result give 825.
                int mHeight = mWidth - Utils.dip2px(85);
                GlideEngine.getInstance().loadImageByWidthHeight(mActivity, Utils.handleImg(mListClassify1.get(mClickPosition).getPictureUrl()), mIvImg, R.mipmap.placeholder_empty, mHeight);


                mIvImg.setOnClickListener(v -> {
                    //跳转到该分类的商品列表
                    Intent intent = new Intent(mActivity, ProductListActivity.class);
                    intent.putExtra("name", mListClassify1.get(mClickPosition).getName());
                    // The id is passed as a String, not as the numeric value getId returns.
                    intent.putExtra("id", String.valueOf(mListClassify1.get(mClickPosition).getId()));
                    intent.putExtra("type", "0");

                    startActivity(intent);
                });
                mAdapterClassifyRight.addHeaderView(mIvImg);
            }
        }
    }


    @Override
    public void initData() {
        // Falls back to the arguments when the field is unset, e.g. after the system recreates the
        // fragment without going through getInstance.
        if (mPageType == null && getArguments() != null) {
            mPageType = getArguments().getString("pageType");
        }
        LogUtils.e("pageType = " + mPageType);
        // Unmatched page types fall through to the default and use "10", the same as the first
        // case.
        switch (mPageType) {
            case "女装":
                mTypeValue = "20";
                break;
            case "男装":
                mTypeValue = "30";
                break;
            case "童装":
            default:
                mTypeValue = "10";
                break;
        }
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void initPresenter() {
        // The new presenter is not kept here; mPresenter is assigned only through setPresenter.
        new ClassifyPresenter(this, this, mActivity);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields; the lists and adapters stay on the fragment.
        unbinder.unbind();
    }


    @Override
    protected void onVisibleChanged(final boolean isVisible) {
        LogUtils.e("onVisibleChanged---" + getClass().getName() + (isVisible ? "---可见" : "---不可见"));
        // Fetches only while the left list is empty, so switching back to an already loaded page
        // does not reload it.
        if (isVisible && mListClassify1.size() == 0) {
            //如果可见且没有数据则拉取一次数据
            mPresenter.getClassifyList(mTypeValue);
        }
    }


    @Override
    public void onGetClassifyListSucceed(List<CategoriesBean> result) {
        if (mListClassify1.size() > 0) {
            mListClassify1.clear();
        }
        //将所有层级标记为普通分类
        for (CategoriesBean c : result) {
            c.setItemType(1);
            for (CategoriesBean cc : c.getSubCategories()) {
                cc.setItemType(1);
                for (CategoriesBean ccc : cc.getSubCategories()) {
                    ccc.setItemType(1);
                }
            }
        }

        mListClassify1.addAll(result);

        // Brands are requested only after categories arrive, so the brand entry can be inserted
        // ahead of them.
        mPresenter.getClassifyPinList(mTypeValue);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onGetClassifyPinListSucceed(List<CategoriesBean> result) {
        //处理品牌数据
        CategoriesBean cNew = new CategoriesBean();
        cNew.setName("最新品牌");
        cNew.setItemType(0);
        List<CategoriesBean> listNew = new ArrayList<>();

        CategoriesBean cHot = new CategoriesBean();
        cHot.setName("热门大牌");
        cHot.setItemType(0);
        List<CategoriesBean> listHot = new ArrayList<>();

        // A brand flagged both new and hot lands in both groups; brands with neither flag are
        // dropped.
        for (CategoriesBean subCategory : result) {
            subCategory.setItemType(0);
            if (subCategory.isNew()) {
                listNew.add(subCategory);
            }

            if (subCategory.isHot()) {
                listHot.add(subCategory);
            }
        }

        cNew.setSubCategories(listNew);
        cHot.setSubCategories(listHot);

        CategoriesBean ccc = new CategoriesBean();

        ccc.setName("品牌");

        List<CategoriesBean> list = new ArrayList<>();
        // The hot group comes before the new group, and empty groups are omitted.
        if (listHot.size() > 0) {
            list.add(cHot);
        }
        if (listNew.size() > 0) {
            list.add(cNew);
        }

        LogUtils.e("hot.size = " + listHot.size());
        LogUtils.e("new.size = " + listNew.size());


        ccc.setSubCategories(list);
        ccc.setItemType(0);

        // The brand entry is added at index 0 only if one of its groups has brands, so it becomes
        // the first left item.
        if (list.size() > 0) {
            //加入一级菜单中
            mListClassify1.add(0, ccc);
        }


        // 将bean转化为json字符串
        String all_json = Utils.getGson().toJson(mListClassify1);
        LogUtils.d("all_json = " + all_json);

        if (mListClassify2.size() > 0) {
            mListClassify2.clear();
        }

        if (mListClassify1.size() > 0) {
            mStateLayout.showContentView();

            // Reuses the previous mClickPosition as the selection and copies that entry's children
            // into the right list before binding.
            mListClassify1.get(mClickPosition).setSelect(true);
            mListClassify2.addAll(mListClassify1.get(mClickPosition).getSubCategories());
            bindClassify1Data();
            bindClassify2Data();
        } else {
            // Shown when neither request produced any entry; the empty action retries.
            mStateLayout.showEmptyView("暂无数据!");
        }
    }

    @Override
    public void onFailureClassify(String msg) {
        ToastUtils.showMessage(msg);
        // A category failure still fetches brands, so the page can show the brand entry alone.
        mPresenter.getClassifyPinList(mTypeValue);
    }

    @Override
    public void setPresenter(IClassifyContract.IClassifyPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        // Switches to the error view; its action reruns the category request.
        mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
    }
}
