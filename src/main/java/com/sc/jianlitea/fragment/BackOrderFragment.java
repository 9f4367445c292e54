/*
 * Shows the current user's type 7 orders in a pull-to-refresh list that reloads from the server on
 * pull-down or when an "order_type" broadcast arrives. initViews binds the views, registers the
 * receiver with the host activity, reads the uid and wires the adapter. onDestroyView unregisters
 * the receiver, so registration lasts exactly as long as the view. initData posts a JSON body and
 * appends a non-empty result to the shared list, and otherwise shows the empty-state image.
 */
package com.sc.jianlitea.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.OrderAdapter;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BackOrderFragment extends FragmentLazy {
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    private SharedHelper sharedHelper;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An extra of 1 or 2 clears the list before the reload. Any other value, including the
            // default 0 when the extra is absent, reloads without clearing, so the fresh orders
            // are appended after the old ones.
            int status = intent.getIntExtra("order_type", 0);
            switch (status) {
                case 1:
                    orderBeanList.clear();
                    orderAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    orderBeanList.clear();
                    orderAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            page = 1;
            initData();
        }
    };
    private int page = 1;

    private List<OrderAllBean> orderBeanList;
    private OrderAdapter orderAdapter;
    private boolean isShowDialog = true;
    private String uid = "";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oz_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered against the host activity here and unregistered in onDestroyView. Each view
        // creation therefore needs that matching teardown.
        IntentFilter intentFilter = new IntentFilter("order_type");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");
        init();
        return view;
    }

    private void init() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Draws a vertical divider between the order rows.
        rlColl.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(layoutManager);
        // The 7 given to the adapter matches the type sent in initData's request body.
        orderAdapter = new OrderAdapter(orderBeanList, 7);
        rlColl.setAdapter(orderAdapter);
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 2 seconds whether or not the request has completed.
                refreshlayout.finishRefresh(2000);
                orderBeanList.clear();
                orderAdapter.notifyDataSetChanged();
                page = 1;
                isShowDialog = false;
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
        unbinder.unbind();
    }

    @Override
    protected void initData() {

        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> testListListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> bean) {

                try {
                    // The response is typed, so getData needs no cast. A null data list throws
                    // inside the try and is silently caught.
                    if (200 == bean.getStatus() && !(bean.getData().isEmpty())) {

                        Log.i("------------", bean.toString());
                        imgGone.setVisibility(View.GONE);
                        orderBeanList.addAll(bean.getData());
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        orderAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        };
        // For example, uid "12" gives {"uid":"12","type":"7"}.
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"7\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // A pull-down sets isShowDialog to false and nothing sets it back, so later
        // broadcast-triggered reloads also run without a dialog.
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(testListListener, getActivity(), isShowDialog), body);
    }

}
