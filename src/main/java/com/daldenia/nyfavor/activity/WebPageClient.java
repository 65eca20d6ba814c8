package com.daldenia.nyfavor.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
    final ActivityWebViewActivity activity;

    WebPageClient(ActivityWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links open in the same view instead of the browser.
        view.loadUrl(url);
        return true;
    }
}
