/*
 * Promotion record parsed from JSON: creation time, link, title, logo, begin and end times, a
 * count, sponsor, initiator and status. fromJson reads all ten keys in one pass, and the class has
 * no setters.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 宣传 */
public final class Promotion implements Serializable {

    /** 创建时间 */
    private long dateline;
    /** 链接地址 */
    private String url;
    /** 标题 */
    private String title;
    /** 图片logo */
    private String logo;
    /** 开始时间 */
    private long beginTime;
    /** 结束时间 */
    private long endTime;
    /** 数量 */
    private int num;
    /** 赞助商 */
    private String sponsor;
    /** 创办人 */
    private String initiator;
    /** 状态 */
    private int status;


    /** JSON to Object */
    public static Promotion fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Promotion promotion = new Promotion();
        // Key names differ from field names where underscores appear, e.g. begin_time fills
        // beginTime and end_time fills endTime; all ten keys are required, and any missing one
        // throws JSONException, discarding the partial object.
        promotion.dateline = json.getLong("dateline");
        promotion.url = json.getString("url");
        promotion.title = json.getString("title");
        promotion.logo = json.getString("logo");
        promotion.beginTime = json.getLong("begin_time");
        promotion.endTime = json.getLong("end_time");
        promotion.num = json.getInt("num");
        promotion.sponsor = json.getString("sponsor");
        promotion.initiator = json.getString("initiator");
        promotion.status = json.getInt("status");
        return promotion;
    }


    public final long getDateline() {
        return dateline;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTitle() {
        return title;
    }

    public final String getLogo() {
        return logo;
    }

    public final long getBeginTime() {
        return beginTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final int getNum() {
        return num;
    }

    public final String getSponsor() {
        return sponsor;
    }

    public final String getInitiator() {
        return initiator;
    }

}
