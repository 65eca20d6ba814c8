/*
 * Handles the nearby seller list reply for the list map screen. It hides the progress view, and on
 * success hands the seller group list to the activity's pin overlay for markers. An error shows
 * the server message as a long toast.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.SellerGroupListResponse;
import com.daldenia.nyfavor.util.ToastUtils;

import java.util.List;

final class SellerListLoadListener implements Callback {

    final SellerListMapActivity activity;

    SellerListLoadListener(SellerListMapActivity activity) {
        this.activity = activity;
    }

    public final void onFailure() {
        activity.progressView.setVisibility(View.VISIBLE);
    }

    public final void onSuccess(BaseResponse response) {
        activity.progressView.setVisibility(View.GONE);
        if(response.getStatus() == BaseResponse.RET_SUCCESS)
        {
            List list = ((SellerGroupListResponse)response).getSellerGroups();
            // A null or empty list is not passed on, so markers already on the map stay as they
            // are.
            if(list != null && list.size() > 0)
                activity.pinOverlay.setSellers(list);
        } else
        {
            ToastUtils.showLong(response.getResultMessage());
        }
    }
}
