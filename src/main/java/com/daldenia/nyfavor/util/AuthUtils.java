/*
 * Detects a response whose status marks the login as expired and, in that case, shows a toast and
 * starts LoginActivity.
 */
package com.daldenia.nyfavor.util;

import android.content.Context;
import android.content.Intent;

import com.daldenia.nyfavor.activity.LoginActivity;
import com.daldenia.nyfavor.response.BaseResponse;

/**
 * 认证工具类，主要用于控制登录等
 */
public final class AuthUtils {

    /**
     * 校验response的status，如果状态需要进行登录则直接跳转界面并出现提示信息
     * @param context
     * @param rsp
     * @return 如果是，则处理了登录过期问题，否则没有
     */
    public static boolean handleLoginExpired(Context context, BaseResponse rsp) {
        boolean expired = false;
        
        if(context != null && rsp != null) {
            // 4007 is the only status handled, and a null context or response returns false. The
            // toast needs ToastUtils.init to have run, or it throws.
            if(rsp.getStatus() == 4007) {
                expired = true;
                
                // 登录错误，需跳转到登录界面
                ToastUtils.showShort("用户验证信息错误，请重新登录");
                
                // 跳转到登录界面
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }
        
        return expired;
    }

}
