package com.daldenia.nyfavor.activity;

import android.view.View;

import com.daldenia.nyfavor.callback.IndexedCallback;
import com.daldenia.nyfavor.model.Preferences;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.IdResponse;
import com.daldenia.nyfavor.util.ToastUtils;

final class CommentUploadCallback implements IndexedCallback {

    final WriteCommentActivity activity;
    private final Preferences photo;
    private final CommentPhotoViewHolder holder;

    CommentUploadCallback(WriteCommentActivity activity, Preferences photo, CommentPhotoViewHolder holder) {
        this.activity = activity;
        this.photo = photo;
        this.holder = holder;
    }

    @Override
    public final void onCount(int progress) {
        // The progress count is stored as the photo's rank and also shown on its progress bar.
        photo.setRank(progress);
        holder.progressBar.setProgress(progress);
    }

    @Override
    public final void onFailure() {
        holder.statusImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(BaseResponse response) {

        // On success the server id is kept as the level (the name stays the picture's Uri);
        // enabled true with visible false marks it uploaded.
        if(response.getStatus() == BaseResponse.RET_SUCCESS)
        {
            IdResponse idResponse = (IdResponse)response;
            photo.setLevel(idResponse.getId());
            photo.setEnabled(true);
            photo.setVisible(false);
            holder.statusImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else
        {
            // On failure enabled is false and the status image shows; both branches hide the
            // progress bar.
            ToastUtils.showShort(response.getResultMessage());
            photo.setEnabled(false);
            photo.setVisible(true);
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
