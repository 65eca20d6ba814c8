/*
 * Builds a ShareSDK OnekeyShare from a ShareContent and opens its share dialog on the given
 * context.
 */
package com.daldenia.nyfavor.share;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享工具类
 */
public final class ShareUtils {
    
    /**
     * 打开分享界面
     * @param context
     * @param shareContent 分享数据
     */
    public static void share(Context context, ShareContent shareContent) {
        // A null content opens nothing; other null fields are passed to OnekeyShare unchanged.
        if(shareContent != null) {
            OnekeyShare oks = new OnekeyShare();

            oks.setTitle(shareContent.getTitle());
            oks.setTitleUrl(shareContent.getUrl());
            oks.setText(shareContent.getText());
            String imagePath = shareContent.getImagePath();
            // The local image path is set only when it is non-empty, so a null or empty path is
            // never handed to the dialog.
            if(imagePath != null && imagePath.length() > 0) {
                oks.setImagePath(imagePath);
            }
            oks.setImageUrl(shareContent.getImageUrl());
            oks.setUrl(shareContent.getUrl());

              // 启动分享GUI
            oks.show(context);
        }
    }
    
}
