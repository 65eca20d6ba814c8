/*
 * One-field form for a new user name. The submit button, labelled in setupContent, passes its
 * clicks to ChangeUserNameClickListener built with this activity. Pending ApiClient requests for
 * this activity are cancelled in onDestroy, and the up item closes the screen.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;

public class ChangeUserNameActivity extends BaseActivity {
	/**
	 * Package-private, so other classes in this package can reach it.
	 */
	EditText nameEdit;
	ProgressBarBtnView submitButton;
	public static String EXTRA_PARAM = "p";
	public static String EXTRA_USER_NAME = "n";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		 ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_change_username);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		// Uses the button that initData looked up, so initData has to run before this.
		submitButton.setText("确定");
		submitButton.setOnClickListener(new ChangeUserNameClickListener(this));
	}

	@Override
	protected final void initData() {
		nameEdit = (EditText) findViewById(R.id.new_name);
		submitButton = (ProgressBarBtnView) findViewById(R.id.submit);
	}

}
