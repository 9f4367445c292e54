/*
 * Drives a contest sign-up form: the user types personal details, picks sex and a three-level area
 * (area, then city, then division) from list dialogs, and attaches up to two photos and one video.
 * The area tree is fetched once when the view is built. Each media pick is uploaded at once, and
 * only the server-returned paths are kept for the final submit. One shared field, click_type,
 * tells both the single DialogUtil item listener and onActivityResult which list or picker the
 * result belongs to. The save button validates the collected values and posts them as JSON, then
 * resets the form on success.
 */
package com.sc.jianlitea.match.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.GridImageAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.MatchAreaBean;
import com.sc.jianlitea.json.MatchSignBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.rxjava.ZiLe;
import com.sc.jianlitea.net.rxjava.post.ProgressRequestBody;
import com.sc.jianlitea.net.rxjava.post.UploadProgressListener;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 赛区报名
 */

public class MatchSignFragment extends FragmentLazy {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_sign_name)
    EditText tvSignName;
    @BindView(R.id.tv_sign_mobile)
    EditText tvSignMobile;
    @BindView(R.id.tv_sign_old)
    EditText tvSignOld;
    @BindView(R.id.tv_sign_sex)
    TextView tvSignSex;
    @BindView(R.id.tv_sign_match_area)
    TextView tvSignMatchArea;
    @BindView(R.id.tv_sign_city)
    EditText tvSignCity;
    @BindView(R.id.tv_sign_num)
    EditText tvSignNum;
    @BindView(R.id.tv_sign_dou_num)
    EditText tvSignDouNum;
    @BindView(R.id.tv_sign_other_num)
    EditText tvSignOtherNum;
    @BindView(R.id.et_option)
    EditText etOption;
    @BindView(R.id.rec_video)
    RecyclerView recVideo;
    @BindView(R.id.rec_photo)
    RecyclerView recPhoto;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.tv_photo_tips)
    TextView tvPhotoTips;
    @BindView(R.id.tv_video_tips)
    TextView tvVideoTips;

    Unbinder unbinder, unbinder1;

    /**
     * The dialog opened most recently by onViewClicked; the item listener set in init dismisses
     * it, so a dialog must be shown before any item click reaches that listener.
     */
    private Dialog dialog;
    private GridImageAdapter imageAdapter;
    private GridImageAdapter videoAdapter;


    /**
     * Area tree from GetTypeList, in the same order as areaList, so a position picked from
     * areaList also indexes this list as match_pos. Each entry has a key and a list of cities, and
     * each city has a name, a value and a list of divisions with name and value.
     */
    private List<MatchAreaBean> mAllData = new ArrayList<>();
    /**
     * Selects what the shared callbacks act on: 0 video picker, 1 image picker, 2 sex list, 3 area
     * list, 4 city list, 5 division list. It must be set before the matching dialog or picker
     * opens.
     */
    private int click_type = 1;
    /**
     * Value of the deepest level chosen so far (division, else city, else area key); checkSign
     * refuses to submit while it is empty.
     */
    private String area_id = "";
    /**
     * Indexes into mAllData at the area, city and division levels; picking a higher level resets
     * the lower ones to 0.
     */
    private int match_pos = 0, city_pos = 0, area_pos = 0;

    /**
     * Media picked so far; the adapters receive these lists in initRec and are refreshed with
     * notifyDataSetChanged after each change.
     */
    List<LocalMedia> video_list = new ArrayList<>();
    List<LocalMedia> image_list = new ArrayList<>();
    private String img_path = "";
    private String video_path = "";

    /**
     * Opens the image picker for 1 to 2 compressed photos; click_type 1 routes the result to
     * image_list in onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onImgAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            click_type = 1;
            PictureSelector.create(MatchSignFragment.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(2)
                    .minSelectNum(1)
                    .imageSpanCount(4)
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Opens the video picker for exactly one video; click_type 0 routes the result to video_list
     * and uploadVideo.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            click_type = 0;
            PictureSelector.create(MatchSignFragment.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/CustomPath")
                    .enableCrop(false)
                    .compress(true)
                    .previewEggs(true)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Items shown by the list dialogs; the pos passed to the item listener indexes whichever list
     * was shown for the current click_type.
     */
    private List<String> sexList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> numList = new ArrayList<>();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_sign_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init fills sexList and registers the dialog item listener before any field can open a
        // dialog.
        init();
        initRec();
        // getUid() runs before initMatch(), which puts the inherited uid into its request body.
        getUid();
        initMatch();
        return view;
    }

    /**
     * Fetches the area tree and fills mAllData and areaList; until this answers, the area dialog
     * shows an empty list.
     */
    private void initMatch() {

        SubscriberOnNextListener<BaseBean<List<MatchAreaBean>>> areaNext = new SubscriberOnNextListener<BaseBean<List<MatchAreaBean>>>() {
            @Override
            public void onNext(BaseBean<List<MatchAreaBean>> bean) {
                // Only a 200 status fills the lists; any other status leaves them empty, and
                // nothing retries the request.
                if (200 == bean.getStatus()) {
                    Logger.i(bean.toString());
                    mAllData.addAll(bean.getData());

                    for (int i = 0; i < bean.getData().size(); i++) {
                        areaList.add(bean.getData().get(i).getKey());
                    }
                }
            }
        };
        // Built by string concatenation, e.g. uid 12 gives {"uid":"12"}.
        String json = "{\"uid\":\"" + uid + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().GetTypeList(new ProgressSubscriber<>(areaNext, getActivity(), false), body);
    }

    private void init() {
        sexList.add("男");
        sexList.add("女");
        tvSignNum.setMovementMethod(ScrollingMovementMethod.getInstance());
        DialogUtil.getInstance().setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // Dismissed first so the dialog closes for every list type, even when a branch
                // below throws.
                dialog.dismiss();
                if (click_type == 2) {//性别
                    tvSignSex.setText(sexList.get(pos));
                } else if (click_type == 3) {//大赛区
                    // Choosing an area discards the earlier city and division choice and rebuilds
                    // both lists from the new area.
                    tvSignMatchArea.setText(areaList.get(pos));
                    match_pos = pos;
                    city_pos = 0;
                    area_pos = 0;
                    cityList.clear();
                    numList.clear();
                    tvSignNum.setText("");
                    tvSignCity.setText("");
                    tvSignNum.setHint("--- 点击选择 ---");
                    tvSignCity.setHint("--- 点击选择 ---");

                    // The area is found again by key rather than by pos, so a duplicate key would
                    // add the cities of each matching entry.
                    for (int i = 0; i < mAllData.size(); i++) {
                        if (areaList.get(pos).equals(mAllData.get(i).getKey())) {
                            for (int j = 0; j < mAllData.get(i).getInfo().size(); j++) {
                                cityList.add(mAllData.get(i).getInfo().get(j).getName());
                                // Until a city is picked, numList holds the divisions of the
                                // first city, which is shown as chosen below. Picking a city
                                // at click_type 4 rebuilds it from that city alone.
                                for (int k = 0; j == city_pos && k < mAllData.get(i).getInfo().get(j).getInfo().size(); k++) {
                                    numList.add(mAllData.get(i).getInfo().get(j).getInfo().get(k).getName());
                                }
                            }
                        }
                    }

                    // Chooses area_id from the deepest level that has data. An area with cities
                    // and divisions takes the first division's value; one with cities only takes
                    // the first city's value; one with no cities takes the area key itself.
                    if (!areaList.isEmpty() && !cityList.isEmpty() && !numList.isEmpty()) {
                        tvSignCity.setText(cityList.get(city_pos));
                        tvSignNum.setText(numList.get(area_pos));
                        area_id = mAllData.get(match_pos).getInfo().get(city_pos).getInfo().get(area_pos).getValue();
                    } else if (!areaList.isEmpty() && !cityList.isEmpty()) {
                        tvSignCity.setText(cityList.get(city_pos));
                        area_id = mAllData.get(match_pos).getInfo().get(city_pos).getValue();
                    } else if (cityList.isEmpty()) {
                        area_id = mAllData.get(match_pos).getKey();
                    }

                } else if (click_type == 4) {//市
                    // Choosing a city resets the division to the first one and rebuilds numList
                    // from this city only.
                    city_pos = pos;
                    area_pos = 0;
                    numList.clear();
                    tvSignNum.setText("");
                    tvSignNum.setHint("--- 点击选择 ---");

                    tvSignCity.setText(cityList.get(pos));
                    for (int j = 0; j < mAllData.get(match_pos).getInfo().get(city_pos).getInfo().size(); j++) {
                        numList.add(mAllData.get(match_pos).getInfo().get(city_pos).getInfo().get(j).getName());
                    }
                    // Until a division is picked, the city value is the submitted area; a later
                    // click_type 5 pick overrides it.
                    area_id = mAllData.get(match_pos).getInfo().get(pos).getValue();
                } else if (click_type == 5) {//赛区
                    // The division value is read through match_pos and city_pos, so it relies on
                    // the area and city picks that built numList.
                    area_pos = pos;
                    tvSignNum.setText(numList.get(pos));
                    area_id = mAllData.get(match_pos).getInfo().get(city_pos).getInfo().get(pos).getValue();
                }
                // Logs the area_id now in effect after this pick, or the unchanged one for a sex
                // pick.
                Logger.e(area_id);
            }
        });


    }


    /**
     * Sets up two horizontal media strips; each adapter shows the add tile through its add-click
     * listener and is capped by setSelectMax.
     */
    private void initRec() {
        //参赛图片
        LinearLayoutManager em = new LinearLayoutManager(getActivity());
        em.setOrientation(LinearLayoutManager.HORIZONTAL);
        recPhoto.setLayoutManager(em);
        recPhoto.setNestedScrollingEnabled(false);
        imageAdapter = new GridImageAdapter(getActivity(), onImgAddPicClickListener);
        imageAdapter.setList(image_list);
        imageAdapter.setSelectMax(2);
        recPhoto.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the lookup, since position indexes image_list directly.
                if (image_list.size() > 0) {
                    LocalMedia media = image_list.get(position);
                    // The switch treats the codes 1, 2 and 3 as image, video and audio, as its
                    // case comments show; any other code does nothing.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(getActivity())
                                    .externalPicturePreview(position, image_list);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(getActivity())
                                    .externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(getActivity())
                                    .externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });


        //参赛视频
        LinearLayoutManager em1 = new LinearLayoutManager(getActivity());
        em1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recVideo.setLayoutManager(em1);
        recVideo.setNestedScrollingEnabled(false);
        videoAdapter = new GridImageAdapter(getActivity(), onAddPicClickListener);
        videoAdapter.setList(video_list);
        videoAdapter.setSelectMax(1);
        recVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The video strip previews only video and audio codes, so an image code here is
                // ignored.
                if (video_list.size() > 0) {
                    LocalMedia media = video_list.get(position);
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 2:
                            // 预览视频
                            PictureSelector.create(getActivity())
                                    .externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(getActivity())
                                    .externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });


    }

    /**
     * Uploads every photo in image_list, earlier ones included, so img_path is rebuilt from the
     * whole list on each success. A non-200 answer keeps the previous img_path.
     */
    private void uploadImg() {
        SubscriberOnNextListener<BaseBean<List<String>>> videoNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (i == 0) {
                            img_path = bean.getData().get(0);
                        } else {
                            img_path = img_path + "@#@" + bean.getData().get(i);
                        }
                    }
                }
            }
        };

        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < image_list.size(); i++) {
            // Uses the compressed file, which the image picker produces because compress(true) is
            // set.
            File file = new File(image_list.get(i).getCompressPath());
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The key closes the part name quote and adds a filename attribute. For i = 1 and
            // photo.png it reads file1"; filename="photo.png"; the first file keeps the plain name
            // file.
            if (i == 0)
                params.put("file\"; filename=\"" + file.getName() + "\"", imageBody);
            else
                params.put("file" + i + "\"; filename=\"" + file.getName() + "\"", imageBody);
            Log.i("----------params1", file.getAbsolutePath());
        }
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber<>(videoNext, getActivity(), true), params);

    }

    /**
     * Uploads only the first entry of video_list, from its original path, and stores the first
     * returned path as video_path.
     */
    private void uploadVideo() {
        SubscriberOnNextListener<BaseBean<List<String>>> videoNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    video_path = bean.getData().get(0);
                }
            }
        };

        File file = new File(video_list.get(0).getPath());
        RequestBody videoBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        // The progress callback is empty, so upload progress is not shown anywhere.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(videoBody, new UploadProgressListener() {
            @Override
            public void onProgress(final long currentBytesCount, final long totalBytesCount) {
            }
        });
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);

        // Sent with the file part as a separate JSON body whose only field is type "1".
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{\"type\":\"1\"}");
        ZiLe.getInstance().uploadVideo(new ProgressSubscriber<>(videoNext, getActivity(), true), part, body);
    }

    @Override
    protected void initData() {

    }


    /**
     * DialogUtil.getInstance() keeps the listener set in init, which touches this fragment's
     * views; it is cleared before unbinding so no later item click reaches the unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DialogUtil.getInstance().setOnItemClickListener(null);
        unbinder.unbind();
    }


    /**
     * Both pickers use CHOOSE_REQUEST, so click_type, set when the picker opened, decides which
     * list gets the result. A cancelled pick yields an empty result and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (!PictureSelector.obtainMultipleResult(data).isEmpty()) {
                if (click_type == 0) { //视频
                    // Appends to the existing list, then uploads at once; the server path arrives
                    // later through uploadVideo's callback.
                    video_list.addAll(PictureSelector.obtainMultipleResult(data));
                    videoAdapter.notifyDataSetChanged();
                    uploadVideo();
                    // The upload is asynchronous, so this logs the path held before the new upload
                    // answers.
                    Logger.i(video_path);
                } else if (click_type == 1) { //图片
                    image_list.addAll(PictureSelector.obtainMultipleResult(data));
                    imageAdapter.notifyDataSetChanged();
                    uploadImg();
                    Logger.i(img_path);
                }
            }
        }
    }


    /**
     * Each list field sets click_type before showing its dialog, so the shared item listener knows
     * which list pos refers to.
     */
    @OnClick({R.id.btn_save, R.id.iv_back, R.id.tv_sign_city, R.id.tv_sign_match_area, R.id.tv_sign_num, R.id.tv_sign_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                checkSign();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_sign_city:
                click_type = 4;
                // cityList stays empty until an area is chosen, and numList until an area or city
                // with divisions is chosen.
                dialog = DialogUtil.getInstance().showDialog(getActivity(), cityList);
                dialog.show();
                break;
            case R.id.tv_sign_match_area:
                click_type = 3;
                dialog = DialogUtil.getInstance().showDialog(getActivity(), areaList);
                dialog.show();
                break;
            case R.id.tv_sign_num:
                click_type = 5;
                dialog = DialogUtil.getInstance().showDialog(getActivity(), numList);
                dialog.show();
                break;
            case R.id.tv_sign_sex:
                click_type = 2;
                dialog = DialogUtil.getInstance().showDialog(getActivity(), sexList);
                dialog.show();
                break;
        }
    }


    /**
     * Checks run in a fixed order and only the first empty field gets a toast. The Douyin and
     * other-platform numbers are not required. Photos and video count as present only after their
     * uploads have succeeded and set the paths.
     */
    private void checkSign() {
        MatchSignBean bean = new MatchSignBean();
        bean.setName(tvSignName.getText().toString());
        bean.setMobile(tvSignMobile.getText().toString());
        bean.setSex(tvSignSex.getText().toString());
        bean.setAge(tvSignOld.getText().toString());
        bean.setQaddr(area_id);
        bean.setDnum(tvSignDouNum.getText().toString());
        bean.setQid(tvSignOtherNum.getText().toString());
        bean.setContent(etOption.getText().toString());
        bean.setImgs(img_path);
        bean.setVideo(video_path);
        bean.setUid(uid);
        if (bean.getName().isEmpty()) {
            showToast("请输入姓名");
        } else if (bean.getMobile().isEmpty()) {
            showToast("请输入手机号");
        } else if (bean.getSex().isEmpty()) {
            showToast("请选择性别");
        } else if (bean.getAge().isEmpty()) {
            showToast("请输入年龄");
        } else if (bean.getContent().isEmpty()) {
            showToast("请输入参赛宣言");
        } else if (bean.getQaddr().isEmpty()) {
            showToast("请选择赛区");
        } else if (bean.getImgs().isEmpty()) {
            showToast("请选择参赛图片");
        } else if (bean.getVideo().isEmpty()) {
            showToast("请选择参赛视频");
        } else {
            postSignMsg(bean);
        }
    }

    /**
     * Serializes the bean with Gson and posts it. On a 200 status it shows the server message and
     * resets the form; any other status leaves the form as filled.
     */
    private void postSignMsg(MatchSignBean bean) {
        SubscriberOnNextListener<BaseBean> videoNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    showToast(bean.getMsg());
                    clearSign();
                }
            }
        };
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getBaoMing(new ProgressSubscriber<>(videoNext, getActivity(), true), body);

    }

    /**
     * Resets inputs, choices, uploaded paths and media lists. mAllData and areaList are kept so a
     * new area can be chosen without another fetch, and the next area pick rewrites match_pos,
     * city_pos and area_pos.
     */
    private void clearSign() {
        clearEdit(tvSignName, "请输入姓名");
        clearEdit(tvSignMobile, "请输入手机号");
        clearEdit(tvSignName, "请输入姓名");
        clearEdit(tvSignDouNum, "请输入抖音号");
        clearEdit(tvSignOtherNum, "请输入其他平台");
        clearEdit(etOption, "请输入参赛宣言");
        clearEdit(tvSignOld, "请输入年龄");

        clearTv(tvSignSex, "---点击选择---");
        clearTv(tvSignMatchArea, "---点击选择---");
        clearTv(tvSignCity, "---点击选择---");
        clearTv(tvSignNum, "---点击选择---");

        img_path = "";
        video_path = "";
        area_id = "";
        cityList.clear();
        numList.clear();
        image_list.clear();
        video_list.clear();
        imageAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the field and restores its hint, so the placeholder shows again.
     */
    private void clearEdit(EditText et, String text) {
        et.setText("");
        et.setHint(text);
    }

    private void clearTv(TextView tv, String text) {
        tv.setText("");
        tv.setHint(text);
    }
}
