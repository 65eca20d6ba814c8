package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.model.Preferences;

final class CommentPhotoClickListener implements android.view.View.OnClickListener {

    final WriteCommentActivity activity;

    CommentPhotoClickListener(WriteCommentActivity writecommentactivity) {
        super();
        activity = writecommentactivity;
    }

    @Override
    public final void onClick(View view) {
        Preferences preferences = (Preferences)view.getTag();
        // An empty name marks the add-photo tile, which opens the picker with request code 0.
        if(preferences.getName().equals(""))
        {
            Intent intent = new Intent(activity, ChoosePicActivity.class);
            activity.startActivityForResult(intent, 0);
        } else
        {
            int i = activity.photos.size();
            int j = 0;
            // The photo's index is found with equals(); when nothing matches, no screen opens.
            while(j < i)
            {
                if(!activity.photos.get(j).equals(preferences))
                {
                    j++;
                    continue;
                }
                Intent intent1 = new Intent(activity, CommentPhotoWallActivity.class);
                // The wall gets the whole list as "u" and the tapped index as "p", with request
                // code 1.
                intent1.putExtra("u", activity.photos);
                intent1.putExtra("p", j);
                activity.startActivityForResult(intent1, 1);
                break;
            }
        }
    }
}
