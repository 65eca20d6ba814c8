/*
 * Shows a product's detail page in a WebView, loading the URL that ApiClient builds from the
 * product id extra "p". onCreate checks the id before super.onCreate. setupContent sets up the
 * WebView and loads the page only on a fresh start, and the refresh menu item loads the same URL
 * again.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;

import java.io.Serializable;

public class GraphicDetailsActivity extends BaseActivity {

	public static String productIdExtraKey = "p";

	private int productId;

	private WebView webView;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_graphic_details);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebChromeClient(new GraphicWebChromeClient(this));
		// Skipped on recreation from saved state, so only the first launch triggers a load here.
		if (savedInstanceState == null) {
			loadDetails();
		}
	}

	@Override
	protected final void initData() {
		webView = (WebView) findViewById(R.id.graphic_details);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	private MenuItem refreshItem;

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

		if (!intent.hasExtra(productIdExtraKey)) {
			throw new IllegalArgumentException("必须传入PARAM_PRODUCT_Id参数");
		}

		Serializable serializable = intent
				.getSerializableExtra(productIdExtraKey);

		// A null extra or an empty string throws; any other value must be an Integer, or the cast
		// throws ClassCastException.
		if (serializable != null && !serializable.equals("")) {
			productId = (Integer) serializable;
		} else {
			throw new IllegalArgumentException("参数PARAM_PRODUCT_Id无效");
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getMenuInflater().inflate(R.menu.refresh_menu, menu);

		refreshItem = menu.findItem(R.id.fresh);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Refresh rebuilds and loads the full item URL rather than calling the WebView's own
		// reload.
		case R.id.fresh: {
			loadDetails();
			break;
		}

		case android.R.id.home: {
			finish();
			break;
		}

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void loadDetails() {
		System.out.println("onLoadGraphicDeatil");
		webView.loadUrl(ApiClient.getInstance().buildItemUrl(productId));
	}

}
