/* Stand-in for RxTools (not served by any registry): FragmentLazy, a fragment that runs initData once, when its view is ready and it is visible. */
package com.vondear.rxtools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Visibility comes from setUserVisibleHint (pager pages) and onHiddenChanged (show/hide).
 * isPrepared is true while the view made by initViews exists; isFirstLoad turns false once
 * initData has run for that view.
 */
public abstract class FragmentLazy extends Fragment {

    protected FragmentActivity mContext;

    protected boolean isPrepared;

    protected boolean isFirstLoad = true;

    private boolean mVisibleToUser;

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        isFirstLoad = true;
        View view = initViews(inflater, container, savedInstanceState);
        isPrepared = true;
        mVisibleToUser = getUserVisibleHint() && !isHidden();
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            mVisibleToUser = true;
            onVisible();
        } else {
            mVisibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mVisibleToUser = true;
            onVisible();
        } else {
            mVisibleToUser = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    private void lazyLoad() {
        if (!isPrepared || !mVisibleToUser || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }
}
