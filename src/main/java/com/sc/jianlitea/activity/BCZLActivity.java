/*
 * Final registration step. The mobile, code and openid arrive as intent extras; the user adds a
 * password and two further fields, and doLogin posts everything as a RegBean through register. On
 * status 200 the login preferences are marked as not first, the returned uid is saved and
 * MainActivity replaces this screen; otherwise the server message is shown as a toast. The two
 * links open WebActivity with a url and a title, and the eye icon toggles whether the password is
 * visible.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 补充资料
 */
public class BCZLActivity extends BaseActivity {

    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_reg_yao)
    EditText etRegYao;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.clean_password)
    ImageView cleanPassword;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_ys)
    TextView tvYs;
    @BindView(R.id.cb_xieyi)
    CheckBox cbXieyi;
    @BindView(R.id.tv_confirm_modify)
    TextView tvConfirmModify;
    /**
     * Filled from the launching intent's extras and null if an extra is missing; Gson leaves null
     * fields out of the JSON body by default.
     */
    private String mobile;
    private String code;
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bczl_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    public void initData() {


    }

    @OnClick({R.id.tv_confirm_modify, R.id.tv_xieyi, R.id.tv_ys, R.id.iv_show_pwd})
    public void onViewClicked(View view) {
        // One Intent is created per click, but only the two link cases use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_confirm_modify:
                // Only the password and the agreement checkbox are required; etId and etRegYao are
                // sent as entered, even when empty.
                if (etPwd.getText().toString().isEmpty()) {
                    RxToast.normal("请输入密码");
                } else if (!cbXieyi.isChecked()) {
                    RxToast.normal("请阅读并勾选《用户协议》及《隐私政策》");
                } else {
                    doLogin();
                }
                break;
            case R.id.tv_xieyi:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://app.example/index.php/index.php/api/index/aboutinfo?id=9");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_ys:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://app.example/index.php/index.php/api/index/aboutinfo?id=8");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.iv_show_pwd:
                // Switches between masked and plain display; the text itself is not changed.
                if (etPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                etPwd.setSelection(etPwd.getText().length());
                break;
        }

    }

    private void doLogin() {
        SubscriberOnNextListener<BaseBean<List<RegBean>>> onNextListener = new SubscriberOnNextListener<BaseBean<List<RegBean>>>() {
            @Override
            public void onNext(BaseBean<List<RegBean>> bean) {
                if (200 == (bean.getStatus())) {
                    // apply writes asynchronously, so the flag may not be
                    // on disk when MainActivity starts.
                    SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                    preferences.edit().putBoolean("isFirst", false).apply();
                    // Takes the uid from the first element, so a 200 reply must carry a non-empty
                    // data list.
                    sharedHelper.saveId(bean.getData().get(0).getUid());
                    Intent intent = new Intent();
                    intent.setClass(BCZLActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };
        Gson gson = new Gson();
        RegBean regBean = new RegBean();
        regBean.setMobile(mobile);
        regBean.setPwd(etPwd.getText().toString());
        // The code extra goes into verifyCode, while the etRegYao text fills the code field.
        regBean.setVerifyCode(code);
        regBean.setIdcard(etId.getText().toString());
        regBean.setCode(etRegYao.getText().toString());
        regBean.setOpenid(openid);
        // Gson serialises the RegBean's fields, so the JSON keys follow the RegBean field names.
        String json = gson.toJson(regBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().register(new ProgressSubscriber<BaseBean<List<RegBean>>>(onNextListener, BCZLActivity.this, true), body);
    }

}
