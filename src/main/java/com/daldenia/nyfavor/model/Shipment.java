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
    /** 物流公司 */
    private String carrier;


    /** JSON to Object */
    public static Shipment fromJson(JSONObject json) throws JSONException {
        // Null input yields null; number and status are required. carrier is not read here and
        // stays null until setCarrier is called.
        if (null == json) return null;

        Shipment shipment = new Shipment();
        shipment.number = json.getString("number");
        shipment.status = json.getInt("status");
        return shipment;
    }


    public final String getCarrier() {
        return carrier;
    }

    public final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public final int getStatus() {
        return status;
    }

    public final String getNumber() {
        return number;
    }

}
