/*
 * Shows the deposit screen and lets the user pay it through Alipay or WeChat Pay. initViews picks
 * one of two layouts from the intent: a paid state that shows the payment time, or an unpaid state
 * that shows the payment choices and the pay button. Pressing pay asks the server for order data
 * for the current uid. The response is then handed to PayUtils, which is given this activity
 * through getInstance. The activity also implements PayResultListener, and its success callback
 * switches to the paid layout.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.pay.PayResultListener;
import com.sc.jianlitea.pay.PayUtils;
import com.sc.jianlitea.view.XRadioGroup;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaoZhengPriceActivity extends BaseActivity implements PayResultListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_jiaona_time)
    TextView tvJiaonaTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.xg_pay)
    XRadioGroup xgPay;
    @BindView(R.id.rl_already)
    RelativeLayout rlAlready;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazheng_price_layout);
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("缴纳保证金");
        Intent intent = getIntent();
        // The paid state needs both a non-null "paytime" extra and "check" equal to 1. Check 1
        // without paytime, or any check value other than 0 or 1, matches neither branch and keeps
        // the layout's own visibility.
        if (intent.getStringExtra("paytime") != null && intent.getIntExtra("check", 0) == 1) {
            tvJiaonaTime.setText(intent.getStringExtra("paytime"));
            tvLine.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            rlAlready.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            btnPay.setVisibility(View.INVISIBLE);
        } else if (intent.getIntExtra("check", 0) == 0) {
            tvLine.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.GONE);
            rlAlready.setVisibility(View.GONE);
            btnPay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                // Alipay is used if both buttons are checked. With neither checked, the click does
                // nothing.
                if (rbAli.isChecked()) {
                    aliPay();
                } else if (rbWeixin.isChecked()) {
                    weixinPay();
                }
                break;
        }
    }

    private void aliPay() {
        SubscriberOnNextListener alipayOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // getInstance is given this activity before each static pay call, in both
                    // payment flows.
                    PayUtils.getInstance(BaoZhengPriceActivity.this);
                    // Alipay takes the order string from the response's top-level orderinfo field
                    // and passes 2 as the first argument. The WeChat flow passes 1.
                    PayUtils.alipay(2, baseBean.getOrderinfo());
                }
            }
        };
        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Alipay and WeChat send the same uid body but to different endpoints, pay1 and
        // weixinPay1.
        HttpMethods.getInstance().pay1(new ProgressSubscriber<BaseBean>(alipayOnNext, BaoZhengPriceActivity.this, true), body);
    }

    private void weixinPay() {
        SubscriberOnNextListener weixinOnNext = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> rentWayBeans) {
                if (200 == rentWayBeans.getStatus()) {
                    PayUtils.getInstance(BaoZhengPriceActivity.this);
                    // WeChat takes the response's data object, a WeiXinBean, instead of orderinfo.
                    PayUtils.wxpay(1, rentWayBeans.getData());
                }
            }
        };
        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().weixinPay1(new ProgressSubscriber<BaseBean<WeiXinBean>>(weixinOnNext, BaoZhengPriceActivity.this, true), body);
    }

    @Override
    public void onPaySuccess() {
        tvLine.setVisibility(View.GONE);
        llPay.setVisibility(View.GONE);
        llTime.setVisibility(View.VISIBLE);
        rlAlready.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }
}
