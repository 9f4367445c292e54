/*
 * Second step of a password reset: it receives the mobile number and verification code as intent
 * extras, lets the user type a new password twice and posts all four values through
 * HttpMethods.find. initViews runs in onCreate and stores the extras that find reads later. On
 * status 200 it opens LoginActivity in a cleared task and finishes; on 199 it shows the server's
 * message.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FindPassWordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_find_pwd)
    EditText etFindPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.btn_find_submit)
    Button btnFindSubmit;
    /**
     * Filled from the "mobile" and "code" extras in initViews and sent unchanged in the request
     * body.
     */
    String mobile, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_layout);
        ButterKnife.bind(this);
        // Set after ButterKnife.bind, because toolbarTitle is null until binding has run.
        toolbarTitle.setText("修改密码");
        initViews();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        code = intent.getStringExtra("code");
    }

    @Override
    public void initData() {

    }

    /**
     * Only the submit button is routed here; the back icon uses the no-argument overload below.
     */
    @OnClick({R.id.btn_find_submit})
    public void onViewClicked(View view) {
        String pwd = etFindPwd.getText().toString();
        String checkPwd = etConfirmPwd.getText().toString();
        switch (view.getId()) {
            case R.id.btn_find_submit:
                // Only emptiness is checked, in this order; the two passwords are not compared
                // here but sent as Pwd and Check_Pwd.
                if (pwd.isEmpty()) {
                    showToast("密码为空");
                } else if (checkPwd.isEmpty()) {
                    showToast("确认密码为空");
                } else {
                    find(pwd, checkPwd);
                }
                break;
            default:
                break;
        }

    }

    private void find(String pwd, String check_pwd) {
        // Typed as BaseBean<RegBean>, but only the status and the message are read.
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<RegBean>>() {

            @Override
            public void onNext(BaseBean<RegBean> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    showToast("密码修改成功");
                    Intent intent = new Intent(FindPassWordActivity.this, LoginActivity.class);
                    // Clears the whole task before LoginActivity starts, so back cannot return to
                    // the reset screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                } else if (199 == baseBean.getStatus()) {
                    Toast.makeText(FindPassWordActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

        };
        // JSONObject.quote escapes each value and wraps it in quotes, so a password containing a
        // quote still gives valid JSON.
        String jsonStr = "{" +
                "\"mobile\":" + JSONObject.quote(mobile) + "," +
                "\"VerifyCode\":" + JSONObject.quote(code) + "," +
                "\"Pwd\":" + JSONObject.quote(pwd) + "," +
                "\"Check_Pwd\":" + JSONObject.quote(check_pwd) + "}";
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonStr);
        HttpMethods.getInstance().find(new ProgressSubscriber(listener, FindPassWordActivity.this, true), requestBody);

    }

    /**
     * The back icon just closes this screen and sends nothing.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
