/*
 * Hosts a shop page in a WebView and lets the page drive native features by calling
 * myObj.callAndroid(index, ids) with an action name and a comma-separated argument string. Payment
 * actions store the split arguments in arr and a mode in type, post an order request, then finish
 * either with a WeChat PayReq, an Alipay PayTask run on a worker thread, or a jump to
 * PaySuccessActivity. Media actions set status, open the picture selector, and onActivityResult
 * uploads the chosen images or compresses and uploads one video, pushing the returned paths back
 * into the page through javascript:setImageWithPathA. Background threads report to the main thread
 * only through mHandler message codes 16 to 19. Only requests whose scheme and host match six
 * fixed origins reach the network.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtools.module.alipay.PayResult;
import com.vondear.rxtools.view.dialog.RxDialogLoading;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The activity holds its UI state in fields shared by the JS callbacks, the network listeners and
 * mHandler, so a new flow that reads arr, type, status or path must set them before the call that
 * consumes them.
 */
public class ShopWeb2Activity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.web)
    WebView web;

    /**
     * Listens for the app-local "PaySuccess" action; it is registered in onCreate and unregistered
     * in onDestroy, and those two calls must stay paired or the activity leaks the receiver or
     * unregistering throws.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("====home====", "收到home");
            //发现广播接受者接收到消息后，就会回调到这个方法，这里面可以进行广播内容的处理操作
            Toast.makeText(ShopWeb2Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    /**
     * Loading overlay shown in onCreate and dismissed by the chrome client once page progress
     * passes 70.
     */
    RxDialogLoading rxDialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_web2_layout);
        ButterKnife.bind(this);
        // Registered before the page loads so a payment confirmation broadcast that arrives at any
        // point while the activity lives closes it.
        IntentFilter intentFilter = new IntentFilter("PaySuccess");
        registerReceiver(broadcastReceiver, intentFilter);
        toolbar.setVisibility(View.GONE);
        rxDialogLoading = new RxDialogLoading(this);
        rxDialogLoading.show();
        Intent intent = getIntent();
        // The raw url extra is kept in jsurl without the suffix added on the next line.
        jsurl = intent.getStringExtra("url");
        initWeb(intent.getStringExtra("url") + "&type=1");
        // The chrome client is set after initWeb has already started loading, so it only watches
        // progress and does not affect request filtering.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is reported from 0 to 100; at 71 or more the overlay goes and the
                // WebView is made visible even though the page has not fully finished.
                if (newProgress > 70) {
                    rxDialogLoading.dismiss();
                    web.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    /**
     * webview的基础设置
     */
    void initWeb(String url) {
        // Configures the WebView, installs the origin filter, starts loading url, and exposes the
        // bridge object under the name "myObj".
        web.getSettings().setDefaultTextEncodingName("utf-8");

        //开启javascript
        web.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the page keep localStorage and sessionStorage between its own
        // navigations.
        web.getSettings().setDomStorageEnabled(true);

        // Returning false from shouldOverrideUrlLoading keeps every link inside this WebView; the
        // target is only recorded in oldUrl.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                oldUrl =url;
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("-->","地址："+url);
                url=url.toLowerCase();
                Uri u = Uri.parse(url);
                String origin = u.getScheme() + "://" + u.getHost();
                // Only these plain-http origins are handed to the default loader; comparison is
                // exact, so subdomains not listed here are rejected.
                if(origin.equals("http://portal.example")||
                        origin.equals("http://staging.example") ||
                        origin.equals("http://main.example")||
                        origin.equals("http://www.partner.example")||
                        origin.equals("http://images.example")||
                        origin.equals("http://media.example")) {
                    return super.shouldInterceptRequest(view, url);
                }
                // A response with null MIME type, encoding and data makes the WebView receive
                // nothing for any other origin instead of fetching it.
                return new WebResourceResponse(null, null, null);
            }
        });

        //webview载入url

        web.loadUrl(url);
        //注册一个对象，供js调用
        web.addJavascriptInterface(new Contact() {
            @Override
            @JavascriptInterface
            public void callAndroid(String index, String ids) {
                // Bridge methods run on a WebView background thread, which is why the dialog and
                // history steps below are posted with runOnUiThread.
                Log.i("-----------",index+"=========="+ids);
                Intent intent = new Intent();
                // index selects the action and ids carries its arguments; an unknown index falls
                // through every case and does nothing.
                switch (index) {
                    case "pay":
                        // "pay" expects at least "price,mode,id": for ids "9.90,2,15", arr becomes
                        // ["9.90","2","15"], mode "2" sets type 0, and weixinPay sends sid "15"
                        // and price "9.90".
                        arr = ids.split(",");
                        if(arr[1].equals("1")){
                            type=1;
                        }else if(arr[1].equals("2")){
                            type=0;
                        }else {
                            type=2;
                        }
                        weixinPay();
                        break;
                    case "invite":
                        // Dialogs must be built on the main thread, so the share sheet is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShareDialog();
                            }
                        });
                        break;
                    case "tel":
                        call(ids);
                        break;
                    // form0, imgsup and shipinup set status to 0, 1 and 3; onActivityResult and
                    // the upload callbacks branch on that value, and clearing selectList first
                    // means the picker opens with nothing preselected.
                    case "form0":
                        status=0;
                        selectList.clear();
                        choicePic();
                        break;
                    case "imgsup":
                        status=1;
                        selectList.clear();
                        choicePic();
                        break;
                    // Result code 1 lets the launching activity know the page asked to go to
                    // orders before this one closes.
                    case "gorder":
                        setResult(1);
                        finish();
                        break;
                    case "shipinup":
                        status=3;
                        selectList.clear();
                        choiceVideo();
                        break;
                    // Opens the URL in ids in a separate WebActivity rather than in this WebView.
                    case "href":
                        intent.setClass(ShopWeb2Activity.this, WebActivity.class);
                        intent.putExtra("url", ids);
                        startActivity(intent);
                        break;
                    case "back":
                        finish();
                        break;
                    case "gaode1":
                        // The split result replaces loc, so its length follows ids:
                        // "30.1,120.2,Station" gives dname "Station", while "30.1,120.2" gives an
                        // empty dname.
                        loc = ids.split(",");
                        // The route intent is only fired when that package is present; otherwise a
                        // toast reports that the app is not installed.
                        if (isPackageInstalled(ShopWeb2Activity.this, "com.autonavi.minimap")) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=&dlon=&dname=" + (loc.length > 2 ? loc[2] : "") + "&dev=0&t=2"));
                            startActivity(intent1); //启动调用
                        } else {
                            showToast("未安装应用");
                        }
                        break;
                    // Clearing history is a WebView call and must also run on the main thread.
                    case "back1":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                web.clearHistory();
                            }
                        });
                        break;
                    // gopay, qianggou and duihuan all pass ids to another screen; duihuan differs
                    // from qianggou only by the extra "nc" set to "1".
                    case "gopay":
                        intent.setClass(ShopWeb2Activity.this, ConfirmOrder2Activity.class);
                        intent.putExtra("id", ids);
                        startActivity(intent);
                        break;
                    case "qianggou":
                        intent.setClass(ShopWeb2Activity.this, ExchangeActivity.class);
                        intent.putExtra("ids", ids);
                        startActivity(intent);
                        break;
                    case "duihuan":
                        intent.setClass(ShopWeb2Activity.this, ExchangeActivity.class);
                        intent.putExtra("ids", ids);
                        intent.putExtra("nc", "1");
                        startActivity(intent);
                        break;
                    case "nologin":
                        // The login prompt appears only when the inherited uid is empty; a
                        // logged-in user gets no reaction.
                        if(uid.isEmpty()) {
                            MainActivity.showLoginDialog(ShopWeb2Activity.this);
                        }

                        break;
                }
            }
        }, "myObj");
    }

    /**
     * Opens the dialer with the number prefilled rather than placing the call, so no call
     * permission is used here.
     */
    private void call(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    interface Contact {
        //declare JS interface
        @JavascriptInterface //must add
        void callAndroid(String index, String ids);
    }

    private String url = "";
    private String oldUrl = "";
    private String jsurl = "";
    /**
     * Replaced wholesale by the split in "gaode1", so the initial three slots are only a default.
     */
    private String[] loc = new String[3];
    /**
     * Payment mode read by weixinPay and its response listener: 0 builds a WeChat request, 1
     * fetches an order string for PayTask, 2 goes straight to PaySuccessActivity.
     */
    private int type=0;

    /**
     * Shared by showShareDialog and showPayDialog; each call overwrites it with a new Dialog.
     */
    private Dialog dialog;
    private Dialog dialog1;

    private TextView tv_share_qq_zone;
    private TextView tv_weixin_share;
    private TextView tv_qq_share;
    private TextView tv_wxcircle_share;

    private TextView tv_weixin_pay, tv_ali_pay, tv_hong, tv_1;

    /**
     * path holds the compressed video file, then the uploaded video URL, or the joined image URLs;
     * info holds the order string that pay() hands to PayTask.
     */
    private String path, info;
    /**
     * Upload target chosen by the last media action: 0 form image, 1 page image, 3 video.
     */
    private int status;

    /**
     * Builds a full-width sheet anchored to the bottom of the screen; each of the four buttons
     * shares the same link to a different platform.
     */
    private void showShareDialog() {
        dialog = new Dialog(this, R.style.Theme_Light_Dialog_1);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        //初始化控件

        tv_share_qq_zone = (TextView) inflate.findViewById(R.id.tv_share_qq_zone);
        tv_weixin_share = (TextView) inflate.findViewById(R.id.tv_share_weixin);
        tv_qq_share = (TextView) inflate.findViewById(R.id.tv_share_qq);
        tv_wxcircle_share = (TextView) inflate.findViewById(R.id.tv_share_wxcircle);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
        // Clearing the decor view padding together with MATCH_PARENT width lets the sheet span the
        // whole screen edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);   //消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
        dialogWindow.setAttributes(lp);
        dialog.setContentView(inflate);
        tv_share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.QZONE);
            }
        });
        tv_weixin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.WEIXIN);
            }
        });
        tv_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.QQ);

            }
        });
        tv_wxcircle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.WEIXIN_CIRCLE);

            }
        });
        dialog.show();
    }

    /**
     * Reuses the share_dialog1 layout as a payment chooser, showing the tv_hong option and
     * retitling the header.
     */
    private void showPayDialog() {
        dialog = new Dialog(this, R.style.Theme_Light_Dialog_1);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_dialog1, null);
        //初始化控件
        tv_weixin_pay = (TextView) inflate.findViewById(R.id.tv_share_weixin);
        tv_ali_pay = (TextView) inflate.findViewById(R.id.tv_share_qq);
        tv_hong = (TextView) inflate.findViewById(R.id.tv_hong);
        tv_hong.setVisibility(View.VISIBLE);
        tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        tv_1.setText("选择支付方式");
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);   //消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
        dialogWindow.setAttributes(lp);
        dialog.setContentView(inflate);
        // Each option dismisses the sheet, sets type and calls weixinPay, so type must be assigned
        // before the request is built.
        tv_weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                type=0;
                weixinPay();
            }
        });
        // The view with id tv_share_qq selects type 1, the PayTask path.
        tv_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                type=1;
                weixinPay();
            }
        });

        // tv_hong selects type 2, which posts the request without a wxpay field.
        tv_hong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=2;
                dialog.dismiss();
                weixinPay();
            }
        });
        dialog.show();
    }


    //判断手机是否安装某个应用 （packagename：应用包名）
    public static boolean isPackageInstalled(Context mContext, String packagename) {
        // getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packagename, 0);
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable throwable) {
        }

        // Reached only when some other Throwable was swallowed, so any unexpected failure also
        // reads as not installed.
        return false;
    }

    /**
     * Current picker selection; it is passed back to the picker as the preselection and replaced
     * by the picked items in onActivityResult.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Single-select video picker; its result arrives in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST, the same code as the image picker, so status tells the two
     * apart.
     */
    private void choiceVideo() {

        // selectionMedia(selectList) preselects whatever the list holds, which is empty here
        // because every caller clears it first.
        PictureSelector.create(this)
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
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }


    /**
     * Multi-select image picker allowing one to six images with compression on; uploadImg later
     * reads each item's compressed path.
     */
    private void choicePic() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6)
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
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Share outcome callback; every result only shows a toast and none changes activity state.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShopWeb2Activity.this, "分享成功", Toast.LENGTH_LONG).show();
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShopWeb2Activity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShopWeb2Activity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * The local UMWeb named web shadows the WebView field inside this method; the shared link
     * carries the current uid as a query parameter.
     */
    private void ShareWeb(int thumb_img, SHARE_MEDIA platform) {
        UMImage image = new UMImage(this, thumb_img);
        UMWeb web = new UMWeb("http://main.example/index.php/Mobile/Glele/login.html?uid=" + uid);
        web.setThumb(image);
        web.setTitle("示例商城");
        new ShareAction(this).withMedia(web)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Posts the order for the current type and arr, then the listener completes payment according
     * to type when a response with status 200 arrives; other statuses are ignored.
     */
    private void weixinPay() {
        SubscriberOnNextListener<BaseBean<WeiXinBean>> getBeanOnNext = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> baseBean) {
                // type is read again here when the response arrives, so it must not change while a
                // request is in flight.
                if (200 == baseBean.getStatus()) {
                   // For type 1 the server returns an order string, which is stored in info before
                   // pay() reads it.
                   if(type==1){
                       info=baseBean.getOrderinfo();
                        pay();
                    }else if(type==0) {
                        Log.i("------------", baseBean.toString());
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(ShopWeb2Activity.this, baseBean.getData().getAppid());
                        msgApi.registerApp(baseBean.getData().getAppid());
                        PayReq request = new PayReq();
                        request.appId = baseBean.getData().getAppid();
                        request.partnerId = baseBean.getData().getPartnerid();
                        request.packageValue = "Sign=WXPay";
                        request.prepayId = baseBean.getData().getPrepayid();
                        request.nonceStr = baseBean.getData().getNoncestr();
                        request.timeStamp = baseBean.getData().getTimestamp();
                        request.sign = baseBean.getData().getSign();
                        msgApi.sendReq(request);
                    }else {
                       // For type 2 no payment SDK is used: the price from arr[0] is forwarded to
                       // PaySuccessActivity and this page closes.
                       Intent intent = new Intent(ShopWeb2Activity.this, PaySuccessActivity.class);
                       intent.putExtra("price",arr[0]);
                       intent.putExtra("type",0);
                       startActivity(intent);
                       finish();
                   }
                }
            }
        };
        // The JSON body is built by string concatenation; type 0 adds wxpay "2", type 1 adds wxpay
        // "1", and type 2 omits the field.
        String code = "";
        if (type== 0) {
            code = "{\"uid\":\"" + uid + "\",\"sid\":\"" + arr[2] + "\",\"price\":\"" + arr[0] + "\",\"wxpay\":\"2\"}";
        }else if(type == 1){
            code = "{\"uid\":\"" + uid + "\",\"sid\":\"" + arr[2] + "\",\"price\":\"" + arr[0] + "\",\"wxpay\":\"1\"}";
        }else {
            code = "{\"uid\":\"" + uid + "\",\"sid\":\"" + arr[2] + "\",\"price\":\"" + arr[0] + "\"}";
        }
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // The body is sent as application/json and the reply is delivered to getBeanOnNext through
        // ProgressSubscriber.
        HttpMethods.getInstance().alipayWechatsh(
                new ProgressSubscriber<BaseBean<WeiXinBean>>
                        (getBeanOnNext, this, true), body);
    }

    /**
     * PayTask.payV2 blocks until the payment UI returns, so it runs on a new thread and hands its
     * result to mHandler.
     */
    private void pay() {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(ShopWeb2Activity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                // Code 16 tells mHandler this message carries the payment result map.
                msg.what = 16;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {

        // Created on the main thread with the field initialisers, so every case here runs on the
        // UI thread whatever thread sent the message.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // The raw result map is wrapped in PayResult to read resultStatus; any status
                // other than "9000" only shows a failure toast and keeps the page open.
                case 16:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ShopWeb2Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ShopWeb2Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Code 17 creates and shows the video upload spinner; it is posted before
                // compression begins, so the dialog exists before any code 19 can dismiss it.
                case 17:
                    progressDialog = new ProgressDialog(ShopWeb2Activity.this);
                    progressDialog.setTitle("上传");
                    progressDialog.setMessage("视频正在上传中,请稍后...");
                    progressDialog.setCancelable(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                    break;
                // Code 18 starts uploadVideo on the main thread once compression has set path.
                case 18:
                    uploadVideo();
                    break;
                // Code 19 closes the spinner after a finished upload, a failed upload or a
                // compression error.
                case 19:
                    progressDialog.dismiss();
                    break;
            }

        }

    };
    ProgressDialog progressDialog;

    /**
     * Filled by the "pay" bridge action; arr[0] is the price and arr[2] the id sent as sid, and
     * its length follows the split string.
     */
    private String[] arr = new String[3];

    /**
     * Posts uid, id, express and price from arr to the pay endpoint; the listener only logs a
     * status-200 reply.
     */
    private void getPay() {
        SubscriberOnNextListener<BaseBean> getBeanOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                }
            }
        };
        String code = "";

        code = "{\"uid\":\"" + uid + "\",\"id\":\"" + arr[2] + "\",\"express\":\"" + arr[1] + "\",\"price\":\"" + arr[0] + "\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().pay(
                new ProgressSubscriber<BaseBean>
                        (getBeanOnNext, this, true), body);
    }

    /**
     * Only PictureConfig.CHOOSE_REQUEST is handled; an empty selection leaves selectList and the
     * page untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (!PictureSelector.obtainMultipleResult(data).isEmpty()) {
                    // The picked items replace selectList, so later picker launches and uploads
                    // read this selection.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Video (status 3) is compressed off the main thread; image statuses 0 and 1
                    // go straight to uploadImg.
                    if (status == 3) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Message message = Message.obtain();
                                    message.what = 17;
                                    mHandler.sendMessage(message);
                                    // The compressed file is written under the external storage
                                    // root and its path is kept in path for uploadVideo.
                                    path = SiliCompressor.with(ShopWeb2Activity.this).compressVideo(selectList.get(0).getPath(), Environment.getExternalStorageDirectory().getPath());
                                    Message message1 = Message.obtain();
                                    message1.what = 18;
                                    mHandler.sendMessage(message1);
                                    Log.i("-------------", path);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                    // On a bad source URI the spinner from code 17 is closed and
                                    // nothing is uploaded.
                                    mHandler.sendEmptyMessage(19);
                                }
                            }
                        }.start();
                    } else
                        uploadImg();
                }
                break;
        }
    }

    /**
     * Sends every picked image's compressed file in one multipart request and joins the returned
     * URLs into path.
     */
    private void uploadImg() {
        SubscriberOnNextListener<BaseBean<List<String>>> getBeanOnNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // URLs are joined with "@#@": ["a","b","c"] gives "a@#@b@#@c".
                    for (int i = 0; i < baseBean.getData().size(); i++) {
                        if (i == 0) {
                            path = baseBean.getData().get(0);
                        } else
                            path += "@#@" + baseBean.getData().get(i);
                    }

                    // Only status 1 pushes the joined paths to the page, with ",img" appended
                    // inside the string argument; status 0 keeps them in path without calling the
                    // page.
                    if (status == 1) {
                        web.loadUrl("javascript:setImageWithPathA('" + path + ",img')");
                    }
                }
            }
        };
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            // Reads getCompressPath, which the picker's compress(true) fills in.
            File file = new File(selectList.get(i).getCompressPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The map key carries a quote and a filename attribute, e.g. index 2 with "a.png"
            // gives key file2"; filename="a.png", so each part is named file, file1, file2 and so
            // on.
            if (i == 0)
                params.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
            else
                params.put("file" + i + "\"; filename=\"" + file.getName() + "\"", requestBody);
            Log.i("----------params1", file.getAbsolutePath());
        }
        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(
                new ProgressSubscriber<BaseBean<List<String>>>
                        (getBeanOnNext, this, true), params);
    }

    /**
     * Uploads the compressed video at path together with a "type" part holding {"type":"1"}, then
     * reports the first returned URL to the page.
     */
    private void uploadVideo() {

        SubscriberOnNextListener<BaseBean<List<String>>> getBeanOnNext = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> baseBean) {
                if (200 == baseBean.getStatus()) {
                    Log.i("------------", baseBean.toString());
                    // path is overwritten here, from the local compressed file to the server URL.
                    path = baseBean.getData().get(0);
                    Message message = Message.obtain();
                    message.what = 19;
                    mHandler.sendMessage(message);
                    // The page receives the URL followed by ",video" so it can tell this from an
                    // image result.
                    web.loadUrl("javascript:setImageWithPathA('" + path + ",video')");
                }
            }
        };
        Map<String, RequestBody> params = new HashMap<>();

        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{\"type\":\"1\"}");
        params.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
        params.put("type", requestBody1);

        Log.i("----------params1", file.getAbsolutePath());

        Log.i("----------params", params.toString());
        // The subscriber gets false as its last argument, unlike the image upload, and its onError
        // override also sends code 19 so a failed upload does not leave the spinner open.
        HttpMethods.getInstance().uploadFile(
                new ProgressSubscriber<BaseBean<List<String>>>
                        (getBeanOnNext, this, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mHandler.sendEmptyMessage(19);
                    }
                }, params);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly rather than stepping back through WebView history.
        super.onBackPressed();
    }
}
