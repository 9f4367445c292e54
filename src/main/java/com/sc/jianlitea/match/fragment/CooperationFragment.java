/*
 * Shows a match's partner section: an optional ad image and a list of partner logos that open
 * their link in WebActivity. init reads the match id from the host activity's intent and attaches
 * coopList to its adapter. initData posts uid and match id to appindexlist. On a 200 reply it
 * shows or hides the ad and adds one partner entry built from ad2 and url2.
 */
package com.sc.jianlitea.match.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.AllInBean;
import com.sc.jianlitea.bean.CoopBean;
import com.sc.jianlitea.match.adapter.CooperationAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CooperationFragment extends FragmentLazy {

    Unbinder unbinder;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rec_cooperation)
    RecyclerView recCooperation;

    /**
     * Shared with mCooperationAdapter, so additions show after notifyDataSetChanged. Item clicks
     * index into this list by position.
     */
    List<CoopBean> coopList;
    CooperationAdapter mCooperationAdapter;

    private String match_id;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooperation_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        getUid();
        return view;
    }

    private void init() {
        match_id = getActivity().getIntent().getStringExtra("id");
        coopList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recCooperation.setLayoutManager(linearLayoutManager);
        recCooperation.setNestedScrollingEnabled(false);
        mCooperationAdapter = new CooperationAdapter(R.layout.item_coop, coopList);
        recCooperation.setAdapter(mCooperationAdapter);
        mCooperationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the clicked partner's url in WebActivity.
                Intent intent=new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url",coopList.get(position).getUrl());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

        // The reply has the same BaseBean type as the entrant list, but only its info part is read
        // here; the data list is ignored.
        SubscriberOnNextListener<BaseBean<List<AllInBean>>> myItem = new SubscriberOnNextListener<BaseBean<List<AllInBean>>>() {
            @Override
            public void onNext(BaseBean<List<AllInBean>> baseBean) {
                // A null ivLogo means onDestroyView has unbound the views, so the reply is
                // dropped.
                if (ivLogo == null) {
                    return;
                }
                if (200 == baseBean.getStatus()) {
                    Log.i("------------",baseBean.toString());
                    // An empty ad string sets ivLogo to GONE. The non-empty branch only loads the
                    // image and leaves visibility as it is.
                    if(baseBean.getInfo().getAd().isEmpty()){
                        ivLogo.setVisibility(View.GONE);
                    }else{
                        Glide
                                .with(getActivity())
                                .load(baseBean.getInfo().getAd())
                                .into(ivLogo);
                    }

                    // coopList is only added to here and never cleared, so each reply with a
                    // non-empty ad2 adds one more CoopBean. url2 is stored even when it is empty.
                    if(!baseBean.getInfo().getAd2().isEmpty()) {//只有为空时不显示
                        coopList.add(new CoopBean(baseBean.getInfo().getAd2(), baseBean.getInfo().getUrl2()));
                        mCooperationAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // Unlike the entrant page, no name field is sent. The false passed to ProgressSubscriber
        // keeps the progress dialog from showing.
        String code = "{\"uid\":\""+uid+"\","+"" +
                "\"id\":\""+match_id+"\"}";
        Log.i("============code",code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().appindexlist(new ProgressSubscriber(myItem,getActivity(),false), requestBody);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
