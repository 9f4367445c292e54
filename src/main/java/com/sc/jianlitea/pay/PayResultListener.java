/*
 * Callback for the three outcomes of a payment: success, error and cancellation.
 */
package com.sc.jianlitea.pay;

public interface PayResultListener {

    //支付成功
    void onPaySuccess();

    //支付中的异常
    void onPayError();

    //取消支付
    void onPayCancel();
}
