/*
 * Logs a user in by mobile number and SMS code, tying the login to the openid extra from the
 * launching Intent. The code button checks that the number is non-empty, starts a 60-second
 * countdown that locks the button, and calls sendCode. The confirm button checks mobile, code and
 * the agreement checkbox in that order. dologin then posts a Gson-built RegBean to Loginauth. A
 * 200 reply stores the uid and opens MainActivity, while 111 hands mobile, code and openid to
 * BCZLActivity; both outcomes finish this screen.
 */
package com.sc.jianlitea.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.LoginBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.view.RxToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindQQActivity extends BaseActivity {

    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.iv_clean_phone)
    ImageView ivCleanPhone;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.btn_reg_code)
    TextView btnRegCode;
    @BindView(R.id.cb_xieyi)
    CheckBox cbXieyi;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_ys)
    TextView tvYs;
    @BindView(R.id.tv_confirm_modify)
    TextView tvConfirmModify;
    TimeCount time;
    /**
     * Null when the Intent has no openid extra; Gson's default serialization then leaves the field
     * out of the request.
     */
    private String openid;
    /**
     * Set in onDestroy and read by TimeCount.onFinish, so the finish handler leaves the button
     * alone once the screen is destroyed.
     */
    private boolean isFinish =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_qq_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        time = new TimeCount(60000, 1000);
        Intent intent = getIntent();
        openid = intent.getStringExtra("openid");

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        // time is never null here, because initViews creates it and onCreate always calls
        // initViews; isFinish is set before the cancel.
        time.cancel();
    }

    /**
     * 发送验证码
     * @param mobile
     */
    private void sendCode(String mobile) {
        // Unlike the mobile-binding screen, a non-200 status here shows the server's msg as a
        // toast.
        SubscriberOnNextListener<BaseBean> regListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200==baseBean.getStatus()){
                    RxToast.normal("验证码发送成功");
                }else {
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };
        String s ="{\"mobile\":\""+mobile+"\"}";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().sendCode(new ProgressSubscriber<>(regListener,this,true),
                requestBody);
    }

    @OnClick({R.id.btn_reg_code, R.id.tv_xieyi, R.id.tv_ys, R.id.tv_confirm_modify})
    public void onViewClicked(View view) {
        String mobile = etLoginName.getText().toString();
        String code = etRegCode.getText().toString();
        // One Intent is built on every click, but only the two agreement branches use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_reg_code:
                if (etLoginName.getText().toString().isEmpty()){
                    RxToast.normal("手机号为空");
                }else {
                    time.start();
                    sendCode(mobile);
                }
                break;
            case R.id.tv_xieyi:
                intent.setClass(this, ShopWebActivity.class);
                // The two agreement links differ only by the id query parameter; each is passed as
                // the url extra with a matching title extra.
                intent.putExtra("url", "http://shop.example/index.php/mobile/glele/aboutUSXY.html?id=53");
                intent.putExtra("title", "用户协议");
                startActivity(intent);

                break;
            case R.id.tv_ys:
                intent.setClass(this, ShopWebActivity.class);
                intent.putExtra("url", "http://shop.example/index.php/mobile/glele/aboutUSXY.html?id=89");
                intent.putExtra("title", "隐私声明");
                startActivity(intent);
                break;
            case R.id.tv_confirm_modify:
                // Checks stop at the first failure, so with both fields empty only the mobile
                // message appears.
                if (mobile.isEmpty()){
                    RxToast.normal("手机号为空");
                }else if (code.isEmpty()){
                    RxToast.normal("验证码为空");
                }else if (!cbXieyi.isChecked()){
                    RxToast.normal("请阅读并勾选用户协议及隐私声明");
                }else {
                    dologin();
                }


                break;
        }

    }

    /**
     * 直接登陆
     */
    private void dologin() {
        SubscriberOnNextListener<BaseBean<LoginBean>> regListener = new SubscriberOnNextListener<BaseBean<LoginBean>>() {
            @Override
            public void onNext(BaseBean<LoginBean> baseBean) {
                // Status 200 writes isFirst false to the private login preferences, saves the uid
                // and replaces this screen with MainActivity.
                if (200 == baseBean.getStatus()){
                    SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("isFirst",false).apply();
                    sharedHelper.saveId(baseBean.getData().getUid());
                    Intent intent = new Intent();
                    intent.setClass(BindQQActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if (111==baseBean.getStatus()){
                    Intent intent = new Intent(BindQQActivity.this, BCZLActivity.class);
                    intent.putExtra("code", etRegCode.getText().toString());
                    intent.putExtra("mobile", etLoginName.getText().toString());
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                    finish();
                }

            }
        };
        // Unlike sendCode, this body is serialized by Gson from a RegBean carrying mobile, verify
        // code and openid.
        Gson gson = new Gson();
        RegBean regBean = new RegBean();
        regBean.setMobile(etLoginName.getText().toString());
        regBean.setVerifyCode(etRegCode.getText().toString());
        regBean.setOpenid(openid);
        String json = gson.toJson(regBean);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        HttpMethods.getInstance().Loginauth(new ProgressSubscriber<>(regListener,this,true),
                requestBody);
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Skips the reset once isFinish is set; onTick has no such guard.
            if (!isFinish){
                btnRegCode.setText("重新获取");
                btnRegCode.setClickable(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示,每秒执行一次，执行的时候不可点击，以防接口多次调用，出错
            btnRegCode.setClickable(false);
            // Integer division truncates, so with 7900 ms left the button reads (7).
            btnRegCode.setText("(" + millisUntilFinished / 1000 + ") 秒后可发送");
        }
    }

}
