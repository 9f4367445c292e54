/*
 * Changes the user's mobile number in two steps: sendCode asks for a verification code for the new
 * number, and save posts the new number with that code. On status 200 it returns the new number to
 * the caller under "value", using the result code the caller passed in. The input fields are
 * quoted with JSONObject.quote before going into the JSON, so quotes in what the user types cannot
 * break the request.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 更换手机号（原手机号已验证）：Bundle "value" 是原手机号；新手机号收验证码后保存，
 * 以 "resultcode" 返回新号码 ("value")。
 */
public class BindMobile1Activity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_old_mobile)
    TextView tvOldMobile;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Holds the caller's chosen code and is echoed back through setResult, so the caller can tell
     * this result apart from others.
     */
    private int resultcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile1_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("更换手机号");
        Bundle bundle = getIntent().getExtras();
        // The activity needs a Bundle with "resultcode" and "value"; getExtras() returns null when
        // the intent has no extras, and the next call then fails.
        resultcode = bundle.getInt("resultcode");
        tvOldMobile.setText("当前手机号：" + bundle.getString("value"));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void sendCode() {
        String mobile = etMobile.getText().toString().trim();
        if (mobile.isEmpty()) {
            showToast("请输入新手机号");
            return;
        }
        // Only status 200 shows a message; any other answer leaves the screen silent.
        SubscriberOnNextListener<BaseBean> onNext = bean -> {
            if (200 == bean.getStatus()) {
                showToast("验证码发送成功");
            }
        };
        String json = "{\"mobile\":" + JSONObject.quote(mobile) + "}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().sendCode(new ProgressSubscriber<BaseBean>(onNext, this, true), body);
    }

    /**
     * 保存新手机号
     */
    private void save() {
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (mobile.isEmpty()) {
            showToast("请输入新手机号");
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        SubscriberOnNextListener<BaseBean> onNext = bean -> {
            // On success the screen closes with the new number, so the caller can show it without
            // reloading.
            if (200 == bean.getStatus()) {
                showToast(bean.getMsg());
                Intent data = new Intent();
                data.putExtra("value", mobile);
                setResult(resultcode, data);
                finish();
            }
        };
        // The uid, the new number and the code go to the getUserInfo endpoint; the number is taken
        // from the field at the moment of saving, not from the moment the code was sent.
        String json = "{\"uid\":\"" + uid + "\",\"mobile\":" + JSONObject.quote(mobile)
                + ",\"VerifyCode\":" + JSONObject.quote(code) + "}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<BaseBean>(onNext, this, true), body);
    }
}
