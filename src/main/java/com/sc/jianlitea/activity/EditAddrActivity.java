/*
 * Creates or edits a shipping address. When the "type" extra is "1", init stores the "id" extra
 * and getInfo fills the form from getAddr; otherwise the form starts empty. Saving checks four
 * required fields in order, then posts the name, mobile, region text, detail and default flag to
 * addAddr, adding id only in edit mode. A 200 reply shows the server message, sets result 2 and
 * finishes.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.AddressCheck;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditAddrActivity extends BaseActivity {
    private static final int MSG_LOAD_DATA = 1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.rl_city)
    LinearLayout rlCity;
    /**
     * "1" selects edit mode. Any other value, including null when the extra is absent, means
     * create. The value is sent back as "type" on save.
     */
    private String type;
    /**
     * Stays empty unless edit mode replaces it, and it is only sent in edit mode.
     */
    private String id="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_addr_layout);
        ButterKnife.bind(this);
        // All setup happens here, so initViews and initData stay empty.
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        toolbarTitle.setText("收货地址");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if ("1".equals(type)){
            id = intent.getStringExtra("id");
            getInfo();
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
    private void getInfo() {
        SubscriberOnNextListener<BaseBean<AddrBean>> onNextListener = new SubscriberOnNextListener<BaseBean<AddrBean>>() {
            @Override
            public void onNext(BaseBean<AddrBean> baseBean) {
                // Non-200 replies are ignored and leave the form blank. A check value of 1 turns
                // the switch on; any other value leaves the switch as the layout set it.
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    etAddr.setText(baseBean.getData().getAddrinfo());
                    tvCity.setText(baseBean.getData().getAddr());
                    etName.setText(baseBean.getData().getName());
                    etMobile.setText(baseBean.getData().getMobile());
                    if (baseBean.getData().getCheck()==1){
                        switchDefault.setChecked(true);
                    }
                }
            }


        };
        // The fixed type 5 belongs to this lookup and is separate from the activity's own type
        // field.
        String json = "{\"id\":\"" + id + "\"" +",\"type\":\"5\",\"uid\":\""+uid+"\"}";


        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getAddr(new ProgressSubscriber(onNextListener, EditAddrActivity.this, true), body);
    }

    @OnClick({R.id.iv_back, R.id.btn_save, R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // isEmpty rejects only zero-length text, so a field holding only spaces passes.
                // The region check passes once tvCity shows anything other than 请选择地区, such as
                // after a pick or a prefill.
                if (etName.getText().toString().isEmpty()){
                    showToast("收货人为空");
                }else if (etMobile.getText().toString().isEmpty()){
                    showToast("请填写手机号");
                }else if (etAddr.getText().toString().isEmpty()){
                    showToast("请填写详细地址");
                }else if ("请选择地区".equals(tvCity.getText().toString())){
                    showToast("请选择城市区域");
                }else {

                    saveMessage();
                }
                break;
            case R.id.tv_city:
                AddressCheck.onProvinceCityCounty(this)
                        .setOnAddressPickedListener(new OnAddressPickedListener() {
                            @Override
                            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                                // Joins the three picked names with slashes; for example, province
                                // P, city C and county D give "P/C/D". This text is what
                                // saveMessage sends as addr.
                                tvCity.setText(province.provideText() + "/" + city.provideText() + "/" + county.provideText());
                            }
                        });
                break;
        }
    }

    /**
     * Escapes text so it can be placed inside a JSON string literal.
     */
    private static String escapeJson(String value) {
        // Example: a"b\c first becomes a"b\\c, then a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void saveMessage() {
        SubscriberOnNextListener<BaseBean> onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    showToast(baseBean.getMsg());
                    // Result 2 and finish happen only on status 200; any other status gives no
                    // feedback and keeps the screen open.
                    setResult(2);
                    finish();
                }
            }


        };
        // The switch maps to "tc": 1 when checked, 0 when unchecked.
        int switchDefaultflag = switchDefault.isChecked()?1:0;
        String json;
        // The two payloads differ only in the id field, which is included in edit mode.
        if ("1".equals(type)){
            json = "{\"uid\":\"" + uid + "\""+",\"name\":\"" + escapeJson(etName.getText().toString()) + "\",\"type\":\"" + type + "\",\"id\":\"" + id+ "\",\"tc\":\"" + switchDefaultflag + "\",\"mobile\":\"" +
                    escapeJson(etMobile.getText().toString()) + "\",\"addr\":\"" + escapeJson(tvCity.getText().toString()) + "\",\"addrinfo\":\"" + escapeJson(etAddr.getText().toString()) +  "\"}";

        }else {
            json = "{\"uid\":\"" + uid + "\""+",\"name\":\"" + escapeJson(etName.getText().toString()) + "\",\"type\":\"" + type + "\",\"tc\":\"" + switchDefaultflag + "\",\"mobile\":\"" +
                    escapeJson(etMobile.getText().toString()) + "\",\"addr\":\"" + escapeJson(tvCity.getText().toString()) + "\",\"addrinfo\":\"" + escapeJson(etAddr.getText().toString()) +  "\"}";
        }


        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().addAddr(new ProgressSubscriber(onNextListener, EditAddrActivity.this, true), body);
    }

}
