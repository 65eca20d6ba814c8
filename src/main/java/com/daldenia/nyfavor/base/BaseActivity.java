/*
 * Activity base that splits onCreate into three subclass steps and finishes when the action bar's
 * home item is selected.
 */
package com.daldenia.nyfavor.base;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

public abstract class BaseActivity extends ActionBarActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order is views, then data, then content, so setupContent can use both; only
		// setupContent receives the saved state.
		initViews();
		initData();
		setupContent(savedInstanceState);
	}

	protected abstract void initViews();

	protected abstract void setupContent(Bundle savedInstanceState);


	protected abstract void initData();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}

}
