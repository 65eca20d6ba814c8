/*
 * Category node parsed from JSON, holding id, name, product count and, for top-level entries, a
 * list of sub-categories. fromJson reads the parent and builds each child inline, so the tree is
 * at most two levels deep; id and name also have setters.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 类目分类 */
public final class Category implements Serializable {

    /** 分类ID */
    private int id;
    /** 分类名 */
    private String name;
    /** 包含商品数量 */
    private int productNum;
    /** 下属分类集合*/
    private List subCategories;


    /** JSON to Object */
    public static Category fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Category category = new Category();
        category.id = json.getInt("id");
        category.name = json.getString("name");
        category.productNum = json.getInt("product_num");

        // 二级分类列表
        if (!json.isNull("sub_categories")) {
            // sub_categories is optional: absent or JSON null leaves subCategories null, while an
            // empty array yields an empty list.
            JSONArray subCategories = json.getJSONArray("sub_categories");
            List<Category> list = new ArrayList<Category>();
            for (int i = 0; i < subCategories.length(); i++) {
                JSONObject jsonSubCategory = subCategories.getJSONObject(i);

                // Children are built directly instead of through fromJson, so a child's own
                // sub_categories is ignored; a child carrying three nested entries still ends up
                // with subCategories null.
                Category subCategory = new Category();
                subCategory.id = jsonSubCategory.getInt("id");
                subCategory.name = jsonSubCategory.getString("name");
                subCategory.productNum = jsonSubCategory.getInt("product_num");

                list.add(subCategory);
            }
            category.subCategories = list;
        }

        return category;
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
     * The list holds Category objects when present and is null otherwise, so callers need a null
     * check before iterating.
     */
    public final List getSubCategories() {
        return subCategories;
    }

}
