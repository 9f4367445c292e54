/*
 * Hosts a shop web page in a WebView and connects it to native features through a JavaScript
 * bridge named myObj, whose callAndroid(command, data) calls are dispatched to navigation,
 * dialing, sharing, payment, map routing and media upload. A pay flow fills arr and type, asks the
 * server for an order through weixinPay, then hands off to WeChat, Alipay (pay and mHandler) or
 * straight to the success screen. A media flow sets status, opens the picker, and onActivityResult
 * either uploads images at once or compresses a video on a thread before uploading it. Upload
 * results are pushed back into the page through javascript:setImageWithPathA. mHandler message
 * codes carry work from background threads back to the main thread, and a "PaySuccess" broadcast
 * closes the screen.
 */
package com.sc.jianlitea.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * uid and showToast are not declared here; they are inherited from the superclass chain.
 */
public class ShopWeb1Activity extends BaseActivity {
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private TextView tv_share_qq_zone, tv_weixin_share, tv_qq_share, tv_wxcircle_share;//分享各个平台的按钮
    private TextView tv_weixin_pay, tv_ali_pay, tv_hong, tv_1;//支付方式的按钮
    private Dialog dialog, dialog1;

    /**
     * Reacts to any broadcast with the "PaySuccess" action without reading its extras. It is
     * registered in onCreate and unregistered in onDestroy, so it only fires while this screen
     * exists.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Log.i("====home====", "收到home");
            Toast.makeText(ShopWeb1Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
            finish();

        }
    };
    /**
     * Cleared before each picker launch and passed in as the preselected media, then replaced by
     * the picker result in onActivityResult; both upload methods read their files from it.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds first the compressed video's local file path, then the uploaded URL or URLs returned
     * by the server, joined with "@#@" when several images come back.
     */
    private String path;
    /**
     * Filled from the "pay" command's comma-separated data: index 0 is the price, 1 the method
     * code, 2 the sid. For data "9.90,1,55", arr[1] is "1", so type becomes 1 and the request
     * carries sid 55 and price 9.90.
     */
    private String arr[] = new String[3];
    RxDialogLoading rxDialogLoading;
    /**
     * jsurl keeps the launch URL exactly as received, without the "&type=1" suffix added when
     * loading.
     */
    private String url = "", jsurl = "";
    /**
     * Set by the bridge before picking media: 0 for "form0", 1 for "imgsup", 3 for "shipinup".
     * Only 3 takes the video compression route, and only 1 sends uploaded image paths back into
     * the page.
     */
    private int status;
    ProgressDialog progressDialog;
    /**
     * Records the last URL the page navigated to through shouldOverrideUrlLoading.
     */
    private String oldUrl = "";
    /**
     * Filled from the "gaode1" data; only the third item, the destination name, is read.
     */
    private String loc[] = new String[3];
    private String info;
    /**
     * Payment channel read by weixinPay and its response handler: 0 is WeChat, 1 is Alipay, and 2
     * finishes after the server reply with no third-party SDK. Callers must set it before calling
     * weixinPay.
     */
    private int type = 0;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_web_layout);
        ButterKnife.bind(this);
        // The receiver is registered before the page loads, so a success broadcast sent during a
        // payment closes this screen.
        IntentFilter filter = new IntentFilter("PaySuccess");
        registerReceiver(broadcastReceiver, filter);
        // The toolbar is hidden because the web page draws its own header and sends "back" through
        // the bridge instead.
        toolbar.setVisibility(View.GONE);
        rxDialogLoading = new RxDialogLoading(this);
        rxDialogLoading.show();
        Intent intent = getIntent();
        jsurl = intent.getStringExtra("url");
        // The extra is joined with "&", so the launch URL is expected to already carry a query
        // string; "…?id=5" is loaded as "…?id=5&type=1".
        initWeb(intent.getStringExtra("url") + "&type=1");

        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 网页加载完成
                if (newProgress > 70) {
                    rxDialogLoading.dismiss();
                    web.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    void initWeb(String url) {
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);//可以存储
        web.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load every clicked link itself, while the URL is
            // still recorded in oldUrl.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                oldUrl = url;
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("-->", "地址：" + url);
                //只放行以下地址的请求，其余返回空响应
                String mUrl = url.toLowerCase();
                if (isAllowedUrl(mUrl)) {
                    return super.shouldInterceptRequest(view, mUrl);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }


        });
        web.loadUrl(url);
        // The object is exposed to page scripts as window.myObj. Its methods run on a WebView
        // background thread, which is why the history clear and the share dialog are posted
        // through runOnUiThread.
        web.addJavascriptInterface(new Contact() {
            @Override
            @JavascriptInterface
            public void callAndroid(String str, String data) {
                Log.i("-----------", str + "==========" + data);
                Intent intent = new Intent();
                // Commands not listed below fall through the switch and do nothing.
                switch (str) {
                    case "back"://返回
                        finish();
                        break;
                    // Clearing history stops the WebView's back stack from returning to pages the
                    // site wants forgotten.
                    case "back1"://清空历史记录
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                web.clearHistory();
                            }
                        });

                        break;
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    case "tel":
                        call(data);
                        break;
                    case "href":
                        intent.setClass(ShopWeb1Activity.this, WebActivity.class);
                        intent.putExtra("url", data);

                        startActivity(intent);
                        break;
                    // The method code picks the channel: "1" gives Alipay (type 1), "2" gives
                    // WeChat (type 0), and any other value gives type 2. The data needs at least
                    // three comma-separated items, because weixinPay reads arr[0] and arr[2].
                    case "pay":
                        arr = data.split(",");
                        if (arr[1].equals("1")) {
                            type = 1;
                        } else if (arr[1].equals("2")) {
                            type = 0;
                        } else {
                            type = 2;
                        }
                        weixinPay();
                        break;
                    case "invite":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShareDialog();
                            }
                        });
                        break;
                    // Result code 1 tells the calling screen that the page asked to go to the
                    // orders view before this one closes.
                    case "gorder":
                        setResult(1);
                        finish();
                        break;
                    case "gopay":
                        intent.setClass(ShopWeb1Activity.this, ConfirmOrder2Activity.class);
                        intent.putExtra("id", data);

                        startActivity(intent);
                        break;
                    // "imgsup" and "form0" both open the image picker; they differ only in status,
                    // which decides whether uploaded paths are returned to the page.
                    case "imgsup"://选择图片
                        status = 1;
                        selectList.clear();
                        choicePic();
                        break;
                    case "form0"://选择图片
                        status = 0;
                        selectList.clear();
                        choicePic();
                        break;
                    case "shipinup"://视频
                        status = 3;
                        selectList.clear();
                        choiceVideo();
                        break;
                    // "duihuan" below opens the same screen with the same ids extra, plus nc set
                    // to "1".
                    case "qianggou"://抢购
                        intent.setClass(ShopWeb1Activity.this, ExchangeActivity.class);
                        intent.putExtra("ids", data);
                        startActivity(intent);
                        break;
                    case "duihuan"://兑换
                        intent.setClass(ShopWeb1Activity.this, ExchangeActivity.class);
                        intent.putExtra("ids", data);
                        intent.putExtra("nc", "1");
                        startActivity(intent);
                        break;
                    // The login dialog appears only when the inherited uid is empty; a logged-in
                    // user gets no response.
                    case "nologin":
                        if (uid.isEmpty()) {
                            MainActivity.showLoginDialog(ShopWeb1Activity.this);
                        }
                        break;
                    case "gaode1"://地图
                        // Null data gives an empty array, so the route gets an empty destination
                        // name rather than an error.
                        loc = data != null ? data.split(",") : new String[0];
                        if (isPackageInstalled(ShopWeb1Activity.this, "com.autonavi.minimap")) {
                            // Only the destination name is filled into the route URI; the
                            // coordinate parameters stay blank. For data "30.1,120.2,Store", dname
                            // becomes "Store".
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=&dlon=&dname=" + (loc.length > 2 ? loc[2] : "") + "&dev=0&t=2"));
                            startActivity(intent2);
                        } else {
                            showToast("未安装应用");
                        }
                        break;
                }


            }
        }, "myObj");
    }

    private static boolean isAllowedUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"http".equals(uri.getScheme()) || host == null) {
            return false;
        }
        return host.equals("web1.example") || host.equals("test.example") || host.equals("shop.example")
                || host.equals("www.group.example") || host.equals("img1.example") || host.equals("img2.example");
    }

    private void call(String phone) {
        // The flag starts the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * 分享Web
     */
    private void showShareDialog() {

        // The shared dialog field is overwritten on each call, so the share sheet and the payment
        // sheet replace each other in it.
        dialog = new Dialog(this, R.style.Theme_Light_Dialog_1);
        View rootView = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        tv_share_qq_zone = rootView.findViewById(R.id.tv_share_qq_zone);
        tv_weixin_share = rootView.findViewById(R.id.tv_share_weixin);
        tv_qq_share = rootView.findViewById(R.id.tv_share_qq);
        tv_wxcircle_share = rootView.findViewById(R.id.tv_share_wxcircle);
        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        // Bottom gravity, zero decor padding and MATCH_PARENT width together make the dialog a
        // full-width sheet at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);//添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(rootView);
        // Every button shares the same link and logo; only the target platform differs.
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
     * 订单支付
     */
    private void showPayDialog() {

        // Reuses the share layout's ids: tv_share_weixin becomes the WeChat button and tv_share_qq
        // the Alipay button. weixinPay reads arr, so a "pay" command must have filled it before
        // any of these buttons is tapped.
        dialog = new Dialog(this, R.style.Theme_Light_Dialog_1);
        View rootView = LayoutInflater.from(this).inflate(R.layout.share_dialog1, null);
        tv_weixin_pay = rootView.findViewById(R.id.tv_share_weixin);
        tv_ali_pay = rootView.findViewById(R.id.tv_share_qq);
        tv_hong = rootView.findViewById(R.id.tv_hong);
        tv_hong.setVisibility(View.VISIBLE);
        tv_1 = rootView.findViewById(R.id.tv_1);
        tv_1.setText("选择支付方式");
        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);//添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(rootView);
        tv_weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                type = 0;
                weixinPay();
            }
        });
        tv_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                type = 1;
                weixinPay();
            }
        });
        // The extra option sets type 2, so after the server replies with status 200 the screen
        // goes straight to the success page.
        tv_hong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                dialog.dismiss();
                weixinPay();
            }
        });

        dialog.show();
    }

    /**
     * 检查是否安装了指定应用
     */
    public static boolean isPackageInstalled(Context mContext, String packagename) {
        try {
            return mContext.getPackageManager().getPackageInfo(packagename, 0) != null ? true : false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Opens the picker for exactly one video, with the camera option shown. The selection returns
     * through onActivityResult under CHOOSE_REQUEST, where status 3 sends it to compression.
     */
    private void choiceVideo() {
        // 进入相册
        PictureSelector.create(ShopWeb1Activity.this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)// 是否裁剪
                .compress(true)//压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)//是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Allows from 1 to 6 images. Compression is on, and uploadImg relies on it because it reads
     * each item's getCompressPath rather than its original path.
     */
    private void choicePic() {
        // 进入相册
        PictureSelector.create(ShopWeb1Activity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)// 是否裁剪
                .compress(true)//压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)//是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 分享网页
     */
    private void ShareWeb(int i, SHARE_MEDIA qzone) {
        UMImage image = new UMImage(ShopWeb1Activity.this, i);
        UMWeb web = new UMWeb("http://shop.example/index.php/Mobile/Glele/login.html?uid=" + uid);
        web.setThumb(image);  //缩略图
        web.setTitle("诺金微通");      //标题
        new ShareAction(ShopWeb1Activity.this).withMedia(web).setPlatform(qzone)
                .setCallback(umShareListener).share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShopWeb1Activity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShopWeb1Activity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShopWeb1Activity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    //发起支付（微信、支付宝或其他方式）
    private void weixinPay() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<WeiXinBean>>() {
            @Override
            public void onNext(BaseBean<WeiXinBean> o) {
                // Responses with any status other than 200 are dropped without feedback to the
                // user.
                if (200 == o.getStatus()) {
                    if (type == 1) {
                        // The Alipay order string comes from the top-level response, not from the
                        // data object, and must be stored in info before pay() reads it on its
                        // thread.
                        info = o.getOrderinfo();
                        pay();
                    } else {
                        if (type == 0) {
                            Log.i("------------", o.toString());
                            // Every WeChat request field is copied from the server's data object,
                            // so the server signs the order and the app only forwards it to the
                            // WeChat SDK.
                            IWXAPI api = WXAPIFactory.createWXAPI(ShopWeb1Activity.this, o.getData().getAppid());
                            api.registerApp(o.getData().getAppid());
                            PayReq req = new PayReq();
                            req.appId = o.getData().getAppid();//应用ID
                            req.partnerId = o.getData().getPartnerid();//商户id
                            req.packageValue = "Sign=WXPay";
                            req.prepayId = o.getData().getPrepayid();//自己的服务端创建订单后生成的订单号，统一下单接口返回的prepay_id参数的值
                            req.nonceStr = o.getData().getNoncestr();//随机字符串
                            req.timeStamp = o.getData().getTimestamp();
                            req.sign = o.getData().getSign();
                            api.sendReq(req);
                        } else {
                            // With no third-party SDK, a 200 reply is taken as completion: the
                            // price from arr[0] is passed to the success screen, and this screen
                            // closes.
                            Intent intent5 = new Intent(ShopWeb1Activity.this, PaySuccessActivity.class);
                            intent5.putExtra("price", arr[0]);
                            intent5.putExtra("type", 0);
                            startActivity(intent5);
                            finish();
                        }
                    }

                }
            }
        };
        String s1;
        if (type == 0) {
            s1 = "{\"uid\":\"" + uid + "\",\"sid\":\"" + arr[2] + "\",\"price\":\"" + arr[0] + "\",\"wxpay\":\"2\"}";
        } else if (type == 1) {
            s1 = "{\"uid\":\"" + uid + "\",\"sid\":\"" + arr[2] + "\",\"price\":\"" + arr[0] + "\",\"wxpay\":\"1\"}";

        } else {
            s1 = "{\"uid\":\"" + uid + "\",\"sid\":\"" + arr[2] + "\",\"price\":\"" + arr[0] + "\"}";

        }
        Log.i("============code", s1);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s1);
        HttpMethods.getInstance().alipayWechatsh(new ProgressSubscriber(subscriberOnNextListener, this, true), requestBody);

    }

    /**
     * callAndroid carries the annotation both here and on the override, so the method stays
     * reachable from page scripts.
     */
    interface Contact {
        @JavascriptInterface
        void callAndroid(String str, String data);
    }

    /**
     * 支付宝
     */
    private void pay() {


        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map is
        // handed to mHandler as message 16 so that toasts and finish() run on the main thread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ShopWeb1Activity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> resultMap = alipay.payV2(info, true);
                Log.i("msp", resultMap.toString());
                Message msg1 = new Message();
                msg1.what = 16;
                msg1.obj = resultMap;
                mHandler.sendMessage(msg1);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(authRunnable);
        payThread.start();

    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * messages from the pay and compression threads are handled on the main thread. The codes are:
     * 16 handles an Alipay result, 17 shows the upload spinner, 18 starts the video upload, and 19
     * dismisses the spinner.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ShopWeb1Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ShopWeb1Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Handled on the main thread after compression has written path, so uploadVideo
                // reads a finished file.
                case 18://视频
                    uploadVideo();
                    break;
                case 17://视频
                    progressDialog = new ProgressDialog(ShopWeb1Activity.this);
                    progressDialog.setTitle("上传");
                    progressDialog.setMessage("视频正在上传中,请稍后...");
                    progressDialog.setCancelable(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                    break;
                case 19://视频
                    // Relies on message 17 having created progressDialog; in the video flow 17 is
                    // always sent before compression starts.
                    progressDialog.dismiss();
                    break;
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // An empty result, such as when the user backs out of the picker, is ignored;
                // resultCode itself is not checked.
                if (!PictureSelector.obtainMultipleResult(data).isEmpty()) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (status == 3) {
                        // Video compression runs off the main thread. Message 17 shows the spinner
                        // first, and 18 starts the upload only after compressVideo returns. A
                        // URISyntaxException sends 19 instead, so the spinner is closed.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Message message = Message.obtain();
                                    message.what = 17;
                                    mHandler.sendMessage(message);
                                    // The compressed file is written to the root of external
                                    // storage, and its path replaces path for uploadVideo.
                                    path = SiliCompressor.with(ShopWeb1Activity.this).compressVideo(selectList.get(0).getPath(), Environment.getExternalStorageDirectory().getPath());
                                    Message message2 = Message.obtain();
                                    message2.what = 18;
                                    mHandler.sendMessage(message2);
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

    private void uploadImg() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> o) {
                if (200 == o.getStatus()) {
                    Log.i("------------", o.toString());
                    for (int i = 0; i < o.getData().size(); i++) {
                        if (i == 0) {

                            path = o.getData().get(0);
                        } else {
                            path = path + "@#@" + o.getData().get(i);
                        }

                    }
                    if (status == 1) {
                        web.loadUrl("javascript:setImageWithPathA('" + path + ",img" + "')");
                    }
                }
            }
        };
        Map<String, RequestBody> params = new HashMap<>();
        for (int z = 0; z < selectList.size(); z++) {
            // Uses the compressed copy that the picker produced because compress(true) was set.
            File file = new File(selectList.get(z).getCompressPath());

            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("image/png"), file);
            if (z == 0) {
                params.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
            } else {
                params.put("file" + z + "\"; filename=\"" + file.getName() + "\"", requestBody);
            }
            Log.i("----------params1", file.getAbsolutePath());
        }

        Log.i("----------params", params.toString());
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber(subscriberOnNextListener, this, true), params);
    }

    /**
     * Runs on the main thread in response to message 18 and uploads the single compressed video at
     * path, together with a "type" part holding {"type":"1"}. Success dismisses the spinner and
     * passes "url,video" to the page. A non-200 status or a network error sends 19, so the spinner
     * never stays open.
     */
    private void uploadVideo() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> o) {
                if (200 == o.getStatus()) {
                    Log.i("------------", o.toString());
                    path = o.getData().get(0);

                    Message message1 = Message.obtain();
                    message1.what = 19;
                    mHandler.sendMessage(message1);
                    web.loadUrl("javascript:setImageWithPathA('" + path + ",video" + "')");
                } else {
                    mHandler.sendEmptyMessage(19);
                }
            }
        };
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(path);

        RequestBody requestBody =
                RequestBody.create(MediaType.parse("video/mp4"), file);
        RequestBody requestBody1 =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{\"type\":\"1\"}");
        params.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
        params.put("type", requestBody1);
        Log.i("----------params1", file.getAbsolutePath());


        Log.i("----------params", params.toString());
        // The second argument is false here, unlike the image upload, and onError is overridden so
        // that a failed request also dismisses the upload spinner.
        HttpMethods.getInstance().uploadFile(new ProgressSubscriber(subscriberOnNextListener, this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mHandler.sendEmptyMessage(19);
            }
        }, params);
    }

    /**
     * Posts uid, arr[2] as the id, arr[1] as the express value and arr[0] as the price to the pay
     * endpoint. A 200 reply is only logged.
     */
    private void getPay() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean o) {
                if (200 == o.getStatus()) {
                    Log.i("------------", o.toString());
                }
            }
        };
        String s1 = "{\"uid\":\"" + uid + "\",\"id\":\"" + arr[2] + "\",\"express\":\"" + arr[1] + "\",\"price\":\"" + arr[0] + "\"}";
        Log.i("============code", s1);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s1);
        HttpMethods.getInstance().pay(new ProgressSubscriber(subscriberOnNextListener, this, true), requestBody);

    }


    @Override
    protected void onDestroy() {
        // The unregister call matches the registration in onCreate; without it, the destroyed
        // activity would stay registered as a receiver.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly rather than stepping back through the WebView's history;
        // page-level back goes through the bridge's "back" command.
        super.onBackPressed();

    }
}
