/*
 * Auto-update info parsed from JSON: version code and name, download URL, change description and
 * file size.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 自动更新对象 */
public final class Update implements Serializable {

    /** 版本代码 */
    private int vcode;
    /** 版本名称 */
    private String vname;
    /** 更新网址 */
    private String url;
    /** 修改说明 */
    private String description;
    /** 文件大小 */
    private String size;


    /** JSON to Object */
    public static Update fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Update update = new Update();
        // The version code and name come from new_vcode and new_vname, not vcode and vname; all
        // five keys are required, and a missing one throws JSONException.
        update.vcode = json.getInt("new_vcode");
        update.vname = json.getString("new_vname");
        update.url = json.getString("url");
        update.description = json.getString("description");
        // size is kept as the string sent, with no numeric parsing.
        update.size = json.getString("size");

        return update;
    }


    public final String getVersionName() {
        return vname;
    }

    public final String getUrl() {
        return url;
    }

    public final String getDescription() {
        return description;
    }

    public final String getSize() {
        return size;
    }

}
