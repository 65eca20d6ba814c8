/*
 * Retry control that shows either a spinner or a countdown label. setLoading switches between the
 * two, and startCountdown disables clicks and hands the label to a CountdownHandler, which counts
 * down from 60 and makes the view clickable again at the end.
 */
package com.daldenia.nyfavor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldenia.nyfavor.R;

public class RefreshCountingView extends FrameLayout {

	private CountdownHandler countdownHandler;
	private View progressView;
	/**
	 * Package-private so CountdownHandler can write the remaining seconds into it.
	 */
	TextView countdownText;

	public RefreshCountingView(Context context) {
		super(context);
		init();
	}

	public RefreshCountingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RefreshCountingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.refresh_counting_view, this, true);
		countdownText = (TextView) findViewById(R.id.textview);
		progressView = findViewById(R.id.progress);
	}

	public final void startCountdown() {
		setClickable(false);
		countdownHandler = new CountdownHandler(this);
		// The message code only needs to be positive, since a new handler always starts from its
		// own count of 60.
		countdownHandler.sendEmptyMessage(20);
	}

	public final void setLoading(boolean isLoading) {
		if (isLoading) {
			progressView.setVisibility(View.VISIBLE);
			countdownText.setVisibility(View.GONE);
			setClickable(false);
		} else {
			countdownText.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			setClickable(true);
		}
	}
}
