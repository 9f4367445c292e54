/*
 * Registration screen. It collects a mobile number, a verification code and a password entered
 * twice, then requests a code and submits the registration as JSON bodies through HttpMethods. A
 * single click handler dispatches by view id. The code button starts a 60-second TimeCount that
 * keeps the button unclickable while it counts down. onDestroy cancels that timer and sets
 * isFinish, so onFinish leaves the button alone. A registration answered with status 200 shows the
 * server's message and closes the screen. Two text views open WebActivity with a title and page
 * extras placed in a shared intent.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.RxTextTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegActivity extends BaseActivity {
    private Button btn_close;
    private ImageView iv_close;
    private TextView tv_num;
    /**
     * Sent as the string value of "type" in the registration body. Nothing in this class changes
     * it from 1.
     */
    private int type = 1;
    /**
     * Set in onDestroy. TimeCount.onFinish checks it, so the button text and clickability are not
     * reset once the activity is destroyed.
     */
    private boolean isFinish = false;

    @BindView(R.id.ic_return)
    TextView icReturn;
    @BindView(R.id.et_reg_mobile)
    EditText etRegMobile;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.btn_reg_code)
    Button btnRegCode;
    @BindView(R.id.et_reg_pwd)
    EditText etRegPwd;
    @BindView(R.id.et_reg_confirm)
    EditText etRegConfirm;
    @BindView(R.id.btn_agree_reg)
    Button btnAgreeReg;
    /**
     * A single Intent is reused by both web-page links. setClass and putExtra overwrite the same
     * keys on each click, so title and url always come from the latest click.
     */
    Intent intent;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_banquan)
    TextView tvBanQuan;
    /**
     * Created in initViews, and onDestroy calls cancel on it, so initViews must have run before
     * the activity can be destroyed.
     */
    TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_layout);
        // Binding must come before initViews and before any click, because TimeCount and
        // onViewClicked read the bound fields.
        ButterKnife.bind(this);
        setSetStatusBar(false);
        initViews();
    }

    @Override
    public void initViews() {
        intent = new Intent();
        time = new TimeCount(60000, 1000);    //60秒以及进度
    }

    @Override
    public void initData() {

    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void sendCode(String mobile) {
        // Only a 200 status gives the success toast. Any other status is not handled in this
        // listener.
        SubscriberOnNextListener<BaseBean<RegBean>> baseOnNext = new SubscriberOnNextListener<BaseBean<RegBean>>() {
            @Override
            public void onNext(BaseBean<RegBean> o) {
                if (200 == o.getStatus()) {
                    Log.i("------------", o.toString());
                    showToast("验证码发送成功");
                }
            }
        };
        // The body is a JSON object with the single key "mobile", sent as application/json in
        // UTF-8.
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = json.toString();
        Log.i("============code", string);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), string);
        HttpMethods.getInstance().sendCode(new ProgressSubscriber<>(baseOnNext, RegActivity.this, true), body);
    }

    /**
     * 注册
     *
     * @param mobile
     * @param password
     * @param code
     */
    private void reg(String mobile, String password, String code) {
        // On status 200 the server's own message is shown and the activity finishes.
        SubscriberOnNextListener<BaseBean<List<RegBean>>> baseOnNext = new SubscriberOnNextListener<BaseBean<List<RegBean>>>() {
            @Override
            public void onNext(BaseBean<List<RegBean>> o) {
                if (200 == o.getStatus()) {
                    Log.i("------------", o.toString());
                    showToast(o.getMsg());
                    finish();
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("VerifyCode", code);
            // The one password is sent as both Pwd and Check_Pwd. onViewClicked has already
            // required the confirmation field to equal it before calling reg.
            json.put("Pwd", password);
            json.put("Check_Pwd", password);
            // type is sent as a string, "1" by default, not as a JSON number.
            json.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = json.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), string);
        HttpMethods.getInstance().register(new ProgressSubscriber<>(baseOnNext, RegActivity.this, true), body);
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            btnRegCode.setClickable(false);//防止重复点击
            btnRegCode.setText("(" + millisUntilFinished / 1000 + ") 秒后可发送");
        }

        @Override
        public void onFinish() {// 计时完成
            // This is the only place where the button becomes clickable again.
            if (!isFinish) {
                btnRegCode.setText("重新获取");
                btnRegCode.setClickable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // isFinish and cancel together keep the countdown from updating the button after the
        // activity is destroyed.
        super.onDestroy();
        isFinish = true;
        time.cancel();
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to filepath, truncating any existing file. The
     * stream is closed by try-with-resources. On IOException the trace is printed and the same
     * File is still returned, so the returned value alone does not show whether the write
     * succeeded.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);//将要保存图片的路径
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @OnClick({R.id.ic_return, R.id.btn_reg_code, R.id.btn_agree_reg, R.id.tv_xieyi, R.id.tv_banquan})
    public void onViewClicked(View view) {
        // All four fields are read on every click, even for views that don't use them. The text is
        // taken raw without trimming, so a field holding only spaces does not count as empty.
        String mobile = etRegMobile.getText().toString();
        String code = etRegCode.getText().toString();
        String pass = etRegPwd.getText().toString();
        String confirm = etRegConfirm.getText().toString();
        switch (view.getId()) {
            case R.id.ic_return:
                finish();
                break;
            case R.id.btn_reg_code:
                if (mobile.isEmpty()) {
                    showToast("手机号为空");
                } else {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full period whatever the request returns.
                    time.start();
                    sendCode(mobile);
                }
                break;
            case R.id.btn_agree_reg:
                // Checks run in the order mobile, code, password, confirmation, and only the first
                // failing one is reported.
                if (mobile.isEmpty()) {
                    showToast("手机号为空");
                } else if (code.isEmpty()) {
                    showToast("验证码为空");
                } else if (pass.isEmpty()) {
                    showToast("密码");
                } else if (!pass.equals(confirm)) {
                    showToast("两次密码不一致");
                } else {
                    reg(mobile, pass, code);
                }
                break;
            case R.id.tv_xieyi:
                // The two links reuse the shared intent and differ only in their title and url
                // extras.
                intent.setClass(RegActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私保护");
                intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/aboutUSXYAPP?id=20");
                startActivity(intent);
                break;
            case R.id.tv_banquan:
                intent.setClass(RegActivity.this, WebActivity.class);
                intent.putExtra("title", "版权声明");
                intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/aboutUSXYAPP?id=19");
                startActivity(intent);
                break;
        }
    }

    //Dialog成功提示框
    private void showSuccessDialog(String num) {
        // Builds a centred dialog that fits its content and has no decor padding. Its two close
        // controls each dismiss it and also finish the activity.
        Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog_2);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_reg_success, null);
        Window win = dialog.getWindow();
        getWindowManager();
        win.setGravity(Gravity.CENTER);
        //取消边框
        win.setWindowAnimations(R.style.dialogStyle);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialog.setContentView(dialog_view);

        iv_close = dialog_view.findViewById(R.id.iv_close);
        tv_num = dialog_view.findViewById(R.id.tv_num);

        btn_close = dialog_view.findViewById(R.id.btn_close);

        int red = getResources().getColor(R.color.colorRed);
        // RxTextTool applies setForegroundColor to the segment appended just before it, so only
        // the count and its unit are red. For example, num "5" gives a red middle segment "5个".
        RxTextTool.getBuilder("")
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("赠送")
                .append(num + "个")
                .setForegroundColor(red)
                .append("闭关诺金微通")
                .into(tv_num);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
