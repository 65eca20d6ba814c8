package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.util.ScreenDimens;

import java.util.ArrayList;

/**
 * Grid of the seller's pictures in EXTRA_PICTURES; a tap opens the photo wall on that picture.
 */
public class PicGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_PICTURES = "pictures";

	/**
	 * Cell size: a third of the screen width at 4:3.
	 */
	int itemWidth;
	int itemHeight;

	private ArrayList<String> pictures;
	private GridView gridView;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_pic_grid);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void initData() {
		pictures = getIntent().getStringArrayListExtra(EXTRA_PICTURES);
		itemWidth = ScreenDimens.getInstance().getScreenWidth() / 3;
		itemHeight = itemWidth * 3 / 4;
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		PicGridAdapter adapter = new PicGridAdapter(this, this);
		adapter.setItems(pictures);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PhotoWallActivity.class);
		intent.putStringArrayListExtra("u", pictures);
		intent.putExtra("p", position);
		startActivity(intent);
	}
}
