/*
 * Hosts a course web page in an X5 WebView, loading a URL built from the stored uid. A loading
 * dialog stays up until page progress passes 70, and pull-to-refresh reloads the page. Requests to
 * hosts outside a fixed origin list receive an empty response. Page scripts call callAndroid on
 * the "myObj" bridge, and only the "share" key acts: it splits its data into four parts and opens
 * a bottom dialog that shares a web link through Umeng to QZone, WeChat, QQ or WeChat moments,
 * with the outcome shown as a toast.
 */
package com.sc.jianlitea.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sc.jianlitea.R;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtools.view.dialog.RxDialogLoading;

public class CourseWebsFragment extends FragmentLazy {


    Unbinder unbinder;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private static final String TAG = "CourseWebsFragment";
    /**
     * mFirstUrl is set once to the starting URL, while mUrl is updated to each URL the page
     * navigates to.
     */
    private String mFirstUrl;
    private String mUrl;

    private Dialog dialog;
    private TextView tv_weixin_share;
    private TextView tv_qq_share;
    private TextView tv_wxcircle_share;
    private TextView tv_share_qq_zone;
    RxDialogLoading rxDialogLoading;
    private TextView tv_1;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coursez_webs_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // uid is read before init because init builds the page URL from it.
        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");
        init();


        return view;
    }

    private void init() {

        rxDialogLoading = new RxDialogLoading(mContext);
        // The dialog is shown before loading starts and is dismissed from onProgressChanged.
        rxDialogLoading.show();

        mUrl = "http://course.example/index.php/mobile/Glele/sagCourse.html?ios=1&type=1&uid=" + uid;
        mFirstUrl = "http://course.example/index.php/mobile/Glele/sagCourse.html?ios=1&type=1&uid=" + uid;

        initWeb(mUrl);


        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.i("---------", progress + "");
                // Progress above 70 counts as loaded; this branch also runs again on each later
                // progress update.
                if (progress > 70) {
                    rxDialogLoading.dismiss();
                    if (web != null) {
                        web.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator closes after 1000 ms regardless of how far the reload has
                // got.
                refreshlayout.finishRefresh(1000);
                web.reload();
            }
        });
    }

    private boolean isFirst = true;

    void initWeb(String url) {
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);

        // The X5 extension can be null, in which case the scrollbar fading setting is skipped.
        IX5WebViewExtension ix5 = web.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself, while mUrl records it.
                mUrl = url;
                return false;
            }

            //拦截资源请求
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                Log.i("-->", "地址：" + url);
                // Lowercasing makes the host comparison case-insensitive, and the lowercased URL
                // is also what gets passed to super.
                String newuri = url.toLowerCase();// 将url转换成小写
                Uri u = Uri.parse(newuri);
                String origin = u.getScheme() + "://" + u.getHost();
                if (origin.equals("http://portal.example")
                        || origin.equals("http://test.course.example")
                        || origin.equals("http://course.example")
                        || origin.equals("http://www.group.example")
                        || origin.equals("http://img.portal.example")
                        || origin.equals("http://images.media.example")) {
                    return super.shouldInterceptRequest(view, newuri);
                } else {
                    // A response with null MIME type, encoding and data gives the request no
                    // content.
                    return new WebResourceResponse(null, null, null);
                }

            }
        });


        web.loadUrl(url);
        isFirst = false;


        // Registered as "myObj", so page scripts call myObj.callAndroid(key, data).
        web.addJavascriptInterface(new Contact() {
            @JavascriptInterface
            @Override
            public void callAndroid(String key, String data) {
                Log.i("-----------", key + "==========" + data);
                Intent mIntent = new Intent();

                switch (key) {
                    case "quit":
                        break;
                    case "back":
                        break;
                    case "pay":
                        break;
                    case "tel":
                        break;
                    case "share":
                        // data must hold at least four '#'-separated parts (link, title, text,
                        // image); e.g. "a#b#c#d" shares the link "a&ios=1&type=1", and fewer parts
                        // do nothing.
                        String urls[] = data.split("#");
                        if (urls.length < 4) {
                            break;
                        }
                        // Bridge calls arrive on a background thread, so the dialog is built on
                        // the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShareDialog(urls[0] + "&ios=1&type=1", urls[1], urls[2], urls[3]);
                            }
                        });
                        break;
                    case "roomid":
                        break;
                    case "nologin":
                        break;
                    case "addr":
                        break;
                    case "video":
                        break;
                    case "gorder":
                        break;
                    case "form2":
                        break;
                    case "form0":
                        break;
                }
            }
        }, "myObj");
    }

    interface Contact {
        @JavascriptInterface
        void callAndroid(String key, String data);
    }


    private void showShareDialog(String share_hyperlink, String share_title, String share_parh_text, String share_img) {


        // A new dialog is created on every call, and the dialog and button fields are overwritten
        // each time.
        dialog = new Dialog(mContext, R.style.Theme_Light_Dialog_1);
        View content = LayoutInflater.from(mContext).inflate(R.layout.share_dialog,
                null);
        tv_share_qq_zone = (TextView) content.findViewById(R.id.tv_share_qq_zone);
        tv_weixin_share = (TextView) content.findViewById(R.id.tv_share_weixin);
        tv_qq_share = (TextView) content.findViewById(R.id.tv_share_qq);
        tv_wxcircle_share = (TextView) content.findViewById(R.id.tv_share_wxcircle);
        Window window = dialog.getWindow();
        WindowManager m = mContext.getWindowManager();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //dialog动画效果
        window.setWindowAnimations(R.style.dialogStyle);


        //去除padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Full width with wrapped height makes the dialog span the bottom of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // After the content is set, each button calls ShareWeb with the same data and a different
        // platform.
        dialog.setContentView(content);
        tv_share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(share_img, SHARE_MEDIA.QZONE, share_hyperlink, share_title, share_parh_text);
            }
        });
        tv_weixin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(share_img, SHARE_MEDIA.WEIXIN, share_hyperlink, share_title, share_parh_text);
            }
        });
        tv_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(share_img, SHARE_MEDIA.QQ, share_hyperlink, share_title, share_parh_text);
            }
        });
        tv_wxcircle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(share_img, SHARE_MEDIA.WEIXIN_CIRCLE, share_hyperlink, share_title, share_parh_text);
            }
        });

        dialog.show();


    }


    private void ShareWeb(String thumb_img, SHARE_MEDIA platform, String share_hyperlink, String share_title, String share_parh_text) {
        // The image URL string becomes the thumbnail, and the link, title and description are
        // packed into a UMWeb; the outcome is reported through umShareListener.
        UMImage image = new UMImage(mContext, thumb_img);
        UMWeb web = new UMWeb(share_hyperlink);
        web.setThumb(image);
        web.setTitle(share_title);
        web.setDescription(share_parh_text);
        new ShareAction(mContext)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();

    }

    /**
     * Reports the share outcome as a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "取消分享", Toast.LENGTH_LONG).show();
        }
    };



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding happens here because the views are destroyed while the fragment instance may
        // survive.
        unbinder.unbind();
    }

    @Override
    protected void initData() {

    }
}
