package com.daldenia.nyfavor.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyDismissListener implements DialogInterface.OnKeyListener {

    final WriteCommentActivity activity;

    KeyDismissListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    // consumes the first back key press so the dialog is not dismissed by it
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every non-repeated back press returns true and keeps the dialog up; other keys and held
        // repeats fall through to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

}
