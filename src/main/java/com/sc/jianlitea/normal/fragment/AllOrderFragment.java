/*
 * Shows the user's orders in a pull-to-refresh list and lets each row cancel, pay, track, review
 * or confirm receipt, depending on the row's status. Each load clears orderBeanList, posts a JSON
 * body with type "0" through HttpMethods and appends the returned orders. Cancel and
 * confirm-receipt reuse the same j_getOrderInfo call with a different "del" value. Payment goes
 * from DialogUtil's pay dialog to either ios_pay, which ends in PayUtils.alipay, or WechatPay. A
 * finished payment is reported by a "PaySuccess" broadcast and by PayListenerUtils, and both call
 * srl.autoRefresh; the two registrations made in initViews are released in onDestroyView.
 */
package com.sc.jianlitea.normal.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import com.sc.jianlitea.activity.EvaluateActivity;
import com.sc.jianlitea.activity.OrderDetailsActivity;
import com.sc.jianlitea.activity.RedOrderDetailsActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.OrderAdapter;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.pay.PayListenerUtils;
import com.sc.jianlitea.pay.PayResultListener;
import com.sc.jianlitea.pay.PayUtils;
import com.sc.jianlitea.utils.DialogUtil;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtools.fragment.FragmentLazy;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AllOrderFragment extends FragmentLazy implements PayResultListener, OnItemChildClickListener {
    Unbinder unbinder;
    private static final String TAG = "AlreadyDoneFragment";
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * The click handlers index orderBeanList by adapter position, so every change to the list is
     * followed by notifyDataSetChanged to keep the list and the rows in step.
     */
    private OrderAdapter orderAdapter;
    private List<OrderAllBean> orderBeanList;
    private SharedHelper sharedHelper;
    private String uid;
    /**
     * Kept as a field so the confirm-receipt click listeners can dismiss the dialog they belong
     * to.
     */
    private RxDialogSureCancel rxDialogSureCancel;
    /**
     * Holds the current pay dialog so the pay-option callbacks can dismiss it before starting a
     * payment.
     */
    private Dialog dialog;

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible once isPrepared is true, the list is reloaded
        // with the progress dialog shown.
        if (isPrepared) {
            refresh();
        }
        Log.d(TAG, "onVisible: ");
    }

    /**
     * Handles the "PaySuccess" broadcast registered in initViews; autoRefresh fires the refresh
     * listener set in init, so the reload goes through refresh1 without a progress dialog.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxToast.normal("支付成功");
            srl.autoRefresh();
        }
    };
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oz_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The receiver registered here and the pay listener added next are both released in
        // onDestroyView; a view that is created again registers them afresh.
        IntentFilter intentFilter=new IntentFilter("PaySuccess");
        getActivity().registerReceiver(broadcastReceiver,intentFilter);
        PayListenerUtils.getInstance(getActivity()).addListener(this);
        sharedHelper = new SharedHelper(getActivity());
        // uid is read once per view creation and goes into every request body and into the
        // tracking URL.
        uid= sharedHelper.readId().get("uid");
        init();
        return view;
    }

    /**
     * page is reset to 1 on every refresh. isShowDialog decides whether ProgressSubscriber shows a
     * progress dialog; Confirm and cancelOrder also read it, so they follow whichever refresh ran
     * last.
     */
    private int page = 1;
    private boolean isShowDialog = true;

    private void init() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(mLinearLayoutManager);
        orderAdapter = new OrderAdapter(orderBeanList,0);
        rlColl.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Orders with type 2 open RedOrderDetailsActivity and all others open
                // OrderDetailsActivity; both get the row's status and oid.
                if(orderBeanList.get(position).getType()==2){
                    Intent intent=new Intent(getActivity(), RedOrderDetailsActivity.class);
                    intent.putExtra("status",orderBeanList.get(position).getStatus());
                    intent.putExtra("oid",orderBeanList.get(position).getOid());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("status", orderBeanList.get(position).getStatus());
                    intent.putExtra("oid", orderBeanList.get(position).getOid());
                    startActivity(intent);
                }

            }
        });
        orderAdapter.setOnItemChildClickListener(this);
        // Only pull-down refresh is enabled, and it reloads the whole list each time.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(one->{
            // finishRefresh(2000) ends the refresh animation after 2000 ms, however long the
            // request takes.
            one.finishRefresh(2000);
            refresh1();
        });
    }
    /**
     * Serves pull-to-refresh and autoRefresh and reloads without a progress dialog; refresh below,
     * used from onVisible and onResume, shows one.
     */
    private void refresh1() {
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = false;
        getData();
    }

    private void refresh() {
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = true;
        getData();
    }

    private void getData() {

        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> subscriberOnNextListener = bean -> {
            try {
                // A 200 status with a non-empty list appends the orders and hides imgGone. A 200
                // with an empty list, or any other status, shows imgGone over the already-cleared
                // list. An exception thrown here, such as from a null data list, is caught and
                // dropped.
                if(200 == bean.getStatus() && !bean.getData().isEmpty()) {
                    Log.i("------------",bean.toString());
                    imgGone.setVisibility(View.GONE);
                    orderBeanList.addAll(bean.getData());
                    orderAdapter.notifyDataSetChanged();
                }else {
                    imgGone.setVisibility(View.VISIBLE);
                    orderAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
            }
        };
        // For uid "42" the body is {"uid":"42","type":"0"}.
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"0\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), isShowDialog), body);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 returning RESULT_CANCELED reloads the list; any other result leaves
        // it as it is.
        if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            srl.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isFirstLoad is false, each resume reloads the list with the progress dialog, so
        // statuses changed on another screen show up on return.
        if (!isFirstLoad){
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // These calls must match the registrations made in initViews; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        PayListenerUtils.getInstance(getActivity()).removeListener(this);
        getActivity().unregisterReceiver(broadcastReceiver);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's status decides what each button does. For tv_1, status 1 cancels, 3 opens
        // tracking in ShopWebActivity and 5 opens EvaluateActivity. For tv_2, status 1 opens the
        // pay dialog and 3 opens the confirm-receipt dialog. Any other status does nothing.
        int status = orderBeanList.get(position).getStatus();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_1:
                if (status == 1) {
                    cancelOrder(position);
                } else if (status == 3) {
                    intent.setClass(getActivity(), ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php//mobile/Glele/orderLookwl.html?type=1&ios=1&id=" + orderBeanList.get(position).getOid() + "&uid=" + uid);
                    startActivity(intent);
                } else if (status == 5) {
                    intent.setClass(getActivity(), EvaluateActivity.class);
                    Bundle bundle1=new Bundle();
                    bundle1.putString("oid",orderBeanList.get(position).getOid());
                    // putParcelableArrayList needs an ArrayList, and the cast succeeds only when
                    // getList returns one.
                    bundle1.putParcelableArrayList("eva", (ArrayList) orderBeanList.get(position).getList());
                    intent.putExtras(bundle1);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.tv_2:
                if (status == 1) {
                    showPayDialog(position);
                } else if (status == 3) {
                    initDialog(position);
                }

        }
    }


    private void initDialog(int pos) {
        rxDialogSureCancel = new RxDialogSureCancel(mContext);
        rxDialogSureCancel.setTitle("确认收货");
        rxDialogSureCancel.setContent("是否已收到该订单全部商品?");
        rxDialogSureCancel.getContentView().setTextSize(14);
        rxDialogSureCancel.getTitleView().setTextSize(17);
        rxDialogSureCancel.getTitleView().setTextColor(getResources().getColor(R.color.black));
        rxDialogSureCancel.getLogoView().setVisibility(View.GONE);
        rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.color_blue));
        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.color_blue));
        // The sure view reads 取消 and only dismisses. The cancel view reads 确认 and runs Confirm, so
        // each label matches the listener set below.
        rxDialogSureCancel.getSureView().setText("取消");
        rxDialogSureCancel.getCancelView().setText("确认");

        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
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

    /**
     * Posts del "3" with the row's oid to the same j_getOrderInfo endpoint used for loading, then
     * shows the server message and reloads whatever the result.
     */
    private void Confirm(int pos) {
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = bean -> {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
            srl.autoRefresh();
        };
        String json = "{\"uid\":\"" + uid + "\",\"del\":\"3\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), isShowDialog), body);

    }

    /**
     * Same as Confirm but with del "1"; both read the oid by position when the request is built.
     */
    private void cancelOrder(int pos) {
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = bean -> {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
            srl.autoRefresh();
        };
        String json = "{\"uid\":\"" + uid + "\",\"del\":\"1\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), isShowDialog), body);
    }
    private void showPayDialog(int pos) {
        // Orders with fenqi 1 open showPayDialog1 with 1; all others open it with 0.
        if(orderBeanList.get(pos).getFenqi()==1){
            dialog = DialogUtil.getInstance().showPayDialog1(getActivity(), 1);
        }else {
            dialog = DialogUtil.getInstance().showPayDialog1(getActivity(), 0);
        }
        // The listener is set on the DialogUtil singleton, so each call replaces the previous one
        // and binds the new pos. onAliPay sends type 0, onyu sends type 1, and onWeiXinPay goes to
        // weixinPay.
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View v) {
                dialog.dismiss();
                getPay(pos,0);
            }
            @Override
            public void onWeiXinPay(View v) {
                dialog.dismiss();
                weixinPay(pos);
            }

            @Override
            public void onyu(View v) {
                dialog.dismiss();
                getPay(pos,1);
            }
        });
        dialog.show();
    }

    /**
     * type reaches the server, as "isdikou", only for fenqi 1 orders, which also send ids. For
     * example, fenqi 1 with ids "a,b" and type 1 gives
     * {"uid":..,"ids":"a,b","isdikou":"1","oid":..}; other orders send only uid and oid.
     */
    private void getPay(int pos, int type) {
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = bean -> {
            // Status 200 sets up PayUtils with the activity and passes the returned orderinfo to
            // alipay. Status 111 only reloads the list, and any other status shows the server
            // message.
            if(200 == bean.getStatus()) {
                Log.i("------------",bean.toString());
                PayUtils.getInstance(getActivity());
                PayUtils.alipay(2, bean.getOrderinfo());
            } else if(111 == bean.getStatus()){
                Log.i("------------",bean.toString());
                srl.autoRefresh();
            }else {
                RxToast.normal(bean.getMsg());
            }
        };
        String json;
        if(orderBeanList.get(pos).getFenqi()==1){
            json = "{\"uid\":\""+ uid +"\",\"ids\":\""+orderBeanList.get(pos).getIds()+"\",\"isdikou\":\""+type+"\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        }else {
            json = "{\"uid\":\""+ uid +"\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";

        }
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber<>(subscriberOnNextListener,getActivity(), true), body);


    }
    private void weixinPay(int pos) {
        SubscriberOnNextListener<BaseBean<WeiXinBean>> subscriberOnNextListener = bean -> {
            // Status 200 passes the WeiXinBean data to PayUtils.toWXPay. Status 111 shows the
            // message and reloads, and any other status only shows the message.
            if(200 == bean.getStatus()) {
                PayUtils.getInstance(getContext());
                PayUtils.toWXPay(bean.getData());
            }else if(111 == bean.getStatus()){
                RxToast.normal(bean.getMsg());
                srl.autoRefresh();
            }else {
                RxToast.normal(bean.getMsg());
            }
        };
        String json;
        // Fenqi 1 orders add ids, but unlike getPay no isdikou field is sent.
        if(orderBeanList.get(pos).getFenqi()==1) {
             json = "{\"uid\":\""+ uid +"\",\"ids\":\""+orderBeanList.get(pos).getIds()+"\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        }else {
             json = "{\"uid\":\""+ uid +"\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        }
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), true), body);
    }
    @Override
    public void onPaySuccess() {
        RxToast.normal("支付成功");
        srl.autoRefresh();
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }

}
