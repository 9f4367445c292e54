/*
 * Drives login, registration and third-party sign-in, and in every successful case ends in toMain,
 * which saves the uid and restarts MainActivity as the only screen. The radio group shows one of
 * two scroll panels. Password login and register post JSON to HttpMethods. WeChat and Alipay
 * sign-in go through UMShareAPI, whose callback returns the openid to checkOpenid; an openid the
 * server does not know opens BindQQActivity instead. A 60-second TimeCount locks the register code
 * button after each request, and the isFinish flag stops it from touching views after the screen
 * is destroyed.
 */
package com.sc.jianlitea.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.application.App;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.LoginBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.XRadioGroup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.view.RxToast;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录 / 注册：a login panel (account or mobile and password, WeChat or Alipay sign-in) and a
 * register panel, switched by the two radio buttons. Views are bound by LoginActivity_ViewBinding.
 */
public class LoginActivity extends BaseActivity {

    /**
     * These views are filled in by the generated LoginActivity_ViewBinding when ButterKnife.bind
     * runs, so they are null until onCreate has called bind.
     */
    RadioButton rbLogin;
    RadioButton rbRegister;
    XRadioGroup xgMain;
    EditText etLoginName;
    ImageView ivCleanPhone;
    EditText etLoginPassword;
    ImageView cleanPassword;
    ImageView ivShowPwd;
    Button btnLogin;
    TextView tvFindPwd;
    TextView tvLoginWeixin;
    TextView tvLoginQq;
    LinearLayout linearLayout;
    NestedScrollView llLogin;
    EditText etRegMobile;
    EditText etRegCode;
    TextView btnRegCode;
    EditText etRegLoginPwd;
    EditText etRegYao;
    Button btnReg;
    NestedScrollView llReg;
    EditText etId;
    CheckBox cbXieyi;
    TextView tvXieyi;
    TextView tvYs;
    EditText etRealName;

    /**
     * Created once in initViews: 60000 ms in total with a tick every 1000 ms.
     */
    TimeCount time;
    private boolean isShowPwd = false;
    /**
     * Set in onDestroy so a timer finish that arrives afterwards leaves the views alone.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        time = new TimeCount(60000, 1000);
        // The listener is set before rbLogin is checked, so the first check already shows the
        // login panel and hides the register panel.
        xgMain.setOnCheckedChangeListener((group, checkedId) -> {
            llLogin.setVisibility(checkedId == R.id.rb_login ? View.VISIBLE : View.GONE);
            llReg.setVisibility(checkedId == R.id.rb_register ? View.VISIBLE : View.GONE);
        });
        rbLogin.setChecked(true);
        // 同意协议：记住已读并完成延后的 SDK 初始化；取消则定位 SDK 不再获准
        cbXieyi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The ticked state is saved whether it is on or off, so unticking also stores "not
            // read".
            sharedHelper.saveRead(isChecked);
            if (isChecked) {
                App.lateInit();
            } else {
                AMapLocationClient.updatePrivacyAgree(this, false);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        // Cancelling stops further ticks from writing to the destroyed button.
        time.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must get the result so that the WeChat and Alipay sign-in flows reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Package-private with no annotation; the generated binding routes the clicks of the listed
     * view ids here.
     */
    void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_clean_phone:
                etLoginName.setText("");
                break;
            case R.id.clean_password:
                etLoginPassword.setText("");
                break;
            case R.id.iv_show_pwd:
                isShowPwd = !isShowPwd;
                // Each tap flips the flag: true shows the password as plain text, false masks it
                // again.
                etLoginPassword.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the password after the display mode changes.
                etLoginPassword.setSelection(etLoginPassword.getText().length());
                break;
            case R.id.btn_login:
                if (etLoginName.getText().toString().isEmpty()) {
                    RxToast.normal("请输入手机号/账号");
                } else if (etLoginPassword.getText().toString().isEmpty()) {
                    RxToast.normal("请输入密码");
                } else {
                    // The raw field texts are sent without trimming; only empty fields are
                    // rejected.
                    login(etLoginName.getText().toString(), etLoginPassword.getText().toString());
                }
                break;
            case R.id.tv_findPwd:
                intent.setClass(this, FindPassOneActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_weixin:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_login_ali:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.ALIPAY, authListener);
                break;
            case R.id.btn_reg_code:
                if (etRegMobile.getText().toString().isEmpty()) {
                    RxToast.normal("手机号为空");
                } else {
                    // The countdown starts before the request, so the button is locked even if
                    // sending the code fails.
                    time.start();
                    sendCode(etRegMobile.getText().toString());
                }
                break;
            case R.id.btn_reg:
                if (etRegMobile.getText().toString().isEmpty()) {
                    RxToast.normal("手机号为空");
                } else if (etRegCode.getText().toString().isEmpty()) {
                    RxToast.normal("验证码为空");
                } else if (etRegLoginPwd.getText().toString().isEmpty()) {
                    RxToast.normal("请输入密码");
                } else if (!cbXieyi.isChecked()) {
                    RxToast.normal("请阅读并勾选用户协议及隐私声明");
                } else {
                    register();
                }
                break;
            case R.id.tv_xieyi:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://shop.example/index.php/mobile/glele/aboutUSXY.html?id=53");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_ys:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://shop.example/index.php/mobile/glele/aboutUSXY.html?id=89");
                intent.putExtra("title", "隐私声明");
                startActivity(intent);
                break;
        }
    }

    private void login(String name, String pwd) {
        SubscriberOnNextListener<BaseBean<LoginBean>> onNextListener = baseBean -> {
            if (200 == baseBean.getStatus()) {
                // Only the uid from the response is kept; the screen then closes through toMain.
                toMain(baseBean.getData().getUid());
            } else {
                RxToast.normal(baseBean.getMsg());
            }
        };
        // JSONObject.quote escapes the input, so quotes or backslashes in the name or password
        // still give valid JSON.
        String json = "{\"mobile\":" + JSONObject.quote(name) + ",\"Pwd\":" + JSONObject.quote(pwd) + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().login(new ProgressSubscriber<>(onNextListener, this, true), body);
    }

    /**
     * 发送验证码
     */
    private void sendCode(String mobile) {
        SubscriberOnNextListener<BaseBean> onNextListener = baseBean -> {
            if (200 == baseBean.getStatus()) {
                RxToast.normal("验证码发送成功");
            } else {
                RxToast.normal(baseBean.getMsg());
            }
        };
        String json = "{\"mobile\":" + JSONObject.quote(mobile) + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().sendCode(new ProgressSubscriber<>(onNextListener, this, true), body);
    }

    /**
     * 注册，成功后直接登录
     */
    private void register() {
        SubscriberOnNextListener<BaseBean<List<RegBean>>> onNextListener = bean -> {
            if (200 == bean.getStatus()) {
                RxToast.normal(bean.getMsg());
                // The uid is read from the first element of the returned list, so a 200 answer
                // must carry at least one entry.
                toMain(bean.getData().get(0).getUid());
            } else {
                RxToast.normal(bean.getMsg());
            }
        };
        RegBean regBean = new RegBean();
        regBean.setMobile(etRegMobile.getText().toString());
        regBean.setVerifyCode(etRegCode.getText().toString());
        regBean.setPwd(etRegLoginPwd.getText().toString());
        // The invitation code, id card number and real name are sent even when empty; only mobile,
        // code and password are checked before this call.
        regBean.setCode(etRegYao.getText().toString());
        regBean.setIdcard(etId.getText().toString());
        regBean.setName(etRealName.getText().toString());
        String json = new Gson().toJson(regBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().register(new ProgressSubscriber<>(onNextListener, this, true), body);
    }

    /**
     * 第三方登录：已绑定的 openid 直接登录，否则去绑定手机号 (BindQQActivity)
     */
    private void checkOpenid(String openid) {
        SubscriberOnNextListener<BaseBean> onNextListener = baseBean -> {
            if (200 == baseBean.getStatus()) {
                // On 200 the data itself is the uid and is turned into a string. Status 111 means
                // no account is bound to the openid yet; any other status does nothing.
                toMain(String.valueOf(baseBean.getData()));
            } else if (111 == baseBean.getStatus()) {
                Intent intent = new Intent(LoginActivity.this, BindQQActivity.class);
                intent.putExtra("openid", openid);
                startActivity(intent);
                finish();
            }
        };
        String json = "{\"openid\":" + JSONObject.quote(openid) + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getQQWechatopenInfo(new ProgressSubscriber<>(onNextListener, this, true), body);
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The openid is taken from the platform's user-info map and passed straight to the
            // server check.
            checkOpenid(data.get("openid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            RxToast.normal("登录失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            RxToast.normal("已取消" + platform.getShowWord() + "登录");
        }
    };

    /**
     * 保存 uid，回到首页（清空旧的页面栈）
     */
    private void toMain(String uid) {
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Writes isFirst = false in the "login" preferences each time a login succeeds.
        sharedPreferences.edit().putBoolean("isFirst", false).apply();
        sharedHelper.saveId(uid);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every earlier screen, so going back from MainActivity
        // cannot return to this login page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * An inner class, so it can reach btnRegCode and isFinish of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button only while the activity is alive; after onDestroy the text and
            // clickable state are left unchanged.
            if (!isFinish) {
                btnRegCode.setText("重新获取");
                btnRegCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Locks the button on every tick and shows the whole seconds left; for example, 45500
            // ms left divides to 45 and shows "(45) 秒后可发送".
            btnRegCode.setClickable(false);
            btnRegCode.setText("(" + millisUntilFinished / 1000 + ") 秒后可发送");
        }
    }
}
