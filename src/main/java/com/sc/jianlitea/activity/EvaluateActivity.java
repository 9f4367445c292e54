/*
 * Builds a review form with one row per goods of an order and submits all the texts in a single
 * request. initViews reads the order id, the type and the goods from the bundle. initData inflates
 * a row for each goods item and keeps its text field in mContents at the same index as the item in
 * mList. Submitting checks every row, collects an id-and-content entry for each, and posts them
 * with uid, oid and type as Gson-built JSON.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.OrderBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 评价: one review text per goods of the order. Started with the bundle "oid", "type" and the
 * order's goods as the ParcelableArrayList "eva".
 */
public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_eva)
    LinearLayout llEva;

    private String oid;
    private int type;
    private ArrayList<OrderBean> mList;
    /**
     * Runs in step with mList: index i is the text field of the row for mList.get(i).
     */
    private final List<EditText> mContents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("评价");
        Bundle bundle = getIntent().getExtras();
        oid = bundle.getString("oid");
        type = bundle.getInt("type");
        // The bundle must hold "eva" as a ParcelableArrayList of OrderBean; initData iterates over
        // it straight away.
        mList = bundle.getParcelableArrayList("eva");
    }

    @Override
    public void initData() {
        for (OrderBean bean : mList) {
            // Inflating against llEva with attachToRoot false gives the row the container's layout
            // params; addView below then attaches it.
            View item = LayoutInflater.from(this).inflate(R.layout.item_evaluate, llEva, false);
            Glide.with(this).load(bean.getLogo()).into((ImageView) item.findViewById(R.id.iv_logo));
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.getName());
            mContents.add(item.findViewById(R.id.et_eva));
            llEva.addView(item);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String content = mContents.get(i).getText().toString().trim();
            // The first empty row stops the submit and no request is sent. Items before it have
            // already had setContent applied.
            if (content.isEmpty()) {
                RxToast.normal("请填写评价内容");
                return;
            }
            mList.get(i).setContent(content);
            Map<String, Object> ping = new HashMap<>();
            ping.put("id", mList.get(i).getId());
            ping.put("content", content);
            list.add(ping);
        }
        SubscriberOnNextListener<BaseBean> listener = bean -> {
            RxToast.normal(bean.getMsg());
            // The server message is shown for every answer, but the screen closes only on status
            // 200.
            if (200 == bean.getStatus()) {
                finish();
            }
        };
        // Gson writes type as a JSON number and list as an array. For example:
        // {"uid":…,"oid":"12","type":1,"list":[{"id":…,"content":"good"}]}.
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("oid", oid);
        body.put("type", type);
        body.put("list", list);
        String json = new Gson().toJson(body);
        Log.i("============code", json);
        HttpMethods.getInstance().getOrderInfo(new ProgressSubscriber<>(listener, this, true),
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
    }
}
