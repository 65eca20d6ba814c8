/*
 * Keeps the signed-in account's token and name in a private preference file named auth_info, and
 * rebuilds an Account from it on demand.
 */
package com.daldenia.nyfavor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldenia.nyfavor.model.Account;

/**
 * 用户认证信息存储（使用SharedPreferences）
 */
public final class AuthInfoStorage {

    private Context context;

    public AuthInfoStorage(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("SPAuthInfoStorage 初始化错误！无效的context");
        }
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("auth_info", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no token key exists, so a missing token means signed out; a stored token
     * without a name yields an empty name.
     */
    public final Account getAuthInfo() {
        SharedPreferences sp = getPreferences();

        if (!sp.contains("token")) {
            return null;
        }

        Account authInfo = new Account();
        authInfo.setToken(sp.getString("token", ""));
        authInfo.setName(sp.getString("userName", ""));

        return authInfo;
    }

    /**
     * A null account is ignored; commit writes synchronously before returning.
     */
    public final void saveAuthInfo(Account authInfo) {
        if (authInfo == null) return;

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("token", authInfo.getToken());
        editor.putString("userName", authInfo.getName());
        editor.commit();
    }

    public final void clearAuthInfo() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Clears every key in the file, not only the two written above.
        editor.clear().commit();
    }
}
