// Stand-in for the share kit's OnekeyShare: show() hands the app's text, as given, to Android's own share chooser (ACTION_SEND), with the title as the subject.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String text;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        // the link is already in the app's text
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        // images are not passed on: the chooser gets text only
    }

    public void setImageUrl(String imageUrl) {
        // images are not passed on: the chooser gets text only
    }

    public void setUrl(String url) {
        // the link is already in the app's text
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
