/*
 * Purchase or consumption-code record parsed from JSON, holding a string id, product id, name,
 * logo, amount paid, quantity, buy time, total and status. Unlike most models here it has a setter
 * for every field, so a caller can also build or edit one by hand, and toExtra hands the same
 * instance on as an Intent extra.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 购买对象 */
public final class Purchase implements Serializable {

    /** 购买/消费码ID */
    private String id;
    /** 所属商品的ID */
    private int pid;
    /** 商品名称 */
    private String name;
    /** 商品logo */
    private String logo;
    /** 实际购买价格 */
    private float totalPrice;
    /** 购买个数 */
    private int productNum;
    /** 购买时间 */
    private long buyTime;
    /** 总数量 */
    private int total;
    /** 状态 */
    private int status;


    /** JSON to Object */
    public static Purchase fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Purchase purchase = new Purchase();
        // id is read as a string while pid is an int, so the purchase code and the product id use
        // different types; all nine keys are required, and a missing one throws JSONException.
        purchase.id = json.getString("id");
        purchase.pid = json.getInt("pid");
        purchase.name = json.getString("name");
        purchase.logo = json.getString("logo");
        // Parsed from the string form, so "88.00" becomes 88.0f; text that is not a number throws
        // NumberFormatException instead of JSONException.
        purchase.totalPrice = Float.parseFloat(json.getString("total_price"));  // 兼容浮点数值的String
        purchase.productNum = json.getInt("product_num");
        purchase.buyTime = json.getLong("buy_time");
        purchase.total = json.getInt("total");
        purchase.status = json.getInt("status");

        return purchase;
    }


    public final String getId() {
        return id;
    }

    public final void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public final void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public final void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLogo() {
        return logo;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final int getProductNum() {
        return productNum;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final float getTotalPrice() {
        return totalPrice;
    }

    public final long getBuyTime() {
        return buyTime;
    }

    public final int getTotal() {
        return total;
    }

    public final int getPid() {
        return pid;
    }

    public final int getStatus() {
        return status;
    }

    /** 作为Intent参数返回给订单列表 */
    public final Purchase toExtra() {
        // Returns this same object rather than a copy, so setter calls made through either
        // reference change the one shared instance.
        return this;
    }

}
