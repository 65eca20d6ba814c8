package com.daldenia.nyfavor.activity;

import android.content.DialogInterface;

final class CommentDialogOkListener implements android.content.DialogInterface.OnClickListener {

    final CommentSubmitLoadListener owner;

    CommentDialogOkListener(CommentSubmitLoadListener commentsubmitloadlistener) {
        super();
        owner = commentsubmitloadlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Finishing here hands back the result set in CommentSubmitLoadListener.
        owner.activity.finish();
    }
}
