/*
 * Basic user info parsed from JSON: name, phone, order counts, favourite count and points. Only
 * name and phone have setters, so the counts come solely from fromJson and stay fixed afterwards.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户基本信息 */
public final class UserInfo implements Serializable {

    /** 用户名 */
    private String name;
    /** 电话号码 */
    private String phone;
    /** 已有的订单数量 */
    private int orderNumYet;
    /** 未使用的订单数量 */
    private int orderNumNo;
    /** 已有的收藏数量 */
    private int collectionNum;
    /** 用户积分 */
    private int integral;


    /** JSON to Object */
    public static UserInfo fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        UserInfo userInfo = new UserInfo();
        userInfo.name = json.getString("name");
        userInfo.phone = json.getString("phone");
        // order_num_yet fills orderNumYet and order_num_no fills orderNumNo; all six keys are
        // required, and a missing one throws JSONException before the object is returned.
        userInfo.orderNumYet = json.getInt("order_num_yet");
        userInfo.orderNumNo = json.getInt("order_num_no");
        userInfo.collectionNum = json.getInt("collection_num");
        userInfo.integral = json.getInt("integral");

        return userInfo;
    }


    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final int getOrderNumYet() {
        return orderNumYet;
    }

    public final int getOrderNumNo() {
        return orderNumNo;
    }

    public final int getCollectionNum() {
        return collectionNum;
    }

    public final int getIntegral() {
        return integral;
    }

}
