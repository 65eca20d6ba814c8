/*
 * Shows an about page whose HTML comes from the bundled asset about.html and is rendered into one
 * TextView through Html.fromHtml. initViews sets the layout, initData finds the text view, and
 * setupContent reads the asset and fills the view, so setupContent relies on initData having run
 * first.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class AboutBenefitNyActivity extends BaseActivity {
	private TextView aboutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_benefit_ny);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Fallback text, shown when the asset can't be opened or is empty.
		String html = "关于我们";
		try {
			InputStream in = getAssets().open("about.html");
			int length = 0;
			if (in != null) {
				// The buffer is sized from available() and decoded as UTF-8; a length of zero
				// keeps the fallback text.
				length = in.available();
				if (length > 0) {
					byte[] buffer = new byte[length];
					in.read(buffer);
					html = new String(buffer, "UTF-8");
				}
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		aboutText.setText(Html.fromHtml(html));
	}

	@Override
	protected final void initData() {
		aboutText = (TextView) findViewById(R.id.textview);
	}

}
