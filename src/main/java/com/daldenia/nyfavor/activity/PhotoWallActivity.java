package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.daldenia.nyfavor.R;

import java.util.List;

/**
 * Pager over the photo urls in extra "u", opened at index "p".
 */
public class PhotoWallActivity extends ActionBarActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private TextView pageText;

	List photoUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		photoUrls = getIntent().getStringArrayListExtra("u");
		int position = getIntent().getIntExtra("p", 0);

		setContentView(R.layout.activity_photo_wall);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pageText = (TextView) findViewById(R.id.page_text);

		viewPager.setAdapter(new PhotoPagerAdapter(this));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(position);
		onPageSelected(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 1-based counter, e.g. "2/3"
		pageText.setText(position + 1 + "/" + photoUrls.size());
	}
}
