/*
 * Fills WriteCommentActivity's star layout from the star list reply. A non-success status, or
 * onFailure, leaves the layout untouched.
 */
package com.daldenia.nyfavor.activity;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.StarListResponse;

import java.util.List;

final class StarListLoadListener implements Callback {//回调

    final WriteCommentActivity activity;

    StarListLoadListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    public final void onFailure() {
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        if(response.getStatus() == BaseResponse.RET_SUCCESS)
        {
            // The success reply must be a StarListResponse; the list is passed on as it is,
            // including null.
            List list = ((StarListResponse)response).getStars();
            activity.starLayout.setStars(list);
        }
    }
}
