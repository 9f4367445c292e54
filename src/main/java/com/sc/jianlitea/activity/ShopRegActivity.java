/*
 * Runs real-name verification. Opened without extras, it first asks the server for the user's
 * verification status and, for statuses 1 to 3, hands off to the status screen and closes itself.
 * Otherwise the user fills in a name and ID number and taps either image slot to pick a picture.
 * Each picked picture is uploaded right away, and the first URL returned is kept for the slot that
 * was tapped. Submitting sends both URLs with the text fields in one request, using the uid from
 * the base class.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.activity.VerifyStatusActiity;
import com.sc.jianlitea.utils.PictureChoiceUtil;
import com.sc.jianlitea.view.ImageViewPlus;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopRegActivity extends BaseActivity {


    private static final String TAG = "ShopRegActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_one)
    ImageViewPlus ivOne;

    @BindView(R.id.iv_two)
    ImageViewPlus ivTwo;

    @BindView(R.id.et_real_name)
    EditText etRealName;

    @BindView(R.id.et_id_num)
    EditText etIdNum;

    @BindView(R.id.ll_reg)
    LinearLayout llReg;

    @BindView(R.id.btn_reg)
    Button btnReg;

    private List<LocalMedia> selectList;

    /**
     * Which slot the current picture pick is for: 0 for the first image, 1 for the second; read
     * when the upload reply arrives.
     */
    private int click_type;

    /**
     * Server URLs of the uploaded images, empty until an upload for that slot succeeds; both are
     * sent as they are on submit.
     */
    private String path_one = "";

    private String path_two = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_reg_layout);
        ButterKnife.bind(this);
        isSetStatusBar = false;
        selectList = new ArrayList<>();

        initViews();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("实名认证");
        // When extras are present the status check is skipped and the form is shown directly.
        if (getIntent().getExtras() == null) {
            initData();
        }
    }

    /**
     * @describe:查询用户实名认证状态，已有状态时跳转到状态页
     */
    @Override
    public void initData() {
        // Status 200 with checkstatus 1, 2 or 3 forwards that value as "type" to the status screen
        // and closes this one; status 3 also passes the server's error text as "tip". Any other
        // checkstatus keeps the form open, and status 199 only shows the server message.
        SubscriberOnNextListener<BaseBean<RegBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<RegBean>>() {
            @Override
            public void onNext(BaseBean<RegBean> result) {
                if (200 == result.getStatus()) {
                    Log.d(TAG, "onNext: " + result.toString());
                    Bundle bundle = new Bundle();
                    switch (result.getData().getCheckstatus()) {
                        case 1:
                            bundle.putInt("type", 1);
                            RxActivityTool.skipActivity(ShopRegActivity.this, VerifyStatusActiity.class, bundle);
                            finish();
                            break;
                        case 2:
                            bundle.putInt("type", 2);
                            RxActivityTool.skipActivity(ShopRegActivity.this, VerifyStatusActiity.class, bundle);
                            finish();
                            break;
                        case 3:
                            bundle.putInt("type", 3);
                            bundle.putString("tip", result.getData().getErrorinfo());
                            RxActivityTool.skipActivity(ShopRegActivity.this, VerifyStatusActiity.class, bundle);
                            finish();
                            break;
                    }
                } else if (199 == result.getStatus()) {
                    RxToast.normal(result.getMsg());
                }
            }
        };
        Gson gson = new Gson();
        RegBean regBean = new RegBean();
        // Only uid is set for the status query; the same endpoint also receives the full form in
        // reg.
        regBean.setUid(uid);
        String json = gson.toJson(regBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().SetCreditStatus(new ProgressSubscriber(subscriberOnNextListener, this, true), body);
    }

    /**
     * @describe:设置状态栏颜色
     */
    private void setStatusBar() {
        // Draws the status bar background itself, turns off translucency and paints it with
        // colorLogin.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.colorLogin));
    }

    @OnClick({R.id.iv_back, R.id.btn_reg, R.id.iv_one, R.id.iv_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_one:
                // The slot is recorded before the picker opens, since the result only comes back
                // later through onActivityResult.
                click_type = 0;
                selectList.clear();
                PictureChoiceUtil.getInstance().choiceTouPic(ShopRegActivity.this, selectList);
                break;
            case R.id.iv_two:
                click_type = 1;
                selectList.clear();
                PictureChoiceUtil.getInstance().choiceTouPic(ShopRegActivity.this, selectList);
                break;
            case R.id.btn_reg:
                reg();
                break;
        }
    }


    private void reg() {

        // 回调
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean result) {
                if (200 == result.getStatus()) {
                    Log.d(TAG, "onNext: " + result.toString());
                    RxToast.normal(result.getMsg());
                    finish();
                } else if (199 == result.getStatus()) {
                    RxToast.normal(result.getMsg());
                }
            }
        };

        Gson gson = new Gson();
        RegBean regBean = new RegBean();
        regBean.setUid(uid);
        // Type 1 together with the name, ID number and both image URLs marks this as a submission
        // rather than the status query in initData.
        regBean.setType(1);
        regBean.setName(etRealName.getText().toString());
        regBean.setIdcard(etIdNum.getText().toString());
        regBean.setHandimg(path_one);
        regBean.setBackimg(path_two);
        String json = gson.toJson(regBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().SetCreditStatus(new ProgressSubscriber( subscriberOnNextListener,this, true), body);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (PictureSelector.obtainMultipleResult(data).isEmpty()) {
                } else {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uploadImg();
                }
                break;
        }
    }


    private void uploadImg() {
        SubscriberOnNextListener<BaseBean<List<String>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> result) {
                if (200 == result.getStatus()) {
                    Log.i("------------", result.toString());

                    // Only the first returned URL is used. It goes to whichever slot click_type
                    // names, and the picture is shown from that URL in the matching view.
                    for (int i = 0; i < result.getData().size(); i++) {
                        if (i == 0) {
                            if (click_type == 0) {
                                path_one = result.getData().get(0);
                                Glide.with(ShopRegActivity.this).load(path_one).into(ivOne);
                            } else if (click_type == 1) {
                                path_two = result.getData().get(0);
                                Glide.with(ShopRegActivity.this).load(path_two).into(ivTwo);
                            }
                        }
                    }
                }else {
                    RxToast.normal(result.getMsg());
                }
            }
        };

        // Each compressed picture becomes one part sent as image/png. The key closes the part
        // name's quote and adds a filename attribute, for example file"; filename="a.jpg", and
        // later parts are named file1, file2 and so on.
        Map<String, okhttp3.RequestBody> params = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            File file = new File(selectList.get(i).getCompressPath());
            okhttp3.RequestBody fileRq = okhttp3.RequestBody.create(MediaType.parse("image/png"), file);
            if (i == 0) {
                params.put("file\"; filename=\"" + file.getName() + "\"", fileRq);
            } else {
                params.put("file" + i + "\"; filename=\"" + file.getName() + "\"", fileRq);
            }
            Log.i("----------params1", file.getAbsolutePath());
        }
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber( subscriberOnNextListener,this, true), params);

    }
}
