/*
 * Collects a profile form (name, WeChat id, place of residence, field, bio, email, sex and avatar)
 * and posts it as JSON through HttpMethods.TongRiYuan. When the intent extra "type" is 1, the
 * activity first loads the saved profile through TongRiYuaninfo to fill the fields, and its
 * submission also carries nc=1. Tapping the avatar opens the picture chooser. onActivityResult
 * then uploads the chosen files, and the returned URLs are kept in path, which join() sends as the
 * logo. Sex is picked in a bottom dialog that initDialog builds once in onCreate, before any click
 * can show it.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.sc.jianlitea.bean.TRBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.PictureChoiceUtil;
import com.sc.jianlitea.view.ImageViewPlus;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WriteMessageActivity extends BaseActivity {


    /**
     * Bottom panel for choosing sex. It is created in initDialog, shown by the tv_sex click, and
     * each of its buttons dismisses it.
     */
    private Dialog mverfiyDialog;
    private TextView mTvMan;
    private TextView mTvWoMan;
    private TextView mTvPassCancel;
    /**
     * Launch mode from the intent. 1 means an existing profile is loaded on start and nc=1 is sent
     * on submit; any other value starts an empty form.
     */
    private int type = 0;

    /**
     * Last media selection. It is handed to the picture chooser and replaced by the chooser's
     * result, and uploadImg reads its compressed paths.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Uploaded image URLs joined with "@#@". It stays null until an upload answers with status
     * 200.
     */
    private String path;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_logo)
    ImageViewPlus ivLogo;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_wx)
    EditText etWx;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_ly)
    EditText etLy;
    @BindView(R.id.et_person_desc)
    EditText etPersonDesc;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.rl_nickname)
    LinearLayout rlNickname;
    @BindView(R.id.rl_sex)
    LinearLayout rlSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_message_layout);
        ButterKnife.bind(this);
        initViews();
        initDialog();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("补充资料");

        // A missing extra yields 0, so no profile request is made.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            initData();
        }
    }

    @Override
    public void initData() {
        // Only status 200 fills the form. Any other status leaves every field as it was, with no
        // message.
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<TRBean>>() {
            @Override
            public void onNext(BaseBean<TRBean> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    Glide.with(WriteMessageActivity.this).load(baseBean.getData().getLogo()).into(ivLogo);
                    etNickname.setText(baseBean.getData().getName());
                    etWx.setText(baseBean.getData().getWx());
                    etMail.setText(baseBean.getData().getEmail());
                    etAddr.setText(baseBean.getData().getAddrinfo());
                    etLy.setText(baseBean.getData().getLingyu());
                    etPersonDesc.setText(baseBean.getData().getJianjie());
                    // The server's sex text is shown as is. The submit check only rejects the
                    // exact text "请选择", so any other stored value passes.
                    tvSex.setText(baseBean.getData().getSex());
                }
            }
        };
        // The JSON is built by concatenation. uid is inherited and inserted without escaping, and
        // type is the string "3" here.
        String code = "{\"uid\":\"" + uid + "\",\"type\":\"3\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().TongRiYuaninfo(new ProgressSubscriber<TRBean>(subscriberOnNextListener, WriteMessageActivity.this, true), requestBody);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // obtainMultipleResult is read twice. The empty check keeps an empty result from replacing
        // the previous selection and from starting an upload.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (!PictureSelector.obtainMultipleResult(data).isEmpty()) {
                selectList = PictureSelector.obtainMultipleResult(data);
                //图片上传
                uploadImg();
            }
        }

    }

    /**
     * Posts every selected image as a multipart map and, on status 200, rebuilds path from the
     * returned URL list.
     */
    private void uploadImg() {

        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // The first URL is shown as the avatar, and later ones are appended. For
                    // example, ["a","b"] gives path "a@#@b" while only "a" is displayed. An empty
                    // list leaves path unchanged.
                    for (int i = 0; i < baseBean.getData().size(); i++) {
                        if (i == 0) {
                            path = baseBean.getData().get(0);
                            Glide.with(WriteMessageActivity.this).load(path).into(ivLogo);
                        } else {
                            path = path + "@#@" + baseBean.getData().get(i);
                        }
                    }
                }
            }
        };

        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            // Uses the compressed copy of each picture, not the original file.
            File file = new File(selectList.get(i).getCompressPath());
            // Every part is labelled image/png, whatever the real file format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The first part is named "file" and later ones "file1", "file2" and so on. Each key
            // closes the name quote and appends a filename. For example, a.jpg at index 0 gives
            // the key file"; filename="a.jpg", so a header written as name="key" also carries the
            // file name.
            if (i == 0) {
                params.put("file" + "\"; filename=\"" + file.getName() + "\"", requestBody);
            } else {
                params.put("file" + i + "\"; filename=\"" + file.getName() + "\"", requestBody);
            }

            Log.i("----------params1", file.getAbsolutePath());
        }
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber<List<String>>(subscriberOnNextListener, WriteMessageActivity.this, true), params);
    }


    @OnClick({R.id.iv_back, R.id.tv_sex, R.id.iv_logo, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_logo:
                //头像
                PictureChoiceUtil.getInstance().choiceTouPic(this, selectList);
                break;
            case R.id.tv_sex:
                mverfiyDialog.show();
                break;
            case R.id.tv_join:
                // The checks run in form order. The first empty field shows its toast and stops
                // the submit, and join runs only when all pass. Only emptiness is checked, so
                // whitespace-only text passes.
                if (etNickname.getText().toString().isEmpty()) {
                    RxToast.normal("请输入真实姓名");
                    return;
                }
                if (etWx.getText().toString().isEmpty()) {
                    RxToast.normal("请输入微信号");
                    return;
                }
                if (etAddr.getText().toString().isEmpty()) {
                    RxToast.normal("请输入常住地");
                    return;
                }
                if (etLy.getText().toString().isEmpty()) {
                    RxToast.normal("请输入擅长领域");
                    return;
                }
                if (etPersonDesc.getText().toString().isEmpty()) {
                    RxToast.normal("请输入个人简介");
                    return;
                }
                if (etMail.getText().toString().isEmpty()) {
                    RxToast.normal("请输入邮箱");
                    return;
                }
                // "请选择" is the unselected placeholder. Either dialog choice replaces it.
                if (tvSex.getText().toString().equals("请选择")) {
                    RxToast.normal("请选择性别");
                    return;
                }
                join();
                break;
        }
    }


    /**
     * Copies the form into a TRBean, serialises it with Gson and posts it. On status 200 it shows
     * the server's message and closes the activity; otherwise the screen stays open.
     */
    private void join() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    showToast(baseBean.getMsg());
                    finish();
                }
            }
        };
        TRBean entity = new TRBean();
        entity.setEmail(etMail.getText().toString());
        entity.setAddrinfo(etAddr.getText().toString());
        entity.setJianjie(etPersonDesc.getText().toString());
        entity.setLingyu(etLy.getText().toString());
        entity.setWx(etWx.getText().toString());
        entity.setName(etNickname.getText().toString());
        entity.setSex(tvSex.getText().toString());
        // The uploaded avatar; null (left out by Gson) keeps the one saved before.
        entity.setLogo(path);
        entity.setType(1);
        entity.setUid(uid);
        // Only edit mode sets nc. A new profile leaves it at TRBean's default.
        if (this.type == 1) {
            entity.setNc(1);
        }

        Gson gson = new Gson();
        String code = gson.toJson(entity);
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().TongRiYuan(new ProgressSubscriber<BaseBean>(subscriberOnNextListener, WriteMessageActivity.this, true), requestBody);

    }

    /**
     * Inflates the sex dialog and wires its three buttons. Man and woman write "男" or "女" into
     * tvSex, and cancel only closes the dialog.
     */
    private void initDialog() {
        mverfiyDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.jy_dialog_verfiy, null);
        mTvMan = view.findViewById(R.id.tv_man);
        mTvWoMan = view.findViewById(R.id.tv_woman);
        mTvPassCancel = view.findViewById(R.id.tv_pass_cancel);
        mTvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                tvSex.setText("男");
            }
        });
        mTvWoMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
                tvSex.setText("女");
            }
        });
        mTvPassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mverfiyDialog.dismiss();
            }
        });
        // Styles the dialog as a full-width panel docked at the bottom. The decor padding is
        // cleared so MATCH_PARENT width reaches both screen edges.
        Window win = mverfiyDialog.getWindow();
        getWindowManager();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogStyle);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        mverfiyDialog.setContentView(view);

    }

}
