/*
 * Shows a contest ranking list with an optional ad image above it. init() reads the contest id
 * from the host activity's intent and sets up a vertical RecyclerView whose adapter uses the
 * rankBeanList instance. initData posts uid and that id, then appends the returned rows to the
 * same list and notifies the adapter. Views are bound in initViews and unbound in onDestroyView,
 * and the response callback checks for that unbinding before it touches any view.
 */
package com.sc.jianlitea.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.AllInBean;
import com.sc.jianlitea.match.adapter.RankAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 大赛排行榜
 */
public class NewRankFragment extends FragmentLazy {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    @BindView(R.id.rec_cooperation)
    RecyclerView recCooperation;
    Unbinder unbinder;
    @BindView(R.id.iv_none)
    ImageView ivNone;

    /**
     * The adapter is built over rankBeanList itself, so rows added to the list appear after
     * notifyDataSetChanged.
     */
    private RankAdapter mRankAdapter;
    private List<AllInBean> rankBeanList;
    /**
     * img and url hold the ad image and its link from the last successful response; both become
     * empty strings when there is no ad.
     */
    private String img, url, match_id;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_rank_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // init() uses the bound recCooperation, so it must run after ButterKnife.bind.
        init();
        return view;
    }

    @Override
    protected void initData() {

        SubscriberOnNextListener getAppindexlist = new SubscriberOnNextListener<BaseBean<List<AllInBean>>>() {
            @Override
            public void onNext(BaseBean<List<AllInBean>> beanBaseBean) {

                // ivLogo becomes null once onDestroyView unbinds, so a late response returns here
                // without touching views.
                if (ivLogo == null) {
                    return;
                }
                if (200 == beanBaseBean.getStatus()) {
                    Log.i("------------", beanBaseBean.toString());
                    // An empty ad string hides the banner with GONE, which removes its space;
                    // otherwise Glide loads the ad into it.
                    if (beanBaseBean.getInfo().getAd().isEmpty()) {
                        ivLogo.setVisibility(View.GONE);
                        img = "";
                        url = "";
                    } else {
                        Glide.with(getActivity())
                                .load(beanBaseBean.getInfo().getAd())
                                .into(ivLogo);
                        img = beanBaseBean.getInfo().getAd();
                        url = beanBaseBean.getInfo().getUrl();
                    }

                    if (beanBaseBean.getData().isEmpty()) {
                        ivNone.setVisibility(View.VISIBLE);
                    } else {
                        ivNone.setVisibility(View.INVISIBLE);
                        // addAll appends, so each successful response adds rows after any already
                        // present rather than replacing them.
                        rankBeanList.addAll(beanBaseBean.getData());
                        mRankAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // The JSON body {"uid":...,"id":...} is built by concatenation; if the intent has no "id"
        // extra, match_id is null and the text null is written.
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + match_id + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().appindexlist(new ProgressSubscriber(getAppindexlist, getActivity(), true), requestBody);
    }

    private void init() {

        // The contest id comes from the activity's intent, not from fragment arguments, so every
        // instance in the same activity requests the same contest.
        match_id = getActivity().getIntent().getStringExtra("id");
        rankBeanList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recCooperation.setLayoutManager(linearLayoutManager);
        recCooperation.setNestedScrollingEnabled(false);
        mRankAdapter = new RankAdapter(R.layout.item_rank, rankBeanList);
        // Inflating with a null root drops the header's own layout_* values, so full-width,
        // wrap-height params are set explicitly before it is added.
        View view_header = getLayoutInflater().inflate(R.layout.header_rank, null);
        view_header.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is added before setAdapter and sits above the rank rows.
        mRankAdapter.addHeaderView(view_header);
        recCooperation.setAdapter(mRankAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
