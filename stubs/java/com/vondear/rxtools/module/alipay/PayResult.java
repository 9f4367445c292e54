/* Stand-in for RxTools (not served by any registry): PayResult reads the resultStatus and result keys of an Alipay payV2 answer. */
package com.vondear.rxtools.module.alipay;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
