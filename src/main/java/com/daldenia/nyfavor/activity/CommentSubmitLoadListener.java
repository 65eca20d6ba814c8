/*
 * Handles the comment submit reply for WriteCommentActivity. It always closes the progress dialog.
 * On success it sets the purchase and its list position as the activity result, then shows a
 * dialog that cannot be cancelled; its OK button closes the screen. On any other status, AuthUtils
 * handles an expired login, and any other error shows the server message.
 */
package com.daldenia.nyfavor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.IntegralResponse;
import com.daldenia.nyfavor.util.AuthUtils;
import com.daldenia.nyfavor.util.ToastUtils;

final class CommentSubmitLoadListener implements Callback {

    final WriteCommentActivity activity;
    /**
     * Row index in the caller's list, passed back unchanged with the result.
     */
    private final int position;

    CommentSubmitLoadListener(WriteCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onSuccess(BaseResponse response) {
        activity.progressDialog.dismiss();
        if(response.getStatus() == BaseResponse.RET_SUCCESS)
        {
            Intent intent = new Intent();
            intent.putExtra(WriteCommentActivity.EXTRA_PURCHASE, activity.purchase);
            intent.putExtra(WriteCommentActivity.EXTRA_POSITION, position);
            // The caller gets the purchase and the list position so it
            // can update that row.
            activity.setResult(Activity.RESULT_OK, intent);
            // The success reply is cast to IntegralResponse, so this request must answer with
            // points.
            int integral = ((IntegralResponse)response).getIntegral();
            String message = "评论成功！";
            // Points of 0 or less keep the plain message. For example, 5 points gives the longer
            // message with 5 in it.
            if(integral > 0)
            {
                message = "评论成功！获得" + integral + "积分";
            }
            (new AlertDialog.Builder(activity)).setMessage(message).setCancelable(false).setPositiveButton("确定", new CommentDialogOkListener(this)).show();
        } else
        if(!AuthUtils.handleLoginExpired(activity, response))
            ToastUtils.showShort(response.getResultMessage());
    }
}
