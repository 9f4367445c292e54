/*
 * Edits a user's bank card details: the name, card number, branch name and mobile fields are sent
 * as JSON to updateBankInfo. When the launching intent carries type 1, the fields are first filled
 * from the getInfo response. Both requests use uid, which BaseActivity loads from shared storage
 * in its onCreate before initViews runs. A status of 200 on save returns result code 2 to the
 * caller and closes the screen. Any other status leaves the screen open with the entered values.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.InfoBean;
import com.sc.jianlitea.net.entity.BankModel;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BankBindActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_nickname)
    LinearLayout rlNickname;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.et_nickname)
    TextView etNickname;
    @BindView(R.id.et_bank_num)
    TextView etBankNum;
    @BindView(R.id.et_branch_bank_name)
    TextView etBranchBankName;
    @BindView(R.id.et_mobile)
    TextView etMobile;

    /**
     * Launch mode taken from the intent's "type" extra. 1 loads the existing details; any other
     * value starts with the layout's own field contents.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_bind_layout);
        ButterKnife.bind(this);

        initViews();
        initData();
    }


    @Override
    public void initViews() {
        toolbarTitle.setText("添加银行卡");
        // getInt returns 0 when the bundle has no "type" key, which skips the prefill in initData.
        type = getIntent().getExtras().getInt("type");
    }

    @Override
    public void initData() {
        if (type == 1) {
            // Only status 200 fills the four fields; any other response leaves them unchanged.
            SubscriberOnNextListener getLinkInfoOnNext = new SubscriberOnNextListener<BaseBean<InfoBean>>() {
                @Override
                public void onNext(BaseBean<InfoBean> LinkInfoBean) {
                    if (200 == LinkInfoBean.getStatus()) {
                        Log.i("------------", LinkInfoBean.toString());
                        etBankNum.setText(LinkInfoBean.getData().getBankno());
                        etBranchBankName.setText(LinkInfoBean.getData().getBankzname());
                        etNickname.setText(LinkInfoBean.getData().getBankname());
                        etMobile.setText(LinkInfoBean.getData().getBankmobile());
                    }
                }
            };
            // Built by concatenation; for example, uid 42 gives {"uid":"42"}.
            String json = "{\"uid\":\"" + uid + "\"}";
            Log.i("============code", json);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            HttpMethods.getInstance().getInfo(new ProgressSubscriber<BaseBean<InfoBean>>(getLinkInfoOnNext, BankBindActivity.this, true), body);
        }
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

    private void save() {
        SubscriberOnNextListener updateBankInfoOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // Result code 2 tells the activity that started this one that the details were
                    // saved.
                    setResult(2);
                    finish();

                }
            }
        };
        // The four text fields are copied as they stand, empty strings included. Gson then
        // serializes them with uid into the request body.
        BankModel bankModel = new BankModel();
        bankModel.setBankmobile(etMobile.getText().toString());
        bankModel.setBankname(etNickname.getText().toString());
        bankModel.setBankno(etBankNum.getText().toString());
        bankModel.setBankzname(etBranchBankName.getText().toString());
        bankModel.setUid(uid);
        String s = new Gson().toJson(bankModel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().updateBankInfo(new ProgressSubscriber<BaseBean>(updateBankInfoOnNext, BankBindActivity.this, true), body);
    }

}
