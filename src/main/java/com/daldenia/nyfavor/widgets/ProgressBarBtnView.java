/*
 * Button-like frame that swaps its text label for an inflated progress layout while work runs.
 * showProgress hides the label and blocks clicks, hideProgress restores both, and setText changes
 * the label whether or not it is visible.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenia.nyfavor.R;

public class ProgressBarBtnView extends FrameLayout {

	private TextView textView;
	private LinearLayout progressBar;
	private TextView progressText;

	public ProgressBarBtnView(Context context) {
		super(context);
		init();
	}

	public ProgressBarBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressBarBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_progress_btn,
				this, true);
		textView = (TextView) findViewById(R.id.btn);
		progressBar = (LinearLayout) findViewById(R.id.progress_bar);
		progressText = (TextView) findViewById(R.id.progress_text);
	}

	public final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		// The frame stops taking clicks while the progress layout is shown.
		setClickable(false);
	}

	/**
	 * Only the text changes; visibility stays as the last show or hide call left it.
	 */
	public final void setText(String text) {
		textView.setText(text);
	}

	public final void hideProgress() {
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		setClickable(true);
	}
}
