/*
 * Parses a result map into a status and two codes. resultStatus is copied as it is. The result
 * string is split on "&", and the result_code and auth_code values are kept, with surrounding
 * quotes removed when asked. A missing map or missing result leaves the remaining fields null.
 */
package com.briveto.msiplan.model.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus，以及 result 中 "key=value&..." 形式的 result_code 和 auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pieces without "=" are skipped, and the value is everything after the first "=", so
            // a=b=c gives b=c.
            int at = pair.indexOf('=');
            if (at < 0) {
                continue;
            }
            String value = pair.substring(at + 1);
            // The length check stops a lone quote character from counting as quoted, since
            // stripping it would call substring(1, 0) and throw. A value of "abc" in quotes
            // becomes abc, while a single quote stays as it is.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys are matched by prefix on the whole pair, a repeated key overwrites the earlier
            // value, and any other key is ignored.
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
