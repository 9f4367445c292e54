/*
 * Resets a password by phone number: the user asks for a verification code, then submits the
 * mobile number, the code, a new password and its repeat. onViewClicked reads all four inputs on
 * every click and dispatches by view id. The code button starts a 60-second TimeCount that locks
 * the button, then calls sendCode. The confirm button calls find only once no field is empty. Both
 * requests post a JSON body through HttpMethods inside a ProgressSubscriber, whose listener shows
 * the server message on status 199 and acts on 200; a successful reset opens LoginActivity in a
 * fresh task.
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
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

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

public class FindPassOneActivity extends BaseActivity {

    @BindView(R.id.ic_return)
    ImageView icReturn;
    @BindView(R.id.rb_register)
    TextView rbRegister;
    @BindView(R.id.et_reg_mobile)
    EditText etRegMobile;
    @BindView(R.id.et_forget_pass)
    EditText etForgetPass;
    @BindView(R.id.et_forget_repit_pass)
    EditText etForgetRepitPass;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.btn_reg_code)
    TextView btnRegCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_reg)
    NestedScrollView llReg;
    /**
     * Created in initViews and cancelled in onDestroy, so initViews has to run in onCreate before
     * the activity can be destroyed.
     */
    TimeCount time;
    /**
     * Set in onDestroy so a countdown finish that still arrives does not rewrite the code button.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_one_layout);
        ButterKnife.bind(this);
        setSetStatusBar(false);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        time.cancel();
    }

    private void sendCode(String mobile) {

        // Status 200 confirms the code was sent and 199 shows the server's message; any other
        // status shows nothing.
        SubscriberOnNextListener listener = (SubscriberOnNextListener<BaseBean>) baseBean -> {

            if (200 == baseBean.getStatus()) {
                Log.i("------------", baseBean.toString());
                showToast("验证码发送成功");
            } else if (199 == baseBean.getStatus()) {
                Toast.makeText(FindPassOneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }


        };
        // JSONObject.quote escapes the value and wraps it in quotes, so a mobile of 12345 gives
        // {"mobile":"12345"} and a quote typed into the field cannot break the JSON.
        String jsonStr = "{" +
                "\"mobile\":" + JSONObject.quote(mobile) + "}";
        Log.i("============code", jsonStr);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonStr);
        HttpMethods.getInstance().sendCode(new ProgressSubscriber(listener, FindPassOneActivity.this, true), requestBody);
    }

    @Override
    public void initViews() {
        // 60000 ms in total, ticking every 1000 ms, so the code button stays locked for about one
        // minute.
        time = new TimeCount(60000, 1000);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_reg_code, R.id.ic_return, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // All four inputs are read before the switch, so they are read even for the return icon.
        String mobile = etRegMobile.getText().toString();
        String code = etRegCode.getText().toString();
        String pwd = etForgetPass.getText().toString();
        String checkPwd = etForgetRepitPass.getText().toString();
        switch (view.getId()) {
            case R.id.btn_reg_code:
                if (mobile.isEmpty()) {
                    showToast("手机号为空");
                } else {
                    // The countdown starts before the request is sent and runs whatever the server
                    // answers.
                    time.start();
                    sendCode(mobile);
                }
                break;
            case R.id.ic_return:
                finish();
                break;
            case R.id.btn_confirm:
                // Checks run in this order and stop at the first empty field; the two passwords
                // are not compared here, and both go to the server as Pwd and Check_Pwd.
                if (mobile.isEmpty()) {
                    showToast("手机号为空");
                } else if (code.isEmpty()) {
                    showToast("验证码为空");
                } else if (pwd.isEmpty()) {
                    showToast("密码为空");
                } else if (checkPwd.isEmpty()) {
                    showToast("确认密码为空");
                } else {
                    find(mobile, code, pwd, checkPwd);
                }
                break;
            default:
                break;
        }
    }

    private void find(String mobile, String code, String pwd, String check_pwd) {
        SubscriberOnNextListener listener = (SubscriberOnNextListener<BaseBean>)
                baseBean -> {

                    if (200 == baseBean.getStatus()) {
                        Log.i("------------", baseBean.toString());
                        showToast("密码修改成功");
                        Intent intent = new Intent(FindPassOneActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the whole task before
                        // LoginActivity starts, so pressing back from login cannot return to this
                        // screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    } else if (199 == baseBean.getStatus()) {
                        Toast.makeText(this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                };
        String jsonStr = "{" +
                "\"mobile\":" + JSONObject.quote(mobile) + "," +
                "\"VerifyCode\":" + JSONObject.quote(code) + "," +
                "\"Pwd\":" + JSONObject.quote(pwd) + "," +
                "\"Check_Pwd\":" + JSONObject.quote(check_pwd) + "}";
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonStr);
        HttpMethods.getInstance().find(new ProgressSubscriber(listener, FindPassOneActivity.this, true), requestBody);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the activity is destroyed the button is left alone.
            if (!isFinish) {
                btnRegCode.setText("重新获取");
                btnRegCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Every tick locks the button again and shows whole seconds left; for example, 45500
            // ms remaining gives 45500 / 1000 = 45.
            btnRegCode.setClickable(false);
            btnRegCode.setText("(" + millisUntilFinished / 1000 + ") 秒后可发送");
        }
    }
}
