/*
 * Product parsed from JSON with id, name, logo, intro, original and current price, total, comment
 * and order counts, coordinates and an optional favourite time. Booking and Store build their
 * nested products through fromJson, and collectionTime is the only field with a setter.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 商品对象 */
public final class Product implements Serializable {

    /** 商品的ID */
    private int pid;
    /** 商品名称 */
    private String name;
    /** 商品logo */
    private String logo;
    /** 商品介绍 */
    private String intro;
    /** 原价 */
    private float price;
    /** 现价 */
    private float nowPrice;
    /** 总数 */
    private float total;
    /** 已有评价数量 */
    private int commentNum;
    /** 已有订单数量 */
    private int orderNum;
    /** 商品XY轴坐标 */
    private double lon, lat;
    /** 收藏时间 */
    private long collectionTime;


    /** JSON to Object */
    public static Product fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Product product = new Product();
        // Every key except collection_time is required; a missing one makes the getter throw
        // JSONException, and no Product is returned.
        product.pid = json.getInt("pid");
        product.name = json.getString("name");
        product.logo = json.getString("logo");
        product.intro = json.getString("intro");
        // These values are fetched as strings and then parsed, so "19.90" becomes 19.9f; an
        // unparsable string throws NumberFormatException, which this method does not declare.
        product.price = Float.parseFloat(json.getString("price"));           // 兼容浮点数值的String
        product.nowPrice = Float.parseFloat(json.getString("nowprice"));     // 兼容浮点数值的String
        product.total = Float.parseFloat(json.getString("total"));           // 兼容浮点数值的String
        product.commentNum = json.getInt("comment_num");
        product.orderNum = json.getInt("order_num");
        product.lon = json.getDouble("lon");
        product.lat = json.getDouble("lat");
        // collection_time is optional; when absent or JSON null, collectionTime keeps its default
        // 0, which setCollectionTime can later overwrite.
        if (!json.isNull("collection_time")) {
            product.collectionTime = json.getLong("collection_time");
        }

        return product;
    }


    public final int getPid() {
        return pid;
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

    public final String getIntro() {
        return intro;
    }

    public final float getPrice() {
        return price;
    }

    public final float getNowPrice() {
        return nowPrice;
    }

    public final float getTotal() {
        return total;
    }

    public final int getCommentNum() {
        return commentNum;
    }

    public final int getOrderNum() {
        return orderNum;
    }

    public final double getLon() {
        return lon;
    }

    public final double getLat() {
        return lat;
    }

    public final long getCollectionTime() {
        return collectionTime;
    }

}
