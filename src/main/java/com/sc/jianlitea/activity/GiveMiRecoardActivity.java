/*
 * Lists the current user's transfer records. initData posts {"uid":...} to UserMlZR_jl, and on
 * status 200 with non-empty data it appends the items to giveBeanList, which GiveAdapter renders
 * in a vertical RecyclerView with dividers. Pull-to-refresh clears the list, turns isShowDialog
 * off and calls initData again, so the new response replaces the old rows instead of stacking on
 * them. ivNone is hidden as soon as any records arrive.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.GiveAdapter;
import com.sc.jianlitea.bean.GiveBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GiveMiRecoardActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    /**
     * Passed as the third ProgressSubscriber argument. It is true for the first load and set to
     * false by the first pull-to-refresh; nothing in this class sets it back to true.
     */
    private boolean isShowDialog = true;
    /**
     * The same list instance is handed to GiveAdapter, so rows change only by mutating this list
     * and then calling notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<GiveBean> giveBeanList;
    private GiveAdapter mGiveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_recoard_layout);
        ButterKnife.bind(this);
        // initViews must come first, because onNext writes into giveBeanList and mGiveAdapter, and
        // both are created there.
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("转让记录");
        giveBeanList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(layoutManager);
        // Only pull-down refresh is enabled; the whole record list comes from one request, with no
        // paging.
        srlAll.setEnableLoadMore(false);// 禁用上拉刷新
        mGiveAdapter = new GiveAdapter(R.layout.item_give, giveBeanList);
        recAll.setAdapter(mGiveAdapter);
        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the header animation after 2000 ms on a timer, whether
                // or not the reload below has answered by then.
                refreshlayout.finishRefresh(2000);
                // The list is cleared and the adapter notified before reloading. For example, with
                // 5 rows showing and 5 records returned, the list holds 5 rather than 10.
                giveBeanList.clear();
                mGiveAdapter.notifyDataSetChanged();
                isShowDialog = false;
                initData();
            }
        });

    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<GiveBean>>> baseListener = new SubscriberOnNextListener<BaseBean<List<GiveBean>>>() {
            @Override
            public void onNext(BaseBean<List<GiveBean>> baseBean) {
                // Both tests must pass before anything is appended. A 200 with an empty list
                // changes nothing, so the rows cleared by a refresh stay empty.
                if (200 == baseBean.getStatus() && !baseBean.getData().isEmpty()) {
                    Log.i("------------", baseBean.toString());
                    ivNone.setVisibility(View.GONE);
                    giveBeanList.addAll(baseBean.getData());
                    mGiveAdapter.notifyDataSetChanged();
                }
            }
        };

        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().UserMlZR_jl(new ProgressSubscriber(baseListener, this, isShowDialog), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
