/*
 * Screen for binding a payment account. It checks that the name, account and confirmation fields
 * are filled, then posts them through alipayList as JSON with the inherited uid and type "1".
 * Whatever the server answers, its message is shown and the screen closes. The agreement link
 * opens WebActivity without any extras.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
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

import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.AccountBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.RxTextTool;

import org.json.JSONObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加账户
 */
public class AddAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_ali_mobile)
    EditText etAliMobile;
    @BindView(R.id.et_ali_name)
    EditText etAliName;
    @BindView(R.id.et_confirm_mobile)
    EditText etConfirmMobile;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.btn_agree)
    Button btnAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的账户");
        int color= getResources().getColor(R.color.colorRed);
       // Builds the centred text 查看《服务协议》; the red colour is set right after the agreement segment
       // is appended.
       RxTextTool.getBuilder("").setAlign(Layout.Alignment.ALIGN_CENTER).
                append("查看").append("《服务协议》").setForegroundColor(color).into(tvXieyi);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_xieyi, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(AddAccountActivity.this, WebActivity.class));
                break;
            case R.id.btn_agree:
                // Only emptiness is checked. The first empty field, in the order name, account,
                // confirmation, decides which toast appears, and no request is sent.
                if (etAliName.getText().toString().isEmpty()) {
                    showToast("请输入姓名");
                } else if (etAliMobile.getText().toString().isEmpty()) {
                    showToast("请输入支付宝账号");
                } else if (etConfirmMobile.getText().toString().isEmpty()) {
                    showToast("请确认支付宝账号");
                } else {
                    bindAccount();
                }
                break;
        }
    }

    private void bindAccount() {
        SubscriberOnNextListener<BaseBean<List<AccountBean>>> onNextlistener = new SubscriberOnNextListener<BaseBean<List<AccountBean>>>() {
            @Override
            public void onNext(BaseBean<List<AccountBean>> baseBean) {
                // The status is not checked here, so the screen closes after any reply, with the
                // server message as the only feedback.
                showToast(baseBean.getMsg());
                finish();
            }
        };
        // user input is quoted so it cannot break out of the JSON strings
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"1\",\"mobile\":" + JSONObject.quote(etAliMobile.getText().toString()) +
                ",\"checkmobile\":" + JSONObject.quote(etConfirmMobile.getText().toString()) + ",\"name\":" + JSONObject.quote(etAliName.getText().toString()) + "}";
        Log.i("============code", json);
        // The body is sent as UTF-8 JSON; the same media type is used by every request in these
        // screens.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().alipayList(new ProgressSubscriber<BaseBean<List<AccountBean>>>(onNextlistener, this, true), body);
    }
}
