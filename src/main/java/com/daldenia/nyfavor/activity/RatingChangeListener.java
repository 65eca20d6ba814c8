/*
 * Shows the comment panel once the user sets a rating above zero; setting the rating back to zero
 * does not hide it again.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;
import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final WriteCommentActivity activity;

    RatingChangeListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if(rating > 0.0F)
            activity.commentPanel.setVisibility(View.VISIBLE);
    }
}
