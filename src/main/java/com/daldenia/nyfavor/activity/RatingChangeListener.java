package com.daldenia.nyfavor.activity;

import android.view.View;
import android.widget.RatingBar;

final class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {

    final WriteCommentActivity activity;

    RatingChangeListener(WriteCommentActivity writecommentactivity) {
        super();
        activity = writecommentactivity;
    }

    public final void onRatingChanged(RatingBar ratingbar, float f, boolean flag) {
        // The panel appears once a rating above zero is set, and nothing here hides it again.
        if(f > 0.0F)
            activity.commentPanel.setVisibility(View.VISIBLE);
    }
}
