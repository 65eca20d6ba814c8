/*
 * Seller parsed from JSON with id, name, logo, rating total, comment count, category name, area,
 * coordinates, address, phone list and an optional favourite time. fromJson is reused by Deal for
 * its seller and by NearbySellers for each list entry, and collectionTime is the only field with a
 * setter.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 商家对象 */
public final class Seller implements Serializable {

    /** 商家的ID */
    private int id;
    /** 商家名称 */
    private String name;
    /** 商家logo */
    private String logo;
    /** 评价总和 */
    private float total;
    /** 已有评价数量 */
    private int commentNum;
    /** 商家分类名称 */
    private String categoryName;
    /** 所属地区 */
    private String area;
    /** 商家铺XY轴坐标 */
    private double lon, lat;
    /** 商家地址 */
    private String address;
    /** 电话号码列表  */
    private List telephones;
    /** 收藏时间 */
    private long collectionTime;


    /** JSON to Object */
    public static Seller fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Seller seller = new Seller();
        // All keys except collection_time and telephones are required and throw JSONException when
        // missing, so a seller without an address fails the parse of any Deal or NearbySellers
        // that contains it.
        seller.id = json.getInt("id");
        seller.name = json.getString("name");
        seller.logo = json.getString("logo");
        // total is fetched as a string and parsed to float, so "4.5" gives 4.5f; non-numeric text
        // throws NumberFormatException.
        seller.total = Float.parseFloat(json.getString("total"));
        seller.commentNum = json.getInt("comment_num");
        seller.categoryName = json.getString("category_name");
        seller.area = json.getString("area");
        seller.lon = json.getDouble("lon");
        seller.lat = json.getDouble("lat");
        seller.address = json.getString("address");
        // An absent or null collection_time leaves collectionTime at 0 until setCollectionTime
        // changes it.
        if (!json.isNull("collection_time")) {
            seller.collectionTime = json.getLong("collection_time");
        }

        // 电话号列表
        if (!json.isNull("telephones")) {
            // telephones stays null when the key is absent or JSON null; each array entry is read
            // with getString and kept in array order.
            JSONArray telephones = json.getJSONArray("telephones");
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < telephones.length(); i++) {
                list.add(telephones.getString(i));
            }
            seller.telephones = list;
        }

        return seller;
    }


    public final int getId() {
        return id;
    }

    public final void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public final String getName() {
        return name;
    }

    public final String getLogo() {
        return logo;
    }

    public final float getTotal() {
        return total;
    }

    public final int getCommentNum() {
        return commentNum;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final String getArea() {
        return area;
    }

    public final double getLon() {
        return lon;
    }

    public final double getLat() {
        return lat;
    }

    public final String getAddress() {
        return address;
    }

    public final List getTelephones() {
        return telephones;
    }

    public final long getCollectionTime() {
        return collectionTime;
    }

}
