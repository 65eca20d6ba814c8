/*
 * Password change form with old, new and confirm fields and one submit button, whose clicks go to
 * ChangePwdClickListener built with this activity. The mode field defaults to "1" and is replaced
 * by the EXTRA_MODE intent extra when present. setupContent reads the extra and wires the button
 * after initData has found the views. Pending ApiClient requests for this activity are cancelled
 * in onDestroy.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;

public class ChangePwdActivity extends BaseActivity {
	/**
	 * The fields are package-private, so other classes in this package can reach them.
	 */
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText newPwdConfirmEdit;
	ProgressBarBtnView submitButton;
	/**
	 * Intent extra key for the mode string.
	 */
	public static String EXTRA_MODE = "f";
	String mode = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates no menu items but returns true; it only turns on the up button again, which
		// initViews already did.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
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
		setContentView(R.layout.activity_change_pwd);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		submitButton.setText("确定");
		// Mode "1" sets a new password without the old one; any other mode asks for it.
		if (getIntent().getStringExtra(EXTRA_MODE) != null) mode = getIntent().getStringExtra(EXTRA_MODE);
		submitButton.setOnClickListener(new ChangePwdClickListener(this));
	}

	@Override
	protected final void initData() {
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd);
		newPwdConfirmEdit = (EditText) findViewById(R.id.new_pwd2);
		submitButton =  (ProgressBarBtnView) findViewById(R.id.submit);
	}

}
