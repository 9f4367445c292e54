/*
 * Withdrawal screen. initData posts the uid and, on a 200 reply, shows the minimum amount and the
 * Alipay rate and keeps the bank, WeChat and Alipay rates for the radio group to show when the
 * choice changes. Commit sends a non-empty amount through tixian as a CashOutModel in JSON; a 200
 * reply opens TxSuccessActivity, while status 999 opens a dialog asking for real-name
 * verification. When TxSuccessActivity returns result 2, this screen returns 32 to its own caller
 * and closes.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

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
import com.sc.jianlitea.view.XRadioGroup;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NJTiXianAxctivity extends BaseActivity implements XRadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.rb_bank)
    RadioButton rbBank;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.xg_all)
    XRadioGroup xgAll;
    @BindView(R.id.tv_fl)
    TextView tvFl;
    /**
     * Rates from the initData reply, used only as display text by onCheckedChanged; all three are
     * null until a 200 reply arrives.
     */
    private String banklv;
    private String wechatlv;
    private String alipaylv;
    /**
     * Real-name prompt built once by initDialog in onCreate and shown by tixian on status 999, so
     * it already exists before any commit click can bring a reply.
     */
    RxDialogSureCancel rxDialogSureCancel;
    @BindView(R.id.tv_zd)
    TextView tvZd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nj_tixian_layout);
        ButterKnife.bind(this);
        isSetStatusBar = false;
        initViews();
        initData();
        initDialog();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("提现");
        xgAll.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        SubscriberOnNextListener onNextListener = new
                SubscriberOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean listBaseBean) {

                        if (200 == (listBaseBean.getStatus())) {
                            Log.i("------------", listBaseBean.toString());
                            // The rate label starts on the Alipay rate; later changes come from
                            // onCheckedChanged.
                            tvZd.setText("最低提现金额 ¥ " + listBaseBean.getMinprice());
                            tvFl.setText("支付宝利率：" + listBaseBean.getAlipaylv());
                            banklv = listBaseBean.getBanklv();
                            wechatlv = listBaseBean.getWechatlv();
                            alipaylv = listBaseBean.getAlipaylv();
                        }
                    }
                };
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"uid\":");
        stringBuilder.append("\"" + uid + "\"");
        stringBuilder.append("}");
        Log.i("============code", stringBuilder.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                stringBuilder.toString());
        // Posts {"uid":"…"} to the same MySAGList call that tixian uses with a fuller body.
        HttpMethods.getInstance().MySAGList(new ProgressSubscriber(onNextListener, this, false),
                body);
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // Only an empty field is refused here; no number or minimum-amount check is made
                // before the raw text is sent as num.
                if (etMoney.getText().toString().isEmpty()) {
                    RxToast.normal("请输入提现金额");
                } else {
                    tixian();
                }
                break;
        }
    }


    /**
     * Dialog roles run against their labels: the sure view reads 取消 in blue and only dismisses,
     * while the cancel view reads 去认证 in red, dismisses and opens ShopRegActivity.
     */
    private void initDialog() {
        rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setTitle("实名认证");
        rxDialogSureCancel.setContent("你还没有实名认证,请先认证");
        rxDialogSureCancel.getContentView().setTextSize(14);
        rxDialogSureCancel.getTitleView().setTextSize(17);
        rxDialogSureCancel.getTitleView().setTextColor(getResources().getColor(R.color.black));
        rxDialogSureCancel.getLogoView().setVisibility(View.GONE);
        rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.color_blue));
        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.colorRed));
        rxDialogSureCancel.getSureView().setText("取消");
        rxDialogSureCancel.getCancelView().setText("去认证");
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
                RxActivityTool.skipActivity(NJTiXianAxctivity.this, ShopRegActivity.class);
            }
        });
        rxDialogSureCancel.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the TxSuccessActivity launch in tixian; a result of 2 from it
        // makes this screen return 32 to its own caller and close, so the user does not land back
        // on the form.
        if (requestCode == 2 && resultCode == 2) {
            setResult(32);
            finish();
        }
    }


    /**
     * Builds the withdrawal request from the form and posts it as JSON made by Gson. Status 200
     * opens TxSuccessActivity for a result with request code 2 and toasts the message; 999 shows
     * the verification dialog; any other status changes nothing on screen.
     */
    private void tixian() {

        SubscriberOnNextListener onNextListener = new
                SubscriberOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        if (200 == (listBaseBean.getStatus())) {
                            Log.i("------------", listBaseBean.toString());
                            RxActivityTool.skipActivityForResult(NJTiXianAxctivity.this, TxSuccessActivity.class,
                                    2);
                            RxToast.normal(listBaseBean.getMsg());
                        } else if (999 == (listBaseBean.getStatus())) {
                            rxDialogSureCancel.show();
                        }
                    }
                };

        CashOutModel cashOutModel = new CashOutModel();
        Gson gson = new Gson();
        cashOutModel.setUid(uid);
        // Alipay and WeChat both send type 2 and differ only by nc, 1 versus empty; with the bank
        // option neither branch runs, so type and nc keep CashOutModel's defaults.
        if (rbAli.isChecked()) {
            cashOutModel.setType(2);
            cashOutModel.setNc("1");
        } else if (rbWx.isChecked()) {
            cashOutModel.setType(2);
            cashOutModel.setNc("");
        }

        // tbak is 1 whichever method is chosen.
        cashOutModel.setTbak(1);

        cashOutModel.setNum(etMoney.getText().toString());


        String result = gson.toJson(cashOutModel);
        Log.i("============code", result);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                result);
        HttpMethods.getInstance().MySAGList(new ProgressSubscriber(onNextListener, this, false),
                body);

    }

    /**
     * Switches the rate label to the chosen method; i is the view id of the checked button,
     * matched against the three buttons in the layout.
     */
    @Override
    public void onCheckedChanged(XRadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_bank:
                tvFl.setText("银行卡利率：" + banklv);
                break;
            case R.id.rb_ali:
                tvFl.setText("支付宝利率：" + alipaylv);
                break;
            case R.id.rb_wx:
                tvFl.setText("微信利率：" + wechatlv);
                break;
        }
    }

}
