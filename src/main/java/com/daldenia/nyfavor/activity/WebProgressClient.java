/*
 * Mirrors a WebView's loading progress in ActivityWebViewActivity's progress bar, hiding it at 100
 * and otherwise showing it and setting the value.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
    final ActivityWebViewActivity activity;

    WebProgressClient(ActivityWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // The bar is made visible again when a new load starts after an earlier one reached
            // 100 and hid it.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
