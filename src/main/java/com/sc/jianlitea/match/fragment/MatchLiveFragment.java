/*
 * Loads a page into a WebView from the link returned by appGetInfo, with a progress dialog while
 * the request runs; the back icon finishes the host activity.
 */
package com.sc.jianlitea.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

public class MatchLiveFragment extends FragmentLazy {
    @BindView(R.id.web_live)
    WebView webLive;
    Unbinder unbinder;
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        //返回
        getActivity().finish();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        getInfo();

        return view;
    }

    private void getInfo() {
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean resultModel) {
                // webLive is null once the view is unbound, so a late reply is dropped; only
                // status 200 loads the link.
                if (webLive != null && 200 == resultModel.getStatus()) {
                    Log.i("------------", resultModel.toString());

                    webLive.loadUrl(resultModel.getLink());

                }
            }
        };


        HttpMethods.getInstance().appGetInfo(new ProgressSubscriber<BaseBean>(onNextListener,getActivity(),true));

    }

    private void init() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears webLive, which the null check in getInfo's callback relies on.
        unbinder.unbind();
    }

    @Override
    protected void initData() {

    }
}
