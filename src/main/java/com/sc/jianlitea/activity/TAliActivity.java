/*
 * A form for withdrawing money to a bank card. On submit it copies the bank name, holder name,
 * card number and amount into a CashOutModel and serialises it with Gson. It then posts the JSON
 * through MySAGList. On status 200 it shows the server message, sets result code 32 and finishes;
 * any other status leaves the form open. The return icon finishes without setting a result.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.model.CashOutModel;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.view.RxToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TAliActivity extends BaseActivity {

    @BindView(R.id.ic_return)
    ImageView icReturn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.et_t_bank_name)
    EditText etTBankName;
    @BindView(R.id.et_t_name)
    EditText etTName;
    @BindView(R.id.et_t_bank_num)
    EditText etTBankNum;
    @BindView(R.id.et_t_price)
    EditText etTPrice;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_ali_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("提现到银行卡");
        // The bank-card section is made visible explicitly when the screen opens.
        llBank.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    private void submit() {

        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean result) {
                if (200 == result.getStatus()) {
                    Log.i("------------", result.toString());
                    RxToast.normal(result.getMsg());
                    // Result code 32 is set only after a successful withdrawal, so the caller can
                    // tell success apart from a plain return.
                    setResult(32);
                    finish();
                }


            }
        };
        CashOutModel cashOutModel = new CashOutModel();
        Gson gson = new Gson();
        cashOutModel.setUid(uid);
        cashOutModel.setName(etTName.getText().toString());
        // Type 2 and nc "2" are fixed values for this bank-card screen.
        cashOutModel.setType(2);
        cashOutModel.setNc("2");
        // The card number travels in the model's mobile field.
        cashOutModel.setMobile(etTBankNum.getText().toString());
        cashOutModel.setBankname(etTBankName.getText().toString());
        // The amount is sent as the raw text typed; no parsing happens here.
        cashOutModel.setNum(etTPrice.getText().toString());
        String json = gson.toJson(cashOutModel);
        Log.i("============code",json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().MySAGList(new ProgressSubscriber<>(subscriberOnNextListener, this,false), body);
    }


    @OnClick({R.id.btn_submit, R.id.ic_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.ic_return:
                finish();
                break;
        }
    }
}
