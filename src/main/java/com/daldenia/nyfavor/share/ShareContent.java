/*
 * Serializable value object carrying the title, text, image and link of one share;
 * ShareUtils.share reads each getter and hands the values to the ShareSDK share dialog. Any field
 * may be null.
 */
package com.daldenia.nyfavor.share;

import java.io.Serializable;

/**
 * 分享的内容
 */
public final class ShareContent implements Serializable {
    private String title;
    private String text;
    private String imageUrl;
    private String imagePath;
    /**
     * ShareUtils uses this one value as both the title link and the share link.
     */
    private String url;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getImagePath() {
        return imagePath;
    }
}
