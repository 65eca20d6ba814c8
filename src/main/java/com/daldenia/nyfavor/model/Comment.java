/*
 * Reads one comment record from JSON into a Comment whose fields are set only by fromJson and read
 * through getters.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 评论对象 */
public final class Comment implements Serializable {

    /** 评论id，分页的锚点 */
    private long id;
    /** 评论人昵称 */
    private String nickname;
    /** 评论时间（秒） */
    private String commentTime;
    /** 评分 */
    private float rating;
    /** 评论内容 */
    private String content;
    /** 评论图片的地址，没有图片时为null */
    private ArrayList<String> photos;

    /** JSON to Object */
    public static Comment fromJson(JSONObject json) throws JSONException {
        if (null == json) return null;

        Comment comment = new Comment();
        // A missing required key makes getLong or getString throw JSONException, so one bad field
        // rejects the whole comment.
        comment.id = json.getLong("id");
        comment.nickname = json.getString("nickname");
        comment.commentTime = json.getString("comment_time");
        // The rating arrives as a string under "total": "4.5" gives 4.5f, while text that is not a
        // number throws NumberFormatException instead.
        comment.rating = Float.parseFloat(json.getString("total"));  // 兼容浮点数值的String
        comment.content = json.getString("content");
        // isNull covers both an absent key and JSON null, and either leaves photos null; an empty
        // array gives an empty list.
        if (!json.isNull("pics")) {
            JSONArray pics = json.getJSONArray("pics");
            comment.photos = new ArrayList<String>();
            for (int i = 0; i < pics.length(); i++) {
                comment.photos.add(pics.getString(i));
            }
        }
        return comment;
    }

    public final long getId() {
        return id;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getCommentTime() {
        return commentTime;
    }

    public final float getRating() {
        return rating;
    }

    public final String getContent() {
        return content;
    }

    public final ArrayList<String> getPhotos() {
        return photos;
    }
}
