/*
 * Lets the user transfer an amount to another account identified by mobile number. The current
 * balance arrives as the "num" string extra and is shown in tvDiamondNum. The commit button posts
 * the typed mobile, the typed amount and uid as JSON through HttpMethods.GetMiLian, and on status
 * 200 the screen toasts the server message and closes. The toolbar's edit label opens
 * GiveMiRecoardActivity, which lists past transfers.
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

import androidx.appcompat.widget.Toolbar;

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

public class GiveMiLianActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_edit)
    TextView toolbarEdit;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNum;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_give_mobile)
    EditText tvGiveMobile;
    @BindView(R.id.tv_give_num)
    EditText tvGiveNum;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_lilian);
        // ButterKnife resolves the @BindView ids from the content view, so bind must follow
        // setContentView; initViews uses those fields and would hit null views if it ran first.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("转让诺金微通");
        toolbarEdit.setText("记录");
        Intent in=getIntent();
        // getStringExtra returns null when the caller did not supply "num"; the TextView then
        // shows empty text rather than a number.
        String milian=in.getStringExtra("num");
        tvDiamondNum.setText(milian);
    }

    @Override
    public void initData() {

    }

    /**
     * Two ids share this handler and the switch picks by view id; the no-argument onViewClicked
     * below is a separate overload bound to toolbar_edit.
     */
    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void commit() {

        SubscriberOnNextListener<BaseBean> baseListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                // Only status 200 has an effect: the server message is toasted and finish returns
                // to the previous screen.
                if (200 == baseBean.getStatus()) {
                    showToast(baseBean.getMsg());
                    finish();
                }
            }
        };

        // user input is quoted so it cannot break out of its JSON value
        String json = "{\"mobile\":" + JSONObject.quote(tvGiveMobile.getText().toString()) + ",\"uid\":\"" + uid + "\",\"num\":" + JSONObject.quote(tvGiveNum.getText().toString()) + "}";
        Log.i("============code", json);
        // The hand-built JSON string becomes the body with a UTF-8 JSON media type, so non-ASCII
        // input is encoded as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Passing true as the third ProgressSubscriber argument is fixed here, unlike the list
        // screens that switch it off after a refresh.
        HttpMethods.getInstance().GetMiLian(new ProgressSubscriber(baseListener, this, true), body);
    }

    @OnClick(R.id.toolbar_edit)
    public void onViewClicked() {
        startActivity(new Intent(this, GiveMiRecoardActivity.class));
    }
}
