/*
 * Lets the user edit their nickname. The caller's Bundle supplies the current name and the result
 * code to send back. Saving posts the trimmed name together with the user's uid as a JSON body.
 * Only a response with status 200 hands the new name back in the "value" extra and closes the
 * screen.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 修改昵称：Bundle "value" 是当前昵称，保存成功后以 "resultcode" 返回新值 ("value")。
 */
public class SetUserInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_value)
    EditText etValue;
    /**
     * Chosen by the caller's Bundle rather than fixed here; setResult uses it unchanged.
     */
    private int resultcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("修改昵称");
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the Bundle has no resultcode key.
        resultcode = bundle.getInt("resultcode");
        etValue.setText(bundle.getString("value"));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        String value = etValue.getText().toString().trim();
        // The text is trimmed first, so a name made only of spaces counts as empty and is never
        // sent.
        if (value.isEmpty()) {
            showToast("请输入昵称");
            return;
        }
        SubscriberOnNextListener<BaseBean> onNext = bean -> {
            // Any other status leaves the screen open and sends no result.
            if (200 == bean.getStatus()) {
                showToast(bean.getMsg());
                Intent data = new Intent();
                data.putExtra("value", value);
                setResult(resultcode, data);
                finish();
            }
        };
        // JSONObject.quote escapes the name and adds its quotes, so a name such as a"b still
        // yields valid JSON. uid is placed between plain quotes as it is.
        String json = "{\"uid\":\"" + uid + "\",\"name\":" + JSONObject.quote(value) + "}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<BaseBean>(onNext, this, true), body);
    }
}
