/*
 * Shows a two-page welcome guide in a ViewPager, with a page indicator image and a start button on
 * the second page. setupContent inflates both pages and binds the adapter to a list that is filled
 * and notified afterwards. It also gives the start button a GuideEnterClickListener.
 * onPageSelected swaps the indicator image.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.PhotoPagerAdapter;
import com.daldenia.nyfavor.base.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private PhotoPagerAdapter guideAdapter;

	private ViewPager viewPager;
	private ArrayList pages;
	private View page1;
	private View page2;
	private Button startButton;
	private ImageView navigationImage;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_welcome_guide);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		LayoutInflater lf = LayoutInflater.from(this);
		page1 = lf.inflate(R.layout.guideactivity_guide1, null);
		page2 = lf.inflate(R.layout.guideactivity_guide2, null);
		pages = new ArrayList();// 实例化一个ArrayList
		startButton = (Button) page2.findViewById(R.id.startuse);// 实例化开始按钮
		guideAdapter = new PhotoPagerAdapter(pages);// 实例化ViewPager的适配器
		viewPager.setOnPageChangeListener(this);// 注册页面变化监听
		viewPager.setAdapter(guideAdapter);// 给ViewPager设置适配器
		// The pages are added after setAdapter, so the notifyDataSetChanged call below is what
		// makes the pager see them.
		pages.add(page1);
		pages.add(page2);

		guideAdapter.notifyDataSetChanged();// 刷新适配器数据

		startButton.setOnClickListener(new GuideEnterClickListener(this));
	}

	@Override
	protected final void initData() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		navigationImage = (ImageView) findViewById(R.id.navigation_image);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 shows the first indicator image; every other index (here only page 1) shows the
		// second.
		if (position == 0) {
			navigationImage.setImageResource(R.drawable.zhuangtai1);
		} else {
			navigationImage.setImageResource(R.drawable.zhuangtai2);
		}
	}

}
