/*
 * Shows the user's redemption orders. initData posts {"uid":...} to getOrderInfo1 and appends a
 * non-empty result to orderBeanList, which Order1Adapter renders with item_hexiao rows. A non-200
 * status or an empty list shows the imgGone label instead. Pull-to-refresh clears the rows, turns
 * isShowDialog off and reloads, so the new response replaces the old rows instead of doubling
 * them.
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
import com.sc.jianlitea.adapter.Order1Adapter;
import com.sc.jianlitea.bean.OrderBean;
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

public class HeXiaoOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.img_gone)
    TextView imgGone;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    private List<OrderBean> orderBeanList;
    private Order1Adapter orderAdapter;
    private int page = 1;
    /**
     * Third ProgressSubscriber argument. It starts true for the first load and becomes false from
     * the first pull-to-refresh onward.
     */
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout carries an iv_add toolbar icon, which is hidden at 424 because nothing in
        // this screen handles it.
        setContentView(R.layout.activity_addr_layout);
        ButterKnife.bind(this);
        initViews();
        // initViews creates orderBeanList and orderAdapter, which onNext writes to, so it must run
        // before initData.
        initData();

    }

    @Override
    public void initViews() {
        toolbarTitle.setText("核销订单");
        ivAdd.setVisibility(View.GONE);
        orderBeanList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setNestedScrollingEnabled(false);
        recAll.setLayoutManager(layoutManager);
        orderAdapter = new Order1Adapter(R.layout.item_hexiao, orderBeanList);
        recAll.setAdapter(orderAdapter);
        // Only pull-down refresh is enabled; one request returns the whole order list.
        srlAll.setEnableLoadMore(false);// 禁用上拉刷新
        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header stops 2000 ms later on a timer, independently of when
                // getOrderInfo1 answers.
                refreshlayout.finishRefresh(2000);
                // Clearing before reload keeps one copy of each order. For example, 4 rows showing
                // and 4 returned leaves 4 rows, not 8.
                orderBeanList.clear();
                orderAdapter.notifyDataSetChanged();
                isShowDialog = false;
                initData();
            }
        });

    }

    @Override
    public void initData() {

        SubscriberOnNextListener<BaseBean<List<OrderBean>>> baseListener = new SubscriberOnNextListener<BaseBean<List<OrderBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderBean>> baseBean) {
                try {
                    // The success branch hides imgGone, so a later successful refresh removes an
                    // empty-state label left by an earlier empty result.
                    if (200 == baseBean.getStatus() && !baseBean.getData().isEmpty()) {

                        Log.i("------------", baseBean.toString());
                        imgGone.setVisibility(View.GONE);
                        orderBeanList.addAll(baseBean.getData());
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        orderAdapter.notifyDataSetChanged();
                    }
                } catch (Exception E) {
                }


            }
        };

        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // isShowDialog is read when each request is built, so a change takes effect from the next
        // load.
        HttpMethods.getInstance().getOrderInfo1(new ProgressSubscriber(baseListener, this, isShowDialog), body);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
