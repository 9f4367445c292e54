/*
 * Collects a real-name verification: a name, an ID number and photos of the front and back of an
 * ID card. Tapping either photo area records the slot in type and opens the picture chooser.
 * onActivityResult shows the picked image, keeps its compressed local path in arr and blanks the
 * matching entry of arr1, then uploads the file. The upload callback writes the returned server
 * path into arr1. The submit button checks that all four values are present and posts them with
 * postServer, which closes the screen on status 200.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.PictureChoiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RealNameActivity extends BaseActivity   {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.btn_renzheng)
    Button btnRenzheng;
    private int type;
    /**
     * Local compressed paths of the picked photos: index 0 is the front, index 1 the back.
     * uploadImg reads the file from here.
     */
    private String[] arr = new String[2];
    /**
     * Server paths of the uploaded photos, in the same slots as arr. A slot is null before any
     * pick and "" while its upload is pending, and the submit check refuses both.
     */
    private String[] arr1 = new String[2];
    /**
     * Server paths from the latest upload response. The first path is joined to any later ones
     * with "@#@".
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        toolbarTitle.setText("个人认证");
    }


    @OnClick({R.id.iv_back, R.id.rl_1, R.id.rl_2, R.id.btn_renzheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_1:
                // type stays set after the chooser returns, because both onActivityResult and the
                // upload callback read it to pick the slot.
                type = 1;
                selectList.clear();
                PictureChoiceUtil.getInstance().choiceTouPic(this, selectList);
                break;
            case R.id.rl_2:
                type = 2;
                selectList.clear();
                PictureChoiceUtil.getInstance().choiceTouPic(this, selectList);
                break;
            case R.id.btn_renzheng:
                if (etId.getText().toString().isEmpty()) {
                    showToast("身份证号为空");
                } else if (etName.getText().toString().isEmpty()) {
                    showToast("姓名为空");
                } else if (arr[0] == null || arr1[0] == null || arr1[0].isEmpty()) {
                    showToast("身份证正面为空");
                } else if (arr[1] == null || arr1[1] == null || arr1[1].isEmpty()) {
                    showToast("身份证号反面为空");
                } else {
                    postServer();
                }
                break;
        }
    }


    /**
     * Sends the name, the ID number, both server image paths and uid as JSON. On status 200 it
     * shows the server message and finishes. Any other status leaves the screen open, and this
     * listener shows no message.
     */
    private void postServer() {
        SubscriberOnNextListener<BaseBean> onNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    showToast(baseBean.getMsg());
                    finish();
                }
            }
        };
        // handimg carries the front image (arr1[0]) and backimg the back image (arr1[1]).
        String code = "{\"creditname\":\"" + etName.getText().toString() + "\"" + ",\"creditno\":\"" + etId.getText().toString() + "\"" + ",\"handimg\":\"" + arr1[0] + "\"" + ",\"uid\":\"" + uid + "\"" + ",\"backimg\":\"" + arr1[1] + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().creditinfo(new ProgressSubscriber(onNext, this, true), requestBody);
    }

    /**
     * Cleared before each pick and handed to the chooser. It is then replaced by the list the
     * chooser returns, and only its first entry is used.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // An empty result, such as a cancelled pick, leaves both arrays and the image views
            // unchanged.
            if (!PictureSelector.obtainMultipleResult(data).isEmpty()) {
                selectList = PictureSelector.obtainMultipleResult(data);
                switch (type) {
                    case 1:
                        String compressPath = selectList.get(0).getCompressPath();
                        Glide.with(this).load(selectList.get(0).getPath()).into(img1);
                        arr[0] = compressPath;
                        // The old server path is blanked so that submit is blocked until this new
                        // photo's upload succeeds.
                        arr1[0] = "";
                        uploadImg(0);
                        break;
                    case 2:
                        String compressPath1 = selectList.get(0).getCompressPath();
                        Glide.with(this).load(selectList.get(0).getPath()).into(img2);
                        arr[1] = compressPath1;
                        arr1[1] = "";
                        uploadImg(1);
                        break;
                }
            }
        }
    }

    private void uploadImg(int i) {
        //网络请求
        SubscriberOnNextListener<BaseBean<List<String>>> onNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> baseBean) {

                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    for (int i = 0; i < baseBean.getData().size(); i++) {
                        if (i == 0) {
                            path = baseBean.getData().get(0);
                            switch (type) {
                                case 1:
                                    arr1[0] = path;
                                    break;
                                case 2:
                                    arr1[1] = path;
                                    break;
                            }
                        } else {
                            path = path + "@#@" + baseBean.getData().get(i);
                        }
                    }
                }

            }
        };

        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(arr[i]);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The key holds embedded quotes, so that once it is written into the part's
        // Content-Disposition header as the name, the header reads name="file" plus a filename.
        params.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
        Log.i("----------params1", file.getAbsolutePath());
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber(onNext, this, true), params);
    }

}
