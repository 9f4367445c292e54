/*
 * Displays and edits the signed-in user's profile: onCreate fetches it with getInfo and fills the
 * fields, the avatar and the bank section, and btn_save posts the edited fields through
 * saveUserInfo. Tapping the avatar opens a picture picker; its result comes back in
 * onActivityResult, which calls uploadImg, and the returned URL is stored in path so a later save
 * sends it as the logo. Child screens for the bank card, nickname and mobile are all started with
 * request code 0x10, and their result codes 0x01 to 0x03 trigger a fresh getInfo. Tapping the
 * mobile row opens a verification dialog driven by initDialog, sendCode, submit and the TimeCount
 * countdown.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.InfoBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.PictureChoiceUtil;
import com.sc.jianlitea.view.ImageViewPlus;
import com.sc.jianlitea.view.RxDialogVerifytSureCancel;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.view.RxToast;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_tou)
    ImageViewPlus imgTou;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_city)
    EditText etCity;
    AlertDialog alert;
    AlertDialog.Builder builder;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.et_mobile)
    TextView etMobile;
    @BindView(R.id.et_id)
    TextView etId;
    @BindView(R.id.et_wx_num)
    EditText etWxNum;
    @BindView(R.id.et_ali_num)
    EditText etAliNum;
    @BindView(R.id.et_nickname_dp)
    EditText etNicknameDp;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_nickname)
    LinearLayout rlNickname;
    @BindView(R.id.rl_mobile)
    LinearLayout rlMobile;
    @BindView(R.id.rl_city)
    LinearLayout rlCity;
    @BindView(R.id.tv_bank_empty)
    TextView tvBankEmpty;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.tv_modity_bank)
    TextView tvModityBank;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;


    /**
     * Media picked in the picture selector; it is handed to the picker as the current selection
     * and replaced by the picker's result before uploadImg reads each entry's compressed path.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Avatar URL: set from the loaded profile, then overwritten by uploadImg, and sent as "logo"
     * by saveUserInfo only when it is non-null.
     */
    private String path;

    /**
     * Created once in initDialog; the click handler, submit and TimeCount all use this same dialog
     * instance.
     */
    private RxDialogVerifytSureCancel rxDialogVerifytSureCancel;

    private RadioButton rb_man;
    private RadioButton rb_woman;
    private RadioGroup rg_sex;
    private String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_layout);
        ButterKnife.bind(this);
        initViews();

        getInfo();
        initDialog();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        toolbarTitle.setText("基本资料");
    }

    /**
     * Posts {"uid":...} and, on status 200, copies every profile field into the views; any other
     * status leaves the screen unchanged.
     */
    private void getInfo() {
        SubscriberOnNextListener mSubscriber = new SubscriberOnNextListener<BaseBean<InfoBean>>() {
            @Override
            public void onNext(BaseBean<InfoBean> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    Glide.with(PersonActivity.this).load(baseBean.getData().getLogo()).into(imgTou);
                    path = baseBean.getData().getLogo();
                    etNickname.setText(baseBean.getData().getName());
                    etCity.setText(baseBean.getData().getCity());
                    etMobile.setText(baseBean.getData().getMobile());
                    etId.setText(baseBean.getData().getCode());
                    etWxNum.setText(baseBean.getData().getWechatcode());
                    etAliNum.setText(baseBean.getData().getAlipaycode());
                    etNicknameDp.setText(baseBean.getData().getDianpname());
                    // A bankcheck of 0 shows the empty-card prompt, whose tap opens
                    // BankBindActivity with type 0; any other value shows the card details, whose
                    // modify link passes type 1.
                    if (baseBean.getData().getBankcheck() == 0) {
                        tvBankEmpty.setVisibility(View.VISIBLE);
                        rlBank.setVisibility(View.GONE);
                    } else {
                        tvBankEmpty.setVisibility(View.GONE);
                        rlBank.setVisibility(View.VISIBLE);
                        tvName.setText(baseBean.getData().getBankname());
                        tvBankNum.setText(baseBean.getData().getBankno());
                        tvBankName.setText(baseBean.getData().getBankzname());
                    }


                }
            }
        };
        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getInfo(new ProgressSubscriber<BaseBean<InfoBean>>(mSubscriber, PersonActivity.this, true), body);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result is detected by its request code alone, so one activity result can pass
        // through both checks below.
        super.onActivityResult(requestCode, resultCode, data);
        // picture selector result
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The result list is read twice; uploadImg runs only when at least one image was
            // chosen.
            if (!PictureSelector.obtainMultipleResult(data).isEmpty()) {
                selectList = PictureSelector.obtainMultipleResult(data);
                uploadImg();
            }
        }

        // Result codes 0x01, 0x02 and 0x03 from a 0x10 request all lead to the same reload; other
        // result codes change nothing.
        if (requestCode == 0x10 && resultCode == 0x01) {
            getInfo();
        } else if (requestCode == 0x10 && resultCode == 0x02) {
            getInfo();
        } else if (requestCode == 0x10 && resultCode == 0x03) {
            getInfo();
        }

    }

    /**
     * Uploads every selected image as one multipart request; on status 200 the response URLs are
     * folded into path, and the first one is shown in the avatar view.
     */
    private void uploadImg() {
        SubscriberOnNextListener mSubscriber = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // The URLs are joined with "@#@": a response of [a, b] gives path "a@#@b",
                    // while only a is loaded into the avatar.
                    for (int i = 0; i < baseBean.getData().size(); i++) {
                        if (i == 0) {
                            path = baseBean.getData().get(0);
                            Glide.with(PersonActivity.this).load(path).into(imgTou);
                        } else {
                            path = path + "@#@" + baseBean.getData().get(i);
                        }
                    }
                }
            }
        };
        Map<String, RequestBody> params = new HashMap<>();

        MediaType mediaType = MediaType.parse("image/png");
        // Each part is sent as image/png whatever the file's real format, and it is built from the
        // compressed copy rather than the original file.
        for (int i = 0; i < selectList.size(); i++) {
            File file = new File(selectList.get(i).getCompressPath());
            RequestBody body = RequestBody.create(mediaType, file);
            // The map keys embed quote characters so the part header also carries the file name;
            // three images get the names file, file1 and file2.
            if (i == 0) {
                params.put("file\"; filename=\"" + file.getName() + "\"", body);
            } else {
                params.put("file" + i + "\"; filename=\"" + file.getName() + "\"", body);
            }
            Log.i("----------params1", file.getAbsolutePath());
        }
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFileTou(new ProgressSubscriber<BaseBean<List<String>>>(mSubscriber, PersonActivity.this, true), params);


    }


    /**
     * A single handler routes all bound clicks; the Bundle is filled only by the branches that
     * start another screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_modity_bank, R.id.et_mobile, R.id.img_tou, R.id.btn_save, R.id.tv_bank_empty, R.id.et_nickname})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modity_bank:
                bundle.putInt("type", 1);
                RxActivityTool.skipActivityForResult(this, BankBindActivity.class, bundle, 0x10);
                break;
            case R.id.et_mobile:
                rxDialogVerifytSureCancel.show();
                break;
            case R.id.img_tou:
                // The current selection is passed in so the picker can show the images already
                // chosen.
                PictureChoiceUtil.getInstance().choiceTouPic(this, selectList);
                break;
            case R.id.btn_save:
                saveUserInfo();
                break;
            case R.id.tv_bank_empty:
                bundle.putInt("type", 0);
                RxActivityTool.skipActivityForResult(this, BankBindActivity.class, bundle, 0x10);
                break;
            case R.id.et_nickname:
                // SetUserInfoActivity receives the current nickname and resultcode 0x01, which
                // matches one of the result codes that onActivityResult reloads on.
                bundle.putInt("resultcode", 0x01);
                bundle.putString("value", etNickname.getText().toString());
                RxActivityTool.skipActivityForResult(this, SetUserInfoActivity.class, bundle, 0x10);
                break;
        }
    }

    /**
     * Sends the editable fields as JSON and closes the screen with the server's message when the
     * status is 200; on other statuses the screen stays open.
     */
    private void saveUserInfo() {
        SubscriberOnNextListener mSubscriber = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    showToast(baseBean.getMsg());
                    finish();
                }
            }
        };
        // Text fields go through JSONObject.quote, which adds the surrounding quotes and escapes
        // special characters; path is inserted between literal quotes without escaping, and the
        // logo key is left out entirely while path is null.
        String json = "{\"uid\":\"" + uid +
                "\",\"name\":" + JSONObject.quote(etNickname.getText().toString()) +
                "," + "\"alipaycode\":" + JSONObject.quote(etAliNum.getText().toString()) +
                "," + "\"wechatcode\":" + JSONObject.quote(etWxNum.getText().toString()) +
                "," + "\"dianpname\":" + JSONObject.quote(etNicknameDp.getText().toString()) +
                (path == null ? "" : "," + "\"logo\":\"" + path + "\"") +
                "," + "\"city\":" + JSONObject.quote(etCity.getText().toString()) + "}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<BaseBean>(mSubscriber, PersonActivity.this, true), body);

    }

    /**
     * The countdown behind the send-code button; it is created in initDialog, which onCreate
     * always calls, so onDestroy can cancel it.
     */
    TimeCount time;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        // isFinish is set before the cancel so that a pending onFinish leaves the dialog alone
        // once the activity is gone.
        time.cancel();
    }

    /**
     * Asks the server for a code for the current mobile by sending an empty "type"; submit later
     * sends type "1" together with the entered code.
     */
    private void sendCode() {
        SubscriberOnNextListener mSubscriber = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean mEntity) {
                if (200 == mEntity.getStatus()) {
                    Log.i("------------", mEntity.toString());
                    showToast("验证码发送成功");
                }
            }
        };
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().CheckOldMobile(new ProgressSubscriber<BaseBean>(mSubscriber, PersonActivity.this, true), body);
    }

    /**
     * Set only in onDestroy; TimeCount.onFinish reads it to skip updating the dialog after
     * destruction.
     */
    private boolean isFinish = false;

    /**
     * Wires the dialog: cancel only dismisses it, sure requires a non-empty code before calling
     * submit, and send-code starts the 60-second, 1-second-tick countdown before it requests the
     * code.
     */
    private void initDialog() {
        rxDialogVerifytSureCancel = new RxDialogVerifytSureCancel(this);
        time = new TimeCount(60000, 1000);
        rxDialogVerifytSureCancel.getCancelView().setOnClickListener(v -> {
            rxDialogVerifytSureCancel.dismiss();
        });

        rxDialogVerifytSureCancel.getSureView().setOnClickListener(v -> {
            if (rxDialogVerifytSureCancel.getEditText().getText().toString().isEmpty()) {
                RxToast.normal("请输入验证码");
                return;
            }
            submit();
        });
        rxDialogVerifytSureCancel.getTv_send_code().setOnClickListener(v -> {
            time.start();
            sendCode();
        });
    }

    /**
     * On status 200 this clears and dismisses the dialog, then opens BindMobile1Activity with the
     * current number and resultcode 0x02 under request 0x10, so returning from it reloads the
     * profile.
     */
    private void submit() {
        SubscriberOnNextListener mSubscriber = (SubscriberOnNextListener<BaseBean>) bean -> {
            if (200 == bean.getStatus()) {
                Log.i("------------", bean.toString());
                RxToast.normal("验证成功");
                rxDialogVerifytSureCancel.getEditText().setText("");
                rxDialogVerifytSureCancel.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("resultcode", 0x02);
                bundle.putString("value", etMobile.getText().toString());
                RxActivityTool.skipActivityForResult(this, BindMobile1Activity.class, bundle, 0x10);

            }
        };
        // The entered code is escaped with JSONObject.quote, while uid is inserted directly
        // between literal quotes.
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"1\",\"VerifyCode\":" + JSONObject.quote(rxDialogVerifytSureCancel.getEditText().getText().toString()) + "}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().CheckOldMobile(new ProgressSubscriber<BaseBean>(mSubscriber, PersonActivity.this, true), body);
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长，间隔时间
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button text and makes it clickable again only while the activity is
            // still alive.
            if (!isFinish) {
                rxDialogVerifytSureCancel.getTv_send_code().setText("重新获取");
                rxDialogVerifytSureCancel.getTv_send_code().setClickable(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            rxDialogVerifytSureCancel.getTv_send_code().setClickable(false);
            // Integer division drops the remaining milliseconds: with 59,400 ms left the label
            // reads "(59) 秒后可发送", and onTick also keeps the button unclickable during the
            // countdown.
            rxDialogVerifytSureCancel.getTv_send_code().setText("" + "(" + millisUntilFinished / 1000 + ") 秒后可发送");

        }
    }


}
