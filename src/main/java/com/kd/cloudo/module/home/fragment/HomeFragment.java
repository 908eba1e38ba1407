/*
 * Shows the home screen: a tab strip over a ViewPager whose pages come from the presenter, plus a
 * rotating banner of search hints. getPagesSucceed builds one fragment per page: a native
 * HomeChannelFragment when the page link is empty, otherwise a HomeWebViewFragment.
 * bindContentData then wires the adapter and tab strip to those lists. mListTitle and
 * mListFragment are kept the same length and index-aligned. The ViewPager position is used to
 * index both lists, and the public helpers cast the current fragment to the type chosen by the
 * same link test.
 */
package com.kd.cloudo.module.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kd.cloudo.R;
import com.kd.cloudo.base.fragment.BaseSiblingFragment;
import com.kd.cloudo.bean.cloudo.home.PageModelBean;
import com.kd.cloudo.bean.cloudo.home.PagesBean;
import com.kd.cloudo.bean.cloudo.search.TermsBean;
import com.kd.cloudo.constant.Constants;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.home.activity.SearchActivity;
import com.kd.cloudo.module.home.contract.IHomeContract;
import com.kd.cloudo.module.home.presenter.HomePresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.widget.CusSlidingTabLayout;
import com.kd.cloudo.widget.textbanner.TextBannerView;
import com.kd.cloudo.widget.webview.KCWebView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragment extends BaseSiblingFragment implements IHomeContract.IHomeView {

    @BindView(R.id.stl_title)
    CusSlidingTabLayout stlTitle;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.tv_banner)
    TextBannerView tvBanner;
    Unbinder unbinder;
    private IHomeContract.IHomePresenter mPresenter;
    private int mTabPosition = 0;
    /**
     * Page models in tab order; index i matches mListFragment index i and the ViewPager position.
     */
    private List<PageModelBean> mListTitle = new ArrayList<>();
    private final ArrayList<Fragment> mListFragment = new ArrayList<>();
    /**
     * Non-empty search hints shown in the banner; positions reported by the banner index into this
     * filtered list.
     */
    private ArrayList<String> mListTerms = new ArrayList<>();
    private TermsBean mDataTerms;
    /**
     * Position of the hint the banner currently shows; updated by the banner change listener.
     */
    private int mIndexTextBanner = 0;


    @OnClick({R.id.iv_soutu, R.id.iv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_soutu:
                //以图搜图
                ((HomeActivity) getActivity()).toSelectPic();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(mActivity, SearchActivity.class);
                if(mDataTerms!=null){
                    intent.putExtra("requestId",mDataTerms.getRequestId());
                    // Bounds check because the hint list can be replaced after the index was
                    // recorded.
                    if (mIndexTextBanner < mListTerms.size()) {
                        intent.putExtra("name",mListTerms.get(mIndexTextBanner));
                    }
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudo_fragment_home;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        tvBanner.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // mPresenter is assigned only through setPresenter, so it must have been called before
        // this runs.
        mPresenter.getPages();
    }

    @Override
    public void bindData() {

    }

    /**
     * 判断当前为本地Fragment还是WebView
     *
     * @return boolean
     */
    public boolean isWebView() {
        // With no pages loaded nothing is showing, so neither native nor web is reported.
        if (mListTitle.size() == 0 || mListFragment.size() == 0) {
            return false;
        }
        //当前选择的tab链接
        String link = mListTitle.get(vpHome.getCurrentItem()).getLink();
        //当前tab是否为webView
        boolean webView = !TextUtils.isEmpty(link);
        LogUtils.e("当前页面是否为网页 = " + webView + ",面链接 = " + link);
        return webView;
    }

    public void scrollToTopAndRefresh() {
        // The cast is valid because a non-empty link always produced a HomeWebViewFragment, so an
        // empty one produced a HomeChannelFragment.
        if (!isWebView() && vpHome.getCurrentItem() < mListFragment.size()) {
            HomeChannelFragment homeFragment = (HomeChannelFragment) mListFragment.get(vpHome.getCurrentItem());
            homeFragment.scrollToTopAndRefresh();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void webView2JsToken() {
        if (isWebView()) {
            HomeWebViewFragment homeWebViewFragment = (HomeWebViewFragment) mListFragment.get(vpHome.getCurrentItem());

            // Sends the token as a JSON string, wrapped as a call to the page's getFromApp
            // function; evaluateJavascript needs API 19, hence the annotation.
            String mid = "{\"token\":\"" + RwspUtils.getToken() + "\"}";
            String javascript = "javascript:getFromApp('" + mid + "')";

            homeWebViewFragment.webView.getWebView().evaluateJavascript(javascript, value -> {
                LogUtils.e("onReceiveValue: sendRegulationToJs success2");
            });
        }
    }

    public KCWebView getKcWebView() {
        if (isWebView()) {
            HomeWebViewFragment homeWebViewFragment = (HomeWebViewFragment) mListFragment.get(vpHome.getCurrentItem());
            return homeWebViewFragment.webView;
        }
        // Null whenever no pages are loaded or the current tab is a native channel.
        return null;
    }

    @Override
    public void getPagesSucceed(PagesBean dataPages) {
        // Both lists are emptied first so a repeated load replaces the tabs instead of appending
        // to them.
        if (mListTitle.size() > 0) {
            mListTitle.clear();
        }
        if (mListFragment.size() > 0) {
            mListFragment.clear();
        }
        mListTitle.addAll(dataPages.getPages());
        // An empty page list leaves both lists empty, so isWebView returns false and the pager
        // keeps its old adapter.
        if (mListTitle.size() == 0) {
            ToastUtils.showMessage("数据异常");
            return;
        }
        // Items are emitted on an io thread but observed on the main thread, so fragments are
        // added in page order and bindContentData runs once, after the last one. For pages [A with
        // empty link, B with link L], the result is [HomeChannelFragment(A id),
        // HomeWebViewFragment(L, no title, with token)].
        Observable.fromArray(mListTitle.toArray())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Object o) {
                        PageModelBean bean = (PageModelBean) o;
                        if (TextUtils.isEmpty(bean.getLink())) {
                            mListFragment.add(HomeChannelFragment.getInstance(bean.getId()));
                        } else {
                            mListFragment.add(HomeWebViewFragment.getInstance(bean.getLink(),false,true));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        ToastUtils.showMessage("数据异常");
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after every page has produced its fragment, so the adapter
                        // sees the full list.
                        bindContentData();
                    }
                });
    }

    /**
     * 设置当前tab
     *
     * @param position int
     */
    public void setCurrentTab(int position) {
        // Guards calls made before the view is bound or before bindContentData has created any
        // tabs.
        if (stlTitle != null && stlTitle.getTabCount() > 0) {
            stlTitle.setCurrentTab(position);
        }
    }

    private void bindContentData() {
        // The limit equals the page count, so every tab's fragment stays alive once created.
        vpHome.setOffscreenPageLimit(mListTitle.size());
        HomePagerAdapter mAdapter = new HomePagerAdapter(getChildFragmentManager());
        vpHome.setAdapter(mAdapter);
        stlTitle.setViewPager(vpHome, mListTitle);
        stlTitle.setCurrentTab(0);
        stlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabPosition = position;
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).setBottomHomeBtn(false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A lone page needs no tab strip, so the strip is hidden.
        if (mListTitle.size() == 1) {
            stlTitle.setVisibility(View.GONE);
        } else {
            stlTitle.setVisibility(View.VISIBLE);
        }
    }

    private class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mListTitle while pages come from mListFragment, which relies on the
            // two lists having equal length.
            return mListTitle.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void setPresenter(IHomeContract.IHomePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void initPresenter() {
        new HomePresenter(this, this, mActivity);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        LogUtils.e("onVisibleChanged---" + this.getClass().getName() + (isVisible ? "---可见" : "---不可见"));
        //测试开关：只保留前 HomeTabTestCount 个tab
        if (Constants.isHomeTabTest && mListTitle.size() > Constants.HomeTabTestCount) {
            int needDelete = mListTitle.size() - Constants.HomeTabTestCount;
            for (int i = 0; i < needDelete; i++) {
                mListTitle.remove(mListTitle.size() - 1);
                mListFragment.remove(mListFragment.size() - 1);
            }
            bindContentData();
        }


    }

    @Override
    public void getSearchTermHintSucceed(TermsBean dataTerms) {
        this.mDataTerms = dataTerms;
        if (mListTerms.size() > 0) {
            mListTerms.clear();
        }

        // Empty hints are dropped with iter.remove, which lets entries be deleted while iterating.
        // For example, ["a", "", "b"] becomes ["a", "b"].
        mListTerms.addAll(dataTerms.getTerms());
        Iterator<String> iter = mListTerms.iterator();
        while (iter.hasNext()) {
            String str = iter.next();
            if (TextUtils.isEmpty(str)) {
                iter.remove();
            }
        }

        if (mListTerms.size() > 0) {
            tvBanner.setVisibility(View.VISIBLE);
            tvBanner.setDatas(mListTerms);
            // Tapping a hint opens search with that hint and the request id of the latest hint
            // response.
            tvBanner.setItemOnClickListener((view, position) -> {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                intent.putExtra("requestId",mDataTerms.getRequestId());
                intent.putExtra("name",mListTerms.get(position));
                startActivity(intent);
                Log.i("点击了：", position + ">>" + mListTerms.get(position));
            });

            tvBanner.setItemOnChangeListener((s, position) -> {
                mIndexTextBanner = position;
                Log.i("当前：", position + ">>" + mListTerms.get(position) + "," + s);
            });
        } else {
            tvBanner.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner animates only between onResume and onStop.
        tvBanner.startViewAnimator();
    }

    @Override
    public void onStop() {
        super.onStop();
        tvBanner.stopViewAnimator();
    }

}
