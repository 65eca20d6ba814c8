package com.daldenia.nyfavor.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyDismissListener implements android.content.DialogInterface.OnKeyListener {

    final WriteCommentActivity activity;

    KeyDismissListener(WriteCommentActivity writecommentactivity) {
        super();
        activity = writecommentactivity;
    }

    // consumes the first back key press so the dialog is not dismissed by it
    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        // Every non-repeated back press returns true and keeps the dialog up; other keys and held
        // repeats fall through to default handling.
        return i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0;
    }

}
