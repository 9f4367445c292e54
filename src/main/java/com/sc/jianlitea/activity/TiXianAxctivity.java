/*
 * Runs one form for several money operations, chosen by the "type" intent extra: "alipay",
 * "wechat", "transfer" or "transfer1". initViews relabels the form for that type and, for
 * "transfer" only, builds the password dialog. initData then fetches the user's current maximum
 * amount, from MyCD4List for "transfer1" and from MySAGList otherwise, and displays it. The submit
 * button checks the fields that type requires, then either opens the password dialog ("transfer")
 * or calls tixian directly. tixian fills a CashOutModel from the fields, posts it as JSON, and on
 * status 200 shows the server message, sets result 0x20 and closes.
 */
package com.sc.jianlitea.activity;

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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.model.CashOutModel;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogEditSureCancel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提现 至支付宝 微信
 * <p>
 * 转让sag之前获取可转让的sag
 * <p>
 * 转让之前获取可转让的Cd4
 */
public class TiXianAxctivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_tiixan_left)
    ImageView mIvTiixanLeft;
    @BindView(R.id.ed_cash_out_num)
    EditText mEdCashOutNum;
    @BindView(R.id.ed_cash_out_name)
    EditText mEdCashOutName;
    @BindView(R.id.tv_cash_out_max)
    TextView mTvCashOutMax;
    @BindView(R.id.et_cash_out_price)
    EditText mEtCashOutPrice;
    @BindView(R.id.btn_cash_out)
    Button mBtnCashOut;
    @BindView(R.id.tv_cash_out_top)
    TextView mTvCashOutTop;
    @BindView(R.id.tv_t_text)
    TextView tvTText;
    /**
     * Raw "type" extra. Any other value, including null, keeps the layout's default labels and
     * skips every type-specific branch below.
     */
    private String type;
    /**
     * Created only for "transfer" in initViews. No other type shows it or reads from it.
     */
    RxDialogEditSureCancel rxDialogEditSureCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        type = getIntent().getStringExtra("type");
        if ("alipay".equals(type)) {
            toolbarTitle.setText("提现至支付宝");
        } else if ("wechat".equals(type)) {
            toolbarTitle.setText("提现至微信");
            //处理UI
            mEdCashOutNum.setText("微信账号");
            mTvCashOutTop.setText("微信账户");
            mEdCashOutNum.setTextSize(12);
            mEdCashOutNum.setFocusable(false);
            mEdCashOutNum.setFocusableInTouchMode(false);
            mEdCashOutName.setHint("请输入");
            Glide.with(this).load(R.mipmap.ic_sag_wechat).into(mIvTiixanLeft);

        } else if ("transfer".equals(type)) {
            toolbarTitle.setText("转让");
            //处理UI
            mEdCashOutNum.setText("对方账户");
            mTvCashOutTop.setText("转让账户");
            tvTText.setText("转让金额");
            mBtnCashOut.setText("确认转让");
            mEdCashOutNum.setTextSize(12);
            mEdCashOutNum.setFocusable(false);
            mEdCashOutNum.setFocusableInTouchMode(false);
            mEdCashOutName.setHint("请输入手机号");
            Glide.with(this).load(R.mipmap.ic_sag_transfer).into(mIvTiixanLeft);
            // Only this branch builds the dialog, which matches the only branch in onViewClicked
            // and tixian that uses it.
            initEditDialog();
        } else if ("transfer1".equals(type)) {
            toolbarTitle.setText("转让");
            //处理UI
            tvTText.setText("转让金额");
            mBtnCashOut.setText("确认转让");
            mEdCashOutNum.setText("对方账户");
            mTvCashOutTop.setText("转让账户");
            mEdCashOutNum.setTextSize(12);
            mEdCashOutNum.setFocusable(false);
            mEdCashOutNum.setFocusableInTouchMode(false);
            mEdCashOutName.setHint("请输入手机号");
            Glide.with(this).load(R.mipmap.ic_sag_transfer).into(mIvTiixanLeft);
        }
    }

    @Override
    public void initData() {
        //获取当前最大可转让数量
        SubscriberOnNextListener<BaseBean> list = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // Shows getNum from the reply after a fixed label. A non-200 status leaves the
                    // previous text in place.
                    mTvCashOutMax.setText("当前最大可转让 " + baseBean.getNum());
                }
            }
        };
        // The uid is spliced into a JSON string by hand here, rather than serialized through Gson
        // as in tixian.
        String toJson = "{\"uid\":\"" + uid + "\"}";

        Log.i("============code", toJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), toJson);
        if ("transfer1".equals(type)) {
            // Only the CD4 lookup shows a progress dialog; the SAG lookup passes false.
            HttpMethods.getInstance().MyCD4List(new ProgressSubscriber<>(list, this, true), body);
        } else {
            HttpMethods.getInstance().MySAGList(new ProgressSubscriber<>(list, this, false), body);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_cash_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cash_out:
                //放空提示
                if ("alipay".equals(type)) {
                    if (mEdCashOutNum.getText().toString().isEmpty()) {
                        RxToast.normal("请输入账号");
                        return;
                    } else if (mEdCashOutName.getText().toString().isEmpty()) {
                        RxToast.normal("请输入账号姓名");
                        return;
                    }
                } else if ("wechat".equals(type)) {
                    if (mEdCashOutName.getText().toString().isEmpty()) {
                        RxToast.normal("请输入微信账号");
                        return;
                    }
                } else if ("transfer".equals(type)) {
                    if (mEdCashOutName.getText().toString().isEmpty()) {
                        RxToast.normal("请输入手机号");
                        return;
                    }
                }
                if (mEtCashOutPrice.getText().toString().isEmpty()) {
                    RxToast.normal("请输入金额");
                    return;
                }
                //提交信息
                if ("transfer".equals(type)) {
                    // For "transfer", nothing is submitted here. The dialog's confirm button
                    // dismisses the dialog and then calls tixian, which reads the entered
                    // password.
                    rxDialogEditSureCancel.show();
                } else {
                    tixian();
                }
                break;
            default:
                break;
        }
    }

    private void initEditDialog() {
        rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
        rxDialogEditSureCancel.setTitle("转让");
        rxDialogEditSureCancel.getEditText().setHint("请输入密码");
        rxDialogEditSureCancel.getSureView().setOnClickListener(v -> {
            rxDialogEditSureCancel.dismiss();
            tixian();
        });
        rxDialogEditSureCancel.getCancelView().setOnClickListener(v -> rxDialogEditSureCancel.dismiss());
    }

    private void tixian() {
        SubscriberOnNextListener<BaseBean> list = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    RxToast.normal(baseBean.getMsg());
                    // 0x20 (32) is the result the caller receives after a success. On any other
                    // status the screen stays open and shows nothing.
                    setResult(0x20);
                    finish();
                }
            }
        };
        CashOutModel c = new CashOutModel();
        Gson gson = new Gson();

        c.setUid(uid);

        // "alipay" and "wechat" send type 2, and both transfers send type 1. nc is "1", "" or "2"
        // depending on the branch; "transfer" leaves it unset and sends the dialog's password
        // instead.
        if ("alipay".equals(type)) {
            c.setMobile(mEdCashOutNum.getText().toString());
            c.setName(mEdCashOutName.getText().toString());
            c.setType(2);
            c.setNc("1");
        } else if ("wechat".equals(type)) {
            c.setMobile(mEdCashOutName.getText().toString());
            c.setType(2);
            c.setNc("");
        } else if ("transfer".equals(type)) {
            c.setMobile(mEdCashOutName.getText().toString());
            c.setType(1);
            //转让返现密码
            c.setPwd(rxDialogEditSureCancel.getEditText().getText().toString());
        } else if ("transfer1".equals(type)) {
            c.setMobile(mEdCashOutName.getText().toString());
            c.setType(1);
            c.setNc("2");
        }
        // The amount is sent as the raw entered text, with no numeric parsing here.
        c.setNum(mEtCashOutPrice.getText().toString());

        String toJson = gson.toJson(c);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), toJson);
        HttpMethods.getInstance().MySAGList(new ProgressSubscriber<>(list, this, false), body);
    }
}
