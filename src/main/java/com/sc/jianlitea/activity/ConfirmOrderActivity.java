/*
 * Runs the order-confirmation screen. On creation it registers a receiver for a "PaySuccess"
 * broadcast, loads the order's items, address and total from the server using the ids extra, and
 * starts a location fix whose result loads nearby service centres. The radio group switches
 * between delivery and self-pickup, and pickup lets the user choose one of those centres, whose id
 * is kept in service_id. Confirming opens a bottom sheet offering WeChat Pay or Alipay; both post
 * the same JSON order body and pass the returned payment data to the matching SDK. Alipay runs on
 * a worker thread and reports back through mHandler, while a PaySuccess broadcast opens
 * MyOrderActivity and closes this screen.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.bean.ConfirmAdapter;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.bean.ServiceBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DialogUtil;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.utils.LocationUtil;
import com.sc.jianlitea.view.XRadioGroup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtools.module.alipay.PayResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_del)
    RelativeLayout llDel;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rl_fangshi)
    LinearLayout rlFangshi;
    @BindView(R.id.xg_all)
    XRadioGroup xgAll;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_choice_address)
    RelativeLayout rlChoiceAddress;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_kuaidi)
    TextView tvKuaidi;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Filled by initData with the server's shop items. The adapter is built on this same list
     * object, so it has to be changed in place and then followed by notifyDataSetChanged.
     */
    private List<ConfirmAllBean.ShopBean> confirmBeanList;
    private ConfirmAdapter confirmAdapter;
    /**
     * Taken from the launching intent's "ids" extra and sent as the "id" field of every request.
     * If the extra is absent, getStringExtra gives null and string concatenation writes the text
     * null into the JSON.
     */
    private String ids = "";
    private List<String> fangshiList = new ArrayList<>();
    /**
     * Shared by the service-centre picker and the payment sheet. Each of showDialog and
     * showPayDialog overwrites it, so their click handlers dismiss whichever dialog was opened
     * last.
     */
    private Dialog dialog;
    private TextView tv_weixin_share;
    private TextView tv_qq_share;
    private TextView tv_1;
    private LocationUtil locationUtil;
    @BindView(R.id.tv_fangshi)
    EditText tvFangshi;
    @BindView(R.id.tv_service)
    TextView tvService;
    /**
     * Both coordinates stay empty strings until the first location fix arrives in the listener set
     * up in initViews.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Indexes match the name list built in showDialog, so a picked position reads the same entry
     * here to get its id.
     */
    private List<ServiceBean> serviceBeanList = new ArrayList<>();
    /**
     * Alipay order string returned by the pay request; the worker thread in pay reads it after
     * getPay stores it.
     */
    private String info;
    /**
     * Stays empty until a centre is picked, and it is sent as ztFuwu for pickup orders, so a
     * pickup order placed without a pick sends an empty value.
     */
    private String service_id = "";

    /**
     * Undoes the setup done in onCreate and initViews. The receiver must be unregistered because
     * it was registered in onCreate, and clearing the DialogUtil singleton's listener stops it
     * from keeping a reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationUtil.destroyLocation();
        unregisterReceiver(broadcastReceiver);
        DialogUtil.getInstance().setOnItemClickListener(null);
    }

    /**
     * On a PaySuccess broadcast, opens the order list with the extra order=2 and closes this
     * screen so that back navigation does not return to a paid order.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到广播后自动调用该方法
            Log.i("====home====", "收到home");
            Intent intent1 = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
            intent1.putExtra("order",2);
            startActivity(intent1);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_layout);
        ButterKnife.bind(this);
        //动态注册广播
        IntentFilter intentFilter = new IntentFilter("PaySuccess");
        // Registered before initViews and initData, so a broadcast is handled even while the first
        // requests are still pending.
        registerReceiver(broadcastReceiver, intentFilter);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("确认订单");
        ids = getIntent().getStringExtra("ids");
        confirmBeanList = new ArrayList<>();
        locationUtil = new LocationUtil(this);
        // The listener is attached after locating starts. Each fix stores the coordinates as
        // strings and requests the service list, and stopLocation after the first fix keeps later
        // fixes from sending that request again.
        locationUtil.dingwei();
        locationUtil.setOnLocChangedListener(new LocationUtil.OnLocChangedListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                latitude = String.valueOf(aMapLocation.getLatitude());
                longitude = String.valueOf(aMapLocation.getLongitude());
                getServiceData();
                locationUtil.stopLocation();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(ConfirmOrderActivity.this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(linearLayoutManager);
        confirmAdapter = new ConfirmAdapter(this, confirmBeanList);
        confirmAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
            }
        });
        recAll.setAdapter(confirmAdapter);
        // Pickup (rb_yes) opens the centre picker at once and enables tvService so it can be
        // tapped again later. Delivery (rb_no) disables it, though any centre already picked stays
        // in service_id.
        xgAll.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes:
                        showDialog();
                        tvService.setEnabled(true);
                        break;
                    case R.id.rb_no:
                        tvService.setEnabled(false);
                        break;
                }
            }
        });
        // Set after the listener is attached, which makes delivery the starting mode.
        rbNo.setChecked(true);
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<ConfirmAllBean>> orderInfoOnNext = new SubscriberOnNextListener<BaseBean<ConfirmAllBean>>() {
            @Override
            public void onNext(BaseBean<ConfirmAllBean> baseBean) {
                try {
                    // Both 200 and 777 count as success. Any exception, such as null data or a
                    // null shop list, is swallowed, so the screen simply stays blank.
                    if (200 == baseBean.getStatus()||777==baseBean.getStatus()) {
                        Log.i("------------", baseBean.toString());
                        confirmBeanList.addAll(baseBean.getData().getShop());
                        confirmAdapter.notifyDataSetChanged();
                        tvAddress.setText(baseBean.getData().getUaddr());
                        tvMobile.setText(baseBean.getData().getMobile());
                        tvName.setText(baseBean.getData().getUname());
                        // all_pricebak is shown as both the goods price and the grand total, and
                        // the freight text is cleared. The count is the number of shop entries,
                        // not the sum of quantities, so three entries display "3".
                        tvPriceAll.setText("¥ " + baseBean.getData().getAll_pricebak());
                        tvKuaidi.setText("");
                        tvAllPrice.setText("¥ " + baseBean.getData().getAll_pricebak());
                        tvAllNum.setText(baseBean.getData().getShop().size() + "");

                    }
                } catch (Exception e) {

                }
            }
        };
        // Builds the request body by string concatenation, for example {"id":"12,15","uid":"7"},
        // and posts it as UTF-8 JSON.
        String s = "{\"id\":\"" + ids + "\",\"uid\":\"" + uid + "\"}";
        Log.i("============code", s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().bayInfo(new ProgressSubscriber<BaseBean<ConfirmAllBean>>(orderInfoOnNext, ConfirmOrderActivity.this, true), requestBody);
    }

    private void getServiceData() {
        SubscriberOnNextListener<BaseBean<List<ServiceBean>>> serviceCentersOnNext = new SubscriberOnNextListener<BaseBean<List<ServiceBean>>>() {
            @Override
            public void onNext(BaseBean<List<ServiceBean>> baseBean) {
                // The stored list is replaced only on status 200, so a failed request keeps the
                // previous centres.
                if (200 == baseBean.getStatus()) {
                    serviceBeanList.clear();
                    serviceBeanList.addAll(baseBean.getData());
                }
            }
        };
        // lnglat puts longitude first and then latitude, so longitude 120.1 and latitude 30.2 give
        // "120.1,30.2". Before any fix it is just ",".
        String s = "{\"lnglat\":\"" + longitude + "," + latitude + "\",\"uid\":\"" + uid + "\"}";
        Log.i("============code", s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().GetServiceCenter(new ProgressSubscriber<BaseBean<List<ServiceBean>>>(serviceCentersOnNext, this, false), requestBody);
    }

    /**
     * Rebuilds the centre names on every call. If no centre list has loaded yet, the dialog opens
     * with no entries. A tapped position sets both the visible name and service_id from the same
     * index, and then closes the dialog.
     */
    private void showDialog() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < serviceBeanList.size(); i++) {
            list.add(serviceBeanList.get(i).getName());
        }
        dialog = DialogUtil.getInstance().showDialog(ConfirmOrderActivity.this, list);
        DialogUtil.getInstance().setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                tvService.setText(list.get(position));
                service_id = serviceBeanList.get(position).getId();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the address picker started in onViewClicked. Only result code 1
        // is read, and its name, mobile and desc extras overwrite the address shown from initData.
        if (requestCode == 1 && resultCode == 1) {
            tvName.setText(data.getStringExtra("name"));
            tvMobile.setText(data.getStringExtra("mobile"));
            tvAddress.setText(data.getStringExtra("desc"));
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_choice_address, R.id.tv_confirm_order, R.id.tv_service})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choice_address:
                intent.setClass(this, AddrActivity.class);
                // The "type" value "1" is passed to the address screen, and the result returns
                // through onActivityResult with request code 1.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm_order:
                showPayDialog();
                break;
            case R.id.tv_service:
                showDialog();
                break;
        }
    }

    /**
     * Reuses the share_dialog1 layout as a payment chooser: the tv_share_weixin view starts WeChat
     * Pay and the tv_share_qq view starts Alipay. The window sits at the bottom of the screen, and
     * width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width.
     */
    private void showPayDialog() {//订单支付
        dialog = new Dialog(ConfirmOrderActivity.this, R.style.Theme_Light_Dialog_1);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_dialog1, null);
        //初始化控件
        tv_weixin_share = (TextView) inflate.findViewById(R.id.tv_share_weixin);
        tv_qq_share = (TextView) inflate.findViewById(R.id.tv_share_qq);
        tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        tv_1.setText("选择支付方式");
        //设置窗口属性
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = -1;
        p.height = -2;
        dialogWindow.setAttributes(p);
        dialog.setContentView(inflate);
        //微信支付
        tv_weixin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                weixinPay();
            }
        });
        //支付宝支付
        tv_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPay();
            }
        });
        //显示对话框
        dialog.show();
    }

    /**
     * Posts the order body to the WeChat endpoint. On status 200 it registers the returned appid
     * with the WeChat SDK and sends a PayReq built from the server's signed fields, and the
     * payment outcome is not handled in this method.
     */
    private void weixinPay() {
        SubscriberOnNextListener<BaseBean<WeiXinBean>> weixinPayOnNext = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(ConfirmOrderActivity.this, baseBean.getData().getAppid());
                    wxapi.registerApp(baseBean.getData().getAppid());
                    PayReq payReq = new PayReq();
                    payReq.appId = baseBean.getData().getAppid();
                    //商户号
                    payReq.partnerId = baseBean.getData().getPartnerid();
                    payReq.packageValue = "Sign=WXPay";//Sign=WXPay 写死的！！！！
                    payReq.prepayId = baseBean.getData().getPrepayid();
                    payReq.nonceStr = baseBean.getData().getNoncestr();
                    payReq.timeStamp = baseBean.getData().getTimestamp();
                    payReq.sign = baseBean.getData().getSign();
                    wxapi.sendReq(payReq);
                }
            }
        };
        String s = "";

        // In delivery mode, ztType is 0. In pickup mode, ztType is 1 and the chosen centre is
        // added as ztFuwu. The express note is passed through JSONObject.quote, which adds the
        // quotes and escapes the text, so the input a"b becomes "a\"b" and the JSON stays valid.
        if (rbNo.isChecked()) {//配送
            s = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"ztType\":\"0\",\"express\":" + JSONObject.quote(tvFangshi.getText().toString()) + "}";

        } else {//到店自取
            s = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"ztType\":\"1\",\"ztFuwu\":\"" + service_id + "\",\"express\":" + JSONObject.quote(tvFangshi.getText().toString()) + "}";

        }
        Log.i("============code", s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().weixinPay(new ProgressSubscriber<BaseBean<WeiXinBean>>(weixinPayOnNext, ConfirmOrderActivity.this, true), requestBody);

    }

    /**
     * 订单支付
     */
    private void getPay() {
        // Uses the same body rules as weixinPay but posts to the Alipay order endpoint. On status
        // 200 the returned orderinfo is stored in info before pay runs, because pay reads that
        // field.
        SubscriberOnNextListener<BaseBean> payOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    info = baseBean.getOrderinfo();
                    pay();
                }
            }
        };
        String s = "";
        if (rbNo.isChecked()) {//配送
            s = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"ztType\":\"0\",\"express\":" + JSONObject.quote(tvFangshi.getText().toString()) + "}";

        } else {//到店自取
            s = "{\"uid\":\"" + uid + "\",\"id\":\"" + ids + "\",\"ztType\":\"1\",\"ztFuwu\":\"" + service_id + "\",\"express\":" + JSONObject.quote(tvFangshi.getText().toString()) + "}";

        }
        Log.i("============code", s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().pay(new ProgressSubscriber<BaseBean>(payOnNext, ConfirmOrderActivity.this, true), requestBody);
    }

    /**
     * payV2 blocks while the Alipay flow runs, so it is run on a new thread rather than the main
     * thread. The result map is sent with what=16, the value mHandler checks for, because UI work
     * such as toasts and finish must run on the main thread.
     */
    private void pay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Log.i("msp", result.toString());
                Message msgs = new Message();
                msgs.what = 16;
                msgs.obj = result;
                mHandler.sendMessage(msgs);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //获取到handler消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msgs) {
            if (msgs.what == 16) {
                //通过msgs.obj获取到它的支付结果
                Map<String, String> obj = (Map<String, String>) msgs.obj;
                //实例化PayResult类得到结果信息
                PayResult payResult = new PayResult(obj);
                // respinfo is read but not used; only the status code decides the outcome.
                String respinfo = payResult.getResult();
                String resulutStatus = payResult.getResultStatus();
                if (TextUtils.equals(resulutStatus, "9000")) {//命令相等说明支付成功
                    Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();

                } else {//支付失败
                    // Any status other than 9000, including a user cancel, shows the failure toast
                    // and keeps the screen open so the user can retry.
                    Toast.makeText(ConfirmOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
