package com.daldenia.nyfavor.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.IntegralResponse;
import com.daldenia.nyfavor.util.AuthUtils;
import com.daldenia.nyfavor.util.ToastUtils;

final class CommentSubmitLoadListener implements Callback {

    final WriteCommentActivity activity;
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
            // -1 is Activity.RESULT_OK; the caller gets the purchase and the list position so it
            // can update that row.
            activity.setResult(-1, intent);
            // The dialog cannot be cancelled, so only its OK button, which finishes the activity,
            // closes it.
            int i = ((IntegralResponse)response).getIntegral();
            String s = "评论成功！";
            // The points suffix is added only for a positive integral, e.g. 5 gives 评论成功！获得5积分.
            if(i > 0)
            {
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append("评论成功！");
                stringbuilder.append("获得");
                stringbuilder.append(i);
                stringbuilder.append("积分");
                s = stringbuilder.toString();
            }
            (new AlertDialog.Builder(activity)).setMessage(s).setCancelable(false).setPositiveButton("确定", new CommentDialogOkListener(this)).show();
        } else
        if(!AuthUtils.handleLoginExpired(activity, response))
            ToastUtils.showShort(response.getResultMessage());
    }
}
