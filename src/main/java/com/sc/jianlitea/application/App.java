/*
 * Sets up the process when it starts. The static block installs default SmartRefreshLayout header
 * and footer builders. onCreate configures logging, pre-initialises the analytics and share SDKs,
 * and keeps the location SDK in a not-agreed privacy state. lateInit completes that setup once
 * privacy consent is stored as true. A static, weakly held set tracks activities so exit can
 * finish them, and the static context lets lateInit be called after onCreate.
 */
package com.sc.jianlitea.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.vondear.rxtools.RxTool;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Application setup: refresh defaults, logging, third-party SDKs and a static, weakly held set of
 * activities for exit.
 */
public class App extends Application {

    /**
     * Used as the global tag for every Logger line.
     */
    private static final String TAG = "JIGUANG";
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new MaterialHeader(context).setShowBezierWave(false);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Backed by a WeakHashMap, the set does not keep activities alive. A collected activity drops
     * out, and adding the same activity twice keeps one entry.
     */
    private static Set<Activity> list = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before lateInit can run. Calling lateInit before onCreate would pass a null
        // context to the SDKs.
        applicationContext = getApplicationContext();
        this.state = 0;
        RxTool.init(this);

        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false) // 隐藏线程信息
                .methodCount(0)         // 决定打印多少行（每一行代表一个方法）
                .methodOffset(7)        // 偏移量
                .tag(TAG)   // 全局标签
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));

        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "umeng");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        PlatformConfig.setWXFileProvider("com.sc.jianlitea.fileprovider");
        PlatformConfig.setAlipay("YOUR_ALIPAY_APPID");

        // Before consent, the location SDK is told the privacy notice was neither shown nor
        // agreed.
        AMapLocationClient.updatePrivacyShow(this, false, false);
        AMapLocationClient.updatePrivacyAgree(this, false);

        SharedHelper sharedHelper = new SharedHelper(this);
        // Consent counts only if "isRead" maps to Boolean.TRUE. A missing key or false leaves
        // lateInit to be called later, for example once the user accepts.
        if (sharedHelper.readXY() != null) {
            Map<String, Boolean> map = new HashMap<>();
            map = sharedHelper.readXY();
            if (Boolean.TRUE.equals(map.get("isRead"))) {
                lateInit();
            }
        }


    }

    /**
     * Must run after onCreate has set applicationContext. Calling it again repeats every SDK init
     * call.
     */
    public static void lateInit() {
        UMConfigure.init(applicationContext, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // The user has agreed to the privacy notice, so the location SDK may run.
        AMapLocationClient.updatePrivacyShow(applicationContext, true, true);
        AMapLocationClient.updatePrivacyAgree(applicationContext, true);
        // The callback only logs whether the X5 web view core finished its setup.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(applicationContext, cb);
    }

    public static void addActivity(Activity activity) {
        list.add(activity);
    }

    /**
     * Finishes each tracked activity still alive, then System.exit(0) ends the process whatever
     * state those activities are in.
     */
    public static void exit() {
        for (Activity activity : list) {
            activity.finish();
        }
        System.exit(0);
    }


}
