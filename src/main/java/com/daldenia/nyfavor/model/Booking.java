/*
 * Booking record parsed from JSON: the booked Product, meal time, contact phone, total price,
 * quantity and submit time. fromJson hands the nested product to Product.fromJson and reads the
 * other fields directly; the class exposes getters only.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 预订对象 */
public final class Booking implements Serializable {

    /** 所订的商品对象 */
    private Product product;
    /** 预订的时间 */
    private String meal;
    /** 联系电话 */
    private String telephone;
    /** 预订的价格 */
    private float totalPrice;
    /** 购买总数量 */
    private int productNum;
    /** 预约订单提交时间 */
    private long expressTime;


    /** JSON to Object */
    public static Booking fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Booking booking = new Booking();
        // The product is optional: when the key is absent or JSON null the field stays null, while
        // any product object that is present must satisfy every required key of Product.fromJson.
        if (!json.isNull("product")) {
            Product product = Product.fromJson(json.getJSONObject("product"));
            if (null != product) {
                booking.product = product;
            }
        }
        booking.meal = json.getString("meal");
        booking.telephone = json.getString("telephone");
        // Read as a string and then parsed, so "25.5" becomes 25.5f; a non-numeric string throws
        // NumberFormatException rather than JSONException.
        booking.totalPrice = Float.parseFloat(json.getString("total_price"));   // 兼容浮点数值的String
        booking.productNum = json.getInt("product_num");
        booking.expressTime = json.getLong("express_time");

        return booking;
    }


    public final String getTelephone() {
        return telephone;
    }

    public final int getProductNum() {
        return productNum;
    }

    public final float getTotalPrice() {
        return totalPrice;
    }

    public final long getExpressTime() {
        return expressTime;
    }

    public final Product getProduct() {
        return product;
    }

    public final String getMeal() {
        return meal;
    }

}
