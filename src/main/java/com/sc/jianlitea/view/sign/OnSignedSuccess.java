/*
 * Callback with no arguments; SignDate stores one through setOnSignedSuccess.
 */
package com.sc.jianlitea.view.sign;

/**
 * 签到成功的回调 (SignDate)
 */
public interface OnSignedSuccess {
    void OnSignedSuccess();
}
