package com.sc.jianlitea.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.sc.jianlitea.net.entity.WeiXinBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a server-made order to the payment app. getInstance(context) keeps the screen's context
 * for the next alipay/wxpay/toWXPay call, so call it first.
 * Alipay's answer goes to the PayResultListeners of PayListenerUtils on the main thread: resultStatus
 * "9000" is success, "6001" cancel, anything else an error. WeChat answers through
 * wxapi.WXPayEntryActivity.
 */
public class PayUtils {

    private static final String TAG = "PayUtils";
    private static PayUtils instance;
    private static Context mContext;
    /**
     * The app id of the last WeChat order, which WXPayEntryActivity needs to read WeChat's answer.
     */
    private static String wxAppId;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private PayUtils() {
    }

    public static synchronized PayUtils getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    /**
     * 支付宝支付. payType is the caller's code for Alipay (2); orderInfo is the signed order string
     * from the server.
     */
    public static void alipay(int payType, final String orderInfo) {
        final Context context = mContext;
        if (!(context instanceof Activity)) {
            PayListenerUtils.getInstance(context).notifyPayError();
            return;
        }
        final Activity activity = (Activity) context;
        // PayTask blocks until the payment ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i(TAG, String.valueOf(result));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = result == null ? null : result.get("resultStatus");
                        PayListenerUtils listeners = PayListenerUtils.getInstance(activity);
                        if (TextUtils.equals(resultStatus, "9000")) {
                            listeners.notifyPaySuccess();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            listeners.notifyPayCancel();
                        } else {
                            listeners.notifyPayError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 微信支付. payType is the caller's code for WeChat (1).
     */
    public static void wxpay(int payType, WeiXinBean bean) {
        toWXPay(bean);
    }

    /**
     * Sends the order to the WeChat app; with no WeChat app nothing is paid.
     */
    public static void toWXPay(WeiXinBean bean) {
        wxAppId = bean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, bean.getAppid());
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    public static String getWxAppId() {
        return wxAppId;
    }
}
