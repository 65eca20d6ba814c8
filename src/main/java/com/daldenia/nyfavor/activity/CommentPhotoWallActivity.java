/*
 * Pages through a list of photo entries passed in the Intent, starting at a given index, with a
 * page counter and delete and reupload actions. onCreate checks the list extra "u" and the
 * position extra "p", builds the pager and selects the start page. onPageSelected keeps the
 * counter, the stored position and the reupload button in step with the current page. The delete
 * menu item and the reupload button each open a confirmation dialog whose positive button gets a
 * listener that holds this activity.
 */
package com.daldenia.nyfavor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.model.Preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentPhotoWallActivity extends ActionBarActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;

	private TextView pageText;
	private TextView reuploadButton;

	/**
	 * Raw list whose elements onPageSelected casts to Preferences; an element of any other type
	 * fails there with a ClassCastException.
	 */
	List photoUrls;
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();

		if (!intent.hasExtra("u")) {
			throw new IllegalArgumentException("必须传入PARAM_PIC_ARRAY参数");
		}

		Serializable serializable = intent
				.getSerializableExtra("u");

		// Only an ArrayList is accepted; another List type or a missing value throws here.
		if (serializable != null && serializable instanceof ArrayList) {
			photoUrls = (List) serializable;
		} else {
			throw new IllegalArgumentException("必须传入有效的PARAM_PIC_ARRAY参数");
		}

		position = intent.getIntExtra(
				"p", -1);

		// A missing "p" reads as -1. The index must lie in 0..size-1, so for three photos the
		// value 3 is rejected too.
		if (position < 0 || position >= photoUrls.size()) {
			throw new IllegalArgumentException("必须传入有效的PARAM_POSITION参数");
		}

		setContentView(R.layout.activity_comment_photo_wall);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pageText = (TextView) findViewById(R.id.page_text);
		reuploadButton = (TextView) findViewById(R.id.reupload);

		PhotoWallPagerAdapter adapter = new PhotoWallPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		reuploadButton.setOnClickListener(this);
		viewPager.setCurrentItem(position);
		// Called directly so the counter and the button match the start page at once, not only
		// after the first swipe.
		onPageSelected(position);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.comment_pic_wall_delete, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete: {

			// The negative button has no listener, so choosing it only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dialog = builder.setTitle("是否要删除图片？")
					.setPositiveButton("确定",
                            new PhotoWallDeleteClickListener(this))
					.setNegativeButton("取消", null).create();

			dialog.show();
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

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The integer addition runs first, so page 0 of 3 shows "1/3".
		pageText.setText(position + 1 + "/" + photoUrls.size());
		this.position = position;
		// Reupload is offered only while the current entry's isVisible returns true.
		if (((Preferences) photoUrls.get(position)).isVisible()) {
			reuploadButton.setVisibility(View.VISIBLE);
		} else {
			reuploadButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.setTitle("是否重新上传？")
				.setPositiveButton("确定",
                        new PhotoWallReplaceClickListener(this))
				.setNegativeButton("取消", null).create();

		dialog.show();
	}
}
