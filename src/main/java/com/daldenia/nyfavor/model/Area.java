/*
 * Area, or business district, with id, name and product count, plus an optional list of child
 * areas. fromJson fills the parent from its keys and then builds the children inline from
 * sub_areas, so the result is at most two levels deep; id and name also have setters for later
 * changes.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 商圈（地区） */
public final class Area implements Serializable {

    /** 地区或商圈ID */
    private int id;
    /** 地区或商圈名 */
    private String name;
    /** 包含商品数量 */
    private int productNum;
    /** 下属商圈集合*/
    private List subAreas;


    /** JSON to Object */
    public static Area fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Area area = new Area();
        area.id = json.getInt("id");
        area.name = json.getString("name");
        area.productNum = json.getInt("product_num");

        // 二级地区列表
        if (!json.isNull("sub_areas")) {
            // The child list is built only when sub_areas is present and not JSON null; otherwise
            // subAreas stays null, while an empty array yields an empty list, so callers must
            // handle both cases.
            JSONArray subAreas = json.getJSONArray("sub_areas");
            List<Area> list = new ArrayList<Area>();
            for (int i = 0; i < subAreas.length(); i++) {
                JSONObject jsonSubArea = subAreas.getJSONObject(i);

                // Children are filled directly rather than through fromJson, so a child's own
                // sub_areas is never read and its subAreas stays null; each child still needs id,
                // name and product_num, or the whole parse throws JSONException.
                Area subArea = new Area();
                subArea.id = jsonSubArea.getInt("id");
                subArea.name = jsonSubArea.getString("name");
                subArea.productNum = jsonSubArea.getInt("product_num");

                list.add(subArea);
            }
            area.subAreas = list;
        }

        return area;
    }


    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final int getProductNum() {
        return productNum;
    }

    /**
     * Returns the raw list, which holds Area elements when set, or null when the JSON had no
     * sub_areas.
     */
    public final List getSubAreas() {
        return subAreas;
    }

}
