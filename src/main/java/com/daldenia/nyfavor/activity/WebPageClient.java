package com.daldenia.nyfavor.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
    final /* synthetic */ ActivityWebViewActivity activity;

    WebPageClient(ActivityWebViewActivity this$0) {
        activity = this$0;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links open in the same view instead of the browser.
        view.loadUrl(url);
        return true;
    }
}
