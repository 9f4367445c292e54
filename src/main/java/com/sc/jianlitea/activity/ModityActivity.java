/*
 * Lets a logged-in user change their password using a phone verification code. Tapping the send
 * button starts a 60-second TimeCount that locks the button, then posts the typed mobile number to
 * the code endpoint. Tapping confirm checks that all five fields are filled and posts them to the
 * password endpoint, together with the uid that initViews reads from SharedHelper, and closes the
 * screen on status 200. initViews must run before any click or onDestroy, because it creates the
 * timer and reads uid.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.sc.jianlitea.utils.SharedHelper;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModityActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_sencode)
    Button btnSencode;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_1)
    EditText et1;
    @BindView(R.id.et_2)
    EditText et2;
    @BindView(R.id.btn_confrim)
    Button btnConfrim;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private SharedHelper sharedHelper;
    private String uid;
    private boolean isShowDialog = true;
    /**
     * Set in onDestroy; TimeCount.onFinish checks it before changing the button.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modity_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initData() {


    }

    /**
     * Posts {"mobile": phone} to the code endpoint. Status 200 shows a success toast, 199 shows
     * the server's message, and any other status shows nothing.
     */
    private void sendCode(String phone) {
        SubscriberOnNextListener<BaseBean<RegBean>> registerOnNextListener = new SubscriberOnNextListener<BaseBean<RegBean>>() {
            @Override
            public void onNext(BaseBean<RegBean> regBeanBaseBean) {
                if (200 == regBeanBaseBean.getStatus()) {
                    Log.i("------------", regBeanBaseBean.toString());
                    showToast("验证码发送成功");

                } else if (199 == regBeanBaseBean.getStatus()) {

                    Toast.makeText(ModityActivity.this, regBeanBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // JSONObject.quote escapes the value and wraps it in quotes, so typed input 138 becomes
        // "138" and any quote marks inside it stay part of the string.
        String jsondata = "{\"mobile\":" + JSONObject.quote(phone) + "}";

        Log.i("============code", jsondata);
        RequestBody body = RequestBody.
                create(MediaType.parse("application/json;charset=utf-8"), jsondata);

        HttpMethods.getInstance().sendCode(new ProgressSubscriber<>(registerOnNextListener, this, true), body);
    }

    /**
     * Sends the password change. Status 200 toasts and finishes the activity, 199 shows the
     * server's message and keeps the screen open, and any other status shows nothing.
     */
    private void find(String mobile, String code, String oldPass, String pass, String pass2) {
        SubscriberOnNextListener<BaseBean<RegBean>> registerOnNextListener = new SubscriberOnNextListener<BaseBean<RegBean>>() {
            @Override
            public void onNext(BaseBean<RegBean> regBeanBaseBean) {
                if (200 == regBeanBaseBean.getStatus()) {
                    Log.i("------------", regBeanBaseBean.toString());
                    showToast("密码修改成功");
                    ModityActivity.this.finish();
                } else if (199 == regBeanBaseBean.getStatus()) {

                    Toast.makeText(ModityActivity.this, regBeanBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The typed fields go through JSONObject.quote, while uid is written between fixed quote
        // marks. Both new-password entries are sent, as new and Check_new, and this screen does
        // not compare them.
        String jsondata = "{\"uid\":\"" + uid + "\",\"mobile\":" + JSONObject.quote(mobile)
                + ",\"VerifyCode\":" + JSONObject.quote(code)
                + ",\"old\":" + JSONObject.quote(oldPass)
                + ",\"new\":" + JSONObject.quote(pass)
                + ",\"Check_new\":" + JSONObject.quote(pass2) + "}";

        RequestBody body = RequestBody.
                create(MediaType.parse("application/json;charset=utf-8"), jsondata);

        HttpMethods.getInstance().SavePwd(new ProgressSubscriber<>(registerOnNextListener, this, true), body);
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("修改密码");
        sharedHelper = new SharedHelper(this);
        // readId returns a map, and the value under its "uid" key goes into the password request.
        uid = sharedHelper.readId().get("uid");
        // A 60000 ms total with a 1000 ms tick gives about one onTick per second for a minute.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        time.cancel();
    }

    @OnClick({R.id.btn_confrim, R.id.btn_sencode, R.id.iv_back})
    public void onViewClicked(View view) {
        // All five fields are read on every click, the back button included, before the switch
        // picks the action.
        String phone = etMobile.getText().toString();
        String code = etCode.getText().toString();
        String oldPass = etPass.getText().toString();
        String newPass1 = et1.getText().toString();
        String newPass2 = et2.getText().toString();

        switch (view.getId()) {
            // Fields are checked in screen order, and the first empty one stops the click with its
            // own toast; only emptiness is tested.
            case R.id.btn_confrim:
                if (phone.isEmpty()) {
                    showToast("手机号为空");
                    return;
                }
                if (code.isEmpty()) {
                    showToast("验证码为空");
                    return;
                }
                if (oldPass.isEmpty()) {
                    showToast("原密码为空");
                    return;
                }
                if (newPass1.isEmpty()) {
                    showToast("密码为空");
                    return;
                }
                if (newPass2.isEmpty()) {
                    showToast("确认密码为空");
                    return;
                }
                find(phone, code, oldPass, newPass1, newPass2);
                break;
            case R.id.btn_sencode:
                if (phone.isEmpty()) {
                    showToast("手机号为空");
                    return;
                }
                // The countdown starts before the request is sent, so the button stays locked for
                // the full minute whether or not the send succeeds.
                time.start();
                sendCode(phone);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    TimeCount time;

    /**
     * Inner class, so its callbacks can reach btnSencode and isFinish of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Keeps the label and clickability unchanged once onDestroy has run.
            if (!isFinish) {
                btnSencode.setText("重新获取");
                btnSencode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Integer division drops the fraction: with 59,800 ms left the label reads (59), and
            // with 900 ms left it reads (0).
            btnSencode.setClickable(false);
            btnSencode.setText("(" + millisUntilFinished / 1000 + ") 秒后可发送");
        }
    }
}
