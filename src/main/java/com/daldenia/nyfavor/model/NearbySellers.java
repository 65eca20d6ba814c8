/*
 * Sellers found within a search range around a point, parsed from JSON with a count, the centre
 * coordinates, separate latitude and longitude radii, and a seller list built by Seller.fromJson.
 * All fields are read-only after parsing.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 按范围圈出的 商家 集合 */
public final class NearbySellers implements Serializable {

    /** 商家数量*/
    private int count;
    /** 本人XY轴坐标  */
    private double lon, lat;
    /** 搜索范围半径  */
    private double latRadius, lonRadius;
    /** 商家列表 */
    private List sellers;


    /** JSON to Object */
    public static NearbySellers fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        NearbySellers nearbySellers = new NearbySellers();
        // count is taken from the JSON as sent, not from the sellers array, so it can differ from
        // getSellers().size(); count 40 with 10 sellers in the array is kept as 40.
        nearbySellers.count = json.getInt("count");
        nearbySellers.lon = json.getDouble("lon");
        nearbySellers.lat = json.getDouble("lat");
        // The two radii are read from separate keys and kept separately rather than as a single
        // distance.
        nearbySellers.latRadius = json.getDouble("lat_radius");
        nearbySellers.lonRadius = json.getDouble("lon_radius");

        if (!json.isNull("sellers")) {
            JSONArray sellers = json.getJSONArray("sellers");
            List<Seller> list = new ArrayList<Seller>();
            // The array length is read once into size; sellers are appended in array order, and an
            // absent or null sellers key leaves the list null.
            for (int i = 0, size = sellers.length(); i < size; i++) {
                Seller seller = Seller.fromJson(sellers.getJSONObject(i));
                list.add(seller);
            }
            nearbySellers.sellers = list;
        }

        return nearbySellers;
    }


    public final int getCount() {
        return count;
    }

    public final double getLon() {
        return lon;
    }

    public final double getLat() {
        return lat;
    }

    public final List getSellers() {
        return sellers;
    }

    public final double getLonRadius() {
        return lonRadius;
    }

    public final double getLatRadius() {
        return latRadius;
    }

}
