/*
 * Fetches info through appGetInfo with a progress dialog and shows the returned image in ivMain
 * with Glide; the back icon finishes the host activity.
 */
package com.sc.jianlitea.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

public class MatchMainFragment extends FragmentLazy {
    @BindView(R.id.iv_main)
    ImageView ivMain;
    Unbinder unbinder;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_main_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        getInfo();

        return view;
    }

    private void getInfo() {
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean resultModel) {
                if (200 == resultModel.getStatus()) {
                    Log.i("------------", resultModel.toString());

                    // The view may already be unbound when the reply arrives; the null check skips
                    // loading then.
                    if (ivMain != null) {
                        Glide.with(mContext).load(resultModel.getImg()).into(ivMain);
                    }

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
        // Clears ivMain, so the callback's null check skips a reply that arrives late.
        unbinder.unbind();
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
