/*
 * Hosts a WebView page and bridges it to native media upload. The page calls callAndroid through
 * the "myObj" JavaScript interface. "imgsup" opens a multi-image picker, "shipinup" opens a
 * single-video picker, and "back" reloads the start URL. onActivityResult uploads images at once,
 * while a video is first compressed on a worker thread and then driven through handler messages 17
 * (show dialog), 18 (upload) and 19 (dismiss). Upload results are handed back to the page by
 * calling its JavaScript setImageWithPathA. The fields status, selectList and path carry state
 * between these steps, so one pick should finish before another starts.
 */
package com.sc.jianlitea.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SharedHelper;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vondear.rxtools.view.dialog.RxDialogLoading;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ZhanWebsFragment extends FragmentLazy {

    @BindView(R.id.web)
    WebView web;
    /**
     * The start URL, kept so that the "back" command can reload it.
     */
    private String jsurl;
    private static final String TAG = "CourseWebsFragment";
    Unbinder unbinder;
    /**
     * Set to 1 for an image pick or 3 for a video pick by callAndroid; onActivityResult and
     * uploadImg read it to choose the upload path.
     */
    private int status;
    RxDialogLoading rxDialogLoading;
    List<LocalMedia> selectList = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Holds the local compressed video path between compression and upload, and afterwards the
     * server path or paths returned by an upload.
     */
    private String path;

    /**
     * Made with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the fragment; the compression thread posts here so that the dialog and the upload
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent just before compression starts, so the spinner covers the compression as
                // well as the upload.
                case 17:
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setTitle("上传");
                    progressDialog.setMessage("视频正在上传中,请稍后...");
                    progressDialog.setCancelable(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                    break;

                // Sent after compressVideo returns, when path holds the compressed file.
                case 18:

                    uploadVideo();
                    break;

                // Sent on upload success, on a non-200 status, on a network error and on a
                // compression failure.
                case 19:
                    progressDialog.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_webs_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // uid has to be read before init, because init builds the start URL from it.
        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");
        init();
        return view;
    }

    @Override
    protected void initData() {
    }


    private void init() {
        // Keeps the keyboard hidden at first and resizes the window when it appears, so inputs in
        // the page stay visible.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rxDialogLoading = new RxDialogLoading(mContext);
        // This loading dialog stays up until page progress passes 70.
        rxDialogLoading.show();
        jsurl = "http://main.example/index.php/Mobile/Glele/houseIndex.html?ios=1&type=1&uid=" + uid;
        initWeb("http://main.example/index.php/Mobile/Glele/houseIndex.html?ios=1&type=1&uid=" + uid);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("---------", newProgress + "");
                // onProgressChanged fires repeatedly, so the dialog is dismissed and the view
                // shown at the first report above 70, before loading fully completes.
                if (newProgress > 70) {
                    rxDialogLoading.dismiss();
                    if (web != null) web.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    void initWeb(String url) {
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // getX5WebViewExtension can return null, hence the check before using it.
        IX5WebViewExtension ix5 = web.getX5WebViewExtension();

        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
        web.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("-->", "地址：" + url);
                String newUrl = url.toLowerCase(); // 不区分大小写
                Uri u = Uri.parse(newUrl);
                String origin = u.getScheme() + "://" + u.getHost();
                if (origin.equals("http://web.example") || origin.equals("http://test.example")
                        || origin.equals("http://main.example") || origin.equals("http://corp.example") || origin.equals("http://img.example")
                        || origin.equals("http://media.example")) {
                    return super.shouldInterceptRequest(view, newUrl);
                }
                // Any other origin, including the https form of a listed host, gets an empty
                // response with null mime type, encoding and data, so its content is not loaded.
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself.
                return false;
            }
        });
        web.loadUrl(url);
        web.addJavascriptInterface(new Contact() {
            @Override
            @JavascriptInterface
            public void callAndroid(String str, String f) {
                Log.i("-----------", str + "==========" + f);
                Intent intent = new Intent();
                switch (str) {
                    //上传图片
                    case "imgsup":
                        status = 1;
                        // Cleared because the picker receives selectList as its preselection, so
                        // each pick starts empty.
                        selectList.clear();
                        choicePic();
                        break;
                    //上传视频
                    case "shipinup":
                        status = 3;
                        selectList.clear();
                        choiceVideo();
                        break;
                    case "back":
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the history first keeps the pages visited before from
                                // remaining in back navigation.
                                web.clearHistory();
                                web.loadUrl(jsurl);
                            }
                        });
                        break;
                }
            }
        }, "myObj");
    }

    /**
     * The method signature the page invokes as myObj.callAndroid(str, f).
     */
    interface Contact {
        @JavascriptInterface
        void callAndroid(String str, String f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both pickers use CHOOSE_REQUEST; status, set when the picker was opened, decides
            // between video and image handling.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片、视频选择结果回调
                if (!PictureSelector.obtainMultipleResult(data).isEmpty()) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Video compression blocks, so it runs on a new thread and reports through
                    // mHandler.
                    if (status == 3) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Message msg = Message.obtain();
                                    msg.what = 17;
                                    mHandler.sendMessage(msg);
                                    // Compresses the first selected video into the external
                                    // storage root; a URISyntaxException sends 19 so the spinner
                                    // is dismissed.
                                    path = SiliCompressor.with(mContext).compressVideo(selectList.get(0).getPath(), Environment.getExternalStorageDirectory().getPath());
                                    msg = Message.obtain();
                                    msg.what = 18;
                                    mHandler.sendMessage(msg);
                                    Log.i("-------------", path);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(19);
                                }
                            }
                        }.start();

                    } else {
                        uploadImg();
                    }

                }

                break;
        }
    }

    /**
     * Uploads the file at path, which message 18 guarantees is the compressed video, along with a
     * JSON type part.
     */
    private void uploadVideo() {
        SubscriberOnNextListener getCaseListOnNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    // The first returned server path replaces path and is sent to the page with a
                    // ",video" suffix; a non-200 status only dismisses the spinner.
                    path = bean.getData().get(0);
                    Message msg = Message.obtain();
                    msg.what = 19;
                    mHandler.sendMessage(msg);
                    if (web != null) web.loadUrl("javascript:setImageWithPathA('" + path + ",video')");
                } else {
                    mHandler.sendEmptyMessage(19);
                }

            }
        };
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(path);
        RequestBody video = RequestBody.create(MediaType.parse("video/mp4"), file);
        RequestBody type1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{\"type\":\"1\"}");
        // The key embeds a filename attribute, so a part named by it carries the file name in its
        // header.
        params.put("file" + "\"; filename=\"" + file.getName() + "\"", video);
        params.put("type", type1);
        Log.i("----------params1", file.getAbsolutePath());
        Log.i("----------params", params.toString());
        // Overrides onError so that a network failure also dismisses the spinner.
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber(getCaseListOnNext, mContext, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mHandler.sendEmptyMessage(19);
            }
        }, params);
    }

    /**
     * Uploads every selected image from its compressed copy, which the pickers produce because
     * compress(true) is set.
     */
    private void uploadImg() {
        //设置接收数据的回调
        SubscriberOnNextListener getCaseListOnNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> bean) {
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());

                    // Joins the returned paths with "@#@"; for example, ["a.png","b.png"] becomes
                    // "a.png@#@b.png" and the page receives
                    // setImageWithPathA('a.png@#@b.png,img').
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (i == 0) {
                            path = bean.getData().get(0);
                        } else {
                            path = path + "@#@" + bean.getData().get(i);
                        }

                    }
                    // The page is only notified for image picks, that is, status 1.
                    if (status == 1) {
                        web.loadUrl("javascript:setImageWithPathA('" + path + ",img')");
                    }
                }

            }
        };

        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            File file = new File(selectList.get(i).getCompressPath());
            RequestBody imgFile1 = RequestBody.create(MediaType.parse("image/png"), file);
            // Keys have to differ or the HashMap would keep only one image; three images get the
            // keys file, file1 and file2.
            if (i == 0) {
                params.put("file" + "\"; filename=\"" + file.getName() + "\"", imgFile1);
            } else {
                params.put("file" + i + "\"; filename=\"" + file.getName() + "\"", imgFile1);
            }
            Log.i("----------params1", file.getAbsolutePath());
        }
        Log.i("----------params", params.toString());
        // Unlike the video upload, this one relies on ProgressSubscriber's own dialog (true)
        // rather than the handler's spinner.
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber(getCaseListOnNext, mContext, true), params);
    }

    /**
     * Opens a single-selection video picker (one item, camera allowed); since it is created from
     * this fragment, the result reaches this fragment's onActivityResult.
     */
    private void choiceVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())               //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)                                      // 最大图片选择数量 int
                .minSelectNum(1)                                      // 最小选择数量 int
                .imageSpanCount(4)                                    // 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)                   // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)                                   // 是否可预览图片 true or false
                .isCamera(true)                                       // 是否显示拍照按钮 true or false
                .isZoomAnim(true)                                     // 列表点击缩放效果
                .sizeMultiplier(0.5f)                                 // 列表图片加载比例
                .setOutputCameraPath("/CustomPath")                   // 拍摄文件保存目录
                .enableCrop(false)                                    // 不裁剪
                .compress(true)                                       // 压缩
                .freeStyleCropEnabled(true)                           // 裁剪框可拖拽
                .circleDimmedLayer(true)                           // 是否圆形裁剪 true or false
                .showCropFrame(false)                                 // 不显示裁剪边框
                .showCropGrid(false)                                  // 不显示裁剪网格
                .openClickSound(false)                              // 是否开启点击声音 true or false
                .selectionMedia(selectList)                               // 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)                                  //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)                             // 小于100kb不压缩
                .synOrAsy(true)                                     //同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens a multi-selection image picker for one to six images, camera allowed, using the same
     * CHOOSE_REQUEST code as the video picker.
     */
    private void choicePic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())               //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(6)                                      // 最大图片选择数量 int
                .minSelectNum(1)                                      // 最小选择数量 int
                .imageSpanCount(4)                                    // 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)                   // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)                                   // 是否可预览图片 true or false
                .isCamera(true)                                       // 是否显示拍照按钮 true or false
                .isZoomAnim(true)                                     // 列表点击缩放效果
                .sizeMultiplier(0.5f)                                 // 列表图片加载比例
                .setOutputCameraPath("/CustomPath")                   // 拍摄文件保存目录
                .enableCrop(false)                                    // 不裁剪
                .compress(true)                                       // 压缩
                .freeStyleCropEnabled(true)                           // 裁剪框可拖拽
                .circleDimmedLayer(true)                           // 是否圆形裁剪 true or false
                .showCropFrame(false)                                 // 不显示裁剪边框
                .showCropGrid(false)                                  // 不显示裁剪网格
                .openClickSound(false)                              // 是否开启点击声音 true or false
                .selectionMedia(selectList)                               // 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)                                  //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)                             // 小于100kb不压缩
                .synOrAsy(true)                                     //同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (web != null) {
            // The WebView is destroyed before unbind, because unbind sets the web field to null.
            web.destroy();
        }
        unbinder.unbind();
    }
}
