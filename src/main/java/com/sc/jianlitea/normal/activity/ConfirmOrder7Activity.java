/*
 * Shows an order confirmation screen for the item ids and quantity passed in the launching intent,
 * and takes the user through to payment. onCreate loads the items and two server totals, then the
 * user picks a delivery mode, a coupon and the deduction switch, and each change recomputes the
 * payable amount in tvPriceAll. Pricing state lives in shared fields: mAllInfo, mAllPrice and mSag
 * stay null until the load succeeds, and coupon_price and mGetShopType hold the user's choices.
 * Confirming opens a chooser that calls getPay or weixinPay, each of which posts the same set of
 * choices and hands the server's payment data to PayUtils. The screen closes on a "PaySuccess"
 * broadcast, on the onPaySuccess callback, or when a pay request returns status 111.
 */
package com.sc.jianlitea.normal.activity;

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
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BaseActivity;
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
import com.vondear.rxtools.RxTextTool;
import com.vondear.rxtools.view.RxToast;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 确认订单
 */
public class ConfirmOrder7Activity extends BaseActivity implements PayResultListener {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_qy)
    LinearLayout llQy;
    @BindView(R.id.ll_del)
    RelativeLayout llDel;
    @BindView(R.id.tv_sag_num)
    TextView tvSagNum;
    @BindView(R.id.switch_sag)
    Switch switchSag;
    @BindView(R.id.tv_dl_qy)
    EditText tvDlQy;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    /**
     * Quantity string from the intent extra "num", sent unchanged in the load request and both
     * payment requests.
     */
    private String num;
    private Confirm1Adapter confirmAdapter;
    /**
     * Value of the intent extra "id", sent as the "id" field in the load and payment requests.
     */
    private String ids;
    /**
     * Backs confirmAdapter by reference; initData appends the server's shop items to this list and
     * then notifies the adapter.
     */
    private List<ConfirmAllBean.ShopBean> confirmBeanList;
    private BigDecimal mBGFull;
    private BigDecimal mBGyunfei;
    /**
     * Registered in initViews for the action "PaySuccess" and unregistered in onDestroy; any
     * matching broadcast closes this screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("====home====", "收到home");
            finish();
        }
    };
    /**
     * Holds the payment chooser returned by DialogUtil, so its click callbacks can dismiss it
     * before starting a request.
     */
    private Dialog dialog;
    private boolean isShowDialog = true;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Confirm opens the payment chooser. Coupon fetches the list from the server on every tap, and
     * the coupon dialog opens only once a non-empty list arrives.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm_order, R.id.tv_coupon})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm_order:
                showPayDialog();

                break;
            case R.id.tv_coupon:
                getCouponList();
                break;
        }
    }

    /**
     * Each option dismisses the chooser first. The first two then start the matching payment
     * request, and onyu only closes the chooser.
     */
    private void showPayDialog() {
        dialog = DialogUtil.getInstance().showPayDialog(this);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View v) {
                dialog.dismiss();
                getPay();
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

    /**
     * Status 200 passes getOrderinfo to PayUtils.alipay with channel argument 2. Status 111 toasts
     * and finishes with no client payment step. Any other status shows the server message.
     */
    private void getPay() {
        SubscriberOnNextListener lis = new SubscriberOnNextListener<BaseBean>() {

            @Override
            public void onNext(BaseBean data) {
                if (200 == data.getStatus()) {
                    Log.i("------------", data.toString());
                    PayUtils.getInstance(ConfirmOrder7Activity.this);
                    PayUtils.alipay(2, data.getOrderinfo());
                } else if (111 == data.getStatus()) {
                    RxToast.normal("支付成功");
                    Log.i("------------", data.toString());
                    finish();
                } else {
                    RxToast.normal(data.getMsg());
                }
            }
        };
        // The switch state becomes the "isdikou" value: 1 when checked, 0 otherwise.
        int issag;
        if (switchSag.isChecked()) {
            issag = 1;
        } else {
            issag = 0;
        }
        // The body is built by string concatenation. Only the typed text goes through
        // JSONObject.quote, which escapes it and adds its own quotes, so typing a"b yields
        // "dlname":"a\"b". With no coupon chosen, coupon_id is "" and the body carries "pid":"".
        String json = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":" + JSONObject.quote(tvDlQy.getText().toString()) + "," +
                "\"pid\":\"" + coupon_id + "\",\"num\":\"" + num + "\",\"isjin\":\"1\",\"isdikou\":\"" + issag + "\",\"ishexiao\":\"0\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber(lis, this, true), body);
    }

    /**
     * Posts the same fields as getPay, in a different order, to WechatPay. On status 200 the typed
     * WeiXinBean goes to PayUtils.wxpay with channel argument 1, and status 111 again counts as
     * already paid.
     */
    private void weixinPay() {
        SubscriberOnNextListener lis = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {

            @Override
            public void onNext(BaseBean<WeiXinBean> data) {
                if (200 == data.getStatus()) {
                    Log.i("------------", data.toString());
                    PayUtils.getInstance(ConfirmOrder7Activity.this);
                    PayUtils.wxpay(1, data.getData());
                } else if (111 == data.getStatus()) {
                    RxToast.normal("支付成功");
                    finish();
                } else {
                    RxToast.normal(data.getMsg());
                }
            }
        };
        int issag;
        if (switchSag.isChecked()) {
            issag = 1;
        } else {
            issag = 0;
        }
        String json = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"dlname\":" + JSONObject.quote(tvDlQy.getText().toString()) + ",\"isdikou\":\"" + issag + "\"," +
                "\"num\":\"" + num + "\",\"isjin\":\"1\",\"pid\":\"" + coupon_id + "\",\"ishexiao\":\"0\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber(lis, this, true), body);
    }


    /**
     * Undoes both registrations made in initViews, so this finished screen no longer receives the
     * broadcast or pay callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 2 before finishing, as the home button does. Other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 优惠券dialog
     */
    private Dialog mCouponDialog;
    private RecyclerView rec_coupon;
    private TextView tv_coupon_back;
    private ChoiceCouponAdapter mChoiceCouponAdapter;
    /**
     * Builds the bottom coupon sheet once, from onCreate. The adapter wraps mCouponList itself, so
     * getCouponList refreshes it by clearing and refilling that same list and calling
     * notifyDataSetChanged.
     */
    private void initCouponDialog() {
        mCouponDialog = new Dialog(this, R.style.Theme_Light_Dialog_1);
        View vPayMethod = LayoutInflater.from(this).inflate(R.layout.coupon_dialog, null);
        DialogUtil.getInstance().setBottomDialog(mCouponDialog, vPayMethod);
        rec_coupon = vPayMethod.findViewById(R.id.rec_coupon);
        tv_coupon_back = vPayMethod.findViewById(R.id.tv_coupon_back);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rec_coupon.setLayoutManager(manager);

        mChoiceCouponAdapter = new ChoiceCouponAdapter(R.layout.item_coupon, mCouponList);
        // A pick stores the coupon's id for the pay requests and its price for pricing. The total
        // is then recomputed through getEndPrice, which applies the current delivery mode and
        // switch state.
        mChoiceCouponAdapter.setOnItemClickListener((adapter, view, position) -> {
            tvCoupon.setText("- " + mCouponList.get(position).getPrice());
            coupon_id = mCouponList.get(position).getId();
            coupon_price = mCouponList.get(position).getPrice();
            tvPriceAll.setText(getEndPrice(coupon_price));
            mCouponDialog.dismiss();
        });

        // The back text only closes the sheet, so any earlier coupon choice is kept.
        tv_coupon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCouponDialog.dismiss();
            }
        });
        rec_coupon.setAdapter(mChoiceCouponAdapter);
    }
    /**
     * An empty id and the price "0.00" mean no coupon. The delivery-mode handlers test for the
     * exact string "0.00", so a coupon priced "0.00" takes the same branch and gives the same
     * result.
     */
    private String coupon_id = "";
    private String coupon_price = "0.00";

    private String mAllInfo;
    private List<CouPonBean> mCouponList=new ArrayList<>();
    /**
     * Asks for coupons usable at the current subtotal: mAllInfo in mode 0 and mAllPrice in mode 1.
     * On status 200 a non-empty list replaces the dialog's items and shows the sheet, and an empty
     * list only shows a toast.
     */
    private void getCouponList() {
        SubscriberOnNextListener lis = new SubscriberOnNextListener<BaseBean<List<CouPonBean>>>() {
            @Override
            public void onNext(BaseBean<List<CouPonBean>> data) {
                if (200 == data.getStatus()) {
                    Log.i("------------", data.toString());
                    if (data.getData().size() > 0) {
                        mCouponList.clear();
                        mCouponList.addAll(data.getData());
                        mChoiceCouponAdapter.notifyDataSetChanged();
                        mCouponDialog.show();
                    }else {
                        RxToast.normal("暂无优惠券可兑换");
                    }

                } else {
                    RxToast.normal(data.getMsg());
                }
            }
        };
        String json;
        if (mGetShopType == 0) {
            json = "{\"uid\":\"" + uid + "\",\"price\":\"" + mAllInfo + "\"}";
        } else {
            json = "{\"uid\":\"" + uid + "\",\"price\":\"" + mAllPrice + "\"}";
        }
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().GetYouHuiList(new ProgressSubscriber(lis, this, true), body);
    }

    /**
     * Subtracts the coupon, and mSag when the switch is on, from the subtotal for the current
     * mode. The result is rounded half-up to two decimals and floored at zero. Example: subtotal
     * 100.00, coupon 10.00, switch on with mSag 5 gives "85.00". Subtotal 100.00 with coupon
     * 120.00 and the switch off gives -20.00, which returns "0.00".
     */
    private String getEndPrice(String coupon_price) {
        BigDecimal mJE;
        if (mGetShopType == 1) {
            mJE = new BigDecimal(mAllPrice);
        } else {
            mJE = new BigDecimal(mAllInfo);
        }

        BigDecimal mYH = new BigDecimal(coupon_price);

        BigDecimal mJF;
        if (switchSag.isChecked()) {
            mJF = mSag;
        } else {
            mJF = new BigDecimal("0.00");
        }
        // The same difference is computed twice, once for the sign test and once for the returned
        // text.
        if (mJE.subtract(mYH).subtract(mJF).setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) < 0) {
            return "0.00";
        } else {
            return mJE.subtract(mYH).subtract(mJF).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * initViews must run before initData, because it creates the adapter and list that the load
     * response fills. The switch listener is attached last, after both dialogs exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order7_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
        initDialog();
        initCouponDialog();
        // Until the load has set all three values, the switch refuses to turn on and nothing is
        // recomputed.
        switchSag.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mAllInfo == null || mAllPrice == null || mSag == null) {
                if (isChecked) {
                    buttonView.setChecked(false);
                }
                return;
            }
            BigDecimal mJE = new BigDecimal(mAllInfo);
            BigDecimal mJE1 = new BigDecimal(mAllPrice);
            BigDecimal mYH = new BigDecimal(coupon_price);
            // compareTo returns -1, 0 or 1, so "< 1" means at most mSag and ">= 1" means more than
            // mSag. Example in mode 0 with no coupon and mSag 50: subtotal 30 shows "¥ 0", and
            // subtotal 80 shows "¥ 30". Turning the switch off shows subtotal minus coupon.
            if (isChecked) {
                if (mGetShopType == 0 && mJE.subtract(mYH).compareTo(mSag) < 1) {
                    tvPriceAll.setText("¥ 0");
                } else if (mGetShopType == 1 && mJE1.subtract(mYH).compareTo(mSag) < 1) {
                    tvPriceAll.setText("¥ 0");
                } else if (mGetShopType == 0 && mJE.subtract(mYH).compareTo(mSag) >= 1) {
                    tvPriceAll.setText("¥ " + mJE.subtract(mSag).subtract(mYH));
                } else if (mGetShopType == 1 && mJE1.subtract(mYH).compareTo(mSag) >= 1) {
                    tvPriceAll.setText("¥ " + mJE1.subtract(mSag).subtract(mYH));
                }
            } else {
                if (mGetShopType == 0) {
                    tvPriceAll.setText("¥ " + mJE.subtract(mYH));
                } else if (mGetShopType == 1) {
                    tvPriceAll.setText("¥ " + mJE1.subtract(mYH));
                }
            }
        });
    }

    /**
     * Selects which server total drives pricing: 0 reads mAllInfo and 1 reads mAllPrice. Set only
     * by the delivery-mode dialog.
     */
    private int mGetShopType = 0;//配送方式：0 平台配送，1 工作站自提

    /**
     * Builds the delivery-mode sheet and relabels its two option views. Each option sets
     * mGetShopType and then recomputes the total from that mode's subtotal. It subtracts mSag when
     * the switch is on and the coupon when coupon_price is not "0.00", without rounding or a
     * floor.
     */
    private void initDialog() {
        mverfiyDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View vPayMethod = LayoutInflater.from(this).inflate(R.layout.jy_dialog_verfiy, null);
        mTvPassVerify = vPayMethod.findViewById(R.id.tv_man);
        mTvPassVerify.setText("平台配送");
        mTvUnPassVerify = vPayMethod.findViewById(R.id.tv_woman);
        mTvUnPassVerify.setText("工作站自提");
        mTvPassCancel = vPayMethod.findViewById(R.id.tv_pass_cancel);
        mTvPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                mGetShopType = 0;
                BigDecimal mJE = new BigDecimal(mAllInfo);
                if (switchSag.isChecked() && coupon_price.equals("0.00")) {
                    tvPriceAll.setText("¥ " + mJE.subtract(mSag));
                } else if (switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    BigDecimal mYH = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + mJE.subtract(mSag).subtract(mYH));
                } else if (!switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    BigDecimal mYH = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + mJE.subtract(mYH));
                } else {
                    // With no coupon and the switch off, the server's string is shown unchanged.
                    tvPriceAll.setText("¥ " + mAllInfo);
                }
            }
        });
        mTvUnPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                mGetShopType = 1;
                BigDecimal mJE = new BigDecimal(mAllPrice);
                if (switchSag.isChecked() && coupon_price.equals("0.00")) {
                    tvPriceAll.setText("¥ " + mJE.subtract(mSag));
                } else if (switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    BigDecimal mYH = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + mJE.subtract(mSag).subtract(mYH));
                } else if (!switchSag.isChecked() && !coupon_price.equals("0.00")) {
                    BigDecimal mYH = new BigDecimal(coupon_price);
                    tvPriceAll.setText("¥ " + mJE.subtract(mYH));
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
        // Anchors the sheet to the bottom edge at full width and content height, with the decor
        // padding removed so it spans the screen.
        Window dialogWindow = mverfiyDialog.getWindow();
        WindowManager m = getWindowManager();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        mverfiyDialog.setContentView(vPayMethod);
    }

    private Dialog mverfiyDialog;
    private TextView mTvPassVerify;
    private TextView mTvUnPassVerify;
    private TextView mTvPassCancel;
    /**
     * Amount from the server's "sag" field. It is shown in tvSagNum and subtracted from the total
     * while the switch is on, and stays null until the load succeeds.
     */
    private BigDecimal mSag;
    /**
     * Subtotal for mode 1, also shown in the summary line. Null until the load succeeds.
     */
    private String mAllPrice;

    /**
     * Registers the broadcast receiver and the pay listener, which onDestroy removes. It then
     * reads the extras used in every request and attaches an adapter to the still-empty
     * confirmBeanList.
     */
    @Override
    public void initViews() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("PaySuccess");//只有持有相同的action的接受者才能接收此广播
        registerReceiver(broadcastReceiver, filter);

        toolbarTitle.setText("确认订单");
        Intent intent = getIntent();
        ids = intent.getStringExtra("id");
        num = intent.getStringExtra("num");
        confirmBeanList = new ArrayList<>();
        PayListenerUtils.getInstance(this).addListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(manager);
        confirmAdapter = new Confirm1Adapter(R.layout.item_shop_order, confirmBeanList);
        recAll.setAdapter(confirmAdapter);

    }

    /**
     * Statuses 200 and 777 are both handled as success. The summary line shows the item count and
     * all_price, while the initial payable amount shows all_info to match the default mode 0.
     */
    @Override
    public void initData() {
        SubscriberOnNextListener lis = new SubscriberOnNextListener<BaseBean<ConfirmAllBean>>() {
            @Override
            public void onNext(BaseBean<ConfirmAllBean> data) {
                // Any exception while applying the response is caught and ignored. If it happens
                // before mSag is set, the switch listener keeps refusing to turn on.
                try {
                    if (200 == data.getStatus() || 777 == data.getStatus()) {
                        confirmBeanList.addAll(data.getData().getShop());
                        confirmAdapter.notifyDataSetChanged();
                        // llQy is shown only when getDlcheck returns 1 and is hidden otherwise.
                        if (data.getDlcheck() == 1) {
                            llQy.setVisibility(View.VISIBLE);
                        } else {
                            llQy.setVisibility(View.GONE);
                        }
                        RxTextTool.getBuilder("").append("共" + data.getShopnums() + "件")
                                .setForegroundColor(getResources().getColor(R.color.a5))
                                .append("小计：").append("¥ " + data.getData().getAll_price()).setForegroundColor(getResources().getColor(R.color.colorRed))
                                .into(tvAll);
                        tvPriceAll.setText("¥ " + data.getData().getAll_info());
                        mAllPrice = data.getData().getAll_price();
                        mAllInfo = data.getData().getAll_info();
                        tvSagNum.setText("可抵用：" + data.getData().getSag());
                        mSag = new BigDecimal(data.getData().getSag());

                    } else
                        RxToast.normal(data.getMsg());
                } catch (Exception e) {

                }

            }
        };
        // Carries the same id, uid, num and constant "isjin" values as the payment requests.
        String json = "{\"id\":\"" + ids + "\",\"uid\":\"" + uid + "\",\"isjin\":\"1\",\"num\":\"" + num + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().bayInfo(new ProgressSubscriber(lis, this, true), body);

    }

    /**
     * The toolbar home item sets result code 2 before finishing. The method returns false for
     * every item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(2);
                finish();
                break;

        }
        return false;
    }

    /**
     * Called through the listener registered in initViews. It closes the screen, while onPayCancel
     * and onPayError leave the user here to try again.
     */
    @Override
    public void onPaySuccess() {
        finish();
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }

}
