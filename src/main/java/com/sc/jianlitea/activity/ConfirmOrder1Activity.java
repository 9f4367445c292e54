/*
 * Shows the order confirmation screen for the item ids passed in the launching Intent and lets the
 * user pay for them. initData fetches the order, fills the item list, the totals and the default
 * address, and stores the two totals and the deductible amount mSag. The delivery-mode dialog, the
 * mSag switch and the coupon dialog each recompute the displayed total from those stored values,
 * mGetShopType, the switch state and coupon_price. Submitting opens a pay dialog; Alipay or WeChat
 * sends the same order fields to the server, and a paid result from the server, the pay listener
 * or the "PaySuccess" broadcast opens MyOrderActivity.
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
import com.sc.jianlitea.adapter.ChoiceCouponAdapter;
import com.sc.jianlitea.adapter.Confirm1Adapter;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.bean.CouPonBean;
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
 * 订单确认
 */
public class ConfirmOrder1Activity extends BaseActivity implements PayResultListener {

    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.rl_choice_address)
    RelativeLayout rlChoiceAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_fangshi)
    TextView tvFangshi;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_sag_num)
    TextView tvSagNum;
    @BindView(R.id.switch_sag)
    Switch switchSag;
    @BindView(R.id.ll_del)
    RelativeLayout llDel;
    @BindView(R.id.ll_add_empty)
    RelativeLayout llAddEmpty;
    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.rl_fei)
    RelativeLayout rlFei;
    @BindView(R.id.tv_dl_qy)
    EditText tvDlQy;
    @BindView(R.id.ll_qy)
    LinearLayout llQy;

    /**
     * Gates the submit button: set from the initData status (777 means no address) and set true
     * when an address comes back from AddrActivity.
     */
    private boolean isHaveAddress;

    private Dialog dialog;
    private Confirm1Adapter confirmAdapter;
    private List<ConfirmAllBean.ShopBean> confirmBeanList;
    private String ids;
    /**
     * Registered for the "PaySuccess" action in initViews and unregistered in onDestroy, so it
     * only fires while this screen exists; it opens the order list with "order" = 0 and closes
     * this screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("====home====", "收到home");
            Bundle bundle = new Bundle();
            bundle.putInt("order", 0);
            RxActivityTool.skipActivity(ConfirmOrder1Activity.this, MyOrderActivity.class, bundle);
            ConfirmOrder1Activity.this.finish();
        }
    };

    /**
     * Both totals stay null until initData succeeds, and every price calculation returns early
     * while they are null. mAllInfo is the base for mode 0 (platform delivery, fee row shown) and
     * mAllPrice for mode 1 (pickup).
     */
    private String mAllPrice;
    private String mAllInfo;
    private TextView mTvUnPassVerify;
    private Dialog mverfiyDialog;
    private TextView mTvPassCancel;
    private TextView mTvPassVerify;
    /**
     * Parsed from the server's sag value in initData. When switchSag is on, it is subtracted from
     * the total and its on/off state is sent as isdikou.
     */
    private BigDecimal mSag;
    private boolean isShowDialog = true;
    /**
     * 0 is platform delivery and 1 is workstation pickup, set only by the delivery dialog. It
     * chooses which total is used and is sent as ishexiao.
     */
    private int mGetShopType = 0;
    private ChoiceCouponAdapter mChoiceCouponAdapter;
    private Dialog mCouponDialog;
    private RecyclerView rec_coupon;
    private TextView tv_coupon_back;
    /**
     * The same list instance is handed to ChoiceCouponAdapter, so getCouponList refills it in
     * place rather than replacing it.
     */
    private List<CouPonBean> mCouponList = new ArrayList<>();
    /**
     * Empty id and "0.00" mean no coupon is chosen. The coupon dialog click is the only place that
     * changes them; the id goes to the server as pid.
     */
    private String coupon_id = "";
    private String coupon_price = "0.00";
    private BigDecimal mBGFull;
    private BigDecimal mBGyunfei;

    /**
     * 地址回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the address pick started in onViewClicked. Result code 1 is
        // expected with name, mobile and desc extras; any other result leaves the address state
        // unchanged.
        if (requestCode == 1 && resultCode == 1) {
            llAdd.setVisibility(View.VISIBLE);
            llAddEmpty.setVisibility(View.INVISIBLE);
            tvName.setText(data.getStringExtra("name"));
            tvMobile.setText(data.getStringExtra("mobile"));
            tvAddress.setText(data.getStringExtra("desc"));
            isHaveAddress = true;
        }
    }

    @OnClick({R.id.rl_choice_address, R.id.tv_confirm_order, R.id.iv_back, R.id.tv_fangshi, R.id.tv_coupon})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choice_address: //选择地址
                intent.setClass(ConfirmOrder1Activity.this, AddrActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm_order: //提交订单
                // Payment can only start once an address exists, either the server default or one
                // picked from AddrActivity.
                if (isHaveAddress) {
                    showPayDialog();
                } else {
                    RxToast.normal("地址不能为空");
                }
                break;
            case R.id.tv_coupon: //优惠券
                getCouponList();
                break;
            case R.id.tv_fangshi: //选择配送方式，自提
                // The dialog is built once in initDialog, which onCreate runs before any click can
                // arrive.
                mverfiyDialog.show();
                break;
        }
    }

    //优惠券列表
    private void getCouponList() {
        // Nothing is requested until initData has stored all three values. This also guarantees
        // getEndPrice has non-null totals when a coupon from the dialog is clicked.
        if (mAllInfo == null || mAllPrice == null || mSag == null) {
            return;
        }
        SubscriberOnNextListener getTopSearch = new SubscriberOnNextListener<BaseBean<List<CouPonBean>>>() {
            @Override
            public void onNext(BaseBean<List<CouPonBean>> bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    if (bean.getData().size() > 0) {
                        mCouponList.clear();
                        mCouponList.addAll(bean.getData());
                        mChoiceCouponAdapter.notifyDataSetChanged();
                        mCouponDialog.show();
                    } else {
                        RxToast.normal("暂无优惠券可兑换");
                    }
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };
        String code = "";
        // The server filters coupons by the price of the current mode: mAllInfo for platform
        // delivery and mAllPrice for pickup. An empty list gives a toast and does not open the
        // dialog.
        if (mGetShopType == 0) {
            //用户id和总价
            code = "{\"uid\":\"" + uid + "\",\"price\":\"" + mAllInfo + "\"}";
        } else {
            //用户id和总价
            code = "{\"uid\":\"" + uid + "\",\"price\":\"" + mAllPrice + "\"}";
        }
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().GetYouHuiList(new ProgressSubscriber(getTopSearch, this, true), requestBody);
    }

    //选择支付方式
    private void showPayDialog() {
        dialog = DialogUtil.getInstance().showPayDialog(this);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View view) {
                getPay();
            }

            @Override
            public void onWeiXinPay(View view) {
                weixinPay();
            }

            @Override
            public void onyu(View view) {

            }
        });
        dialog.show();
    }

    //支付宝支付接口
    private void getPay() {
        // Status 200 carries the order string that is handed to the Alipay helper. Status 111 is
        // handled as already paid: a toast and a jump to the order list with no SDK step. Any
        // other status shows the server message.
        SubscriberOnNextListener getTopSearch = (SubscriberOnNextListener<BaseBean>) bean -> {
            if (200 == bean.getStatus()) {
                Log.i("------------", bean.toString());
                PayUtils.getInstance(this);
                PayUtils.alipay(2, bean.getOrderinfo());
            } else if (111 == bean.getStatus()) {
                RxToast.normal("支付成功");
                Log.i("------------", bean.toString());
                Bundle bundle = new Bundle();
                bundle.putInt("order", 0);
                RxActivityTool.skipActivity(ConfirmOrder1Activity.this, MyOrderActivity.class, bundle);
                ConfirmOrder1Activity.this.finish();
            } else {
                RxToast.normal(bean.getMsg());
            }
        };

        // isdikou is 1 when the mSag switch is on and 0 when it is off. In the JSON, dlname goes
        // through JSONObject.quote, so quotes in the typed text are escaped. The other values are
        // inserted between literal quotes as they are, and pid is empty when no coupon is chosen.
        int check = 0;
        if (switchSag.isChecked()) {
            check = 1;
        } else {
            check = 0;
        }
        //用户id和id
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":" + JSONObject.quote(tvDlQy.getText().toString()) + ",\"pid\":\"" + coupon_id + "\",\"isdikou\":\"" + check + "\",\"ishexiao\":\"" + mGetShopType + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber(getTopSearch, this, true), requestBody);
    }

    /**
     * 微信支付
     */
    private void weixinPay() {
        // Same status handling as getPay, except that a 200 response passes its WeiXinBean data to
        // the WeChat helper.
        SubscriberOnNextListener getTopSearch = (SubscriberOnNextListener<BaseBean<WeiXinBean>>) bean -> {
            if (200 == bean.getStatus()) {
                Log.i("------------", bean.toString());
                PayUtils.getInstance(this);
                PayUtils.wxpay(1, bean.getData());
            } else if (111 == bean.getStatus()) {
                RxToast.normal("支付成功");
                Bundle bundle = new Bundle();
                bundle.putInt("order", 0);
                RxActivityTool.skipActivity(ConfirmOrder1Activity.this, MyOrderActivity.class, bundle);
                ConfirmOrder1Activity.this.finish();
            } else {
                RxToast.normal(bean.getMsg());
            }
        };
        // Builds the same fields as getPay in a different key order. The server sees the same uid,
        // ids, dlname, pid, isdikou and ishexiao values.
        int check = 0;
        if (switchSag.isChecked()) {
            check = 1;
        } else {
            check = 0;
        }
        //用户id和id
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":" + JSONObject.quote(tvDlQy.getText().toString()) + ",\"isdikou\":\"" + check + "\",\"pid\":\"" + coupon_id + "\",\"ishexiao\":\"" + mGetShopType + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().WechatPay(
                new ProgressSubscriber(getTopSearch, this, true), requestBody);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initViews, so neither the broadcast nor the pay
        // callbacks reach a destroyed activity.
        unregisterReceiver(broadcastReceiver);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends result code 2 to the starting activity before closing. Other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. initViews creates confirmBeanList and confirmAdapter before
        // initData's callback adds to them. Both dialogs are built before any click handler can
        // show them, and the switch listener is attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order1_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
        initDialog();
        initCouponDialog();
        switchSag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mAllInfo == null || mAllPrice == null || mSag == null) {
                    return;
                }
                BigDecimal big_all_info_yfs = new BigDecimal(mAllInfo);
                BigDecimal big_all_info = new BigDecimal(mAllPrice);
                BigDecimal big_coupon_price = new BigDecimal(coupon_price);
                // compareTo(...) < 1 means the remainder after the coupon is at or below mSag, so
                // the display shows 0. Otherwise mSag and the coupon are both subtracted. Example
                // in mode 0: mAllInfo 50.00, coupon 5.00, mSag 10 gives 50−5 = 45 > 10, so it
                // shows 35.00. With mSag 60 it shows 0. Switching off shows the total minus the
                // coupon only.
                if (isChecked) {
                    //开启
                    //外卖
                    if (mGetShopType == 0 && (big_all_info_yfs.subtract(big_coupon_price).compareTo(mSag) < 1)) {
                        tvPriceAll.setText("¥ 0");
                    } else if (mGetShopType == 1 && (big_all_info.subtract(big_coupon_price).compareTo(mSag) < 1)) { //自提
                        tvPriceAll.setText("¥ 0");
                    } else if (mGetShopType == 0 && (big_all_info_yfs.subtract(big_coupon_price).compareTo(mSag) >= 1)) { //外卖
                        tvPriceAll.setText("¥ " + big_all_info_yfs.subtract(mSag).subtract(big_coupon_price));
                    } else if (mGetShopType == 1 && (big_all_info.subtract(big_coupon_price).compareTo(mSag) >= 1)) { //自提
                        tvPriceAll.setText("¥ " + big_all_info.subtract(mSag).subtract(big_coupon_price));
                    }

                } else {
                    //关闭
                    if (mGetShopType == 0) {
                        //外卖
                        tvPriceAll.setText("¥ " + big_all_info_yfs.subtract(big_coupon_price));
                    } else if (mGetShopType == 1) {
                        //自提
                        tvPriceAll.setText("¥ " + big_all_info.subtract(big_coupon_price));
                    }
                }
            }
        });
    }

    //配送方式
    private void initDialog() {
        // Bottom-sheet chooser for the delivery mode. Each option sets mGetShopType and the mode
        // label before the null check, so picking a mode before the order loads still switches the
        // mode but leaves the price alone.
        mverfiyDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.jy_dialog_verfiy, null);
        mTvPassVerify = (TextView) view.findViewById(R.id.tv_man);
        mTvPassVerify.setText("平台配送");
        mTvUnPassVerify = (TextView) view.findViewById(R.id.tv_woman);
        mTvUnPassVerify.setText("工作站自提");
        mTvPassCancel = (TextView) view.findViewById(R.id.tv_pass_cancel);
        // Platform delivery shows the fee row and prices from mAllInfo. Example: mAllInfo 40.00
        // with the switch on, mSag 15 and coupon 5.00 shows 20.00. Results with the switch on are
        // floored at zero by max(BigDecimal.ZERO).
        mTvPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mverfiyDialog.dismiss();
                mGetShopType = 0;
                rlFei.setVisibility(View.VISIBLE);
                tvFangshi.setText("平台配送");
                if (mAllInfo == null || mSag == null) {
                    return;
                }
                BigDecimal big_all_info_yfs = new BigDecimal(mAllInfo);
                // The cases split on the switch state and on whether coupon_price is still the
                // "0.00" string default. With neither applied, the raw mAllInfo string is shown.
                if (switchSag.isChecked() && coupon_price.equals("0.00")) {
                    tvPriceAll.setText("¥ " + big_all_info_yfs.subtract(mSag).max(BigDecimal.ZERO));
                } else if (switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    //优惠券和锁不为零
                    BigDecimal big_coupon_price = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + big_all_info_yfs.subtract(mSag).subtract(big_coupon_price).max(BigDecimal.ZERO));
                } else if (!switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    BigDecimal big_coupon_price = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + big_all_info_yfs.subtract(big_coupon_price));
                } else {
                    //外卖
                    tvPriceAll.setText("¥ " + mAllInfo);
                }
            }
        });
        mTvUnPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mverfiyDialog.dismiss();
                // Pickup hides the fee row and runs the same four cases on mAllPrice.
                mGetShopType = 1;
                rlFei.setVisibility(View.GONE);
                tvFangshi.setText("工作站自提");
                if (mAllPrice == null || mSag == null) {
                    return;
                }
                BigDecimal big_all_info = new BigDecimal(mAllPrice);
                if (switchSag.isChecked() && coupon_price.equals("0.00")) {
                    tvPriceAll.setText("¥ " + big_all_info.subtract(mSag).max(BigDecimal.ZERO));
                } else if (switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    //优惠券和锁不为零
                    BigDecimal big_coupon_price = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + big_all_info.subtract(mSag).subtract(big_coupon_price).max(BigDecimal.ZERO));
                } else if (!switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    BigDecimal big_coupon_price = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + big_all_info.subtract(big_coupon_price));
                } else {
                    //自提
                    tvPriceAll.setText("¥ " + mAllPrice);
                }
            }
        });
        mTvPassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mverfiyDialog.dismiss();
            }
        });
        // Makes the dialog full width and anchored to the bottom, with no decor padding. The
        // attributes are applied before setContentView.
        Window window = mverfiyDialog.getWindow();
        WindowManager windowManager = this.getWindowManager();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle); // 添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mverfiyDialog.setContentView(view);
    }

    //优惠券列表
    private void initCouponDialog() {
        mCouponDialog = new Dialog(this, R.style.Theme_Light_Dialog_1);
        View view = LayoutInflater.from(this).inflate(
                R.layout.coupon_dialog, null);
        // DialogUtil positions this dialog, unlike the delivery dialog, which sets its window by
        // hand above.
        DialogUtil.getInstance().setBottomDialog(mCouponDialog, view);
        rec_coupon = (RecyclerView) view.findViewById(R.id.rec_coupon);
        tv_coupon_back = (TextView) view.findViewById(R.id.tv_coupon_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rec_coupon.setLayoutManager(layoutManager);
        mChoiceCouponAdapter = new ChoiceCouponAdapter(R.layout.item_coupon, mCouponList);
        // Choosing a coupon stores its id and price, shows the price as a deduction and recomputes
        // the total through getEndPrice using the current mode and switch state.
        mChoiceCouponAdapter.setOnItemClickListener((adapter, view1, position) -> {
            tvCoupon.setText("- " + mCouponList.get(position).getPrice());
            coupon_id = mCouponList.get(position).getId();
            coupon_price = mCouponList.get(position).getPrice();
            tvPriceAll.setText(getEndPrice(coupon_price));
            mCouponDialog.dismiss();
        });
        tv_coupon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCouponDialog.dismiss();
            }
        });
        rec_coupon.setAdapter(mChoiceCouponAdapter);
    }

    /**
     * 获取最终的价格，自提和外卖
     */
    private String getEndPrice(String coupon_price) {
        BigDecimal big_all_info;
        // The base total follows the same mode rule as elsewhere: mAllPrice for pickup, and
        // mAllInfo for everything else.
        if (mGetShopType == 1) {
            big_all_info = new BigDecimal(mAllPrice);
        } else {
            big_all_info = new BigDecimal(mAllInfo);
        }
        BigDecimal big_coupon_price = new BigDecimal(coupon_price);
        BigDecimal lockPrice;
        // The switch being off counts as deducting zero, so a single formula covers both states.
        if (switchSag.isChecked()) {
            lockPrice = mSag;
        } else {
            lockPrice = new BigDecimal("0.00");
        }
        // Total minus coupon minus deduction, rounded half-up to two places, with negatives shown
        // as "0.00". Example: total 30.00, coupon 10.00 and mSag 25 with the switch on gives
        // −5.00, so the result is "0.00". With the switch off the result is "20.00".
        if ((big_all_info.subtract(big_coupon_price).subtract(lockPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) < 0) {
            return "0.00";
        }
        return (big_all_info.subtract(big_coupon_price).subtract(lockPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }


    @Override
    public void initViews() {
        // Listens for the "PaySuccess" action. The matching unregister is in onDestroy.
        IntentFilter intentFilter = new IntentFilter("PaySuccess");
        registerReceiver(broadcastReceiver, intentFilter);
        toolbarTitle.setText("确认订单");
        //获取商品id
        ids = getIntent().getStringExtra("id");
        confirmBeanList = new ArrayList<>();
        // Registers this activity for onPaySuccess, onPayCancel and onPayError. It is removed
        // again in onDestroy.
        PayListenerUtils.getInstance(this).addListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(layoutManager);
        //设置适配器
        confirmAdapter = new Confirm1Adapter(R.layout.item_shop_order, confirmBeanList);
        recAll.setAdapter(confirmAdapter);
    }

    @Override
    public void initData() {
        // Status 200 and 777 both fill the screen; 777 differs only in showing the empty-address
        // prompt. Any exception thrown while reading the response is caught and ignored, which
        // leaves the totals null and keeps the price handlers inactive.
        SubscriberOnNextListener getTopSearch = (SubscriberOnNextListener<BaseBean<ConfirmAllBean>>) bean -> {
            try {
                if (200 == bean.getStatus() || 777 == bean.getStatus()) {
                    confirmBeanList.addAll(bean.getData().getShop());
                    confirmAdapter.notifyDataSetChanged();
                    RxTextTool.getBuilder("")
                            .append("共" + bean.getShopnums() + "件")
                            .setForegroundColor(getResources().getColor(R.color.a5))
                            .append("小计：")
                            .append("¥ " + bean.getData().getAll_price())
                            .setForegroundColor(getResources().getColor(R.color.colorRed))
                            .into(tvAll);
                    tvPriceAll.setText("¥ " + bean.getData().getAll_info());
                    tvFee.setText("¥ " + bean.getData().getYf());
                    // The llQy input row is shown only when dlcheck is 1. Its text is always sent
                    // as dlname, even when the row is hidden.
                    if (bean.getDlcheck() == 1) {
                        llQy.setVisibility(View.VISIBLE);
                    } else {
                        llQy.setVisibility(View.GONE);
                    }
                    // These two strings later feed new BigDecimal in every price handler.
                    mAllPrice = bean.getData().getAll_price();
                    mAllInfo = bean.getData().getAll_info();
                    tvAllNum.setText("共" + bean.getShopnums() + "件");
                    tvSagNum.setText("可抵用：" + bean.getData().getSag());
                    // mSag is parsed last of the three values that the price handlers check before
                    // doing any work.
                    mSag = new BigDecimal(bean.getData().getSag());
                    // With 777 the default address fields are not filled, and submit stays blocked
                    // until AddrActivity returns an address.
                    if (777 == bean.getStatus()) {
                        llAddEmpty.setVisibility(View.VISIBLE);
                        llAdd.setVisibility(View.INVISIBLE);
                        tvAddEmpty.setText("选择添加地址");
                        isHaveAddress = false;
                    } else {
                        isHaveAddress = true;
                        llAdd.setVisibility(View.VISIBLE);
                        llAddEmpty.setVisibility(View.INVISIBLE);
                        tvAddress.setText(bean.getData().getUaddr());
                        tvMobile.setText(bean.getData().getMobile());
                        tvName.setText(bean.getData().getUname());
                    }


                } else {
                    RxToast.normal(bean.getMsg());
                }
            } catch (Exception e) {

            }
        };
        //商品id和用户id
        String codes = "{\"id\":\"" + ids + "\",\"uid\":\"" + uid + "\"}";
        // The request sends the item ids received from the launching Intent together with the user
        // id from BaseActivity.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), codes);
        HttpMethods.getInstance().bayInfo(
                new ProgressSubscriber(getTopSearch, this, true), requestBody);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //退出
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button sends result code 2 and closes the screen, matching the
            // back-key handling in onKeyDown.
            setResult(2);
            finish();
        }
        // Returns false even when home was handled.
        return false;
    }

    /**
     * Called through PayListenerUtils after a payment completes. It does the same jump to the
     * order list as the broadcast receiver and status 111.
     */
    @Override
    public void onPaySuccess() {
        //支付成功调转订单
        Bundle bundle = new Bundle();
        bundle.putInt("order", 0);
        RxActivityTool.skipActivity(ConfirmOrder1Activity.this, MyOrderActivity.class, bundle);
        ConfirmOrder1Activity.this.finish();
    }

    /**
     * Cancel and error take no action, so the user stays on this screen and can submit again.
     */
    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }


}
