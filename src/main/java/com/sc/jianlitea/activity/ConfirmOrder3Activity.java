/*
 * Shows an order confirmation screen for an installment purchase, then submits it. On creation it
 * binds the views, sets up the product list, loads the order summary with the intent's "id" extra
 * and builds a bottom dialog for choosing the delivery mode. The load callback fills in the list,
 * the totals and the installment figures, and shows either the returned address or an
 * empty-address prompt. Picking an address in AddrActivity (request code 1, result 1) replaces the
 * shown address. The confirm button checks the phone field and the agreement box, then posts uid,
 * id, that phone and the delivery flag, and moves to SubmitSuccessActivity on status 200.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.sc.jianlitea.adapter.Confirm1Adapter;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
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
 * 分期
 * 确认订单
 */
public class ConfirmOrder3Activity extends BaseActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_del)
    RelativeLayout llDel;
    @BindView(R.id.ll_add_empty)
    RelativeLayout llAddEmpty;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.rl_choice_address)
    RelativeLayout rlChoiceAddress;
    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.cb_xieyi)
    CheckBox cbXieyi;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;

    @BindView(R.id.tv_fq_price)
    TextView tvFqPrice;
    @BindView(R.id.tv_fq_detail)
    TextView tvFqDetail;
    /**
     * Backing list for confirmAdapter. It is created once in initViews and only appended to by the
     * load callback, so the adapter always sees this same instance.
     */
    private List<ConfirmAllBean.ShopBean> confirmBeanList;
    private Confirm1Adapter confirmAdapter;
    /**
     * Set true after a status 200 load or a picked address, and false on status 777.
     */
    private boolean isHaveAddress;
    private boolean isShowDialog = true;
    private String mAllPrice;
    private String mAllInfo;
    /**
     * Parsed from getSag() in the load callback with the BigDecimal string constructor, so a
     * non-numeric value throws inside the callback's try block.
     */
    private BigDecimal mSag;
    private BigDecimal mBGFull;
    private BigDecimal mBGyunfei;
    @BindView(R.id.et_fq_name)
    EditText etFqName;
    @BindView(R.id.tv_fangshi)
    TextView tvFangshi;
    private Dialog dialog;
    private String ids;
    private Dialog mverfiyDialog;
    private TextView mTvPassVerify;
    private TextView mTvUnPassVerify;
    private TextView mTvPassCancel;
    /**
     * Delivery choice sent as "ishexiao": 0 for the first dialog option, which is the default, and
     * 1 for the second.
     */
    private int mGetShopType=0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the AddrActivity launch from rl_choice_address. Result 1 carries
        // "name", "mobile" and "desc" extras, which replace the loaded address.
        if (requestCode==1&&resultCode==1){
            llAdd.setVisibility(View.VISIBLE);
            llAddEmpty.setVisibility(View.INVISIBLE);
            tvName.setText(data.getStringExtra("name"));
            tvMobile.setText(data.getStringExtra("mobile"));
            tvAddress.setText(data.getStringExtra("desc"));
            isHaveAddress =true;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_xieyi, R.id.rl_choice_address, R.id.tv_confirm_order,R.id.tv_fangshi})
    public void onViewClicked(View view) {
        // One intent serves every branch, but only the branches that start an activity use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xieyi:
                intent.setClass(ConfirmOrder3Activity.this, WebActivity.class);
                intent.putExtra("title", "工作站订购协议");
                intent.putExtra("url", "http://terms.example/index.php/Mobile/Glele/aboutUSXYAPP?id=22");
                startActivity(intent);
                break;
            case R.id.rl_choice_address:
                intent.setClass(ConfirmOrder3Activity.this, AddrActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm_order:
                // The phone field is checked before the agreement box. Either failure shows a
                // toast and returns before submit().
                if (etFqName.getText().toString().isEmpty()){
                    RxToast.normal("请输入推荐人手机号");
                    return;
                }
                if (!cbXieyi.isChecked()){
                    RxToast.normal("请勾选并同意工作站订购协议");
                    return;
                }
                submit();
                break;
            case R.id.tv_fangshi:
                // mverfiyDialog is built in initDialog(), which onCreate calls, so this click
                // depends on onCreate having finished.
                mverfiyDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * 提交订单
     */
    private void submit() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean rebateBean) {
                // Status 200 replaces this screen with the success screen. Any other status shows
                // the server message and keeps the form for another try.
                if (200 == rebateBean.getStatus()) {
                    //成功
                    RxActivityTool.skipActivity(ConfirmOrder3Activity.this,SubmitSuccessActivity.class);
                    finish();
                }else {
                    //有问题
                    RxToast.normal(rebateBean.getMsg());
                }
            }
        };

        // The body is built by concatenation. Only the phone text goes through JSONObject.quote,
        // which adds the quotes and escapes it; uid, ids and mGetShopType are wrapped in quotes as
        // they are. For example, after choosing the second option the body ends with
        // "ishexiao":"1".
        String json = "{\"uid\":\"" + uid + "\"" + ","
                + "\"id\":" + "\"" + ids + "\","
                + "\"fenqimobile\":" + JSONObject.quote(etFqName.getText().toString()) + ","
                + "\"ishexiao\":" + "\"" + mGetShopType + "\""
                + "}";

        Log.i("============code", json);
        // Sent as a UTF-8 JSON body to payfenqi; the ProgressSubscriber forwards the parsed
        // response to the listener above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().payfenqi(new ProgressSubscriber<>(listener, this, true), body);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports result 2 to the caller, the same as toolbar home. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews uses them. initViews must create the
        // list and adapter before initData's callback fills them. The dialog is only needed once
        // the user taps tv_fangshi.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_confirm_order3_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
        initDialog();

    }

    private void initDialog() {
        // Reuses the jy_dialog_verfiy layout and relabels its tv_man and tv_woman views as the two
        // delivery options.
        mverfiyDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.jy_dialog_verfiy, null);
        mTvPassVerify = (TextView) inflate.findViewById(R.id.tv_man);
        mTvPassVerify.setText("平台配送");
        mTvUnPassVerify = (TextView) inflate.findViewById(R.id.tv_woman);
        mTvUnPassVerify.setText("工作站自提");

        mTvPassCancel = (TextView) inflate.findViewById(R.id.tv_pass_cancel);

        mTvPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                // Each option sets mGetShopType and the tv_fangshi label together, so what is
                // shown matches what submit() sends. Cancel only dismisses and keeps the earlier
                // choice.
                mGetShopType=0;
                tvFangshi.setText("平台配送");
            }
        });
        mTvUnPassVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                mGetShopType=1;
                tvFangshi.setText("工作站自提");
            }
        });
        mTvPassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
            }
        });

        Window dialogWindow = mverfiyDialog.getWindow();
        getWindowManager();
        // The dialog sits at the bottom of the screen with the dialogStyle animation, and the
        // decor padding is cleared so the content can span the full width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle); // 添加动画
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // The attributes are read, changed to full width and content height, then written back
        // with setAttributes. Changing them without writing them back would not resize the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mverfiyDialog.setContentView(inflate);
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("确认订单");
        // A missing "id" extra leaves ids null, and the concatenated JSON then carries the text
        // "null".
        ids = getIntent().getStringExtra("id");
        confirmBeanList  = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(layoutManager);
        confirmAdapter = new Confirm1Adapter(R.layout.item_shop_order, confirmBeanList);


        recAll.setAdapter(confirmAdapter);
    }

    @Override
    public void initData() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<ConfirmAllBean>>() {
            @Override
            public void onNext(BaseBean<ConfirmAllBean> bean) {
                try {
                    // Statuses 200 and 777 both fill the order. They differ only in the address
                    // block below. Any other status just shows the server message.
                    if (200 == bean.getStatus()||777==bean.getStatus()) {
                        // addAll appends, so a second load would add the items again rather than
                        // replace them.
                        confirmBeanList.addAll(bean.getData().getShop());
                        confirmAdapter.notifyDataSetChanged();
                        // Each setForegroundColor colors the segment appended just before it. The
                        // count text gets color a5, the "小计：" label keeps the default color and
                        // the price is red.
                        RxTextTool.getBuilder("").append("共" + bean.getShopnums() + "件")
                                .setForegroundColor(getResources().getColor(R.color.a5))
                                .append("小计：")
                                .append("¥ " + bean.getData().getAll_price())
                                .setForegroundColor(getResources().getColor(R.color.colorRed))
                                .into(tvAll);

                        // Both strings are compared as doubles. With all_price "120.00" and man
                        // "100", the total shows ¥ 120.00. With all_price "80", it shows all_info
                        // instead. A non-numeric value throws and lands in the catch below.
                        if (Double.parseDouble(bean.getData().getAll_price())>Double.parseDouble(bean.getMan())){
                            tvPriceAll.setText("¥ " + bean.getData().getAll_price());
                        }else {
                            tvPriceAll.setText("¥ " + bean.getData().getAll_info());
                        }

                        tvFqPrice.setText("¥ "+bean.getData().getAll_price());
                        // The installment detail comes from the first shop item only. An empty
                        // shop list throws here, and the views after this line are then left
                        // unfilled.
                        tvFqDetail.setText("¥ "+confirmBeanList.get(0).getFenqiinfo());

                        mAllPrice = bean.getData().getAll_price();
                        mAllInfo = bean.getData().getAll_info();
                        mSag = new BigDecimal(bean.getData().getSag());

                        // Status 777 shows the "选择添加地址" prompt in place of the address. Otherwise
                        // the returned name, mobile and address fill the address block.
                        if (777==bean.getStatus()){
                            llAddEmpty.setVisibility(View.VISIBLE);
                            llAdd.setVisibility(View.INVISIBLE);
                            tvAddEmpty.setText("选择添加地址");
                            isHaveAddress=false;
                        }else {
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
            }
        };
        // The load request sends the same ids and uid that submit() later sends.
        String json = "{\"id\":" + "\"" + ids + "\","
                + "\"uid\":" + "\"" + uid + "\""
                + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().bayInfo(new ProgressSubscriber<>(listener, this, true), body);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toolbar home reports result 2 to the caller, the same result the back key reports.
        if (id == android.R.id.home) {
            setResult(2);
            finish();
        }

        // Returns false for every item, including home.
        return false;
    }

}
