/*
 * Handles a redemption request and shows its result. The user types a value into etHexiao, and
 * confirm posts uid and that text to HttpMethods.Hexiao. The answer is shown in one non-cancelable
 * AlertDialog that initDialog builds once and hexiao refills on every response. Status 200 shows a
 * success image and tips text with the message hidden. Any other status shows an error image,
 * failure tips and the server message. The dialog's close icon dismisses it and the screen stays
 * open for another entry.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DialogUtil;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HeXiaoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_hexiao)
    EditText etHexiao;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Built once in initDialog and reused for every response, so initDialog has to run before any
     * request is sent.
     */
    private AlertDialog alert;
    private AlertDialog.Builder builder;

    /**
     * These views belong to the dialog's own inflated layout, not the activity's content view, so
     * they are looked up by findViewById instead of ButterKnife.
     */
    private ImageView iv_hexiao_bg, iv_error_finish;
    private TextView tv_hexiao_tips, tv_hexiao_msg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitu_hexiao_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("核销");
        initDialog();
    }

    private void initDialog() {
        builder = new AlertDialog.Builder(this, R.style.Theme_Light_Dialog);
        // Inflated with a null parent because the AlertDialog, not an activity container, hosts
        // this view through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hexiao, null);
        iv_hexiao_bg=view.findViewById(R.id.iv_hexiao_bg);
        tv_hexiao_tips=view.findViewById(R.id.tv_hexiao_tips);
        tv_hexiao_msg=view.findViewById(R.id.tv_hexiao_msg);
        iv_error_finish=view.findViewById(R.id.iv_error_finish);

        builder.setView(view);
        // Non-cancelable, so the back key and taps outside do not close it. In this class only the
        // iv_error_finish listener below dismisses it.
        builder.setCancelable(false);
        alert = builder.create();
        DialogUtil.getInstance().setDialog(HeXiaoActivity.this, alert,
                view, Gravity.CENTER, 120);
        // The same close icon serves both the success and the failure layout, since one dialog
        // instance shows both.
        iv_error_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

            }
        });
    }


    @Override
    public void initData() {
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // An empty field sends nothing and gives no feedback. Whitespace is not trimmed,
                // so " " is not empty and is sent.
                if (!etHexiao.getText().toString().isEmpty()) {
                    hexiao();
                }
                break;
        }
    }

    private void hexiao() {
        SubscriberOnNextListener<BaseBean> baseListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // Each branch sets the image, the tips text and the message visibility before
                // show, so a failure shown after a success, or the reverse, does not keep the
                // previous state. INVISIBLE keeps the message's space in the layout, while the
                // error branch puts the server text into it.
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // Glide loads the bundled drawable into iv_hexiao_bg and replaces whatever the
                    // previous result left there.
                    Glide.with(HeXiaoActivity.this).load(R.mipmap.ic_hexiao_sucess).into(iv_hexiao_bg);
                    tv_hexiao_tips.setText("核销成功");
                    tv_hexiao_msg.setVisibility(View.INVISIBLE);
                    alert.show();
                } else {
                    Glide.with(HeXiaoActivity.this).load(R.mipmap.ic_hexiao_error).into(iv_hexiao_bg);
                    tv_hexiao_tips.setText("核销失败");
                    tv_hexiao_msg.setText(baseBean.getMsg());
                    tv_hexiao_msg.setVisibility(View.VISIBLE);
                    alert.show();
                }

            }
        };

        // user input is quoted so it cannot break out of its JSON value
        String json = "{\"uid\":\"" + uid + "\",\"num\":" + JSONObject.quote(etHexiao.getText().toString()) + "}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The third ProgressSubscriber argument is always true here; this screen has no refresh
        // path that changes it.
        HttpMethods.getInstance().Hexiao(new ProgressSubscriber(baseListener, this, true), body);

    }
}
