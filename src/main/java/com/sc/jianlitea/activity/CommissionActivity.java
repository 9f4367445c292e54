/*
 * Lists the user's commission records. initViews sets up the list, adapter and pull-to-refresh
 * with load-more turned off, and initData posts a hand-built JSON body and appends the returned
 * items. A pull clears the list, stops the progress dialog for later loads and refetches. A
 * non-200 status or an empty list shows the imgGone placeholder.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.CommissionAdapter;
import com.sc.jianlitea.bean.CommissionBean;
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

public class CommissionActivity extends BaseActivity {

    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Shared with mAdapter and cleared in place on each pull, so the adapter keeps the same
     * reference.
     */
    private List<CommissionBean> commissionBeanList;
    private CommissionAdapter mAdapter;
    /**
     * True only for the first load. The first pull sets it to false, and nothing sets it back.
     */
    boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("佣金");
        commissionBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(manager);
        mAdapter = new CommissionAdapter(R.layout.item_commission, commissionBeanList);
        recAll.setAdapter(mAdapter);
        srlAll.setEnableLoadMore(false);
        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator is closed after a fixed 2000 ms delay, whether or not the request
                // has finished.
                refreshLayout.finishRefresh(2000);
                isShowDialog = false;
                commissionBeanList.clear();
                mAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<CommissionBean>>> onHttpCallback = new SubscriberOnNextListener<BaseBean<List<CommissionBean>>>() {
            @Override
            public void onNext(BaseBean<List<CommissionBean>> bean) {
                try {
                    // Both branches notify the adapter, so a list cleared by a pull is redrawn
                    // even when nothing comes back. Exceptions thrown while handling the reply,
                    // such as from a null data list, are caught and leave the view as it was.
                    if (200 == bean.getStatus() && !bean.getData().isEmpty()) {
                        Log.i("------------", bean.toString());
                        imgGone.setVisibility(View.GONE);
                        commissionBeanList.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        };
        // The body is concatenated by hand, with type as the string "2". A uid of 15, for example,
        // gives {"type":"2","uid":"15"}.
        String enity = "{\"type\":\"2\",\"uid\":\"" + uid + "\"}";
        Log.i("============code", enity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), enity);
        // isShowDialog decides whether the progress dialog appears: it does on the first load and
        // not on later pulls.
        HttpMethods.getInstance().HeXiaoLu(new ProgressSubscriber<>(onHttpCallback, this, isShowDialog), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
