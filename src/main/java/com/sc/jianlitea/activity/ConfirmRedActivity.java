/*
 * Shows an order-confirmation screen for the item set in the "id" extra. initData loads its rows,
 * totals and default address from bayInfo, and the user can replace the address through
 * AddrActivity and choose platform delivery or workstation pickup. Confirming opens a price
 * dialog. With an address present, a nonzero checks flag leads to a payment-method dialog that
 * posts to ios_pay or WechatPay; a zero flag posts to ios_pay directly. The screen also closes on
 * a "PaySuccess" broadcast or a PayListenerUtils success callback; both registrations are made in
 * initViews and removed in onDestroy.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.adapter.ConfirmRedAdapter;
import com.sc.jianlitea.pay.PayListenerUtils;
import com.sc.jianlitea.pay.PayResultListener;
import com.sc.jianlitea.pay.PayUtils;
import com.sc.jianlitea.utils.DialogUtil;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.vondear.rxtools.RxTextTool;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ConfirmRedActivity extends BaseActivity implements PayResultListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_choice_address)
    RelativeLayout rlChoiceAddress;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;
    @BindView(R.id.ll_add_empty)
    RelativeLayout llAddEmpty;
    @BindView(R.id.tv_sag_num)
    TextView tvSagNum;
    @BindView(R.id.tv_zao_num)
    TextView tvZaoNum;
    @BindView(R.id.ll_qy)
    LinearLayout llQy;
    @BindView(R.id.tv_dl_qy)
    EditText tvDlQy;
    @BindView(R.id.tv_fangshi)
    TextView tvFangshi;
    @BindView(R.id.rl_fei)
    RelativeLayout rlFei;
    @BindView(R.id.ll_del)
    RelativeLayout llDel;
    /**
     * Item id string read from the launching intent's "id" extra; sent unchanged in the bayInfo
     * request and in each payment request.
     */
    private String ids;
    private List<ConfirmAllBean.ShopBean> confirmBeanList;
    private ConfirmRedAdapter confirmAdapter;
    /**
     * Confirmation dialog built once in initRedDialog; its content is reset to mAllPrice on each
     * confirm tap.
     */
    RxDialogSureCancel rxDialogSureCancel;
    /**
     * Total taken from getAll_priceend; shown in the confirm dialog, and as the total when
     * workstation pickup is chosen.
     */
    private String mAllPrice;
    /**
     * Copied from getChecks(); a nonzero value routes confirmation through the payment-method
     * dialog, and 0 calls getPay without it.
     */
    private int fei;
    private Dialog dialog;
    /**
     * True once an address is shown, either from a status 200 bayInfo reply or from AddrActivity;
     * false on status 777. Payment is refused while false.
     */
    private boolean isHaveAddress;
    /**
     * Delivery mode sent as "ishexiao": 0 for platform delivery (the default, fee row shown), 1
     * for workstation pickup (fee row hidden).
     */
    private int mGetShopType = 0;
    private Dialog mverfiyDialog;
    private TextView mTvPassVerify, mTvUnPassVerify, mTvPassCancel;

    /**
     * Alternate total taken from getAll_info, shown when platform delivery is picked in the mode
     * dialog.
     */
    private String mAllInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_red_layout);
        // Binding must come first because initViews and initData touch the bound views. initViews
        // also reads ids and creates the list and adapter, which the initData request and callback
        // rely on.
        ButterKnife.bind(this);
        initViews();
        initData();
        initDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the address-picker launch in onViewClicked, and result code 1
        // carries name, mobile and desc extras; any other pair leaves the current address
        // untouched.
        if (requestCode == 1&&resultCode==1){
            llAdd.setVisibility(View.VISIBLE);
            llAddEmpty.setVisibility(View.INVISIBLE);
            tvName.setText(data.getStringExtra("name"));
            tvMobile.setText(data.getStringExtra("mobile"));
            tvAddress.setText(data.getStringExtra("desc"));
            isHaveAddress=true;
        }
    }

    /**
     * Each payment button dismisses the dialog before starting its request; the onyu option only
     * dismisses.
     */
    private void showPayDialog() {
        dialog = DialogUtil.getInstance().showPayDialog(this);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View v) {
                dialog.dismiss();
                AliPay();
            }

            @Override
            public void onWeiXinPay(View v) {
                dialog.dismiss();
                weixinPay();
            }

            @Override
            public void onyu(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @OnClick({R.id.iv_back, R.id.rl_choice_address, R.id.tv_confirm_order, R.id.rl_fei, R.id.tv_fangshi})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The toolbar arrow finishes without setResult, unlike the hardware back key and the
            // home menu item, which set result 2.
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choice_address:
                intent.setClass(this, AddrActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm_order:
                // The dialog always shows mAllPrice, even when platform delivery has put mAllInfo
                // into tvPriceAll.
                rxDialogSureCancel.setContent(mAllPrice);
                rxDialogSureCancel.show();

                break;
            case R.id.rl_fei:


                break;
            case R.id.tv_fangshi:
                mverfiyDialog.show();
                break;
        }
    }

    /**
     * Escapes text so it can be placed inside a JSON string literal.
     */
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // just added in front of a quote would itself be doubled and end the string early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void AliPay() {
        SubscriberOnNextListener<BaseBean> onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // Status 200 passes the returned order string to the Alipay call with mode 2.
                // Status 111 means the server completed the exchange itself, so the screen closes
                // without any external payment.
                if (200 == bean.getStatus()) {
                    PayUtils.getInstance(ConfirmRedActivity.this).alipay(2, bean.getOrderinfo());
                } else if (111 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    RxToast.normal("兑换成功");
                    finish();
                } else {
                    RxToast.normal(bean.getMsg());
                }

            }


        };
        // The typed dlname goes through escapeJson; the same payload is built in getPay and
        // weixinPay.
        String json = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":\"" + escapeJson(tvDlQy.getText().toString()) + "\",\"ishexiao\":\"" + mGetShopType + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        HttpMethods.getInstance().ios_pay(new ProgressSubscriber(onNextListener, ConfirmRedActivity.this, true), body);
    }

    /**
     * Used instead of the payment dialog when the fee flag is 0. It calls the same endpoint as
     * AliPay, also sending dlname from tvDlQy.
     */
    private void getPay() {
        SubscriberOnNextListener<BaseBean> onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                if (200 == bean.getStatus()) {

                }else if (111 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    RxToast.normal("兑换成功");
                    finish();
                } else {

                    RxToast.normal(bean.getMsg());
                }
            }


        };
        String json = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":\"" + escapeJson(tvDlQy.getText().toString()) + "\",\"ishexiao\":\"" + mGetShopType + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        HttpMethods.getInstance().ios_pay(new ProgressSubscriber(onNextListener, ConfirmRedActivity.this, true), body);
    }

    private void weixinPay() {
        SubscriberOnNextListener<BaseBean> onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // Status 200 expects a WeiXinBean in data, which is passed to the WeChat call with
                // mode 1.
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    PayUtils.getInstance(ConfirmRedActivity.this).wxpay(1, (WeiXinBean) bean.getData());
                } else if (111 == bean.getStatus()) {
                    RxToast.normal("兑换成功");
                    finish();
                } else {

                    RxToast.normal(bean.getMsg());
                }

            }


        };
        String json = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":\"" + escapeJson(tvDlQy.getText().toString()) + "\",\"ishexiao\":\"" + mGetShopType + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // Same JSON as AliPay, but posted to the WechatPay endpoint instead of ios_pay.
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber(onNextListener, ConfirmRedActivity.this, true), body);
    }

    /**
     * 定义一个BroadcastReceiver广播接收器
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for the "PaySuccess" action in initViews; any such broadcast closes the
            // screen regardless of its extras.
            Log.i("====home====", "收到home");
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with registerReceiver in initViews so the destroyed activity does
        // not keep its receiver. removeListener pairs with addListener so it stops getting pay
        // callbacks.
        unregisterReceiver(broadcastReceiver);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 2 before finishing. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            setResult(2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initDialog() {
        // Builds the delivery-mode sheet once; onViewClicked only shows it. The layout's two
        // choice views are relabelled as the two delivery modes.
        mverfiyDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View dview = LayoutInflater.from(this).inflate(R.layout.jy_dialog_verfiy, null);

        mTvPassVerify = dview.findViewById(R.id.tv_man);
        mTvPassVerify.setText("平台配送");
        mTvUnPassVerify = dview.findViewById(R.id.tv_woman);
        mTvUnPassVerify.setText("工作站自提");
        mTvPassCancel = dview.findViewById(R.id.tv_pass_cancel);
        mTvPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                // Platform delivery sets type 0, shows the fee row and switches the total to
                // mAllInfo.
                mGetShopType = 0;

                rlFei.setVisibility(View.VISIBLE);
                tvFangshi.setText("平台配送");
                tvPriceAll.setText(mAllInfo + "香叶");
            }
        });
        mTvUnPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                mGetShopType = 1;
                // Pickup sets type 1, hides the fee row and switches the total back to mAllPrice.
                rlFei.setVisibility(View.GONE);
                tvFangshi.setText("工作站自提");
                tvPriceAll.setText(mAllPrice + "香叶");
            }
        });
        mTvPassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
            }
        });
        Window window = mverfiyDialog.getWindow();
        getWindowManager();
        // Bottom gravity, zero decor padding and a MATCH_PARENT width make the sheet run across
        // the full screen width at the bottom. Without clearing the padding, the window's default
        // insets would narrow it.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mverfiyDialog.setContentView(dview);


    }

    @Override
    public void initViews() {
        // Both registrations are undone in onDestroy, so this must run once per instance.
        IntentFilter intentFilter = new IntentFilter("PaySuccess");
        registerReceiver(broadcastReceiver, intentFilter);
        PayListenerUtils.getInstance(this).addListener(this);
        toolbarTitle.setText("确认订单");
        Intent intent = this.getIntent();
        ids = intent.getStringExtra("id");
        confirmBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list instance that initData later fills with addAll, so
        // notifyDataSetChanged is enough to show the rows.
        confirmAdapter = new ConfirmRedAdapter(R.layout.item_shop_order, confirmBeanList);
        recAll.setAdapter(confirmAdapter);
        // The confirmation dialog must exist before tv_confirm_order can be tapped.
        initRedDialog();
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<ConfirmAllBean>> onNextListener = new SubscriberOnNextListener<BaseBean<ConfirmAllBean>>() {
            @Override
            public void onNext(BaseBean<ConfirmAllBean> confirmAllBeanBaseBean) {
                try {
                    // Status 777 still fills the list and totals, but then shows the empty-address
                    // placeholder instead of a default address.
                    if (200 == confirmAllBeanBaseBean.getStatus() || 777 == confirmAllBeanBaseBean.getStatus()) {
                        confirmBeanList.addAll(confirmAllBeanBaseBean.getData().getShop());
                        confirmAdapter.notifyDataSetChanged();
                        if (confirmAllBeanBaseBean.getDlcheck() == 1) {
                            llQy.setVisibility(View.VISIBLE);
                        } else {
                            llQy.setVisibility(View.GONE);
                        }

                        // Example: shopnums 3 gives "共3件", then "小计：", then the total, each piece
                        // coloured as set after it is appended.
                        RxTextTool.getBuilder("")
                                .append("共" + confirmAllBeanBaseBean.getShopnums() + "件")
                                .setForegroundColor(getResources().getColor(R.color.a5))
                                .append("小计：")
                                .append(confirmAllBeanBaseBean.getData().getAll_priceend())
                                .setForegroundColor(getResources().getColor(R.color.colorRed))
                                .into(tvAll);
                        // The total starts at all_priceend even though the default mode is 0,
                        // whose mode-dialog handler shows all_info instead.
                        tvPriceAll.setText(confirmAllBeanBaseBean.getData().getAll_priceend());
                        mAllPrice = confirmAllBeanBaseBean.getData().getAll_priceend();
                        mAllInfo = confirmAllBeanBaseBean.getData().getAll_info();
                        // The checks flag decides later whether confirmation goes through the
                        // payment-method dialog.
                        fei = confirmAllBeanBaseBean.getChecks();
                        tvSagNum.setText(confirmAllBeanBaseBean.getData().getSag());
                        tvZaoNum.setText(confirmAllBeanBaseBean.getData().getCd8());

                        if (777 == confirmAllBeanBaseBean.getStatus()) {
                            llAddEmpty.setVisibility(View.VISIBLE);
                            llAdd.setVisibility(View.INVISIBLE);
                            tvAddEmpty.setText("选择添加地址");
                            isHaveAddress=false;
                        } else {
                            isHaveAddress=true;
                            llAdd.setVisibility(View.VISIBLE);
                            llAddEmpty.setVisibility(View.INVISIBLE);
                            tvAddress.setText(confirmAllBeanBaseBean.getData().getUaddr());
                            tvMobile.setText(confirmAllBeanBaseBean.getData().getMobile());
                            tvName.setText(confirmAllBeanBaseBean.getData().getUname());
                        }

                    } else {
                        RxToast.normal(confirmAllBeanBaseBean.getMsg());
                    }
                }catch (Exception e){

                }

            }

        };
        String json = "{\"id\":\"" + ids + "\",\"uid\":\"" + uid + "\"}";

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        HttpMethods.getInstance().bayInfo(new ProgressSubscriber(onNextListener, ConfirmRedActivity.this, true), body);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item behaves like the hardware back key, setting result 2 before
        // finishing.
        if (item.getItemId() == android.R.id.home) {
            setResult(2);
            finish();
            return false;
        }
        return false;
    }

    private void initRedDialog() {
        rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setTitle("支付确认");
        // The labels are crossed: the sure button reads 取消 and the cancel button reads 确认. So the
        // cancel listener below proceeds to payment and the sure listener only closes the dialog.
        rxDialogSureCancel.setSure("取消");
        rxDialogSureCancel.setCancel("确认");
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
                // The address is checked before the fee flag, so without an address neither
                // payment path runs. Example: fei 5 with an address opens the payment dialog; fei
                // 0 calls getPay.
                if (isHaveAddress){
                    if (fei!=0){
                        showPayDialog();
                    }else {
                        getPay();
                    }
                }else {
                    RxToast.normal("地址不能为空");
                }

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
    public void onPaySuccess() {
        // A success report from PayListenerUtils closes the screen just like the PaySuccess
        // broadcast; cancel and error reports leave it open.
        finish();
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }
}
