package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.UserInfo;

/**
 * 我的账户：显示用户名和手机号，进入修改用户名、密码、手机号，以及退出登录
 */
public class MyAccountActivity extends BaseActivity implements OnClickListener {
	public static String EXTRA_USER_INFO = "u";
	private TextView nameText;
	private TextView phoneText;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_my_account);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void initData() {
		nameText = (TextView) findViewById(R.id.account_name);
		phoneText = (TextView) findViewById(R.id.account_phone);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
		if (userInfo != null) {
			nameText.setText(userInfo.getName());
			phoneText.setText(userInfo.getPhone());
		}
		findViewById(R.id.change_name).setOnClickListener(this);
		findViewById(R.id.change_pwd).setOnClickListener(this);
		findViewById(R.id.change_phone).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_name:
			startActivityForResult(new Intent(this, ChangeUserNameActivity.class), 0);
			break;
		case R.id.change_pwd:
			// Any mode other than "1" asks for the old password.
			Intent intent = new Intent(this, ChangePwdActivity.class);
			intent.putExtra(ChangePwdActivity.EXTRA_MODE, "0");
			startActivity(intent);
			break;
		case R.id.change_phone:
			intent = new Intent(this, ChangeBoundPhoneActivity.class);
			intent.putExtra(ChangeBoundPhoneActivity.EXTRA_PHONE, phoneText.getText().toString());
			startActivityForResult(intent, 1);
			break;
		case R.id.logout:
			// 只清除本地的登录信息
			ApiClient.getInstance().logout();
			finish();
			break;
		}
	}

	/**
	 * Request code 0 returns the new name and 1 the new phone number.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 0) {
			nameText.setText(data.getStringExtra(ChangeUserNameActivity.EXTRA_USER_NAME));
		} else if (requestCode == 1) {
			phoneText.setText(data.getStringExtra(ChangeBoundPhoneActivity.EXTRA_PHONE));
		}
	}
}
