/*
 * Base fragment that tracks real visibility for fragments inside a ViewPager, fragments swapped by
 * hide/show, and fragments nested in another such fragment. Every lifecycle or visibility callback
 * funnels into checkVisible. checkVisible combines four conditions into one flag: resumed,
 * user-visible hint, not hidden, and parent visible. dispatchVisible reports only actual changes.
 * The first change to visible calls fetchData once per view, and then onVisibleChanged runs. Each
 * change is also pushed to child BaseSiblingFragments so they re-evaluate against their parent.
 */
package com.kd.cloudo.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment基类，用于ViewPager分页或show/hide切换的同级Fragment。
 * onCreateView中依次调用：getLayoutId → initView → initPresenter → setOnClickListener → initData → bindData。
 * 可见性变化（ViewPager切换、hide/show、onResume/onPause、父Fragment可见性）回调onVisibleChanged，
 * 第一次可见时先回调fetchData（懒加载）。
 */
public abstract class BaseSiblingFragment extends RxFragment {

    protected Activity mActivity;

    private boolean mIsViewCreated;
    private boolean mIsResumed;
    private boolean mIsVisible;
    private boolean mIsDataFetched;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        initPresenter();
        setOnClickListener();
        initData();
        bindData();
        // Set last, so any visibility dispatched before the view exists is ignored; the first real
        // dispatch comes from onResume.
        mIsViewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
        // A paused fragment is always invisible, so this skips checkVisible and dispatches false
        // directly.
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        // Reset so the next view starts invisible and fetches again the first time it is shown.
        mIsVisible = false;
        mIsDataFetched = false;
    }

    /**
     * 按当前状态（已恢复、用户可见、未隐藏、父Fragment可见）计算可见性
     */
    private void checkVisible() {
        dispatchVisible(mIsResumed && getUserVisibleHint() && !isHidden() && isParentVisible());
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        // A BaseSiblingFragment parent reports its computed flag, which already includes its own
        // parent's visibility.
        if (parent instanceof BaseSiblingFragment) {
            return ((BaseSiblingFragment) parent).mIsVisible;
        }
        // A fragment with no parent counts as visible. Any other parent is judged only by its hint
        // and hidden state.
        return parent == null || (parent.getUserVisibleHint() && !parent.isHidden());
    }

    private void dispatchVisible(boolean isVisible) {
        // Skips repeats. For example, if onResume and then setUserVisibleHint(true) both compute
        // true, only the first one dispatches.
        if (!mIsViewCreated || isVisible == mIsVisible) {
            return;
        }
        mIsVisible = isVisible;
        // Runs before onVisibleChanged, so the first onVisibleChanged(true) comes after the fetch
        // has started.
        if (isVisible && !mIsDataFetched) {
            mIsDataFetched = true;
            fetchData();
        }
        onVisibleChanged(isVisible);
        // 子Fragment跟随父Fragment的可见性
        if (isAdded()) {
            // Children call checkVisible instead of receiving the value, so their own resumed,
            // hint and hidden state still apply.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseSiblingFragment) {
                    ((BaseSiblingFragment) child).checkVisible();
                }
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化Presenter，需在initData之前
     */
    protected abstract void initPresenter();

    public abstract void initData();

    public abstract void bindData();

    public void setOnClickListener() {

    }

    /**
     * 可见性变化
     */
    protected void onVisibleChanged(boolean isVisible) {

    }

    /**
     * 第一次可见时加载数据
     */
    protected void fetchData() {

    }
}
