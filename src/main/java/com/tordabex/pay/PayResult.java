package com.tordabex.pay;

import java.util.Map;

/**
 * Reads the map an Alipay call returns: "resultStatus" (9000 is success) and "result". A null map
 * leaves both null.
 */
public class PayResult {

    private String resultStatus;

    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
