/*
 * Lists the current user's type 4 orders in a pull-to-refresh list inside a lazily loaded
 * fragment, and opens detail or evaluation screens from it. initViews binds the views, reads the
 * uid from shared storage and wires the adapter and listeners. Each reload clears the list, resets
 * page to 1 and calls getData, which posts a JSON body and appends the returned orders. Reloads
 * happen when the fragment becomes visible once prepared, on resume after the first load, on
 * pull-down, and on a canceled result for request code 5. The adapter and every callback share one
 * list instance, which is only ever cleared or appended to.
 */
package com.sc.jianlitea.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.EvaluateActivity;
import com.sc.jianlitea.activity.OrderDetailsActivity;
import com.sc.jianlitea.activity.RedOrderDetailsActivity;
import com.sc.jianlitea.adapter.OrderAdapter;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlreadyDoneFragment extends FragmentLazy implements OnItemChildClickListener {
    private static final String TAG = "AlreadyDoneFragment";
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    private SharedHelper sharedHelper;
    private Dialog dialog;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxToast.normal("支付成功");
            srl.autoRefresh();
        }
    };
    private int page = 1;
    private List<OrderAllBean> orderBeanList;
    private OrderAdapter orderAdapter;
    /**
     * Passed to ProgressSubscriber as the flag for a progress dialog. Pull-down reloads set it
     * false and the other reloads set it true.
     */
    private boolean isShowDialog = true;
    private String uid;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oz_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedHelper = new SharedHelper(getActivity());
        // The uid is read once per view creation and reused for every request built by getData.
        uid = sharedHelper.readId().get("uid");
        init();

        return view;
    }

    @Override
    protected void initData() {
    }

    private void init() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(layoutManager);
        // The 4 given to the adapter matches the type value that getData sends in its request
        // body.
        orderAdapter = new OrderAdapter(orderBeanList, 4);
        rlColl.setAdapter(orderAdapter);

        // 订单点击，打开订单详情
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 orders open RedOrderDetailsActivity and all others open
                // OrderDetailsActivity. In both cases status is forwarded only when it is 5 or 6,
                // so for any other status the extra is absent.
                if (orderBeanList.get(position).getType() == 2) {
                    //跳转
                    Intent intent = new Intent(getActivity(), RedOrderDetailsActivity.class);

                    switch (orderBeanList.get(position).getStatus()) {
                        case 5:
                            intent.putExtra("status", 5);
                            break;
                        case 6:
                            intent.putExtra("status", 6);
                            break;
                    }

                    intent.putExtra("oid", orderBeanList.get(position).getOid());
                    startActivity(intent);
                } else {
                    //跳转
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);

                    switch (orderBeanList.get(position).getStatus()) {
                        case 5:
                            intent.putExtra("status", 5);
                            break;

                        case 6:
                            intent.putExtra("status", 6);
                            break;
                    }
                    intent.putExtra("oid", orderBeanList.get(position).getOid());
                    startActivity(intent);
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(this);
        // Load-more is turned off, so page never moves past 1.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 2 seconds whether or not the request has finished.
                refreshlayout.finishRefresh(2000);
                refresh1();
            }
        });

    }

    /**
     * 下拉刷新
     */
    private void refresh1() {
        // Same as refresh except that no progress dialog is shown, because the header is already
        // animating.
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = false;
        getData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads only once the inherited isPrepared flag is set. Before init runs, orderBeanList
        // and orderAdapter are still null.
        if (isPrepared) {
            refresh();

        }
        Log.d(TAG, "onVisible: ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result for request code 5 triggers an animated pull-down, which then reaches
        // refresh1 through the listener.
        if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            srl.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the very first resume, and after that reloads each time the fragment comes back to
        // the foreground.
        if (!isFirstLoad) {
            refresh();
        }
    }

    private void refresh() {
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = true;
        getData();
    }

    private void getData() {
        SubscriberOnNextListener<BaseBean> testListListener = bean -> {
            try {
                // The list was cleared before the request, so appending yields exactly the fresh
                // result. Empty or non-200 data shows the empty-state image instead. Any
                // exception, such as a failed cast of getData, is caught and nothing changes.
                if (200 == bean.getStatus() && !(((List<OrderAllBean>) bean.getData()).isEmpty())) {
                    Log.i("------------", bean.toString());
                    imgGone.setVisibility(View.GONE);
                    orderBeanList.addAll((List<OrderAllBean>) bean.getData());
                    orderAdapter.notifyDataSetChanged();
                } else {
                    imgGone.setVisibility(View.VISIBLE);
                    orderAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        };
        // Built by concatenation. For example, uid "12" gives {"uid":"12","type":"4"}.
        String from = "{\"uid\":\"" + uid + "\",\"type\":\"4\"}";
        Log.i("============code", from);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), from);

        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<BaseBean>(testListListener, getActivity(), isShowDialog), requestBody);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The evaluate control opens EvaluateActivity with the order's oid and its list as the
            // parcelable array "eva", started with request code 0.
            case R.id.tv_1:/*待评价*/
                intent.setClass(getActivity(), EvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("oid", orderBeanList.get(position).getOid());

                ArrayList evaluateList = (ArrayList) orderBeanList.get(position).getList();
                bundle.putParcelableArrayList("eva", evaluateList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
