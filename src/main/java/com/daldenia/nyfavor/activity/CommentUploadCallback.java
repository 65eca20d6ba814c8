package com.daldenia.nyfavor.activity;

import android.view.View;

import com.daldenia.nyfavor.callback.IndexedCallback;
import com.daldenia.nyfavor.model.Preferences;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.IdResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class CommentUploadCallback implements IndexedCallback {

    final WriteCommentActivity activity;
    private final Preferences comment;
    private final CommentPhotoViewHolder holder;

    CommentUploadCallback(WriteCommentActivity writecommentactivity, Preferences preferences, CommentPhotoViewHolder commentviewholder) {
        super();
        activity = writecommentactivity;
        comment = preferences;
        holder = commentviewholder;
    }

    @Override
    public final void onCount(int i) {
        // The progress count is stored as the comment's rank and also shown on its progress bar.
        comment.setRank(i);
        holder.progressBar.setProgress(i);
    }

    @Override
    public final void onFailure() {
        holder.statusImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(BaseResponse baseresponse) {

        // On success the server id is kept as the level (the name stays the picture's Uri);
        // enabled true with visible false marks it uploaded.
        if(baseresponse.getStatus() == BaseResponse.RET_SUCCESS)
        {
            IdResponse idresponse = (IdResponse)baseresponse;
            comment.setLevel(idresponse.getId());
            comment.setEnabled(true);
            comment.setVisible(false);
            holder.statusImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else
        {
            // On failure enabled is false and the status image shows; both branches hide the
            // progress bar.
            ToastUtils.showShort(baseresponse.getResultMessage());
            comment.setEnabled(false);
            comment.setVisible(true);
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
