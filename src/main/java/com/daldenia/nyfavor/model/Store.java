/*
 * Store detail parsed from JSON: about text, picture URLs, recommended products and comments.
 * fromJson requires about and builds each list only when its key is present and not null,
 * delegating elements to Product.fromJson and Comment.fromJson.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 店铺详情 */
public final class Store implements Serializable {

    /** 商家简介 */
    private String about;
    /** 图片URL列表 */
    private List pics;
    /** 推荐的商品对象 */
    private List products;
    /** 评论列表 */
    private List comments;


    /** JSON to Object */
    public static Store fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Store store = new Store();
        store.about = json.getString("about");

        // 图片URL列表
        if (!json.isNull("pics")){
            // Missing or null pics leaves pictures null, while an empty array gives an empty list,
            // so callers must tell the two apart.
            JSONArray pics = json.getJSONArray("pics");
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < pics.length(); i++) {
                list.add(pics.getString(i));
            }
            store.pics = list;
        }

        // 商品列表
        if (!json.isNull("products")) {
            JSONArray products = json.getJSONArray("products");
            List<Product> list = new ArrayList<Product>();
            for (int i = 0; i < products.length(); i++) {
                // Each product object goes through Product.fromJson, so one element missing a
                // required key fails the whole Store parse.
                Product product = Product.fromJson(products.getJSONObject(i));
                list.add(product);
            }
            store.products = list;
        }

        // 评论列表
        if (!json.isNull("comments")) {
            JSONArray comments = json.getJSONArray("comments");
            List<Comment> list = new ArrayList<Comment>();
            for (int i = 0; i < comments.length(); i++) {
                // Comments are added in array order, one per element, with whatever
                // Comment.fromJson returns.
                Comment comment = Comment.fromJson(comments.getJSONObject(i));
                list.add(comment);
            }
            store.comments = list;
        }

        return store;
    }


    /**
     * Returns the about text under the name getHtml; no conversion is applied.
     */
    public final String getHtml() {
        return about;
    }

    /**
     * Returns the pics list, which is null when the JSON had no pics.
     */
    public final List getPictures() {
        return pics;
    }

    public final List getProducts() {
        return products;
    }

    public final List getComments() {
        return comments;
    }

}
