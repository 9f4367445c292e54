/*
 * Lists search results for a category, city and location passed in the intent, and opens a tapped
 * result's link in ShopWebActivity. getData posts a SearchModel as JSON to aPPindex1 and appends
 * the results to mSearchList, the same list Search22Adapter displays. Pull-to-refresh clears that
 * list and calls getData again without the progress dialog. Loading more is disabled, so one
 * request fills the screen.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.Search22Adapter;
import com.sc.jianlitea.bean.SearchBean;
import com.sc.jianlitea.model.SearchModel;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class XHWorkActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    /**
     * Shared by reference with mAdapter. It is changed in place and then followed by
     * notifyDataSetChanged, so it must never be reassigned.
     */
    private List<SearchBean> mSearchList;
    private Search22Adapter mAdapter;
    /**
     * Passed as ProgressSubscriber's last argument. It is true for the first load, set false by
     * the first refresh and never restored.
     */
    private boolean isShowDialog = true;
    private String cate_id = "";
    private String loc = "";
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xh_work_layout);
        ButterKnife.bind(this);
        initViews();
        getData();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which replaces these empty-string
        // defaults.
        loc = intent.getStringExtra("loc");
        city = intent.getStringExtra("city");
        cate_id = intent.getStringExtra("cate_id");
        toolbarTitle.setText(intent.getStringExtra("title"));
        mSearchList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recAll.setLayoutManager(manager);
        mAdapter = new Search22Adapter(mSearchList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(XHWorkActivity.this, ShopWebActivity.class);
                // Extra query parameters are appended to the result's link without encoding. For
                // example, link "p?id=5", uid 7, loc "x" and city "y" give
                // "p?id=5&ios=1&type=1&uid=7&location=x&city=y".
                intent.putExtra("url", mSearchList.get(position).getLink() + "&ios=1&type=1&uid=" + uid + "&location=" + loc + "&city=" + city);
                startActivity(intent);

            }
        });
        recAll.setAdapter(mAdapter);

        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after 1000 ms, independent of when the request
                // returns.
                refreshlayout.finishRefresh(1000);
                // Clearing before the request makes the new results replace the old ones instead
                // of being appended.
                mSearchList.clear();
                mAdapter.notifyDataSetChanged();
                isShowDialog = false;
                getData();
            }
        });
    }

    private void getData() {

        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<SearchBean>>>() {
            @Override
            public void onNext(BaseBean<List<SearchBean>> baseBean) {
                // A non-200 status or an empty list shows the empty-state image and the server
                // message. The list is not cleared in that case, so outside a refresh any earlier
                // rows stay.
                if (200 == baseBean.getStatus() && !baseBean.getData().isEmpty()) {
                    ivNone.setVisibility(View.INVISIBLE);
                    //把数据放在list容器中
                    mSearchList.addAll(baseBean.getData());
                    //设置多布局
                    for (int i = 0; i < mSearchList.size(); i++) {
                        // Loops over the whole list, so rows from earlier loads are set to 3 again
                        // as well.
                        mSearchList.get(i).setItemType(3);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ivNone.setVisibility(View.VISIBLE);
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };

        Gson gson = new Gson();
        SearchModel searchModel = new SearchModel();
        searchModel.setUid(uid);
        // The category id goes in the model's type field, and loc goes in lnglat.
        searchModel.setType(cate_id);
        searchModel.setCity(city);
        searchModel.setLnglat(loc);
        String json = gson.toJson(searchModel);
        Log.i("============code", json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().aPPindex1(new ProgressSubscriber<List<SearchBean>>(subscriberOnNextListener, XHWorkActivity.this, isShowDialog), requestBody);

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
