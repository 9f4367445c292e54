/*
 * Shows one order's details, loaded from the server by the order id passed in the launching
 * Intent, with its header, buttons and sections picked by an integer status extra. initViews reads
 * the extras, sets the labels and button visibility for that status and builds the lists; initData
 * posts a JSON body with uid and oid and fills the views from the reply. Button clicks branch on
 * the same status to cancel, pay through Alipay or WeChat, confirm receipt, show the pickup-code
 * dialog or open the evaluation screen. A payment success arrives either as a "PaySuccess"
 * broadcast or as a PayResultListener callback, and both close the screen; onDestroy undoes both
 * registrations.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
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
 * Implements PayResultListener so that PayListenerUtils can report payment results, after
 * initViews adds this activity as a listener.
 */
public class RedOrderDetailsActivity extends BaseActivity implements PayResultListener {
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
    @BindView(R.id.ll_wuliu)
    RelativeLayout llWuliu;
    @BindView(R.id.rl_choice_address)
    RelativeLayout rlChoiceAddress;
    @BindView(R.id.tv_kd_name)
    TextView tvKdName;
    @BindView(R.id.iv_wuliu)
    ImageView ivWuliu;
    @BindView(R.id.tv_kd_num)
    TextView tvKdNum;
    @BindView(R.id.iv_loc)
    ImageView ivLoc;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_o_num)
    TextView tvONum;
    @BindView(R.id.tv_o_time)
    TextView tvOTime;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_shop_all_price)
    TextView tvShopAllPrice;
    @BindView(R.id.tv_all_score)
    TextView tvAllScore;
    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Replaced in initViews by the "oid" extra, then sent in every request body and used in the
     * logistics page URL and the evaluation bundle.
     */
    private String oid = "";//订单id
    /**
     * Read once from the "status" extra, 0 if absent, and never changed afterwards. It decides the
     * header text, the visible buttons, which reply fields initData shows and what each click
     * does.
     */
    private int status;//状态
    /**
     * Empty until the detail reply arrives, when one OrderAllBean is added. Click handlers read
     * only index 0 and check isEmpty first, because a click can come before the reply.
     */
    private List<OrderAllBean> orderBeanList;
    private OrderDetailsAdapter orderAdapter;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    private ShowEvaAdapter mEvaAdapter;
    /**
     * Created only in initRecImg, which initViews calls for status 6.
     */
    private List<OrderAllBean.PingBean> mEvaList;
    private ImgAdapter imgAdapter;
    @BindView(R.id.tv_eva_text)
    TextView tvEvaText;
    private String all_price;
    private AlertDialog.Builder builder;
    private TextView tv_dialog_quan;
    private AlertDialog mQuanDialog;
    /**
     * Holds the tracking number from the reply, set only when status is 3.
     */
    private String wloid;
    /**
     * Kept as a field so that the payment-choice callbacks can dismiss the dialog before starting
     * a payment.
     */
    Dialog dialog;
    @BindView(R.id.ll_quan)
    LinearLayout llQuan;
    /**
     * The image view inside the pickup-code dialog. For status 9, initData loads the reply's
     * quanimg into it through Glide.
     */
    private ImageViewPlus iv_zxing;
    @BindView(R.id.tv_quan)
    TextView tvQuan;

    /**
     * Handles the in-app "PaySuccess" broadcast with the same toast-and-finish as onPaySuccess, so
     * either success path closes the screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxToast.normal("支付成功");
            finish();
        }
    };
    private String allPrice;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;

    /**
     * Exact decimal subtraction with the scale of the larger input, e.g. 10.50 minus 3.2 gives
     * 7.30.
     */
    public static BigDecimal subtract(BigDecimal v1, BigDecimal v2) {
        return v1.subtract(v2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews. Without it the destroyed activity stays
        // registered for the broadcast.
        unregisterReceiver(broadcastReceiver);
        // Pairs with addListener in initViews, so payment results stop reaching this destroyed
        // activity.
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_details_layout);
        // Views must be bound before initViews, which writes to them straight away.
        ButterKnife.bind(this);
        // Must run before initData, because the reply callback adds to orderBeanList and notifies
        // orderAdapter, both created in initRec.
        initViews();
        initData();
        initQuanDialog();
    }

    /**
     * Builds the pickup-code dialog once. Both the ll_quan row and btn_2 for status 9 reuse it,
     * and it can be dismissed by tapping outside or pressing back.
     */
    private void initQuanDialog() {
        builder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.view_dialog_quan, null, false);
        tv_dialog_quan = (TextView) mView.findViewById(R.id.tv_dialog_quan);
        iv_zxing = (ImageViewPlus) mView.findViewById(R.id.iv_zxing);
        builder.setView(mView);
        builder.setCancelable(true);
        mQuanDialog = builder.create();

    }

    /**
     * Sets up the list of existing reviews shown for status 6, backed by mEvaList, which initData
     * fills.
     */
    private void initRecImg() {
        mEvaList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Nested scrolling is turned off so this inner list does not run its own nested scroll.
        recImgs.setNestedScrollingEnabled(false);
        recImgs.setLayoutManager(linearLayoutManager);
        mEvaAdapter = new ShowEvaAdapter(R.layout.item_show_eva, mEvaList, this);
        recImgs.setAdapter(mEvaAdapter);
    }

    /**
     * Sets up the list of order items, backed by orderBeanList. It holds a single entry once the
     * detail reply arrives.
     */
    private void initRec() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlColl.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(linearLayoutManager);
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

        // Only broadcasts with the "PaySuccess" action reach this receiver. RECEIVER_NOT_EXPORTED
        // keeps other apps from sending to it.
        IntentFilter intentFilter = new IntentFilter("PaySuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        PayListenerUtils.getInstance(this).addListener(this);
        Intent intent = getIntent();
        oid = intent.getStringExtra("oid");
        // Any status not listed in the switch below, including the default 0, leaves the labels
        // and buttons as the layout defines them.
        status = intent.getIntExtra("status", 0);
        // Status 1 shows cancel and pay, 3 shows the logistics row and a confirm button, 5 offers
        // an evaluation, 6 shows existing reviews, and 9 shows the pickup-code row and hides the
        // address.
        switch (status) {
            case 1:
                tvOrderDetailState.setText("待付款");
                tvOrderDetailTips.setText("记得及时付款哦");
                btn1.setText("取消订单");
                btn2.setText("立即支付");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvOrderDetailState.setText("待发货");
                tvOrderDetailTips.setText("等待卖家发货");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderDetailState.setText("待收货");
                tvOrderDetailTips.setText("等待确认收货");
                llWuliu.setVisibility(View.VISIBLE);
                btn2.setText("确认收货");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvOrderDetailState.setText("已完成");
                tvOrderDetailTips.setText("订单已完成");
                btn2.setText("立即评价");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
            // Same header as status 5, but it shows the review list instead of an evaluate button,
            // and it is the only case that calls initRecImg.
            case 6:
                tvOrderDetailState.setText("已完成");
                tvOrderDetailTips.setText("订单已完成");
                recImgs.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                initRecImg();
                break;
            case 9:
                tvOrderDetailState.setText("待自提");
                tvOrderDetailTips.setText("等待买家去自提点取货");
                llQuan.setVisibility(View.VISIBLE);
                btn2.setText("我的券码");
                rlChoiceAddress.setVisibility(View.GONE);
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
        }
        // Stays hidden until the reply brings a non-empty review list.
        tvEvaText.setVisibility(View.GONE);
        initRec();
    }

    @Override
    public void initData() {

        // Only status 200 fills the screen. 99 shows the server message and closes the screen, and
        // any other status only shows the message.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<BaseBean<OrderAllBean>>() {
            @Override
            public void onNext(BaseBean<OrderAllBean> bean) {
                if (200 == bean.getStatus()) {
                    orderBeanList.add(bean.getData());
                    orderAdapter.notifyDataSetChanged();
                    // Pickup code and QR image are filled only for status 9, and carrier name and
                    // tracking number only for status 3, matching the rows initViews shows for
                    // those states.
                    if (status == 9) {
                        tvQuan.setText(bean.getData().getZtnumber());
                        Glide.with(RedOrderDetailsActivity.this).load(bean.getData().getQuanimg()).into(iv_zxing);
                    }
                    if (status == 3) {
                        tvKdName.setText(bean.getData().getWlname());
                        tvKdNum.setText(bean.getData().getWloid());
                        wloid = bean.getData().getWloid();
                    }
                    // Amounts are shown as the reply's strings followed by a unit label, while
                    // freight gets a "¥ " prefix instead.
                    tvTotalPrice.setText(bean.getData().getShiprice() + " 香叶");
                    tvAllPrice.setText(bean.getData().getYingprice() + " 香叶");
                    tvShopAllPrice.setText(bean.getData().getPrice() + " 香叶");
                    tvAllScore.setText(bean.getData().getMilian());
                    all_price = bean.getData().getShiprice();
                    tvMobile.setText(bean.getData().getMobile());
                    tvAddress.setText(bean.getData().getUaddr());
                    tvYunfei.setText("¥ " + bean.getData().getYf());
                    tvName.setText(bean.getData().getUname());
                    tvONum.setText(bean.getData().getOid());
                    tvOTime.setText(bean.getData().getDateline());
                    // Each review's image URL strings are wrapped as LocalMedia objects with only
                    // the path set, and the list is stored on that review for the adapter. For
                    // example, a review with two image URLs gets a list of two LocalMedia.
                    if (!bean.getData().getPinglist().isEmpty()) {
                        mEvaList.addAll(bean.getData().getPinglist());
                        for (int i = 0; i < mEvaList.size(); i++) {
                            List<LocalMedia> mList = new ArrayList<>();
                            for (int j = 0; j < mEvaList.get(i).getImgs().size(); j++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(mEvaList.get(i).getImgs().get(j));
                                mList.add(localMedia);
                            }
                            mEvaList.get(i).setList(mList);
                        }
                        mEvaAdapter.notifyDataSetChanged();
                        tvEvaText.setVisibility(View.VISIBLE);
                    } else {
                        tvEvaText.setVisibility(View.GONE);
                    }
                } else if (99 == bean.getStatus()) {
                    RxToast.normal(bean.getMsg());
                    finish();
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };
        // With uid 12 and oid A1 the body is {"uid":"12","oid":"A1","del":"9"}. uid is not
        // declared in this class and comes from BaseActivity.
        String str = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\",\"del\":\"9\"}";
        Log.i("============code", str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        HttpMethods.getInstance().order_detail(new ProgressSubscriber(onNextListener, this, true), body);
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
        RxToast.normal("支付取消");
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.ll_wuliu, R.id.ll_quan})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // btn_1 is visible only for status 1, where it cancels the order.
            case R.id.btn_1:
                //取消订单
                if (status == 1) {
                    cancelOrder();
                } else if (status == 3) {
                    intent.setClass(this, ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php//mobile/Glele/orderLookwl.html?type=1&ios=1&id=" + oid + "&uid=" + uid);
                    startActivity(intent);
                }
                break;
            case R.id.btn_2:
                // btn_2 does something different for each status that shows it. Other statuses do
                // nothing.
                if (status == 1) {
                    showPayDialog();
                } else if (status == 3) {
                    Confirm();
                } else if (status == 9) {
                    // The dialog is shown first and its text set afterwards. Before the reply
                    // arrives the list is empty, and the dialog keeps its layout text.
                    mQuanDialog.show();
                    if (!orderBeanList.isEmpty()) {
                        tv_dialog_quan.setText(orderBeanList.get(0).getZtnumber());
                    }
                } else if (status == 5 && !orderBeanList.isEmpty()) {
                    intent.setClass(this, EvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("oid", oid);
                    bundle.putInt("type", 1);
                    // Passes the loaded order's item list as a Parcelable ArrayList under "eva",
                    // together with oid and type 1.
                    bundle.putParcelableArrayList("eva", (ArrayList<? extends Parcelable>) orderBeanList.get(0).getList());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.ll_quan:
                mQuanDialog.show();
                if (!orderBeanList.isEmpty()) {
                    tv_dialog_quan.setText(orderBeanList.get(0).getZtnumber());
                }
                break;
            case R.id.ll_wuliu:
                // Opens the logistics web page in ShopWebActivity, with oid and uid in the query
                // string.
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
     * 取消订单
     */
    private void cancelOrder() {
        SubscriberOnNextListener onListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> bean) {
                RxToast.normal(bean.getMsg());
                setResult(0);
                finish();
            }
        };
        // Same endpoint as Confirm. The two bodies differ only in the del value, "1" here and "3"
        // there.
        String str = "{\"uid\":\"" + uid + "\",\"del\":\"1\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber(onListener, this, true), body);
    }

    /**
     * The dialog comes from the DialogUtil instance, and the click listener is set on that same
     * instance before showing. Each payment choice first dismisses the dialog held in the field,
     * then starts its request. The onyu option does nothing here.
     */
    private void showPayDialog() {
        dialog = DialogUtil.getInstance().showPayDialog(this);
        DialogUtil.getInstance().setOnPayClickListener(new DialogUtil.OnPayClickListener() {
            @Override
            public void onAliPay(View v) {
                dialog.dismiss();
                //使用ali支付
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
     * Sends the receipt confirmation for status 3 orders. Like cancelOrder, it shows the message
     * and finishes with result 0 whatever the reply status.
     */
    private void Confirm() {
        SubscriberOnNextListener onListener = new SubscriberOnNextListener<BaseBean<List<OrderBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderBean>> bean) {
                RxToast.normal(bean.getMsg());
                setResult(0);
                finish();
            }
        };
        String str = "{\"uid\":\"" + uid + "\",\"del\":\"3\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber(onListener, this, true), body);
    }

    /**
     * 调取阿里支付接口
     */
    private void getPay() {
        SubscriberOnNextListener onListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    // getInstance is called with this activity right before the static call, the
                    // same pattern weixinPay uses.
                    PayUtils.getInstance(RedOrderDetailsActivity.this);
                    PayUtils.alipay(2, bean.getOrderinfo());
                } else {
                    RxToast.normal(bean.getMsg());
                }


            }


        };
        String str = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        HttpMethods.getInstance().ios_pay(new ProgressSubscriber(onListener, this, true), body);
    }

    /**
     * Asks the WechatPay endpoint for payment parameters and passes the reply data to
     * PayUtils.toWXPay on status 200. Status 111 shows the message and closes the screen, and any
     * other status only shows the message.
     */
    private void weixinPay() {
        SubscriberOnNextListener onListener = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> bean) {
                if (200 == bean.getStatus()) {
                    PayUtils.getInstance(RedOrderDetailsActivity.this);
                    PayUtils.toWXPay(bean.getData());
                } else if (111 == bean.getStatus()) {
                    RxToast.normal(bean.getMsg());
                    finish();
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };
        String str = "{\"uid\":\"" + uid + "\",\"oid\":\"" + oid + "\"}";
        Log.i("============code", str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        HttpMethods.getInstance().WechatPay(new ProgressSubscriber(onListener, this, true), body);
    }

}
