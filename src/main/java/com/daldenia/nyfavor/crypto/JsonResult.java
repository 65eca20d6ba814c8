/*
 * Splits a semicolon-separated key=value result string, keeps resultStatus and memo with one outer
 * pair of braces removed, and lets getMessage prefer the memo over a status-based text.
 */
package com.daldenia.nyfavor.crypto;

/**
 * 支付结果：解析 "resultStatus={..};memo={..};result={..}" 格式的字符串
 */
public final class JsonResult {

    private String resultStatus;
    private String memo;

    public JsonResult(String raw) {
        if (raw == null) return;
        // For "resultStatus={9000};memo={}" the status is 9000 and the memo is empty, so
        // getMessage gives the success text; a null string leaves both fields null and gives the
        // failure text.
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // 去掉值两边的大括号
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
        }
    }

    /** 要显示的文字：memo，没有memo时按状态码给出 */
    public final String getMessage() {
        if (memo != null && !memo.equals("")) {
            return memo;
        }
        return "9000".equals(resultStatus) ? "支付成功" : "支付失败";
    }
}
