/*
 * Click handler for the dialog's later button; it only dismisses UpdateDialogFragment and starts
 * no download.
 */
package com.daldenia.nyfavor.fragment;

import android.view.View;

final class UpdateLaterClickListener implements View.OnClickListener {
    final UpdateDialogFragment dialog;

    UpdateLaterClickListener(UpdateDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
