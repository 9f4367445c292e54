package com.sc.jianlitea.pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared list of PayResultListeners. Screens add themselves while they wait for a payment and
 * remove themselves when they close; PayUtils reports each payment's outcome to all of them.
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    private final List<PayResultListener> listeners = new ArrayList<>();

    private PayListenerUtils() {
    }

    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        listeners.remove(listener);
    }

    //支付成功
    public void notifyPaySuccess() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPaySuccess();
        }
    }

    //支付中的异常
    public void notifyPayError() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayError();
        }
    }

    //取消支付
    public void notifyPayCancel() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayCancel();
        }
    }
}
