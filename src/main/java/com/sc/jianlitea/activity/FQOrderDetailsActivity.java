/*
 * Shows one order, loaded by its id, and lets the user act on it according to the status passed in
 * the launching intent. onCreate binds the views. initViews then sets the labels and button
 * visibility from that status and builds the item list. initData posts a JSON detail request whose
 * callback fills the list, address, totals and fenqiinfo figures, and initQuanDialog builds the
 * pick-up code dialog. Buttons send cancel, confirm or payment requests for the same oid, or open
 * other screens with it. Payment success arrives by broadcast or through the pay listener, and
 * either one closes the screen.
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
 * Receives payment outcomes as a PayResultListener once it is added to PayListenerUtils in
 * initViews. ButterKnife fills the annotated view fields in onCreate, so no view field may be used
 * before bind runs.
 */
public class FQOrderDetailsActivity extends BaseActivity implements PayResultListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_order_detail_state)
    TextView tvOrderDetailState;
    @BindView(R.id.tv_order_detail_tips)
    TextView tvOrderDetailTips;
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
    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_o_num)
    TextView tvONum;
    @BindView(R.id.tv_o_time)
    TextView tvOTime;
    @BindView(R.id.tv_surplus_price)
    TextView tvSurplusPrice;
    @BindView(R.id.tv_now_num)
    TextView tvNowNum;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_surplus_num)
    TextView tvSurplusNum;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_wuliu)
    RelativeLayout llWuliu;
    @BindView(R.id.iv_wuliu)
    ImageView ivWuliu;
    @BindView(R.id.tv_kd_name)
    TextView tvKdName;
    @BindView(R.id.tv_kd_num)
    TextView tvKdNum;
    @BindView(R.id.tv_account_detail)
    TextView tvAccountDetail;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.btn_3)
    TextView btn3;
    @BindView(R.id.ll_quan)
    LinearLayout llQuan;
    @BindView(R.id.tv_quan)
    TextView tvQuan;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;

    /**
     * Bound to orderBeanList, so adding to that list and notifying refreshes the item rows.
     */
    private OrderDetailsAdapter orderAdapter;
    private ShowEvaAdapter mEvaAdapter;
    /**
     * Created only in initRecImg, which runs only for status 6, so it stays null for every other
     * status.
     */
    private List<OrderAllBean.PingBean> mEvaList;
    /**
     * Holds the detail object from each successful response; click handlers read index 0 and check
     * isEmpty first because the list is empty until the request succeeds.
     */
    private List<OrderAllBean> orderBeanList;

    /**
     * Replaced by the intent extra. If the extra is absent, getStringExtra returns null, and every
     * request body then carries the text null in its oid field.
     */
    private String oid = "";
    /**
     * Drives both the initial layout and what btn_1 and btn_2 do. An absent extra gives 0, which
     * matches no case, so the layout defaults stay.
     */
    private int status;
    private String allPrice;
    private String all_price;
    /**
     * Set from the detail response only when status is 3.
     */
    private String wloid;
    /**
     * Taken from fenqiinfo and sent by both payment requests; it stays null until the detail has
     * loaded.
     */
    private String ids;
    private ImgAdapter imgAdapter;

    /**
     * Keeps the current pay-method dialog so each option's callback can dismiss it before starting
     * a payment.
     */
    Dialog dialog;

    private TextView tv_dialog_quan;
    private ImageViewPlus iv_zxing;
    private AlertDialog mQuanDialog;
    private AlertDialog.Builder builder;

    /**
     * Registered for the action PaySuccess in initViews; any such broadcast shows a toast and
     * closes the screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxToast.normal("支付成功");
            finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initViews; the receiver and the listener are both released
        // here so neither outlives the activity.
        unregisterReceiver(broadcastReceiver);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fq_order_details_layout);
        // Must run before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews because the response callback fills orderBeanList and orderAdapter,
        // which initRec creates.
        initData();
        initQuanDialog();
    }

    /**
     * Builds the dialog once and reuses it on every show; tv_dialog_quan and iv_zxing are kept so
     * the detail callback and click handlers can fill them.
     */
    private void initQuanDialog() {
        builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_quan, null, false);
        tv_dialog_quan = (TextView) view.findViewById(R.id.tv_dialog_quan);
        iv_zxing = (ImageViewPlus) view.findViewById(R.id.iv_zxing);
        builder.setView(view);
        builder.setCancelable(true);
        mQuanDialog = builder.create();
    }

    private void initRecImg() {
        mEvaList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Nested scrolling is off so the list scrolls with the enclosing page, not on its own.
        recImgs.setNestedScrollingEnabled(false);
        recImgs.setLayoutManager(manager);
        mEvaAdapter = new ShowEvaAdapter(R.layout.item_show_eva, mEvaList, this);
        recImgs.setAdapter(mEvaAdapter);
    }

    private void initRec() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlColl.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(manager);
        // The adapter is given the same list instance that the detail callback appends to.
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

        IntentFilter filter = new IntentFilter("PaySuccess");
        registerReceiver(broadcastReceiver, filter);
        PayListenerUtils.getInstance(this).addListener(this);

        Intent intent = getIntent();
        oid = intent.getStringExtra("oid");
        status = intent.getIntExtra("status", 0);
        // btn_1 is hidden in every listed case. btn_2 is shown with its action text only for
        // statuses 3, 5 and 9, and hidden for 1, 2 and 6. btn_3 is not touched here; the detail
        // callback hides it.
        switch (status) {
            case 1://待付款
                tvOrderDetailState.setText("待付款");
                tvOrderDetailTips.setText("记得及时付款哦");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                break;
            case 2://待发货
                tvOrderDetailState.setText("待发货");
                tvOrderDetailTips.setText("等待卖家发货");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                break;
            case 3://待收货
                tvOrderDetailState.setText("待收货");
                tvOrderDetailTips.setText("等待确认收货");
                // Only status 3 shows the logistics row, which matches the response callback
                // filling the courier fields only for 3.
                llWuliu.setVisibility(View.VISIBLE);
                btn2.setText("确认收货");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
            case 5: //已完成
                tvOrderDetailState.setText("已完成");
                tvOrderDetailTips.setText("订单已完成");
                btn2.setText("立即评价");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
            case 6: //已完成
                tvOrderDetailState.setText("已完成");
                tvOrderDetailTips.setText("订单已完成");
                // Only status 6 shows the review list and creates its list and adapter.
                recImgs.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                initRecImg();
                break;
            case 9://待自提
                tvOrderDetailState.setText("待自提");
                tvOrderDetailTips.setText("等待买家去自提点取货");
                // Status 9 shows the code row and hides the address block.
                llQuan.setVisibility(View.VISIBLE);
                btn2.setText("我的券码");
                rlChoiceAddress.setVisibility(View.GONE);
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
        }
        // Runs after the switch for every status, so the item list exists before initData sends
        // its request.
        initRec();
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<OrderAllBean>> listBaseSubscriberOnNext = new SubscriberOnNextListener<BaseBean<OrderAllBean>>() {
            @Override
            public void onNext(BaseBean<OrderAllBean> bean) {
                // Status 200 fills the page, 99 shows the message and closes the screen, and any
                // other status shows the message and stays.
                if (200 == bean.getStatus()) {
                    orderBeanList.add(bean.getData());
                    orderAdapter.notifyDataSetChanged();
                    // The pick-up code text and its image, loaded by Glide into the dialog's
                    // iv_zxing, are set only for status 9.
                    if (status == 9) {
                        tvQuan.setText(bean.getData().getZtnumber());
                        Glide.with(FQOrderDetailsActivity.this).load(bean.getData().getQuanimg()).into(iv_zxing);
                    }
                    if (status == 3) {
                        tvKdName.setText(bean.getData().getWlname());
                        tvKdNum.setText(bean.getData().getWloid());
                        wloid = bean.getData().getWloid();
                    }
                    // Shows yingprice behind a "¥ " prefix; shiprice is only stored.
                    tvAllPrice.setText("¥ " + bean.getData().getYingprice());
                    all_price = bean.getData().getShiprice();
                    tvMobile.setText(bean.getData().getMobile());
                    tvAddress.setText(bean.getData().getUaddr());
                    tvName.setText(bean.getData().getUname());
                    tvONum.setText(bean.getData().getOid());
                    tvOTime.setText(bean.getData().getDateline());
                    // Formats the fenqiinfo figures into labels; for example qi 2 and qishu 6
                    // become 第2期 and 共6笔.
                    tvSurplusPrice.setText("¥ " + bean.getData().getFenqiinfo().getPayprice());
                    tvNowNum.setText("第" + bean.getData().getFenqiinfo().getQi() + "期");
                    tvNowPrice.setText("¥ " + bean.getData().getFenqiinfo().getPrice());
                    tvSurplusNum.setText("共" + bean.getData().getFenqiinfo().getQishu() + "笔");
                    tvEndTime.setText(bean.getData().getFenqiinfo().getEndtime());
                    ids = bean.getData().getFenqiinfo().getIds();
                    // A fenqiok of 1 hides btn_3, the only path to the pay dialog that does not
                    // depend on status.
                    if (bean.getData().getFenqiok() == 1) {
                        btn3.setVisibility(View.GONE);
                    }


                    // Turns each review's image URL strings into LocalMedia objects for the
                    // adapter; for example a review with two URLs gets a list of two LocalMedia
                    // whose paths are those URLs, set back with setList.
                    if (!bean.getData().getPinglist().isEmpty()) {
                        mEvaList.addAll(bean.getData().getPinglist());
                        for (int i = 0; i < mEvaList.size(); i++) {
                            List<LocalMedia> list = new ArrayList<>();
                            for (int j = 0; j < mEvaList.get(i).getImgs().size(); j++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(mEvaList.get(i).getImgs().get(j));
                                list.add(localMedia);
                            }
                            mEvaList.get(i).setList(list);
                        }
                        mEvaAdapter.notifyDataSetChanged();
                    }


                } else if (99 == bean.getStatus()) {
                    RxToast.normal(bean.getMsg());
                    finish();
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };

        // For example, uid 7 and oid A1 give {"uid":"7","oid":"A1","del":"9"}; uid is inherited
        // from BaseActivity.
        String s = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\",\"del\":\"9\"}";
        Log.i("============code", s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().order_detail(new ProgressSubscriber<BaseBean<OrderAllBean>>(listBaseSubscriberOnNext, this, true), body);
    }

    @Override
    public void onPaySuccess() {
        RxToast.normal("支付成功");
        finish();
    }

    @Override
    public void onPayCancel() {
        RxToast.normal("支付取消");
    }

    @Override
    public void onPayError() {

    }

    /**
     * A single handler for six views; the Intent is created on every click but only the navigating
     * cases use it.
     */
    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.ll_wuliu, R.id.ll_quan, R.id.tv_surplus_num})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_quan:
                // Shows the dialog, then sets the code text from the loaded order if one is
                // present; the image was already loaded by the detail callback.
                mQuanDialog.show();
                if (!orderBeanList.isEmpty()) {
                    tv_dialog_quan.setText(orderBeanList.get(0).getZtnumber());
                }
                break;
            case R.id.ll_wuliu:
                intent.setClass(this, ShopWebActivity.class);
                // Opens the web logistics page with oid and uid as query parameters.
                intent.putExtra("url", "http://shop.example/index.php//mobile/Glele/orderLookwl.html?type=1&ios=1&id=" + oid + "&uid=" + uid);
                startActivity(intent);
                break;
            case R.id.tv_surplus_num:
                // Passes only the oid, so the bill screen loads its own data.
                intent.setClass(this, BillDetailActivity.class);
                intent.putExtra("oid", oid);
                startActivity(intent);
                break;
            case R.id.btn_1:
                // Only statuses 1 and 3 act here; any other status does nothing.
                if (status == 1) {
                    cancelOrder();
                } else if (status == 3) {
                    intent.setClass(this, ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php//mobile/Glele/orderLookwl.html?type=1&ios=1&id=" + oid + "&uid=" + uid);
                    startActivity(intent);
                }
                break;
            case R.id.btn_2:
                // Status 1 pays, 3 confirms receipt, 9 shows the code dialog, and 5 opens the
                // review screen; other statuses do nothing.
                if (status == 1) {
                    showPayDialog();
                } else if (status == 3) {
                    Confirm();
                } else if (status == 9) {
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
            case R.id.btn_3:
                // Opens the pay dialog whatever the status; the detail callback hides this button
                // when fenqiok is 1.
                showPayDialog();
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends del 1 for this order. Any response shows its message, sets result 0 and closes,
     * without checking its status.
     */
    private void cancelOrder() {
        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> listBaseSubscriberOnNext = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> bean) {
                RxToast.normal(bean.getMsg());
                setResult(0);
                finish();
            }
        };

        // For example, uid 7 and oid A1 give {"uid":"7","del":"1","oid":"A1"}.
        String s = "{\"uid\":\"" + uid + "\",\"del\":\"1\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<BaseBean<List<OrderAllBean>>>(listBaseSubscriberOnNext, this, true), body);
    }

    private void showPayDialog() {
        // The listener is set on the shared DialogUtil instance, so each call replaces the
        // previous one with callbacks bound to this dialog.
        dialog = DialogUtil.getInstance().showPayDialog1(this, 1);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View v) {
                dialog.dismiss();
                // The two non-WeChat options differ only in the isdikou value: 0 here, 1 in onyu.
                getPay(0);
            }

            @Override
            public void onyu(View v) {
                dialog.dismiss();
                getPay(1);
            }

            @Override
            public void onWeiXinPay(View v) {
                dialog.dismiss();
                weixinPay();

            }
        });
        dialog.show();
    }

    /**
     * Same request and handling as cancelOrder, with del 3; the response status is not checked
     * before closing.
     */
    private void Confirm() {
        SubscriberOnNextListener<BaseBean<List<OrderBean>>> listBaseSubscriberOnNext = new SubscriberOnNextListener<BaseBean<List<OrderBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderBean>> bean) {
                RxToast.normal(bean.getMsg());
                setResult(0);
                finish();
            }
        };

        String s = "{\"uid\":\"" + uid + "\",\"del\":\"3\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<BaseBean<List<OrderBean>>>(listBaseSubscriberOnNext, this, true), body);
    }

    public static BigDecimal subtract(BigDecimal v1, BigDecimal v2) {
        return v1.subtract(v2);
    }

    /**
     * type is sent as isdikou. A 200 response starts Alipay with the returned orderinfo. 111
     * closes the screen without a message. Any other status shows the message.
     */
    private void getPay(int type) {
        SubscriberOnNextListener<BaseBean> listBaseSubscriberOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    PayUtils.getInstance(FQOrderDetailsActivity.this);
                    PayUtils.alipay(2, bean.getOrderinfo());
                } else if (111 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    finish();
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };

        // For example, uid 7, ids 3, type 1 and oid A1 give
        // {"uid":"7","ids":"3","isdikou":"1","oid":"A1"}.
        String s = "{\"uid\":\"" + uid + "\",\"ids\":\"" + ids + "\",\"isdikou\":\"" + type + "\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber<BaseBean>(listBaseSubscriberOnNext, this, true), body);
    }

    /**
     * Sends no isdikou field. A 200 response hands the WeiXinBean data to PayUtils.toWXPay. Unlike
     * getPay, status 111 shows the message before closing.
     */
    private void weixinPay() {
        SubscriberOnNextListener<BaseBean<WeiXinBean>> listBaseSubscriberOnNext = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> bean) {
                if (200 == bean.getStatus()) {
                    PayUtils.getInstance(FQOrderDetailsActivity.this);
                    PayUtils.toWXPay(bean.getData());
                } else if (111 == bean.getStatus()) {
                    RxToast.normal(bean.getMsg());
                    finish();
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };

        String s = "{\"uid\":\"" + uid + "\",\"ids\":\"" + ids + "\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber<BaseBean<WeiXinBean>>(listBaseSubscriberOnNext, this, true), body);
    }
}
