/*
 * Shows a URL passed in the starting Intent inside a WebView, with a refresh menu item that
 * reloads it and an up button that closes the screen. onCreate checks the extra before calling
 * super, so url is set before setupContent loads it. setupContent also needs the WebView and
 * progress bar that initData looked up. The page is loaded only on a fresh start, not when
 * savedInstanceState is present.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;

import java.io.Serializable;

public class ActivityWebViewActivity extends BaseActivity {
	/**
	 * Intent extra key under which callers put the URL string.
	 */
	public static String PARAM_ACTIVITY_URL = "a";

	private String url;
	private WebView webView;
	ProgressBar progressBar;

	private WebViewClient webViewClient = new WebPageClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Throws before super.onCreate, so a screen without a URL never builds its views.
		if (!intent.hasExtra(PARAM_ACTIVITY_URL)) {
			throw new IllegalArgumentException("必须传入PARAM_ACTIVITY_URL参数");
		} else {
			Serializable urlObj = intent.getSerializableExtra(PARAM_ACTIVITY_URL);
			// Rejects null and the empty string; the value is then cast to String, so a
			// Serializable of another type throws ClassCastException.
			if(urlObj == null || urlObj.equals("")){
				throw new IllegalArgumentException("参数PARAM_ACTIVITY_URL无效");
			} else {
				this.url = (String) urlObj;
			}
			super.onCreate(savedInstanceState);
		}
	}

	private void loadUrl() {
		webView.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getMenuInflater().inflate(R.menu.refresh_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.fresh:
			// Refresh loads the URL from the intent again, not whatever page the WebView has
			// navigated to.
			loadUrl();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_graphic_details);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		WebSettings settings = webView.getSettings();
		if (settings != null) {
			// Together these lay the page out at its wide viewport width and then zoom out to fit
			// the screen.
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
		}
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new WebProgressClient(this));
		// When the activity is recreated with saved state, no load is started here.
		if (savedInstanceState == null) {
			loadUrl();
		}
	}

	@Override
	protected final void initData() {
		webView = (WebView) findViewById(R.id.graphic_details);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

}
