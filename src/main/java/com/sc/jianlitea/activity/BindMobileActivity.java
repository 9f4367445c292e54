/*
 * Binds a mobile number by SMS code to the account named by the openid extra. The code button
 * checks that the number is non-empty, starts a 60-second TimeCount that locks the button, and
 * posts the mobile to sendCode. The bind button posts mobile, openid and the code field text to
 * getLogin. A 200 reply stores the returned uid through sharedHelper and replaces this screen with
 * MainActivity. Any other status leaves the screen as it is.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.LoginBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen for binding a mobile number by SMS code. It reads the "openid" extra from the launching
 * Intent; the bind button sends the mobile, the openid and the code.
 */
public class BindMobileActivity extends BaseActivity {

    /**
     * Created in initViews, started by the code button and cancelled in onDestroy.
     */
    TimeCount time;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_reg_mobile)
    EditText etRegMobile;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.btn_reg_code)
    TextView btnRegCode;
    @BindView(R.id.btn_reg)
    Button btnReg;
    /**
     * Null when the launching Intent has no openid extra; string concatenation then puts the text
     * null into the bind request.
     */
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("注册");
        Intent intent = getIntent();
       // 60000 ms total with a 1000 ms step, so onTick fires about once a second for a minute.
       time = new TimeCount(60000, 1000);
       openid = intent.getStringExtra("openid");
    }

    /**
     * 发送验证码
     * @param mobile
     */
    private void sendCode(String mobile) {
        SubscriberOnNextListener<BaseBean<RegBean>> regListener = new SubscriberOnNextListener<BaseBean<RegBean>>() {
            @Override
            public void onNext(BaseBean<RegBean> baseBean) {
                // Only status 200 gives feedback; any other status is dropped without a message.
                if (200==baseBean.getStatus()){
                    Log.i("------------",baseBean.toString());
                    showToast("验证码发送成功");
                }
            }
        };
        String s ="{\"mobile\":\""+mobile+"\"}";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Log.i("============code",s);
        HttpMethods.getInstance().sendCode(new ProgressSubscriber<>(regListener,this,true),
                requestBody);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.btn_reg_code, R.id.btn_reg})
    public void onViewClicked(View view) {
        // Both fields are read on every click, back included, and passed on untrimmed, so a number
        // of only spaces passes the isEmpty check.
        String mobile = etRegMobile.getText().toString();
        String pwd = etRegCode.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reg_code:
                if (mobile.isEmpty()){
                    showToast("手机号为空");
                }else {
                    // The timer starts before the request, so the button stays locked for the full
                    // minute even if sending fails.
                    time.start();
                    sendCode(mobile);

                }
                break;
            case R.id.btn_reg:
                // The code field text is passed as both pwd and code, so VerifyCode and Pwd carry
                // the same value; no empty check is made on this path.
                bindMobile(mobile, pwd, pwd);
                break;
        }

    }
    /**
     * 注册
     * @param mobile
     * @param pwd
     * @param code
     */
    private void bindMobile(String mobile,String pwd,String code) {
        SubscriberOnNextListener<BaseBean<LoginBean>> regListener = new SubscriberOnNextListener<BaseBean<LoginBean>>() {
            @Override
            public void onNext(BaseBean<LoginBean> baseBean) {
                if (200==baseBean.getStatus()){
                    Log.i("------------",baseBean.toString());
                    showToast(baseBean.getMsg());
                    Intent intent = new Intent();
                    intent.setClass(BindMobileActivity.this, MainActivity.class);
                    // The uid is saved and the screen finished only after MainActivity is started,
                    // so this screen leaves the back stack once binding succeeds.
                    startActivity(intent);
                    sharedHelper.saveId(baseBean.getData().getUid());
                    finish();
                }
            }
        };
        // Hand-built JSON with the keys mobile, openid, VerifyCode and Pwd, sent as UTF-8
        // application/json.
        String s ="{\"mobile\":\""+mobile+"\","+"\"openid\":\""+openid+"\","+"\"VerifyCode\":\""+code+"\","+"\"Pwd\":\""+pwd+"\"}";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().getLogin(new ProgressSubscriber<>(regListener,this,true),
                requestBody);
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button text and makes it clickable again when the minute runs out.
            btnRegCode.setText("重新获取");
            btnRegCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示,每秒执行一次，执行的时候不可点击，以防接口多次调用，出错
            btnRegCode.setClickable(false);
            // Integer division truncates, so with 45300 ms left the button reads (45) 秒后可发送.
            btnRegCode.setText("(" + millisUntilFinished / 1000 + ") 秒后可发送");
        }
    }
}
