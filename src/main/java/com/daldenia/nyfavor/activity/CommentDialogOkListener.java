/*
 * OK button of the comment success dialog. It reaches WriteCommentActivity through the submit
 * listener that built it and finishes it, which delivers the result set before.
 */
package com.daldenia.nyfavor.activity;

import android.content.DialogInterface;

final class CommentDialogOkListener implements DialogInterface.OnClickListener {

    final CommentSubmitLoadListener owner;

    CommentDialogOkListener(CommentSubmitLoadListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
