/*
 * Shows the user's info for one of two agent kinds and lets them apply for it. The integer extra
 * type selects the kind: 1 uses the birthday fields of the fetched info, and any other value uses
 * the shengxiao fields. onCreate sets the title from the type, then requests the info. The reply
 * fills the avatar, birthday, description HTML and the isDL flag. Pressing submit posts the uid
 * with a type code and closes the screen after a 200 reply.
 */
package com.sc.jianlitea.normal.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BaseActivity;
import com.sc.jianlitea.bean.InfoBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.ImageViewPlus;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtools.view.RxToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BirthDLActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_tou)
    ImageViewPlus ivTou;
    @BindView(R.id.tv_birth_text)
    TextView tvBirthText;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.tv_dl)
    TextView tvDl;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Set once in initViews, then read again by the info callback and the click handler, so both
     * requests follow the same mode.
     */
    private int type;
    /**
     * True when the server's check field for the current mode is non-zero; written only inside the
     * info callback.
     */
    private boolean isDL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_layout);
        // Binding must come before initViews and initData, because both write to the bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        type = getIntent().getExtras().getInt("type");
        if(type == 1){
            toolbarTitle.setText("生日代理");
        }else{
            toolbarTitle.setText("生肖代理");
        }
    }

    @Override
    public void initData() {

        // Runs when the info request returns; a status other than 200 leaves every view as laid
        // out.
        SubscriberOnNextListener getInfosOnNext = (SubscriberOnNextListener<BaseBean<InfoBean>>) bean -> {
            if (200 == bean.getStatus()) {
                Log.i("------------", bean.toString());
                tvBirth.setText(bean.getData().getBirthday());
                Glide.with(BirthDLActivity.this).load(bean.getData().getLogo()).into(ivTou);
                if(type ==1){
                    tvDl.setText("当前代理："+ bean.getData().getBirthday());
                    // The server's HTML fragment is wrapped by getHtmlData before loading, so its
                    // images scale to the screen width.
                    web.loadDataWithBaseURL(null, getHtmlData(bean.getData().getBirthdayurl()), "text/html", "utf-8", null);
                    // Any non-zero check value, not only 1, is treated as already being an agent;
                    // for example, 2 still hides the submit button.
                    if(bean.getData().getCheckbirthday()==0){
                        isDL = false;
                    }else{
                        isDL = true;
                    }
                }else{
                    tvDl.setText("当前代理："+ bean.getData().getShengxiao());
                    web.loadDataWithBaseURL(null, getHtmlData(bean.getData().getShengxiaourl()), "text/html", "utf-8", null);
                    if(bean.getData().getCheckshengxiao()==0){
                        isDL = false;
                    }else{
                        isDL = true;
                    }
                }
                // isDL decides whether the current-agent label or the apply button is shown.
                if(isDL){
                    tvDl.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.INVISIBLE);
                }else{
                    tvDl.setVisibility(View.INVISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }
        };
        // The request body is the JSON object {"uid":"<uid>"}, built by string concatenation with
        // uid placed between the quotes.
        String str = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        HttpMethods.getInstance().getInfo(new ProgressSubscriber(getInfosOnNext, this, false), body);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and disables zoom; the img rule caps
        // images at the full width and keeps their height proportional.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        String end = "</body></html>";
        // A null fragment is concatenated as the literal text null inside the body.
        return head + bodyHTML + end;
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // On a 200 reply, shows the server's message as a toast and closes the screen; any
                // other status leaves the screen open and the button visible.
                SubscriberOnNextListener GetCheckDailiOnNext = (SubscriberOnNextListener<BaseBean>) bean -> {
                    if (200 == bean.getStatus()) {
                        Log.i("------------", bean.toString());
                        RxToast.normal(bean.getMsg());
                        finish();
                    }
                };
                String str = "";
                // Mode 1 sends an empty type value, for example {"uid":"7","type":""}; any other
                // mode sends the type "1".
                if(type ==1){
                    str = "{\"uid\":\"" + uid + "\",\"type\":\""+""+"\"}";

                }else{
                    str = "{\"uid\":\"" + uid + "\",\"type\":\""+""+"1"+"\"}";
                }

                Log.i("============code", str);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
                HttpMethods.getInstance().GetCheckDaili(new ProgressSubscriber(GetCheckDailiOnNext, this, true), body);
                break;
        }
    }
}
