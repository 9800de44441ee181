/*
 * Splits an Alipay result string on semicolons and keeps the resultStatus and result values. Other
 * keys such as memo are ignored, and a missing key leaves its field null.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

/**
 * 支付宝支付结果,解析 resultStatus={9000};result={...};memo={...} 形式的结果字符串
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus=")) {
                resultStatus = getValue(param, "resultStatus");
            } else if (param.startsWith("result=")) {
                result = getValue(param, "result");
            }
        }
    }

    /**
     * 取出 key={value} 中花括号里的值
     */
    private String getValue(String param, String key) {
        // Skips the key plus "={" and stops at the last "}": for resultStatus={9000}, 12 + 2 = 14
        // gives 9000.
        return param.substring(key.length() + 2, param.lastIndexOf("}"));
    }

    /**
     * 9000 支付成功, 8000 支付结果确认中, 其他为支付失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
