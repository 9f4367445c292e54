/*
 * Shows one order's details and lets the user act on it, based on the status passed in the
 * launching intent. initViews reads the oid and status extras, sets labels and button visibility
 * per status, and builds the order list. initData then posts a JSON body with uid, oid and del 9
 * to order_detail and fills the views from the reply. Clicks branch on the same status to cancel,
 * pay, confirm receipt, show the pickup code dialog, open tracking or start an evaluation. A
 * PaySuccess broadcast and the onPaySuccess callback both close the screen.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.ImgAdapter;
import com.sc.jianlitea.adapter.OrderDetailsAdapter;
import com.sc.jianlitea.adapter.ShowEvaAdapter;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.bean.OrderBean;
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
import com.sc.jianlitea.view.ImageViewPlus;
import com.vondear.rxtools.view.RxToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements PayResultListener so it can be added to PayListenerUtils in initViews. The listener
 * and the PaySuccess receiver registered there are both removed in onDestroy, so keep the pairs
 * matched if either call moves.
 */
public class OrderDetailsActivity extends BaseActivity implements PayResultListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_kd_num)
    TextView tvKdNum;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.iv_loc)
    ImageView ivLoc;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_choice_address)
    RelativeLayout rlChoiceAddress;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_shop_all_price)
    TextView tvShopAllPrice;
    @BindView(R.id.tv_all_youhui)
    TextView tvAllYouhui;
    @BindView(R.id.tv_all_score)
    TextView tvAllScore;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_wuliu)
    ImageView ivWuliu;
    @BindView(R.id.tv_kd_name)
    TextView tvKdName;
    @BindView(R.id.ll_wuliu)
    RelativeLayout llWuliu;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.ll_pay)
    RelativeLayout llPay;
    @BindView(R.id.tv_quan)
    TextView tvQuan;
    @BindView(R.id.ll_quan)
    LinearLayout llQuan;
    /**
     * Assigned in initQuanDialog. The status 9 branch of the detail reply loads the code image
     * into iv_zxing, and the click handlers write the pickup number into tv_dialog_quan.
     */
    private TextView tv_dialog_quan;
    private ImageViewPlus iv_zxing;
    /**
     * oid comes from the intent extra and goes into every request body and tracking URL. all_price
     * is set from the shiprice value of the detail reply.
     */
    private String oid = "",all_price;
    private String allPrice;
    @BindView(R.id.tv_eva_text)
    TextView tvEvaText;
    @BindView(R.id.tv_o_num)
    TextView tvONum;
    @BindView(R.id.tv_o_time)
    TextView tvOTime;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;
    @BindView(R.id.tv_order_detail_tips)
    TextView tvOrderDetailTips;
    @BindView(R.id.tv_order_detail_state)
    TextView tvOrderDetailState;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    /**
     * Order status from the intent extra, defaulting to 0 when absent. Values other than 1, 2, 3,
     * 5, 6 and 9 match no case in initViews, so the labels keep their layout defaults and only
     * initRec runs.
     */
    private int status;
    /**
     * Gets one OrderAllBean per successful detail reply. Click handlers read index 0 and check for
     * emptiness first, because the list stays empty until the reply arrives.
     */
    private List<OrderAllBean> orderBeanList;
    private OrderDetailsAdapter orderAdapter;
    private ShowEvaAdapter mEvaAdapter;
    private ImgAdapter imgAdapter;
    /**
     * Evaluation entries shown by mEvaAdapter. Created only in initRecImg, which runs for status
     * 6.
     */
    private List<OrderAllBean.PingBean> mEvaList;
    /**
     * Tracking number, stored from the detail reply only when status is 3.
     */
    private String wloid;
    private AlertDialog.Builder builder;
    private AlertDialog mQuanDialog;
    /**
     * 接受支付成功广播
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxToast.normal("支付成功");
            finish();
        }
    };

    /**
     * Uses BigDecimal's exact decimal arithmetic, with the result scale being the larger of the
     * two scales; for example 10.50 minus 2.3 gives 8.20.
     */
    public static BigDecimal subtract(BigDecimal v1, BigDecimal v2) {
        return v1.subtract(v2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView and precede initViews, which writes to the
        // bound views. initViews must precede initData, because initRec creates orderBeanList and
        // orderAdapter, and the detail reply fills those.
        setContentView(R.layout.activity_order_details_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
        initQuanDialog();
    }

    private void initQuanDialog() {
        // Builds the pickup-code dialog once and keeps it. Click handlers only show it, so each
        // show reuses the same view and its last text.
        builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_quan, null, false);
        tv_dialog_quan = view.findViewById(R.id.tv_dialog_quan);
        iv_zxing = view.findViewById(R.id.iv_zxing);
        builder.setView(view);
        builder.setCancelable(true);
        mQuanDialog = builder.create();
    }

    /**
     * Binds the evaluation list to recImgs and leaves scrolling to the parent. Later code adds to
     * this same list object and calls notifyDataSetChanged, so it must not be replaced.
     */
    private void initRecImg() {
        mEvaList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recImgs.setNestedScrollingEnabled(false);
        recImgs.setLayoutManager(manager);
        mEvaAdapter = new ShowEvaAdapter(R.layout.item_show_eva, mEvaList, this);
        recImgs.setAdapter(mEvaAdapter);

    }

    private void initRec() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Nested scrolling is turned off so the list scrolls with the surrounding page. The
        // divider decoration is added once here, since initRec runs once per screen.
        rlColl.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(manager);
        orderAdapter = new OrderDetailsAdapter(R.layout.item_order_detail, orderBeanList, 2);
        rlColl.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    public void initViews() {
        toolbarTitle.setText("订单详情");
        // Registration happens before the status switch, so it runs for every status. That keeps
        // the unconditional unregisterReceiver in onDestroy from hitting an unregistered receiver.
        IntentFilter intentFilter = new IntentFilter("PaySuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        PayListenerUtils.getInstance(this).addListener(this);
        Intent intent = getIntent();
        oid = intent.getStringExtra("oid");
        status = intent.getIntExtra("status", 0);
        // Each case sets the state text, the tip text and which buttons show. onViewClicked
        // branches on the same status values, so a new status needs matching cases in both places.
        switch (status) {
            case 1:
                tvOrderDetailState.setText("待付款");
                tvOrderDetailTips.setText("记得及时付款哦");
                btn1.setText("取消订单");
                btn2.setText("立即支付");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the evaluation label's space in the layout, while the hidden
                // buttons use GONE and give theirs up.
                tvEvaText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvOrderDetailState.setText("待发货");
                tvOrderDetailTips.setText("等待卖家发货");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                tvEvaText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvOrderDetailState.setText("待收货");
                tvOrderDetailTips.setText("等待确认收货");
                llWuliu.setVisibility(View.VISIBLE);
                btn2.setText("确认收货");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                tvEvaText.setVisibility(View.INVISIBLE);
                break;
            case 5:
                tvOrderDetailState.setText("已完成");
                tvOrderDetailTips.setText("订单已完成");
                btn2.setText("立即评价");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                tvEvaText.setVisibility(View.INVISIBLE);
                break;
            case 6:
                tvOrderDetailState.setText("已完成");
                tvOrderDetailTips.setText("订单已完成");
                // Status 6 is the only case that shows recImgs and calls initRecImg. So this is
                // the only case where mEvaList and mEvaAdapter are created.
                recImgs.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                tvEvaText.setVisibility(View.VISIBLE);
                initRecImg();
                break;
            case 9:
                tvOrderDetailState.setText("待自提");
                tvOrderDetailTips.setText("等待买家去自提点取货");
                llQuan.setVisibility(View.VISIBLE);
                btn2.setText("我的券码");
                // Pickup orders hide the delivery address block and show the coupon row instead.
                rlChoiceAddress.setVisibility(View.GONE);
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                tvEvaText.setVisibility(View.INVISIBLE);
                break;
        }
        // Runs after the switch for every status, so orderBeanList and orderAdapter always exist
        // before initData.
        initRec();
    }

    @Override
    public void initData() {
        /**
         * 获取订单详情
         */
        SubscriberOnNextListener<BaseBean<OrderAllBean>> order_detail = new SubscriberOnNextListener<BaseBean<OrderAllBean>>() {
            @Override
            public void onNext(BaseBean<OrderAllBean> orderAllBeanBaseBean) {
                // Status 200 fills the views, 99 toasts and closes the screen, and any other
                // status only toasts the server message.
                if (200 == orderAllBeanBaseBean.getStatus()) {
                    // Adds rather than replaces. With one request per onCreate the list holds a
                    // single order, which the click handlers read as index 0.
                    orderBeanList.add(orderAllBeanBaseBean.getData());
                    orderAdapter.notifyDataSetChanged();
                    if (status == 9) {
                        tvQuan.setText(orderAllBeanBaseBean.getData().getZtnumber());
                        Glide.with(OrderDetailsActivity.this).load(orderAllBeanBaseBean.getData().getQuanimg()).into(iv_zxing);
                    }
                    if (status == 3) {
                        tvKdName.setText(orderAllBeanBaseBean.getData().getWlname());
                        tvKdNum.setText(orderAllBeanBaseBean.getData().getWloid());
                        wloid = orderAllBeanBaseBean.getData().getWloid();
                    }
                    // Amounts are the server strings with a yen sign and a space in front and no
                    // formatting; a shiprice of 58.00 shows as ¥ 58.00.
                    tvTotalPrice.setText("¥ " + orderAllBeanBaseBean.getData().getShiprice());
                    tvAllPrice.setText("¥ " + orderAllBeanBaseBean.getData().getYingprice());
                    tvShopAllPrice.setText("¥ " + orderAllBeanBaseBean.getData().getPrice());
                    tvAllYouhui.setText("¥ " + orderAllBeanBaseBean.getData().getYouhui());
                    tvAllScore.setText(orderAllBeanBaseBean.getData().getMilian());
                    all_price = orderAllBeanBaseBean.getData().getShiprice();
                    tvMobile.setText(orderAllBeanBaseBean.getData().getMobile());
                    tvAddress.setText(orderAllBeanBaseBean.getData().getUaddr());
                    tvYunfei.setText("¥ " + orderAllBeanBaseBean.getData().getYf());
                    tvName.setText(orderAllBeanBaseBean.getData().getUname());
                    tvONum.setText(orderAllBeanBaseBean.getData().getOid());
                    tvOTime.setText(orderAllBeanBaseBean.getData().getDateline());
                    // The payment time row shows for every status above 1, and status 1 hides it.
                    if (status > 1) {
                        llPay.setVisibility(View.VISIBLE);
                        tvPayTime.setText(orderAllBeanBaseBean.getData().getCtime());
                    } else {
                        llPay.setVisibility(View.GONE);
                    }
                    // Each evaluation's image path strings are wrapped in LocalMedia objects and
                    // stored with setList. An entry with 3 paths gets a list of 3 LocalMedia whose
                    // paths keep the same order.
                    if (!orderAllBeanBaseBean.getData().getPinglist().isEmpty()) {
                        mEvaList.addAll(orderAllBeanBaseBean.getData().getPinglist());

                        // Walks all of mEvaList, not only the entries just added. Since the list
                        // starts empty and one reply arrives per screen, those are the same
                        // entries.
                        for (int i = 0; i < mEvaList.size(); i++) {
                            List<LocalMedia> list = new ArrayList<>();
                            for (int j = 0; j < mEvaList.get(i).getImgs().size(); j++) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(mEvaList.get(i).getImgs().get(j));
                                list.add(media);
                            }
                            mEvaList.get(i).setList(list);
                        }

                        mEvaAdapter.notifyDataSetChanged();
                        tvEvaText.setVisibility(View.VISIBLE);
                    } else {
                        tvEvaText.setVisibility(View.INVISIBLE);
                    }


                } else if (99 == orderAllBeanBaseBean.getStatus()) {
                    RxToast.normal(orderAllBeanBaseBean.getMsg());
                    finish();
                } else {
                    RxToast.normal(orderAllBeanBaseBean.getMsg());
                }
            }
        };
        // The body is built by string concatenation, so uid and oid go in without JSON escaping.
        // del is 9 here, 1 in cancelOrder and 3 in Confirm.
        String json1 = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\",\"del\":\"9\"}";
        Log.i("============code", json1);
        // Uses the OkHttp 3 overload of RequestBody.create that takes the MediaType first, with
        // UTF-8 declared in the content type.
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json1);
        HttpMethods.getInstance().order_detail(new ProgressSubscriber<BaseBean<OrderAllBean>>(order_detail, this, true), body1);

    }

    @Override
    public void onPaySuccess() {
        RxToast.normal("支付成功");
        finish();
    }

    @Override
    public void onPayError() {

    }

    @Override
    public void onPayCancel() {
        // Cancel only toasts and leaves the screen open, so the user can pick a payment method
        // again.
        RxToast.normal("支付取消");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initViews.
        unregisterReceiver(broadcastReceiver);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    /**
     * One Intent is created up front and used only by the branches that start an activity. Each
     * view id then branches on status again.
     */
    @OnClick({R.id.btn_1, R.id.btn_2, R.id.ll_wuliu, R.id.ll_quan})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_1:
                if (status == 1) {
                    cancelOrder();
                } else if (status == 3) {
                    intent.setClass(this, ShopWebActivity.class);
                    // Opens the tracking page in ShopWebActivity with oid and uid appended as
                    // query parameters. ll_wuliu builds the same URL.
                    intent.putExtra("url", "http://shop.example/index.php//mobile/Glele/orderLookwl.html?type=1&ios=1&id=" + oid + "&uid=" + uid);
                    startActivity(intent);
                }
                break;
            case R.id.btn_2:
                if (status == 1) {
                    showPayDialog();
                } else if (status == 3) {
                    Confirm();
                } else if (status == 9) {
                    // The dialog is shown before its text is set, and the TextView updates in
                    // place. The number is written only once the detail reply has filled
                    // orderBeanList.
                    mQuanDialog.show();
                    if (!orderBeanList.isEmpty()) {
                        tv_dialog_quan.setText(orderBeanList.get(0).getZtnumber());
                    }
                } else if (status == 5 && !orderBeanList.isEmpty()) {
                    intent.setClass(this, EvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("oid", oid);
                    bundle.putInt("type", 1);
                    bundle.putParcelableArrayList("eva", (ArrayList) orderBeanList.get(0).getList());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // ll_quan is made visible only by the status 9 case in initViews, so this shows the
            // same dialog as btn_2 does for status 9.
            case R.id.ll_quan:
                mQuanDialog.show();
                if (!orderBeanList.isEmpty()) {
                    tv_dialog_quan.setText(orderBeanList.get(0).getZtnumber());
                }
                break;
            case R.id.ll_wuliu:
                intent.setClass(this, ShopWebActivity.class);
                intent.putExtra("url", "http://shop.example/index.php//mobile/Glele/orderLookwl.html?type=1&ios=1&id=" + oid + "&uid=" + uid);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Holds the payment dialog from showPayDialog so that the pay callbacks can dismiss it.
     */
    Dialog dialog;

    /**
     * 取消未付款订单
     */
    private void cancelOrder() {
        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> j_getOrderInfo = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> listBaseBean) {
                // Toasts the server message and closes the screen without checking the status.
                // setResult(0) passes the value of RESULT_CANCELED to any caller that started this
                // screen for a result.
                RxToast.normal(listBaseBean.getMsg());
                setResult(0);
                finish();
            }
        };
        String json1 = "{\"uid\":\"" + uid + "\",\"del\":\"1\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", json1);
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json1);
        // Cancel and confirm both go through j_getOrderInfo. They differ only in del and in the
        // list element type of the reply.
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<BaseBean<List<OrderAllBean>>>(j_getOrderInfo, this, true), body1);

    }

    /**
     * 付款对话框
     */
    private void showPayDialog() {
        // The click listener is set on the shared DialogUtil instance after the dialog is created.
        // Each payment choice dismisses the dialog before starting its request, and onyu does
        // nothing here.
        dialog = DialogUtil.getInstance().showPayDialog(this);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(final View v) {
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

            }
        });
        dialog.show();
    }

    /**
     * 确认收获
     */
    private void Confirm() {
        SubscriberOnNextListener<BaseBean<List<OrderBean>>> j_getOrderInfo = new SubscriberOnNextListener<BaseBean<List<OrderBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderBean>> listBaseBean) {
                // Like cancelOrder, this closes on any reply, with result 0.
                RxToast.normal(listBaseBean.getMsg());
                setResult(0);
                finish();
            }
        };
        String json1 = "{\"uid\":\"" + uid + "\",\"del\":\"3\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", json1);
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json1);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<BaseBean<List<OrderBean>>>(j_getOrderInfo, this, true), body1);
    }

    /**
     * 支付宝支付
     */
    private void getPay() {
        /**
         * 获取支付宝支付信息
         */
        SubscriberOnNextListener<BaseBean> ios_pay = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean entityBaseBean) {
                // Only status 200 starts payment. The order info string from the reply goes to
                // PayUtils.alipay with 2 as its first argument.
                if (200 == entityBaseBean.getStatus()) {
                    Log.i("------------", entityBaseBean.toString());
                    //调起支付宝支付
                    PayUtils.getInstance(OrderDetailsActivity.this);
                    PayUtils.alipay(2, entityBaseBean.getOrderinfo());
                } else {
                    RxToast.normal(entityBaseBean.getMsg());
                }
            }

        };
        // The Alipay and WeChat requests send the same uid and oid body, with no del field.
        String json = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber<BaseBean>(ios_pay, this, true), body);
    }

    /**
     * 微信支付
     */
    private void weixinPay() {
        //获取微信的支付信息
        SubscriberOnNextListener<BaseBean<WeiXinBean>> j_wxpay = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> wxpayBean) {
                // Status 200 passes the WeiXinBean to toWXPay, 111 toasts and closes the screen,
                // and other statuses only toast.
                if (200 == wxpayBean.getStatus()) {
                    PayUtils.getInstance(OrderDetailsActivity.this);
                    PayUtils.toWXPay(wxpayBean.getData());
                } else if (111 == wxpayBean.getStatus()) {
                    RxToast.normal(wxpayBean.getMsg());
                    finish();
                } else {
                    RxToast.normal(wxpayBean.getMsg());
                }

            }
        };
        String json = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // This subscriber only starts the payment. The outcome is handled by onPaySuccess,
        // onPayCancel and the PaySuccess receiver.
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber<BaseBean<WeiXinBean>>(j_wxpay, this, true), body);
    }


}
