/*
 * Holds the views of one comment photo cell: the image, its upload progress bar and a status
 * image, which upload callbacks show or hide.
 */
package com.daldenia.nyfavor.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class CommentPhotoViewHolder {

    final WriteCommentActivity activity;
    ImageView imageView;
    ProgressBar progressBar;
    ImageView statusImage;

    CommentPhotoViewHolder(WriteCommentActivity activity) {
        this.activity = activity;
    }


}
