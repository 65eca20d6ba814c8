package com.daldenia.nyfavor.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 物流 */
public final class Shipment implements Serializable {

    /** 物流运单号 */
    private String number;
    /** 物流状态 */
    private int status;
    /** 商品名称 */
    private String productName;


    /** JSON to Object */
    public static Shipment fromJson(JSONObject json) throws JSONException {
        // Null input yields null; number and status are required. productName is not read here
        // and stays null until setProductName is called.
        if (null == json) return null;

        Shipment shipment = new Shipment();
        shipment.number = json.getString("number");
        shipment.status = json.getInt("status");
        return shipment;
    }


    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final int getStatus() {
        return status;
    }

    public final String getNumber() {
        return number;
    }

}
