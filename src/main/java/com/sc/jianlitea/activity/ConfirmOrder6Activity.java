/*
 * Shows an order confirmation screen that loads a single product and submits it through TiHuoInfo.
 * On creation it reads the "id" extra, then requests the product name, logo and address from
 * BayInfobaks. The callback shows either that address or an empty-address prompt, and a result
 * code 1 from AddrActivity replaces the shown address. The confirm button posts the same id and
 * uid and closes the screen on status 200, showing the server message either way.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.bean.ConfirmAll6Bean;
import com.sc.jianlitea.view.ImageViewPlus;
import com.vondear.rxtools.view.RxToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 确认订单
 */
public class ConfirmOrder6Activity extends BaseActivity{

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
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;


    /**
     * True after a status 200 load or a picked address, and false on status 777.
     */
    private boolean isHaveAddress;
    @BindView(R.id.iv_logo)
    ImageViewPlus ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;



    private String ids;
    /**
     * The back icon finishes without setting a result. The address row starts AddrActivity with
     * request code 1 and "type" "1". Confirm calls tihuo() directly, without checking any field
     * first.
     */
    @OnClick({R.id.iv_back, R.id.rl_choice_address, R.id.tv_confirm_order})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choice_address:
                intent.setClass(ConfirmOrder6Activity.this, AddrActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm_order:
                tihuo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the AddrActivity launch above. Result 1 carries "name", "mobile"
        // and "desc", which replace the loaded address.
        if (requestCode == 1 && resultCode == 1) {
            llAdd.setVisibility(View.VISIBLE);
            llAddEmpty.setVisibility(View.INVISIBLE);
            tvName.setText(data.getStringExtra("name"));
            tvMobile.setText(data.getStringExtra("mobile"));
            tvAddress.setText(data.getStringExtra("desc"));
            isHaveAddress = true;
        }
    }

    /**
     * 提货订单
     */
    private void tihuo(){
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<ConfirmAllBean>>() {
            @Override
            public void onNext(BaseBean<ConfirmAllBean> bean) {
                // The server message is shown in both branches. Only status 200 also closes the
                // screen.
                if (200 == bean.getStatus()) {
                RxToast.normal(bean.getMsg());
                finish();

                } else {
                    RxToast.normal(bean.getMsg());
                }

            }
        };
        // ids and uid are placed inside quotes as they are. A null ids becomes the text "null" in
        // the body.
        String json = "{\"id\":" + "\"" + ids + "\","
                + "\"uid\":" + "\"" + uid + "\""
                + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The response is parsed as BaseBean<ConfirmAllBean>, but this callback reads only its
        // status and message.
        HttpMethods.getInstance().TiHuoInfo(new ProgressSubscriber<>(listener, this, true), body);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_confirm_order6_layout);
        ButterKnife.bind(this);
        // initViews must run first because it reads ids, which the request body built in initData
        // needs.
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("确认订单");
        // Read once here and reused by both the load request and tihuo().
        ids = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<ConfirmAll6Bean>>() {
            @Override
            public void onNext(BaseBean<ConfirmAll6Bean> bean) {
                try {
                    // Statuses 200 and 777 both show the name and logo. They differ only in the
                    // address block.
                    if (200 == bean.getStatus()||777 == bean.getStatus()) {
                        tvTitle.setText(bean.getData().getName());
                        // Glide.with(activity) ties the image load to this activity's lifecycle.
                        Glide.with(ConfirmOrder6Activity.this).load(bean.getData().getLogo()).into(ivLogo);

                        // Status 777 shows the "选择添加地址" prompt. Otherwise the returned name,
                        // mobile and address fill the address block.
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
        String json = "{\"id\":" + "\"" + ids + "\","
                + "\"uid\":" + "\"" + uid + "\""
                + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // This load uses BayInfobaks, and its data is parsed as ConfirmAll6Bean.
        HttpMethods.getInstance().BayInfobaks(new ProgressSubscriber<>(listener, this, true), body);
    }

}
