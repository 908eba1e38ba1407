/*
 * Base fragment that builds its view through template hooks and defers fetchData until the view
 * exists and the user can see the fragment. Both onCreateView and setUserVisibleHint route to
 * lazyLoad, which checks both conditions, so whichever of the two happens last triggers the fetch.
 * mIsDataFetched limits the fetch to once per view. onDestroyView clears the flags, so a recreated
 * view fetches again.
 */
package com.kd.cloudo.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 懒加载Fragment基类（ViewPager分页）。
 * onCreateView中依次调用：getLayout → initViews → initPresenter → setOnClickListener → initData → bindData；
 * 视图创建后第一次对用户可见时调用fetchData。
 */
public abstract class BaseLazyLoadFragment extends RxFragment {

    protected Activity mActivity;

    private boolean mIsViewCreated;
    private boolean mIsDataFetched;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host Context is an Activity; the reference is kept for subclasses
        // that need one.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        initPresenter();
        setOnClickListener();
        initData();
        bindData();
        // Set after all hooks so lazyLoad cannot fire fetchData before initPresenter and initData
        // have run.
        mIsViewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView, for example for a page a ViewPager has not built
        // yet. In that case mIsViewCreated is false and lazyLoad does nothing.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        mIsDataFetched = false;
    }

    private void lazyLoad() {
        if (mIsViewCreated && getUserVisibleHint() && !mIsDataFetched) {
            // The flag is set before the call so that a visibility change during fetchData cannot
            // start a second fetch.
            mIsDataFetched = true;
            fetchData();
        }
    }

    public abstract int getLayout();

    public abstract void initViews(View view);

    protected abstract void initPresenter();

    protected abstract void initData();

    public abstract void bindData();

    protected abstract void fetchData();

    public void setOnClickListener() {

    }
}
