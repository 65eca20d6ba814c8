/*
 * Tag with an id and name parsed from JSON, plus an index that only setIndex assigns.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 标签对象 */
public final class Tag implements Serializable {

    /** 标签id */
    private int id;
    /** 标签的名称 */
    private String name;
    /** 标签的下标 */
    private int index;


    /** JSON to Object */
    public static Tag fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Tag tag = new Tag();
        // Only id and name are read, both required; index stays 0 until setIndex is called.
        tag.id = json.getInt("id");
        tag.name = json.getString("name");
        return tag;
    }


    public final int getId() {
        return id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getName() {
        return name;
    }

    public final int getIndex() {
        return index;
    }

}
