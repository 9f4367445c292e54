/*
 * Lists the user's unpaid orders from j_getOrderInfo with type 1 and lets each one be cancelled or
 * paid by Alipay, balance or WeChat. uid is read from SharedHelper in initViews. Every reload goes
 * through refresh or refresh1, which clear orderBeanList, reset page and call getData, and differ
 * only in whether the progress dialog shows. Reloads come from onVisible, onResume after the first
 * load, pull-to-refresh, the PaySuccess broadcast, onPaySuccess, a cancelled result for request 5
 * and status 111 pay replies. The receiver and the pay listener are registered in initViews and
 * removed in onDestroyView, so the two places must stay paired.
 */
package com.sc.jianlitea.fragment;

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
import com.sc.jianlitea.activity.OrderDetailsActivity;
import com.sc.jianlitea.activity.RedOrderDetailsActivity;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UnPayFragment extends FragmentLazy implements PayResultListener, OnItemChildClickListener {

    private static final String TAG = "AlreadyDoneFragment";
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private OrderAdapter orderAdapter;
    /**
     * Backing list handed to orderAdapter; click positions index straight into it, so it changes
     * only together with notifyDataSetChanged.
     */
    private List<OrderAllBean> orderBeanList;
    /**
     * Registered for the PaySuccess action in initViews; each such broadcast toasts and fires
     * srl's refresh listener, which reloads through refresh1 without the progress dialog.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxToast.normal("支付成功");
            srl.autoRefresh();
        }
    };
    private SharedHelper sharedHelper;
    private String uid;
    private int page = 1;
    /**
     * Pay dialog from the latest showPayDialog call, kept so its click callbacks can dismiss it.
     */
    private Dialog dialog;
    /**
     * Passed to ProgressSubscriber by getData and cancelOrder; refresh sets it true and refresh1
     * false, so cancelOrder shows the dialog according to whichever reload ran last.
     */
    private boolean isShowDialog = true;

    @Override
    protected void onVisible() {
        super.onVisible();
        // isPrepared from the base class keeps onVisible from reloading before initViews has bound
        // the views and built the adapter.
        if (isPrepared) {
            refresh();
        }
        Log.d(TAG, "onVisible: ");

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oz_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        IntentFilter filter = new IntentFilter("PaySuccess");

        // The receiver is registered on the host activity rather than the fragment, so it has to
        // be unregistered in onDestroyView or it would outlive this view.
        getActivity().registerReceiver(broadcastReceiver, filter);//注册广播接收者
        // Added as a PayResultListener so onPaySuccess can reload the list after a payment.
        PayListenerUtils.getInstance(getActivity()).addListener(this);
        sharedHelper = new SharedHelper(getActivity());
        // If "uid" is absent, uid stays null and is concatenated into
        // every request body as the text null.
        Map<String, String> map = sharedHelper.readId();//读取本地保存位ID
        uid = map.get("uid");
        init();
        return view;
    }

    /**
     * Left empty; loading is started by onVisible and onResume instead of this lazy hook.
     */
    @Override
    protected void initData() {

    }

    private void init() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(linearLayoutManager);
        orderAdapter = new OrderAdapter(orderBeanList, 1);
        rlColl.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Orders of type 2 open RedOrderDetailsActivity and every other type opens
                // OrderDetailsActivity; both receive status 1 and the order's oid.
                if (orderBeanList.get(position).getType() == 2) {
                    Intent intent = new Intent(getActivity(), RedOrderDetailsActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("oid", orderBeanList.get(position).getOid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("oid", orderBeanList.get(position).getOid());
                    startActivity(intent);
                }

            }
        });
        orderAdapter.setOnItemChildClickListener(this);

        // Load-more is off because each request returns the whole unpaid list and sends no page
        // value.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //设置 Header 完成动画执行的最小延迟时间
                refreshlayout.finishRefresh(2000);
                // Pull-to-refresh reloads through refresh1, so the header animation shows but no
                // progress dialog.
                refresh1();
            }
        });
    }

    //刷新界面
    private void refresh1() {
        // The list is cleared before getData so old rows go away while loading. The header
        // animation stands in for the progress dialog here.
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = false;
        getData();
    }

    //刷新界面
    private void refresh() {
        // Same steps as refresh1 but with the progress dialog; onVisible and onResume use this
        // one.
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = true;
        getData();
    }

    /**
     * A non-empty reply replaces the contents of orderBeanList. Empty data or a non-200
     * status shows imgGone and leaves the list as it is, and exceptions while updating are
     * caught and dropped.
     */
    private void getData() {
        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> baseBean) {
                try {
                    if (200 == baseBean.getStatus()) {
                        if (baseBean.getData().isEmpty()) {

                            imgGone.setVisibility(View.VISIBLE);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            Log.i("------------", baseBean.toString());
                            imgGone.setVisibility(View.GONE);

                            orderBeanList.clear();
                            orderBeanList.addAll(baseBean.getData());
                            orderAdapter.notifyDataSetChanged();

                        }
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        orderAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }

            }
        };
        // For uid 7 the body reads {"uid":"7","type":"1"}; page is not included.
        String con1 = "{\"uid\":\"" + uid
                + "\",\"type\":\"" + 1 +
                "\"}";
        Log.i("============code", con1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), con1);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), isShowDialog), body);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled return from request 5 reloads.
        if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            srl.autoRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoad from the base class skips the first resume; each later resume, such as a
        // return from a detail or payment screen, reloads with the progress dialog.
        if (!isFirstLoad) {
            refresh();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Removes the pay listener and the receiver added in initViews.
        PayListenerUtils.getInstance(getActivity()).removeListener(this);
        getActivity().unregisterReceiver(broadcastReceiver);//注销广播
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();

        switch (view.getId()) {

            // tv_1 cancels the order and tv_2 opens the pay dialog; other child views are ignored.
            case R.id.tv_1://取消订单
                cancelOrder(position);
                break;
            case R.id.tv_2://立即支付
                showPayDialog(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        // Same effect as the PaySuccess broadcast: a toast, then a reload through refresh1.
        RxToast.normal("支付成功");
        srl.autoRefresh();
    }

    @Override
    public void onPayError() {

    }

    @Override
    public void onPayCancel() {

    }

    //取消订单
    private void cancelOrder(int pos) {

        // Cancelling reuses j_getOrderInfo with del 1 and the order's oid, for oid 42
        // {"uid":"7","del":"1","oid":"42"}; whatever status comes back, the message is toasted and
        // the list reloaded.
        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> baseBean) {
                Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                srl.autoRefresh();
            }
        };
        String con1 = "{\"uid\":\"" + uid
                + "\"," + "\"del\":\"" + "1" + "\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        Log.i("============code", con1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), con1);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), isShowDialog), body);

    }

    private void showPayDialog(int pos) {
        // Orders with fenqi 1 get showPayDialog1 with 1, and all others get it with 0.
        if (orderBeanList.get(pos).getFenqi() == 1) {
            dialog = DialogUtil.getInstance().showPayDialog1(getActivity(), 1);
        } else {
            dialog = DialogUtil.getInstance().showPayDialog1(getActivity(), 0);
        }

        // The listener is set on the DialogUtil singleton and replaced on each call, so its
        // callbacks act on this call's pos; each one dismisses the dialog before starting its
        // request.
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View v) {
                dialog.dismiss();
                // Alipay passes type 0 and the balance option onyu passes 1; type reaches the
                // server only as isdikou on fenqi orders, so for other orders both options send
                // the same body.
                getPay(pos, 0);
            }

            @Override
            public void onWeiXinPay(View v) {
                dialog.dismiss();
                weixinPay(pos);//微信支付
            }

            @Override
            public void onyu(View v) {
                dialog.dismiss();
                getPay(pos, 1);
            }

        });
        dialog.show();
    }

    //立即支付
    private void getPay(int pos, int type) {
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                // 200 starts Alipay with orderinfo and 111 reloads the list; any other status
                // toasts the message.
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // getInstance is called with the activity just before the static alipay call,
                    // as weixinPay does before toWXPay.
                    PayUtils.getInstance(getActivity());
                    PayUtils.alipay(2, baseBean.getOrderinfo());
                } else if (111 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    srl.autoRefresh();
                } else {
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };
        String con;
        // A fenqi order sends ids, isdikou and oid, for example
        // {"uid":"7","ids":"3","isdikou":"1","oid":"42"}; any other order sends only uid and oid.
        if (orderBeanList.get(pos).getFenqi() == 1) {//判断是分期还是非分期
            con = "{\"uid\":\"" + uid
                    + "\",\"ids\":\"" + orderBeanList.get(pos).getIds() + "\",\"isdikou\":\"" + type + "\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        } else {
            con = "{\"uid\":\"" + uid
                    + "\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        }

        Log.i("============code", con);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), con);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), true), body);
    }

    //微信支付
    private void weixinPay(int pos) {
        SubscriberOnNextListener<BaseBean<WeiXinBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> bean) {
                // Status 200 hands the WeiXinBean data to toWXPay without reloading, leaving any
                // later reload to onPaySuccess, the PaySuccess broadcast or onResume; status 111
                // toasts and reloads, whereas getPay reloads on 111 without a toast.
                if (200 == bean.getStatus()) {
                    PayUtils.getInstance(getContext());
                    PayUtils.toWXPay(bean.getData());
                } else if (111 == bean.getStatus()) {
                    RxToast.normal(bean.getMsg());
                    srl.autoRefresh();
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };
        String con;
        // The fenqi body here carries ids and oid but, unlike getPay, no isdikou.
        if (orderBeanList.get(pos).getFenqi() == 1) {
            con = "{\"uid\":\"" + uid + "\"," +
                    "\"ids\":\"" + orderBeanList.get(pos).getIds() + "\",\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        } else {
            con = "{\"uid\":\"" + uid + "\"," +
                    "\"oid\":\"" + orderBeanList.get(pos).getOid() + "\"}";
        }

        Log.i("============code", con);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), con);
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), true), body);
    }


}
