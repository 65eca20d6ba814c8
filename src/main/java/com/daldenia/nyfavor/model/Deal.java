/*
 * Product detail parsed from JSON: validity window, consumable period, purchase notes, type,
 * picture URLs, seller and comments. fromJson reads the scalar fields first, then the optional
 * pics list, the required seller via Seller.fromJson, and the optional comments via
 * Comment.fromJson, in that order.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 商品详情 */
public final class Deal implements Serializable {

    /** 生效开始时间 */
    private long beginTime;
    /** 生效终止时间 */
    private long overTime;
    /** 有效消费时间段 */
    private String meal;
    /** 购买须知 */
    private String purchaseNotes;
    /** 图片URL列表 */
    private List pics;
    /** 该商品所属商家 */
    private Seller seller;
    /** 该商品的评论 */
    private List comments;
    /** 商品类型 */
    private String type;


    /** JSON to Object */
    public static Deal fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Deal deal = new Deal();
        // begintime, overtime, meal, purchase_notes and type are all required; any missing key
        // throws JSONException before any list is read.
        deal.beginTime = json.getLong("begintime");
        deal.overTime = json.getLong("overtime");
        deal.meal = json.getString("meal");
        deal.purchaseNotes = json.getString("purchase_notes");
        deal.type = json.getString("type");

        // 图片URL列表
        if (!json.isNull("pics")){
            // Absent or JSON null pics leaves the field null; an empty array gives an empty list,
            // and each entry is read with getString in array order.
            JSONArray pics = json.getJSONArray("pics");
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < pics.length(); i++) {
                list.add(pics.getString(i));
            }
            deal.pics = list;
        }

        // seller has no isNull guard, so a missing or null seller object makes getJSONObject throw
        // and aborts the whole parse, even though pics has already been read.
        deal.seller = Seller.fromJson(json.getJSONObject("seller"));

        // 评论列表
        if (!json.isNull("comments")) {
            JSONArray comments = json.getJSONArray("comments");
            List<Comment> list = new ArrayList<Comment>();
            for (int i = 0; i < comments.length(); i++) {
                // Each array element is passed to Comment.fromJson and its result is added in
                // array order, so list positions match the JSON.
                Comment comment = Comment.fromJson(comments.getJSONObject(i));
                list.add(comment);
            }
            deal.comments = list;
        }

        return deal;
    }


    public final long getBeginTime() {
        return beginTime;
    }

    public final long getOverTime() {
        return overTime;
    }

    public final String getMeal() {
        return meal;
    }

    public final String getPurchaseNotes() {
        return purchaseNotes;
    }

    public final List getPics() {
        return pics;
    }

    public final Seller getSeller() {
        return seller;
    }

    public final List getComments() {
        return comments;
    }

    public final String getType() {
        return type;
    }

}
