/*
 * Lets the user pick images or a single video, uploads the picks at once, then posts a text entry
 * with the returned file URLs. The radio group writes the static GridImage2Adapter.type, which
 * both the picker launch and uploadImg read to choose the media kind, MIME type and file path.
 * Picker results arrive in onActivityResult, which refills selectList, redraws the grid and starts
 * uploadImg, whose response fills path. The confirm button runs submit, which only toasts while a
 * non-empty selection has no path yet, and otherwise sends the title and path as JSON, closing
 * with result code 2 on status 200.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.GridImage2Adapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.CircleEnity;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.XRadioGroup;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布
 */
public class RleaseCircleActivity extends BaseActivity implements XRadioGroup.OnCheckedChangeListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_image)
    RadioButton rbImage;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.rec_eva_img)
    RecyclerView recEvaImg;
    @BindView(R.id.xg_all)
    XRadioGroup xgAll;
    @BindView(R.id.et_option)
    EditText etOption;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Backing list handed to the adapter through setList and to the picker as preselected media;
     * it is cleared and refilled on each successful picker result, never reassigned after initRec.
     */
    private List<LocalMedia> selectList;
    GridImage2Adapter adapter;
    // 传给后台的图片地址字段
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_release_circle_layout);
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    public void initViews() {
        toolbarTitle.setText("发布");
        initRec();
    }

    private void initRec() {
        xgAll.setOnCheckedChangeListener(this);
        selectList = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recEvaImg.setLayoutManager(manager);
        recEvaImg.setNestedScrollingEnabled(false);
        // onAddPicClickListener is a field initializer, so it is already set when onCreate reaches
        // this call even though it is declared further down.
        adapter = new GridImage2Adapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        recEvaImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImage2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check guards the get below; any media kind other than 1, 2 or 3 falls
                // through the switch and nothing happens.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(RleaseCircleActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(RleaseCircleActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(RleaseCircleActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    // 选择图片的点击事件。1、2分别为type值，代表图片和视频。根据设置的type，调用不同的接口
    private GridImage2Adapter.onAddPicClickListener onAddPicClickListener = new GridImage2Adapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Type 1 opens a multi-select image gallery of up to nine with a camera option; any
            // other value opens single video selection without a camera. Passing selectList makes
            // earlier picks show as already selected.
            if (GridImage2Adapter.type == 1) {
                PictureSelector.create(RleaseCircleActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMedia(selectList)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)// glide 加载图片大小
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .previewEggs(true)
                        .cropCompressQuality(90)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            } else {
                PictureSelector.create(RleaseCircleActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMedia(selectList)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(true)// 是否可预览视频
                        .isCamera(false)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .cropCompressQuality(90)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    };

    // 多图选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the picker request is handled; a cancelled pick returns early and leaves the
            // current list, grid and path unchanged.
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode != RESULT_OK)
                    return;
                // 图片选择结果回调
                selectList.clear();
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                // An empty result returns after selectList was already cleared, so the grid is not
                // redrawn and no upload starts.
                if (selectList.isEmpty())
                    return;
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                // Each selection uploads right away. path is cleared when the upload starts and set
                // when its response arrives.
                uploadImg();
                break;
        }
    }

    /**
     * 多图上传
     */
    private void uploadImg() {
        // Clearing first makes submit wait for this upload's response rather than reuse URLs from
        // an earlier selection.
        path = "";
        SubscriberOnNextListener<BaseBean<List<String>>> bean = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    // The returned URLs are joined with "@#@". For example, ["a.png", "b.png"]
                    // becomes "a.png@#@b.png", and a single URL is used as is. A non-200 status
                    // leaves path empty.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (i == 0) {
                            path = bean.getData().get(0);
                        } else {
                            path = path + "@#@" + bean.getData().get(i);
                        }
                    }
                    Log.i("------------", path);
                }
            }
        };
        Map<String, RequestBody> params = new HashMap<>();
        // Each file becomes one multipart part whose map key carries both the field name and the
        // filename, so the first part is named file and later ones file1, file2 and so on.
        // Example: compressed a.png and b.png give the keys file"; filename="a.png" and file1";
        // filename="b.png".
        for (int i = 0; i < selectList.size(); i++) {
            RequestBody requestBody;
            File file2;
            // Images use the compressed copy's path and videos the original path; the MIME type is
            // fixed per kind rather than read from the file.
            if (GridImage2Adapter.type == 1) {
                file2 = new File(selectList.get(i).getCompressPath());
                requestBody = RequestBody.create(MediaType.parse("image/png"), file2);
            } else {
                file2 = new File(selectList.get(i).getPath());
                requestBody = RequestBody.create(MediaType.parse("video/mp4"), file2);
            }
            if (i == 0) {
                params.put("file\"; filename=\"" + file2.getName() + "\"", requestBody);
            } else {
                params.put("file" + i + "\"; filename=\"" + file2.getName() + "\"", requestBody);
            }
            Log.i("----------params1", file2.getAbsolutePath() + "");
        }
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber<BaseBean<List<String>>>(bean, this, true), params);
    }

    @Override
    public void initData() {

    }

    /**
     * 发布
     */
    private void submit() {
        // On status 200 it toasts, returns result code 2 to the caller and closes; any other
        // status does nothing here, so the screen stays open.
        SubscriberOnNextListener<BaseBean> bean = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                if (200 == bean.getStatus()) {
                    RxToast.normal("发布成功");
                    setResult(2);
                    finish();
                }
            }
        };
        Gson gson = new Gson();
        CircleEnity entity = new CircleEnity();
        // The entity type is set to 1 on every post, independent of the image or video choice in
        // GridImage2Adapter.type.
        entity.setType(1);
        entity.setUid(uid);
        // This is the joined URL string from the upload of the current selection. It is empty
        // until that upload has finished.
        if (!selectList.isEmpty() && path.isEmpty()) {
            RxToast.normal("请等待上传完成");
            return;
        }
        // With nothing selected the check above passes, and the title is sent with whatever path
        // holds, which is empty unless an earlier upload filled it.
        entity.setImgs(path);
        entity.setTitle(etOption.getText().toString());
        String code = gson.toJson(entity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().messageinfoList(
                new ProgressSubscriber<BaseBean>(bean, this, false),
                body
        );
    }

    /**
     * type传值 图片：1 视频：2
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(XRadioGroup group, int checkedId) {
        // Writes a static field, so the choice is shared with every GridImage2Adapter instance and
        // outlives this screen; media already picked is kept.
        switch (checkedId) {
            case R.id.rb_image:
                GridImage2Adapter.type = 1;
                break;
            case R.id.rb_video:
                GridImage2Adapter.type = 2;
                break;
        }
    }

    /**
     * The back icon closes without posting; the confirm button goes through submit and its upload
     * check.
     */
    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                submit();
                break;
        }
    }
}
