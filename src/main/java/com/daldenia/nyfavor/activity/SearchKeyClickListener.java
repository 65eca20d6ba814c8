/*
 * Opens SearchActivity with the keyword typed into InputSearchKeyActivity, or shows a toast when
 * the field is empty.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.util.ToastUtils;

final class SearchKeyClickListener implements View.OnClickListener {
	
	final InputSearchKeyActivity activity;
	
	SearchKeyClickListener(InputSearchKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String key = activity.keywordEdit.getText().toString();
		// Only the exact empty string is rejected, so whitespace-only keywords still start a
		// search.
		if (!key.equals("")) {
			Intent intent = new Intent(activity, SearchActivity.class);
			intent.putExtra(SearchActivity.PARAM_KEY, key);
			// The input screen is not finished, so Back from the results returns to it.
			activity.startActivity(intent);
		} else {
			ToastUtils.showShort("请输入搜索信息");
		}
	}
}
