/*
 * Tops up the user's balance by Alipay or WeChat Pay. The submit button sends uid and the entered
 * amount to one of two server endpoints, depending on the checked radio button. The order data
 * that comes back is passed to PayUtils. Success is reported in two ways: a local "PaySuccess"
 * broadcast and the PayListenerUtils callback. Either one sets result code 32 and finishes the
 * screen. initViews registers both listeners and onDestroy removes them, so initViews must have
 * run before the screen is destroyed.
 */
package com.sc.jianlitea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.pay.PayListenerUtils;
import com.sc.jianlitea.pay.PayResultListener;
import com.sc.jianlitea.pay.PayUtils;
import com.sc.jianlitea.view.XRadioGroup;
import com.vondear.rxtools.view.RxToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RechargeAxctivity extends BaseActivity implements PayResultListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.xg_all)
    XRadioGroup xgAll;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.iv_money)
    ImageView ivMoney;


    /**
     * Reacts to any broadcast that matches the "PaySuccess" filter, whatever its extras. It
     * reports result 32 to the caller and closes.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RechargeAxctivity.this.setResult(32);
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. That is why the registration in initViews must come first.
        unregisterReceiver(broadcastReceiver);
        // Removes this screen from the shared pay listener so that the destroyed activity gets no
        // more callbacks.
        PayListenerUtils.getInstance(this).removeListener(this);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        toolbarTitle.setText("充值");
        IntentFilter intentFilter = new IntentFilter("PaySuccess");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        PayListenerUtils.getInstance(this).addListener(this);
    }




    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // The only check is that the field is not empty. The text is sent to the server as
                // typed.
                if (etMoney.getText().toString().isEmpty()) {
                    RxToast.normal("请输入充值金额");
                    return;
                }
                // Any state other than Alipay checked, including neither button checked, takes the
                // WeChat path.
                if (rbAli.isChecked()) {
                    aliRecharge();
                } else {
                    wxRecharge();
                }
                break;
        }
    }

    private void aliRecharge() {
        SubscriberOnNextListener<BaseBean> onNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // The Alipay order string is read from the response's top-level orderinfo
                    // field, not from its data.
                    PayUtils.getInstance(RechargeAxctivity.this).alipay(2, baseBean.getOrderinfo());
                } else {
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };
        // The price goes into the JSON as a quoted string, taken straight from the input field.
        String code = "{\"uid\":\"" + uid + "\"" + ",\"price\":\"" + etMoney.getText().toString() + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().ios_paypingguo(new ProgressSubscriber(onNext, this, true), requestBody);

    }

    private void wxRecharge() {
        SubscriberOnNextListener<BaseBean<WeiXinBean>> onNext = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // WeChat payment parameters come from the typed data of the response, as a
                    // WeiXinBean.
                    PayUtils.getInstance(RechargeAxctivity.this).wxpay(1, baseBean.getData());
                } else {
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };
        String code = "{\"uid\":\"" + uid + "\"" + ",\"price\":\"" + etMoney.getText().toString() + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().WechatPayPingGuo(new ProgressSubscriber(onNext, this, true), requestBody);

    }

    /**
     * Gives the same result code, 32, as the broadcast path, so the caller sees one outcome
     * whichever signal arrives.
     */
    @Override
    public void onPaySuccess() {
        setResult(32);
        finish();
    }

    /**
     * Error and cancel leave the screen open so the user can try again.
     */
    @Override
    public void onPayError() {

    }

    @Override
    public void onPayCancel() {

    }


}
