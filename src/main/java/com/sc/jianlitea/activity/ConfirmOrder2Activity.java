/*
 * Runs an order confirmation screen. On creation it fetches the order lines, shipping fee,
 * free-shipping threshold, "sag" credit and default address for the ids passed in the intent. It
 * then recomputes the totals on the device whenever a line quantity, the delivery option or the
 * credit switch changes. mAllInfo (total including fee) and mAllPrice (goods subtotal) are decimal
 * strings shared by three handlers, and mGetShopType picks which of the two is shown. Paying sends
 * one JSON body to either the Alipay or the WeChat endpoint and passes the reply to PayUtils. A
 * PayResultListener callback, a "PaySuccess" broadcast and a status-111 reply each open
 * MyOrderActivity with order=1 and close this screen.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.Confirm2Adapter;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.pay.PayListenerUtils;
import com.sc.jianlitea.pay.PayResultListener;
import com.sc.jianlitea.pay.PayUtils;
import com.sc.jianlitea.utils.DialogUtil;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.RxTextTool;
import com.vondear.rxtools.view.RxToast;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements PayResultListener so that PayListenerUtils can call onPaySuccess. The listener is
 * added in initViews and removed in onDestroy.
 */
public class ConfirmOrder2Activity extends BaseActivity implements PayResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_choice_address)
    RelativeLayout rlChoiceAddress;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.ll_del)
    RelativeLayout llDel;
    @BindView(R.id.ll_qy)
    LinearLayout llQy;
    @BindView(R.id.tv_dl_qy)
    EditText tvDlQy;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_sag_num)
    TextView tvSagNum;
    @BindView(R.id.switch_sag)
    Switch switchSag;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_add_empty)
    RelativeLayout llAddEmpty;
    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;

    /**
     * Holds the payment-method dialog built by DialogUtil. A new one is assigned on every confirm
     * tap that passes the address check.
     */
    private Dialog dialog;
    /**
     * Backs confirmAdapter, which is built with this same list instance, so the list must be
     * filled in place rather than replaced. initData fills it and onValueClick updates quantities
     * in it.
     */
    private List<ConfirmAllBean.ShopBean> confirmBeanList;
    private Confirm2Adapter confirmAdapter;
    /**
     * Comes from the intent extra "id" and is sent as "id" in the bayInfo request and in both
     * payment requests.
     */
    private String ids;
    /**
     * Confirm is allowed only when this is true. It becomes true on a status-200 load or after an
     * address is picked, and false on a status-777 load.
     */
    private boolean isHaveAddress;

    /**
     * Bottom sheet for choosing the delivery option, built in initDialog and shown from
     * tv_fangshi.
     */
    private Dialog mverfiyDialog;
    private TextView mTvPassVerify;
    private TextView mTvUnPassVerify;
    private TextView mTvPassCancel;
    @BindView(R.id.tv_fangshi)
    TextView tvFangshi;
    /**
     * mBGyunfei is the fee from getYf() and mBGFull is the threshold from getMan(). Both are set
     * only in initData's success branch, and onValueClick reads both of them.
     */
    private BigDecimal mBGyunfei;
    private BigDecimal mBGFull;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.rl_fei)
    RelativeLayout rlFei;
    /**
     * The credit amount from getSag(). mAllInfo and mAllPrice are kept as strings and parsed into
     * a new BigDecimal each time they are used.
     */
    private BigDecimal mSag;
    private String mAllInfo;
    private String mAllPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    /**
     * 接收到通知，关闭当前页面
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in initViews for the "PaySuccess" action. It takes the same exit as
            // onPaySuccess: open MyOrderActivity with order=1, then finish.
            Log.i("====home====", "收到home");
            Bundle bundle = new Bundle();
            bundle.putInt("order", 1);
            RxActivityTool.skipActivity(ConfirmOrder2Activity.this, MyOrderActivity.class, bundle);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onViewClicked. Only result
        // code 1 counts as a picked address, read from the extras name, mobile and desc.
        if (requestCode == 1 && resultCode == 1) {
            llAdd.setVisibility(View.VISIBLE);
            llAddEmpty.setVisibility(View.INVISIBLE);
            tvName.setText(data.getStringExtra("name"));
            tvMobile.setText(data.getStringExtra("mobile"));
            tvAddress.setText(data.getStringExtra("desc"));
            isHaveAddress = true;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_fangshi, R.id.tv_confirm_order, R.id.rl_choice_address})
    public void onViewClicked(View view) {
        // Used only by the address case. The other cases ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fangshi:
                mverfiyDialog.show();
                break;
            case R.id.tv_confirm_order:
                // isHaveAddress must be true before a payment method can be chosen. Otherwise a
                // toast is shown and nothing is sent.
                if (isHaveAddress) {
                    showPayDialog();
                } else {
                    RxToast.normal("地址不能为空");
                }
                break;
            case R.id.rl_choice_address:
                intent.setClass(this, AddrActivity.class);
                // The extra type "1" goes to AddrActivity. Request code 1 routes the reply to
                // onActivityResult.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
        }
    }

    private boolean isShowDialog = true;

    private void showPayDialog() {
        // The click listener is set on the DialogUtil singleton, so it points at whichever screen
        // called it last. The onyu option has an empty body and does nothing here.
        dialog = DialogUtil.getInstance().showPayDialog(this);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View v) {
                //支付宝支付
                getPay();
            }

            @Override
            public void onWeiXinPay(View v) {
                //微信支付
                weixinPay();
            }

            @Override
            public void onyu(View v) {

            }
        });
        dialog.show();
    }

    private void getPay() {
        SubscriberOnNextListener<BaseBean> cartListOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // Status 200 hands orderinfo to PayUtils.alipay. Status 111 goes straight to the
                // order list, as a success does. Any other status only shows the server message.
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    PayUtils.getInstance(ConfirmOrder2Activity.this).alipay(2, baseBean.getOrderinfo());
                } else if (111 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    Bundle bundle = new Bundle();
                    bundle.putInt("order", 1);
                    RxActivityTool.skipActivity(ConfirmOrder2Activity.this, MyOrderActivity.class, bundle);
                    finish();
                } else {
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };
        // isdikou is 1 when the credit switch is on. ishexiao carries mGetShopType, which is 0 or
        // 1.
        int isdikou = switchSag.isChecked() ? 1 : 0;
        // Only dlname goes through JSONObject.quote, which adds the quotes and escapes its text;
        // uid and ids are joined in as they are. Example: uid 7, ids 3, empty name, switch on,
        // type 1 gives {"uid":"7","id":"3","dlname":"","isdikou":"1","ishexiao":"1"}.
        String json = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":" + JSONObject.quote(tvDlQy.getText().toString()) + ",\"isdikou\":\"" + isdikou + "\",\"ishexiao\":\"" + mGetShopType + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber<>(cartListOnNext, this, true), body);
    }

    private void weixinPay() {
        SubscriberOnNextListener<BaseBean<WeiXinBean>> cartListOnNext = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> baseBean) {
                // Same three-way status handling as getPay, but a 200 reply passes getData() to
                // PayUtils.wxpay.
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    PayUtils.getInstance(ConfirmOrder2Activity.this).wxpay(1, baseBean.getData());
                } else if (111 == baseBean.getStatus()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order", 1);
                    RxActivityTool.skipActivity(ConfirmOrder2Activity.this, MyOrderActivity.class, bundle);
                    finish();
                } else {
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };
        int isdikou = switchSag.isChecked() ? 1 : 0;
        // Builds exactly the same body as getPay. Only the endpoint (WechatPay) and the reply type
        // differ.
        String json = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":" + JSONObject.quote(tvDlQy.getText().toString()) + ",\"isdikou\":\"" + isdikou + "\",\"ishexiao\":\"" + mGetShopType + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber<>(cartListOnNext, this, true), body);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销
        unregisterReceiver(broadcastReceiver);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 2 before closing. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order1_layout);
        ButterKnife.bind(this);
        // initViews must run before initData, because the data callback fills confirmBeanList and
        // notifies confirmAdapter, both created in initViews. initDialog builds mverfiyDialog,
        // which the tv_fangshi click needs.
        initViews();
        initData();
        initDialog();
        switchSag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until initData succeeds, these are null, so toggling the switch changes nothing
                // on screen.
                if (mAllInfo == null || mAllPrice == null || mSag == null) {
                    return;
                }
                BigDecimal allInfo = new BigDecimal(mAllInfo);
                BigDecimal allPrice = new BigDecimal(mAllPrice);
                if (isChecked) {//被勾选
                    // compareTo < 1 means the total is at most the credit, so 0 is shown; >= 1
                    // means strictly greater, so the difference is shown. Example: type 0,
                    // mAllInfo "100.00", mSag 30 shows "70.00"; mAllInfo "20.00" shows "¥ 0".
                    if (mGetShopType == 0 && allInfo.compareTo(mSag) < 1) {
                        tvPriceAll.setText("¥ " + 0);
                    } else if (mGetShopType == 1 && allPrice.compareTo(mSag) < 1) {
                        tvPriceAll.setText("¥ " + 0);
                    } else if (mGetShopType == 0 && allInfo.compareTo(mSag) >= 1) {
                        tvPriceAll.setText(String.valueOf(allInfo.subtract(mSag)));
                    } else if (mGetShopType == 1 && allPrice.compareTo(mSag) >= 1) {
                        tvPriceAll.setText(String.valueOf(allPrice.subtract(mSag)));
                    }
                } else {//未被勾选
                    // Switching the credit off shows the stored string for the current delivery
                    // type unchanged.
                    if (mGetShopType == 0) {
                        tvPriceAll.setText("¥ " + mAllInfo);
                    } else if (mGetShopType == 1) {
                        tvPriceAll.setText("¥ " + mAllPrice);
                    }
                }
            }
        });
    }

    private void initDialog() {
        // Inflates the shared two-choice layout and relabels tv_man and tv_woman as the two
        // delivery options.
        mverfiyDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.jy_dialog_verfiy, null);
        mTvPassVerify = (TextView) view.findViewById(R.id.tv_man);
        mTvPassVerify.setText("平台配送");
        mTvUnPassVerify = (TextView) view.findViewById(R.id.tv_woman);
        mTvUnPassVerify.setText("工作站自提");
        mTvPassCancel = (TextView) view.findViewById(R.id.tv_pass_cancel);


        mTvPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                // Type 0 shows the fee row and prices from mAllInfo, the total including the fee.
                // max(ZERO) clamps at zero. Example: "25.00" with mSag 40 shows "¥ 0".
                mGetShopType = 0;
                rlFei.setVisibility(View.VISIBLE);
                tvFangshi.setText("平台配送");
                if (mAllInfo == null || mSag == null) {
                    return;
                }
                BigDecimal allInfo = new BigDecimal(mAllInfo);
                if (switchSag.isChecked()) {
                    tvPriceAll.setText("¥ " + allInfo.subtract(mSag).max(BigDecimal.ZERO));
                } else {
                    tvPriceAll.setText("¥ " + mAllInfo);
                }
            }
        });

        mTvUnPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                // Type 1 hides the fee row and prices from mAllPrice, the goods subtotal without
                // the fee. Example: "60.00" with the switch on and mSag 15 shows "¥ 45.00".
                mGetShopType = 1;
                rlFei.setVisibility(View.GONE);
                tvFangshi.setText("工作站自提");
                if (mAllPrice == null || mSag == null) {
                    return;
                }
                BigDecimal allPrice = new BigDecimal(mAllPrice);
                if (switchSag.isChecked()) {
                    tvPriceAll.setText("¥ " + allPrice.subtract(mSag).max(BigDecimal.ZERO));
                } else {
                    tvPriceAll.setText("¥ " + mAllPrice);
                }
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
        // Anchors the sheet to the bottom and stretches it to full width. The attributes are set
        // on the window before the content view is attached.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mverfiyDialog.setContentView(view);
    }

    @Override
    public void initViews() {
        // Paired with unregisterReceiver in onDestroy. Without that call, the receiver would
        // outlive this screen.
        IntentFilter filter = new IntentFilter("PaySuccess");
        registerReceiver(broadcastReceiver, filter);

        toolbarTitle.setText("确认订单");
        ids = getIntent().getStringExtra("id");
        confirmBeanList = new ArrayList<>();
        //注册支付监听类
        PayListenerUtils.getInstance(this).addListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(manager);
        confirmAdapter = new Confirm2Adapter(R.layout.item_shop_order_single, confirmBeanList);
        recAll.setAdapter(confirmAdapter);
        confirmAdapter.setOnValueClickListener(new Confirm2Adapter.OnValueClickListener() {
            @Override
            public void onValueClick(int value, int position) {
                // Syncs the new quantity of this line to the server.
                numRefresh(position, value);
                // The server request above takes value directly, so it does not depend on this
                // local update. The update must still happen before the loop below, which reads
                // getNum() from every line.
                confirmBeanList.get(position).setNum(value);
                //计算总价
                BigDecimal subtotal = BigDecimal.ZERO;
                int count = 0;
                for (ConfirmAllBean.ShopBean bean : confirmBeanList) {
                    BigDecimal lineNum = new BigDecimal(String.valueOf(bean.getNum()));
                    subtotal = subtotal.add(new BigDecimal(bean.getPrice()).multiply(lineNum));
                    count += lineNum.intValue();
                }
                //判断是否满足包邮条件
                if (mBGFull.compareTo(subtotal) > 0) {//不满足
                    tvFee.setText("¥ " + mBGyunfei);
                    mAllInfo = subtotal.add(mBGyunfei).toString();
                } else {//满足
                    tvFee.setText("¥ " + 0);
                    mAllInfo = subtotal.toString();
                }
                // mAllPrice always excludes the fee, matching what type 1 displays.
                mAllPrice = subtotal.toString();
                BigDecimal allInfo = new BigDecimal(mAllInfo);
                BigDecimal allPrice = new BigDecimal(mAllPrice);
                // Repeats the credit logic of the switch listener in onCreate. Keep both copies in
                // step when changing how the total is shown.
                if (switchSag.isChecked()) {
                    if (mGetShopType == 0 && allInfo.compareTo(mSag) < 1) {
                        tvPriceAll.setText("¥ " + 0);
                    } else if (mGetShopType == 1 && allPrice.compareTo(mSag) < 1) {
                        tvPriceAll.setText("¥ " + 0);
                    } else if (mGetShopType == 0 && allInfo.compareTo(mSag) >= 1) {
                        tvPriceAll.setText(String.valueOf(allInfo.subtract(mSag)));
                    } else if (mGetShopType == 1 && allPrice.compareTo(mSag) >= 1) {
                        tvPriceAll.setText(String.valueOf(allPrice.subtract(mSag)));
                    }
                } else {
                    if (mGetShopType == 0) {
                        tvPriceAll.setText("¥ " + mAllInfo);
                    } else if (mGetShopType == 1) {
                        tvPriceAll.setText("¥ " + mAllPrice);
                    }
                }
                // Rewrites the summary line with the locally computed count and subtotal in place
                // of the server's shopnums and all_price.
                RxTextTool.getBuilder("").append("共" + count + "件")
                        .setForegroundColor(getResources().getColor(R.color.a5))
                        .append("小计：")
                        .append("¥ " + subtotal.toString())
                        .into(tvAll);
            }
        });
    }

    private void numRefresh(int pos, int value) {
        SubscriberOnNextListener<BaseBean> cartListOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean o) {
            }
        };

        // set=1 with the line's id and its new num, posted to the getCartList endpoint. onNext
        // ignores the reply.
        String json = "{\"set\":\"1\",\"uid\":\"" + uid + "\",\"id\":\"" + confirmBeanList.get(pos).getId() + "\",\"num\":\"" + value + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getCartList(new ProgressSubscriber<>(cartListOnNext, this, false), body);
    }

    @Override
    public void initData() {
        //地址初始化
        SubscriberOnNextListener<BaseBean<ConfirmAllBean>> cartListOnNext = new SubscriberOnNextListener<BaseBean<ConfirmAllBean>>() {
            @Override
            public void onNext(BaseBean<ConfirmAllBean> baseBean) {
                try {
                    // Status 777 loads the order just like 200, but also marks the address as
                    // missing further down.
                    if (200 == baseBean.getStatus() || 777 == baseBean.getStatus()) {
                        // Appends to the list. initData is called only from onCreate, so the list
                        // is filled once.
                        confirmBeanList.addAll(baseBean.getData().getShop());
                        confirmAdapter.notifyDataSetChanged();
                        // A getDlcheck() of 1 shows llQy, which holds tvDlQy, whose text both
                        // payment requests send as dlname.
                        if (baseBean.getDlcheck() == 1) {
                            llQy.setVisibility(View.VISIBLE);
                        } else {
                            llQy.setVisibility(View.GONE);
                        }

                        // A non-numeric amount makes BigDecimal throw. The catch below then ends
                        // the setup at that point, so the later steps (totals, credit, address)
                        // are skipped.
                        mBGyunfei = new BigDecimal(baseBean.getData().getYf());
                        mBGFull = new BigDecimal(baseBean.getMan());

                        mAllPrice = baseBean.getData().getAll_price();
                        mAllInfo = baseBean.getData().getAll_info();

                        RxTextTool.getBuilder("").append("共" + baseBean.getShopnums() + "件")
                                .setForegroundColor(getResources().getColor(R.color.a5))
                                .append("小计：")
                                .append("¥ " + baseBean.getData().getAll_price())
                                .setForegroundColor(getResources().getColor(R.color.colorRed))
                                .into(tvAll);
                        // The first total comes from all_info, which matches the default
                        // mGetShopType of 0, the option that includes the fee.
                        tvPriceAll.setText("¥ " + baseBean.getData().getAll_info());
                        tvFee.setText("¥ " + baseBean.getData().getYf());
                        //sag init
                        tvSagNum.setText("可抵用：" + baseBean.getData().getSag());
                        // Once set, this with mAllInfo and mAllPrice makes the switch and option
                        // handlers active.
                        mSag = new BigDecimal(baseBean.getData().getSag());
                        if (777 == baseBean.getStatus()) {
                            llAddEmpty.setVisibility(View.VISIBLE);
                            llAdd.setVisibility(View.INVISIBLE);
                            tvAddEmpty.setText("选择添加地址");
                            isHaveAddress = false;
                        } else {
                            isHaveAddress = true;
                            llAdd.setVisibility(View.VISIBLE);
                            llAddEmpty.setVisibility(View.INVISIBLE);
                            tvAddress.setText(baseBean.getData().getUaddr());
                            tvMobile.setText(baseBean.getData().getMobile());
                            tvName.setText(baseBean.getData().getUname());
                        }
                    } else {
                        RxToast.normal(baseBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }
        };
        // Loads the order by ids and uid. The reply drives all of the initial state above.
        String json = "{\"id\":\"" + ids + "\",\"uid\":\"" + uid + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().bayInfo(new ProgressSubscriber<>(cartListOnNext, this, true), body);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like the back key: result 2, then finish. The method
        // always returns false.
        if (item.getItemId() == android.R.id.home) {
            setResult(2);
            finish();
        }
        return false;
    }

    //支付成功
    @Override
    public void onPaySuccess() {
        // Same destination and bundle as the broadcast receiver and the status-111 replies.
        Bundle bundle = new Bundle();
        bundle.putInt("order", 1);
        RxActivityTool.skipActivity(this, MyOrderActivity.class, bundle);
        finish();
    }

    //取消支付
    @Override
    public void onPayCancel() {

    }

    //支付失败
    @Override
    public void onPayError() {

    }

    //获取提货方式
    private int mGetShopType = 0;
}
