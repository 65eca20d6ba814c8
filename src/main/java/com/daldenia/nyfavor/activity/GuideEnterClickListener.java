/*
 * Leaves the guide screen by opening MainActivity and finishing GuideActivity, so Back from the
 * main screen does not return to the guide.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.MainActivity;

final class GuideEnterClickListener implements View.OnClickListener {

	final GuideActivity activity;
	
	GuideEnterClickListener(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
