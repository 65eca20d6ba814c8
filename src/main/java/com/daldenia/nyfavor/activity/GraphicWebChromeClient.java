/*
 * Mirrors a WebView's loading progress in GraphicDetailsActivity's progress bar and hides the bar
 * once loading reaches 100.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GraphicWebChromeClient extends WebChromeClient {

	final GraphicDetailsActivity activity;
	
	GraphicWebChromeClient(GraphicDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// Example: a new page starts after a finished one, so the bar is GONE; progress 30
			// makes it visible again and sets it to 30.
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
