/*
 * Has no UI of its own: on creation it posts the goods "ids" to getCartList as an order to be paid
 * at once. On status 200 it opens the confirm screen with the order id from the response and
 * closes. A failed answer leaves this screen open showing only its title.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 抢购 / 兑换 from a product page: the goods "ids" become an order to pay at once (GetCartList,
 * ispay 1, as the shop's own exchange buttons do), then the order's confirm screen opens:
 * ConfirmRedActivity for an exchange ("nc" = "1"), ConfirmOrder2Activity for a flash sale.
 */
public class ExchangeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private boolean isExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        // The check is safe against a missing extra: no "nc", or any value other than "1", means a
        // flash sale.
        isExchange = "1".equals(getIntent().getStringExtra("nc"));
        toolbarTitle.setText(isExchange ? "兑换" : "抢购");
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean> listener = bean -> {
            if (200 == bean.getStatus()) {
                Intent intent = new Intent(this, isExchange ? ConfirmRedActivity.class : ConfirmOrder2Activity.class);
                // The confirm screen gets only the order id from the response; the goods ids are
                // not passed on.
                intent.putExtra("id", bean.getId());
                startActivity(intent);
                // Closing here means going back from the confirm screen skips this empty screen.
                finish();
            }
        };
        // The caller's "ids" go in as the single "id" field; a missing extra is written as the
        // text null.
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"1\",\"ispay\":\"1\",\"id\":\"" + getIntent().getStringExtra("ids") + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getCartList(new ProgressSubscriber<BaseBean>(listener, this, true), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
