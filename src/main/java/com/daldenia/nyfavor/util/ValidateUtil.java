/*
 * Static input checks against fixed regular expressions; each returns false for null and uses
 * matches(), so the whole string must fit.
 */
package com.daldenia.nyfavor.util;

import java.util.regex.Pattern;

/**
 * 输入校验工具类，规则与各界面的提示信息一致
 */
public final class ValidateUtil {

    private static final Pattern LOGIN_NAME = Pattern.compile("[A-Za-z0-9@!#$%^&*.~]{6,18}");
    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,18}");
    /**
     * 13800138000 passes; 23800138000 and ten-digit numbers fail.
     */
    private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");
    private static final Pattern CODE = Pattern.compile("[0-9]{6}");
    private static final Pattern USER_NAME = Pattern.compile("(?!_)[\\u4e00-\\u9fa5A-Za-z0-9_]{4,16}(?<!_)");

    /** 登录名：6-18位 字母、数字和 @!#$%^&*.~ */
    public static boolean isValidLoginName(String text) {
        return text != null && LOGIN_NAME.matcher(text).matches();
    }

    /** 密码：6-18位 大小写字母和数字 */
    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    /** 手机号：以1开头的11位数字 */
    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** 短信验证码：6位数字 */
    public static boolean isValidCode(String text) {
        return text != null && CODE.matcher(text).matches();
    }

    /** 用户名：4-16位 汉字、数字、字母、下划线，不能以下划线开头和结尾 */
    public static boolean isValidUserName(String text) {
        return text != null && USER_NAME.matcher(text).matches();
    }
}
