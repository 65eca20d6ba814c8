/*
 * Login account holding a display name and a credential token; fromJson builds it from a JSON
 * object, and the setters let callers replace either value afterwards.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录帐号 */
public final class Account implements Serializable {

    /** 名称 */
    private String name;
    /** 登录凭证 */
    private String token;


    /** JSON to Object */
    public static Account fromJson(JSONObject json) throws JSONException {
        // Null input returns null, and a missing name or token key makes getString throw
        // JSONException, so no partly filled account is ever returned.
        if (null == json) return null;

        Account account = new Account();
        account.name = json.getString("name");
        account.token = json.getString("token");
        return account;
    }


    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

}
