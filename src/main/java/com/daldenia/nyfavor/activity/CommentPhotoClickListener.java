/*
 * Tap handler for one cell of the comment photo grid. A cell whose tagged Preferences has an empty
 * name opens the picture chooser with request 0; any other cell opens the photo wall with request
 * 1.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.model.Preferences;

final class CommentPhotoClickListener implements View.OnClickListener {

    final WriteCommentActivity activity;

    CommentPhotoClickListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Preferences photo = (Preferences)view.getTag();
        if(photo.getName().equals(""))
        {
            Intent intent = new Intent(activity, ChoosePicActivity.class);
            activity.startActivityForResult(intent, 0);
        } else
        {
            // Finds the tapped photo's index with equals. If no entry matches, the loop ends and
            // nothing starts; for example, the third of five photos sends p as 2.
            int size = activity.photos.size();
            int index = 0;
            while(index < size)
            {
                if(!activity.photos.get(index).equals(photo))
                {
                    index++;
                    continue;
                }
                Intent intent = new Intent(activity, CommentPhotoWallActivity.class);
                // The wall gets the whole list under u and the start index under p.
                intent.putExtra("u", activity.photos);
                intent.putExtra("p", index);
                activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
