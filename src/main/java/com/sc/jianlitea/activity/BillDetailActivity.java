/*
 * Lists the instalment bills of one order and pays the ones the user ticks. initViews reads the
 * order id and creates the shared selection map before the adapter exists; initData loads the
 * bills and clears any earlier selection. Pressing pay gathers the ids of the ticked rows, opens
 * the payment-choice dialog, and pay() posts the request to the WeChat or the other endpoint. It
 * then hands the answer to PayUtils, and any status other than 200 reloads the bills.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.PillAdapter;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.bean.PillBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.pay.PayUtils;
import com.sc.jianlitea.utils.DialogUtil;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 账单明细: the bills of an instalment order (extra "oid"); the unpaid ones can be selected and
 * paid together.
 */
public class BillDetailActivity extends BaseActivity {

    /**
     * Checked state per row position (PillAdapter reads and writes it).
     */
    public static Map<Integer, Boolean> map;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rec_bill)
    RecyclerView recBill;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;

    private String oid;
    private final List<PillBean> mList = new ArrayList<>();
    private PillAdapter mAdapter;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("账单明细");
        oid = getIntent().getStringExtra("oid");
        // Rebuilt on every creation, so selections never carry over between two openings of this
        // screen; its keys are row positions into mList.
        map = new HashMap<>();
        recBill.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PillAdapter(R.layout.item_bill, mList, tvAllPrice);
        recBill.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<OrderAllBean>> listener = bean -> {
            if (200 == bean.getStatus()) {
                mList.clear();
                // The map must be cleared along with the list, because its keys are positions that
                // point into the old list.
                map.clear();
                mList.addAll(bean.getData().getFenqiinfo().getList());
                mAdapter.notifyDataSetChanged();
                // The total is reset because the selection that produced it was just cleared.
                tvAllPrice.setText("合计：0元");
            } else {
                RxToast.normal(bean.getMsg());
            }
        };
        String json = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\",\"del\":\"9\"}";
        HttpMethods.getInstance().order_detail(new ProgressSubscriber<>(listener, this, true),
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        StringBuilder ids = new StringBuilder();
        // Joins the ids of the ticked rows with commas. For example, rows 0 and 2 ticked with ids
        // "7" and "9" give "7,9". HashMap iteration order is not guaranteed, so the order of the
        // ids may vary.
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                ids.append(ids.length() == 0 ? "" : ",").append(mList.get(entry.getKey()).getId());
            }
        }
        if (ids.length() == 0) {
            RxToast.normal("请选择要还款的账单");
            return;
        }
        dialog = DialogUtil.getInstance().showPayDialog1(this, 1);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onWeiXinPay(View v) {
                dialog.dismiss();
                // The value -1 selects the WeChat branch in pay(); 0 and 1 go to the other
                // endpoint.
                pay(ids.toString(), -1);
            }

            @Override
            public void onAliPay(View v) {
                dialog.dismiss();
                pay(ids.toString(), 0);
            }

            @Override
            public void onyu(View v) {
                dialog.dismiss();
                pay(ids.toString(), 1);
            }
        });
        dialog.show();
    }

    /**
     * isdikou 0 Alipay, 1 deduction; -1 WeChat.
     */
    private void pay(String ids, int isdikou) {
        SubscriberOnNextListener<BaseBean> listener = bean -> {
            if (200 == bean.getStatus()) {
                PayUtils.getInstance(this);
                // WeChat answers carry a WeiXinBean in data. Both other choices pass the
                // response's orderinfo to PayUtils.alipay.
                if (isdikou < 0) {
                    PayUtils.toWXPay((WeiXinBean) bean.getData());
                } else {
                    PayUtils.alipay(2, bean.getOrderinfo());
                }
            } else {
                RxToast.normal(bean.getMsg());
                // Reloads the bills after a failure so the list and the total match the server
                // again.
                initData();
            }
        };
        // The isdikou field is sent only for the non-WeChat endpoint. For example, ids "7,9" with
        // isdikou 1 give {"uid":"…","ids":"7,9","isdikou":"1","oid":"…"}.
        String json = "{\"uid\":\"" + uid + "\",\"ids\":\"" + ids + "\","
                + (isdikou < 0 ? "" : "\"isdikou\":\"" + isdikou + "\",") + "\"oid\":\"" + oid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        if (isdikou < 0) {
            HttpMethods.getInstance().WechatPay(new ProgressSubscriber<>(listener, this, true), body);
        } else {
            HttpMethods.getInstance().ios_pay(new ProgressSubscriber<>(listener, this, true), body);
        }
    }
}
