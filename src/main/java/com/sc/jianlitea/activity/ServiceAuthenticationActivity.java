/*
 * Shows a service-center certification form and the current review status. initData asks CheckALL
 * for the user's check value and shows either the form or a status image. Images picked through
 * PictureSelector come back in onActivityResult, which replaces selectList and calls uploadImg.
 * uploadImg turns the returned strings into path. Submitting checks each field and path, then
 * postServer sends everything as JSON and closes the screen on success. path is shared between
 * upload and submit, so a submit gets through only after an upload has answered with status 200.
 */
package com.sc.jianlitea.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.GridImageAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.AddressCheck;
import com.sc.jianlitea.view.ImageViewPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ServiceAuthenticationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_mi_id)
    EditText etMiId;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_center_name)
    EditText etCenterName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_sos_name)
    EditText etSosName;
    @BindView(R.id.et_sos_mobile)
    EditText etSosMobile;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.rec_img)
    RecyclerView recImg;
    @BindView(R.id.btn_renzheng)
    Button btnRenzheng;
    @BindView(R.id.iv_check_bg)
    ImageViewPlus ivCheckBg;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    private GridImageAdapter adapter;
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Uploaded image references joined by "@#@". It is empty until an upload succeeds, and is
     * emptied again whenever a new selection comes back.
     */
    private String path = "";
    private static final int MSG_LOAD_DATA = 0x0001;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_center_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    public void initViews() {
        toolbarTitle.setText("认证");
        // The first field is pre-filled with the inherited uid.
        etMiId.setText(uid);
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recImg.setLayoutManager(manager);
        // With nested scrolling off, the image grid scrolls along with the surrounding
        // NestedScrollView.
        recImg.setNestedScrollingEnabled(false);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter receives the same list object that onActivityResult refills, so a
        // notifyDataSetChanged is enough to show new picks.
        adapter.setList(selectList);
        // Nine matches the picker's maxSelectNum below.
        adapter.setSelectMax(9);
        recImg.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview only when something is selected; the position is used directly as an
                // index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ServiceAuthenticationActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ServiceAuthenticationActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ServiceAuthenticationActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }


    @SuppressLint("SetTextI18n")
    public void initData() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // check is sent as a string; a non-numeric value would make parseInt throw.
                    // Values outside 0 to 3, and any non-200 status, leave the views as the layout
                    // set them.
                    int check = Integer.parseInt(baseBean.getCheck());
                    // 0 shows the form; 1 and 2 hide it and show a status image at ratio 1.1; 3
                    // also shows the server's error text and uses a wider 3.7 ratio.
                    if (check == 0) {
                        nsv.setVisibility(View.VISIBLE);
                        ivCheckBg.setVisibility(View.INVISIBLE);
                        llError.setVisibility(View.GONE);
                    } else if (check == 1) {
                        nsv.setVisibility(View.INVISIBLE);
                        ivCheckBg.setVisibility(View.VISIBLE);
                        llError.setVisibility(View.GONE);
                        ivCheckBg.setRatio(1.1f);
                        Glide.with(ServiceAuthenticationActivity.this).load(R.mipmap.r2).into(ivCheckBg);
                    } else if (check == 2) {
                        nsv.setVisibility(View.INVISIBLE);
                        ivCheckBg.setVisibility(View.VISIBLE);
                        llError.setVisibility(View.GONE);
                        ivCheckBg.setRatio(1.1f);
                        Glide.with(ServiceAuthenticationActivity.this).load(R.mipmap.r1).into(ivCheckBg);
                    } else if (check == 3) {
                        nsv.setVisibility(View.INVISIBLE);
                        ivCheckBg.setVisibility(View.VISIBLE);
                        llError.setVisibility(View.VISIBLE);
                        ivCheckBg.setRatio(3.7f);
                        tvErrorText.setText(baseBean.getErrorinfo());
                        Glide.with(ServiceAuthenticationActivity.this).load(R.mipmap.r3).into(ivCheckBg);
                    }

                }
            }
        };
        // The body is built by string concatenation from the uid and a fixed type of "1".
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"1\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().CheckALL(new ProgressSubscriber(listener, this, true), body);
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Selection is capped at 9 images and starts from the current selectList. Compression
            // is on, so each result has a compress path, which uploadImg reads. The picker's
            // answer comes back to onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(ServiceAuthenticationActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMedia(selectList)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/CustomPath")
                    .enableCrop(false)
                    .compress(true)
                    .previewEggs(true)
                    .cropCompressQuality(90)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled pick keeps the previous selection and path unchanged.
                if (resultCode != RESULT_OK) break;
                // Emptying path first means that if the new upload fails, the submit check blocks
                // sending references to the old images.
                path = "";
                selectList.clear();
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                // The upload starts only if at least one image came back.
                if (!selectList.isEmpty()) {
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    uploadImg();
                }
                break;
        }
    }

    private void uploadImg() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(BaseBean<List<String>> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // Example: data ["a","b","c"] gives path "a@#@b@#@c"; an empty list leaves
                    // path as "".
                    for (int i = 0; i < baseBean.getData().size(); i++) {
                        if (i == 0) {
                            path = baseBean.getData().get(0);
                        } else {
                            path = path + "@#@" + baseBean.getData().get(i);
                        }
                    }
                    Log.i("------------", path);
                }
            }
        };
        Map<String, RequestBody> params = new HashMap<>();
        // Part keys are "file" for the first image, then "file1", "file2" and so on. Each key
        // carries a filename parameter after the part name, so three images give keys file, file1
        // and file2, each followed by its file name.
        for (int i = 0; i < selectList.size(); i++) {
            // getCompressPath relies on compression being enabled in the picker call.
            File file = new File(selectList.get(i).getCompressPath());
            // Every file is sent as image/png, whatever its real format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            if (i == 0) {
                params.put("file" + "\"; filename=\"" + file.getName() + "\"", requestBody);
            } else {
                params.put("file" + i + "\"; filename=\"" + file.getName() + "\"", requestBody);
            }
            Log.i("----------params1", file.getAbsolutePath());
        }
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber(listener, this, true), params);
    }

    @OnClick({R.id.iv_back, R.id.btn_renzheng, R.id.tv_city, R.id.btn_refresh_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Checks run in the order shown; the first empty field gets a toast and stops the
            // submit. The last check needs a finished upload.
            case R.id.btn_renzheng:
                if (etId.getText().toString().isEmpty()) {
                    showToast("身份证号码为空");
                } else if (etName.getText().toString().isEmpty()) {
                    showToast("姓名为空");
                } else if (etCenterName.getText().toString().isEmpty()) {
                    showToast("中心姓名为空");
                } else if (etMobile.getText().toString().isEmpty()) {
                    showToast("联系方式为空");
                } else if (etSosName.getText().toString().isEmpty()) {
                    showToast("紧急联系人为空");
                } else if (etSosMobile.getText().toString().isEmpty()) {
                    showToast("紧急联系方式为空");
                } else if (tvCity.getText().toString().equals("省、市、区")) {
                    showToast("请选择省市区");
                } else if (etAddress.getText().toString().isEmpty()) {
                    showToast("详细地址为空");
                } else if (path.isEmpty()) {
                    showToast("服务中心的门头为空");
                } else {
                    postServer();
                }
                break;
            case R.id.tv_city:
                AddressCheck.onProvinceCityCounty(this).setOnAddressPickedListener(new OnAddressPickedListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                        // Stored as "province,city,county" joined by commas, and later sent
                        // unchanged as addr.
                        tvCity.setText(province.provideText() + "," + city.provideText() + "," + county.provideText());
                    }
                });
                break;
            // Shows the form again for resubmission without asking the server for the status
            // again.
            case R.id.btn_refresh_auth:
                nsv.setVisibility(View.VISIBLE);
                ivCheckBg.setVisibility(View.INVISIBLE);
                llError.setVisibility(View.GONE);


                break;
        }
    }


    private void postServer() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(BaseBean baseBean) {
                // On 200 the server message is shown and the screen closes; any other status keeps
                // the form open with its contents.
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    showToast(baseBean.getMsg());
                    finish();
                }
            }
        };
        // LinkedHashMap keeps the insertion order, so the JSON keys come out in the order they are
        // put.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("name", etCenterName.getText().toString());
        fields.put("creditno", etId.getText().toString());
        fields.put("nname", etName.getText().toString());
        fields.put("addr", tvCity.getText().toString());
        fields.put("jname", etSosName.getText().toString());
        fields.put("mobile", etMobile.getText().toString());
        fields.put("jmobile", etSosMobile.getText().toString());
        fields.put("addrinfo", etAddress.getText().toString());
        fields.put("uid", String.valueOf(uid));
        // imgs holds the "@#@"-joined references from the last successful upload.
        fields.put("imgs", path);
        // Gson escapes the user input so it stays inside the JSON string values
        String json = new Gson().toJson(fields);
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().AddService(new ProgressSubscriber(listener, this, true), body);
    }


}
