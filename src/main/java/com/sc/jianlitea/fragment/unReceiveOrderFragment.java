/*
 * Shows the current user's orders of type 3 in a pull-to-refresh list. From that list the user can
 * open an order's details, open a web page for an order, or confirm an order. Every load goes
 * through getData, which posts the uid and type as JSON to HttpMethods.j_getOrderInfo. On reply it
 * replaces the rows of orderBeanList, the list the adapter was built on, and tells the adapter to
 * redraw. refresh and refresh1 differ only in whether ProgressSubscriber shows a progress dialog;
 * pull-down, becoming visible, resuming and a finished confirm each end in one of them. Confirming
 * asks in a dialog first, then posts uid, del and oid to the same endpoint and reloads.
 */
package com.sc.jianlitea.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.OrderDetailsActivity;
import com.sc.jianlitea.activity.RedOrderDetailsActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.OrderAdapter;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.bean.OrderBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class unReceiveOrderFragment extends FragmentLazy implements OnItemChildClickListener {
    private static final String TAG = "AlreadyDoneFragment";
    Unbinder unbinder;
    private String uid;
    private OrderAdapter orderAdapter;

    /**
     * Backing list handed to OrderAdapter in init; it is only cleared and refilled in place, never
     * reassigned, so each change must be followed by notifyDataSetChanged for the rows to match.
     */
    private List<OrderAllBean> orderBeanList;

    private RxDialogSureCancel rxDialogSureCancel;


    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    private int page = 1;
    /**
     * Passed to each ProgressSubscriber to choose whether a progress dialog shows: refresh sets it
     * true, refresh1 sets it false, and Confirm reuses whatever the last load left.
     */
    private boolean isShowDialog = true;
    private SharedHelper sharedHelper;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view1 = inflater.inflate(R.layout.fragment_oz_layout, container, false);
        unbinder = ButterKnife.bind(this, view1);
        sharedHelper = new SharedHelper(getActivity());
        // The uid read here goes into every request body and into the web URL, and is read once
        // per view creation.
        uid = sharedHelper.readId().get("uid");
        init();
        return view1;
    }

    private void init() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(linearLayoutManager);
        // The same 3 is sent as the type in getData and as the status extra to both details
        // screens.
        orderAdapter = new OrderAdapter(orderBeanList, 3);
        rlColl.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent tv1 = new Intent();
                // A type of 2 routes to RedOrderDetailsActivity and any other value to
                // OrderDetailsActivity; both receive status 3 and the row's oid.
                if (orderBeanList.get(position).getType() == 2) {
                    tv1.setClass(getActivity(), RedOrderDetailsActivity.class);
                    tv1.putExtra("status", 3);
                    tv1.putExtra("oid", orderBeanList.get(position).getOid());

                    startActivity(tv1);
                } else {
                    tv1.setClass(getActivity(), OrderDetailsActivity.class);
                    tv1.putExtra("status", 3);
                    tv1.putExtra("oid", orderBeanList.get(position).getOid());

                    startActivity(tv1);
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(this);
        // Load-more is off and page is never sent, so every request fetches the whole list.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the header after 2000 ms whether or not the reply has
                // arrived, so the spinner does not track the request.
                refreshlayout.finishRefresh(2000);
                refresh1();
            }
        });


    }

    private void refresh1() {
        // The list is cleared before the request so old rows go away while loading; the reply
        // itself replaces the rows.
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        // This is the pull-down path, so it loads without the progress dialog that refresh shows.
        isShowDialog = false;
        getData();
    }

    private void getData() {
        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> repairReListHistoryListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {

            @Override
            public void onNext(BaseBean<List<OrderAllBean>> baseBean) {
                try {
                    // Clearing again on arrival means overlapping loads each replace the rows
                    // instead of stacking them; the last reply wins.
                    orderBeanList.clear();
                    // Status 200 with a non-empty list fills the rows and hides the empty-state
                    // image; any other status or an empty list leaves no rows and shows the image.
                    // A null data throws inside the try and is swallowed, leaving the list cleared
                    // and the image as it was.
                    if (baseBean.getStatus() == 200 && !baseBean.getData().isEmpty()) {
                        Log.i("------------", baseBean.toString());
                        imgGone.setVisibility(View.GONE);
                        orderBeanList.addAll(baseBean.getData());
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        orderAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }

            }
        };
        // With uid 42 this builds {"uid":"42","type":"3"}; the number is concatenated in as a
        // quoted string.
        String jsonEx = "{" +
                "\"uid\":" + "\"" + uid + "\"" +
                ",\"type\":" + "\"" + 3 + "\"" +
                "}";
        Log.i("============code", jsonEx);
        RequestBody bodyEx = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonEx);

        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(repairReListHistoryListener, getActivity(), isShowDialog), bodyEx);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The reload is gated on the inherited isPrepared flag, since refresh uses orderBeanList
        // and orderAdapter, which init creates.
        if (isPrepared) {
            refresh();
        }
        Log.d(TAG, "onVisible: ");
    }

    @Override
    protected void initData() {

    }

    /**
     * Full reload with the progress dialog, used by onVisible and onResume.
     */
    private void refresh() {
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = true;
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh fires the refresh listener, which reloads without the progress dialog.
        if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            srl.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume once the inherited isFirstLoad flag is false, for example after
        // returning from a details or web screen.
        if (!isFirstLoad) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why Confirm checks srl for null when its
        // reply arrives after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Only tv_1 and tv_2 are handled; a click on any other child view does nothing.
        switch (view.getId()) {
            case R.id.tv_2:
                initDialog(position);
                break;
            case R.id.tv_1:
                intent.setClass(getActivity(), ShopWebActivity.class);
                // The web page receives the row's oid and the stored uid as query parameters.
                intent.putExtra("url", "http://shop.example/index.php//mobile/Glele/orderLookwl.html?type=1&ios=1&id=" + orderBeanList.get(position).getOid() + "&uid=" + uid);
                startActivity(intent);
                break;
        }
    }

    private void initDialog(int pos) {
        // A new dialog is built on every tap, capturing pos for that row.
        rxDialogSureCancel = new RxDialogSureCancel(mContext);
        rxDialogSureCancel.setTitle("确认收货");
        rxDialogSureCancel.setContent("是否已收到该订单全部商品?");
        rxDialogSureCancel.getContentView().setTextSize(14);
        rxDialogSureCancel.getTitleView().setTextSize(17);
        rxDialogSureCancel.getTitleView().setTextColor(getResources().getColor(R.color.black));
        rxDialogSureCancel.getLogoView().setVisibility(View.GONE);
        rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.color_blue));
        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.color_blue));

        // The "sure" button is labelled cancel and the "cancel" button confirms
        rxDialogSureCancel.getSureView().setText("取消");
        rxDialogSureCancel.getCancelView().setText("确认");
        // Only this listener, on the button shown as confirm, goes on to Confirm; the other one
        // just dismisses.
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
                // Confirm reads the oid from orderBeanList when it runs, so the row at pos must
                // still be the one the user tapped.
                Confirm(pos);
            }
        });
        rxDialogSureCancel.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
            }
        });
        rxDialogSureCancel.show();
    }

    private void Confirm(int pos) {
        SubscriberOnNextListener<BaseBean<List<OrderBean>>> repairReListHistoryListener = new SubscriberOnNextListener<BaseBean<List<OrderBean>>>() {

            @Override
            public void onNext(BaseBean<List<OrderBean>> baseBean) {
                // The server message is shown whatever the status, and the list then reloads
                // through the pull-down path without a progress dialog.
                Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                if (srl != null) {
                    srl.autoRefresh();
                }
            }
        };
        // With uid 42 and oid 7 the body is {"uid":"42","del":"3","oid":"7"}, posted to the same
        // j_getOrderInfo call that loads the list.
        String jsonEx = "{" +
                "\"uid\":" + "\"" + uid + "\"" +
                ",\"del\":" + "\"" + 3 + "\"" +
                ",\"oid\":" + "\"" + orderBeanList.get(pos).getOid() + "\"" +
                "}";
        Log.i("============code", jsonEx);
        RequestBody bodyEx = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonEx);

        // isShowDialog holds whatever the last load set, so a confirm made after a pull-down runs
        // without a progress dialog.
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(repairReListHistoryListener, getActivity(), isShowDialog), bodyEx);
    }
}
