/*
 * Unchecked exception carrying the server's error text; when built from a failed BaseBean reply,
 * its message is that reply's msg.
 */
package com.sc.jianlitea.net.rxjava;

import com.sc.jianlitea.net.entity.BaseBean;

public class ApiException extends RuntimeException {

    /**
     * 错误码
     */
    public static final int USER_NOT_EXIST = 100;
    public static final int WRONG_PASSWORD = 101;


    public ApiException(BaseBean resultCode) {
        // Delegates, so both constructors end in RuntimeException(String).
        this(getApiExceptionMessage(resultCode));

    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 返回服务器传递过来的错误信息
     * @param resultCode
     * @return
     */
    private static String getApiExceptionMessage(BaseBean resultCode) {
        String message = resultCode.getMsg();

        return message;
    }

}
