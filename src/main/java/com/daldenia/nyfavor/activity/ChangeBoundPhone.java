/*
 * Changes the account's bound phone number in two verification steps. A code is sent to the old
 * number and another to the new number, then both codes and the new number are submitted through
 * ApiClient.changePhone. The old number arrives as the EXTRA_PHONE intent extra and is shown above
 * the form. The two code buttons are routed through this class's onClick, while the submit button
 * gets its own ChangeBoundPhoneSubmitListener built with this activity.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ToastUtils;
import com.daldenia.nyfavor.util.ValidateUtil;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;
import com.daldenia.nyfavor.widgets.RefreshCountingView;

public class ChangeBoundPhone extends BaseActivity implements OnClickListener {
	RefreshCountingView oldPhoneCodeView;
	RefreshCountingView newPhoneCodeView;
	EditText oldCodeEdit;
	EditText newCodeEdit;
	private EditText newPhoneEdit;
	/**
	 * Intent extra key holding the currently bound phone number.
	 */
	public static String EXTRA_PHONE = "p";
	private String oldPhone;
	ProgressBarBtnView submitButton;
	private TextView oldPhoneTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_change_bound_phone);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		submitButton.setText("验证并提交");
		Intent intent = getIntent();
		// If the extra is missing, oldPhone is null and the label shows "原手机号null" through string
		// concatenation.
		oldPhone = intent.getStringExtra(EXTRA_PHONE);
		
		oldPhoneCodeView.setOnClickListener(this);
		newPhoneCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(new ChangeBoundPhoneSubmitListener(this));
		oldPhoneTextView.setText("原手机号" + oldPhone);
	}

	@Override
	protected final void initData() {
		oldPhoneCodeView = (RefreshCountingView) findViewById(R.id.request_auth_code);
		newPhoneCodeView = (RefreshCountingView) findViewById(R.id.request_auth_code2);
		oldCodeEdit = (EditText) findViewById(R.id.verify_old);
		newCodeEdit = (EditText) findViewById(R.id.verify_new);
		newPhoneEdit = (EditText) findViewById(R.id.new_phone);
		submitButton = (ProgressBarBtnView) findViewById(R.id.verify_and_submit);
		oldPhoneTextView = (TextView) findViewById(R.id.old_phone_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.request_auth_code:
			// The old number is sent as received from the intent, with no format check here.
			ApiClient.getInstance().sendLoginCode(this, oldPhone, new VerifyCodeLoadListener(this));
			break;
		case R.id.request_auth_code2:
			// An empty field and a bad format get separate toasts, and only a number that passes
			// ValidateUtil.isValidPhone triggers a code request.
			String newPhone = newPhoneEdit.getText().toString();
			if(newPhone.equals("")){
				ToastUtils.showShort("新手机号码不能为空");
			}else if(!ValidateUtil.isValidPhone(newPhone)){
				ToastUtils.showShort("新手机号码不正确");
			}else{
				ApiClient.getInstance().sendLoginCode(this, newPhone, new NewPhoneVerifyCodeLoadListener(this));	
			}
			break;
		case R.id.verify_and_submit:
			// The checks run in order and stop at the first failure: both codes non-empty, then
			// the old code's format, then the new code's format, then the new phone. For example,
			// two valid codes with an empty phone field give "新手机号码格式不正确".
			String oldCode = oldCodeEdit.getText().toString();
			String newCode = newCodeEdit.getText().toString();
			// Reuses the variable declared in the previous case, since all cases of a switch share
			// one scope.
			newPhone = newPhoneEdit.getText().toString();
			if(!"".equals(oldCode) && !"".equals(newCode)){
				if(!ValidateUtil.isValidCode(oldCode)){
					ToastUtils.showShort("旧验证码格式不正确");
				}else if(!ValidateUtil.isValidCode(newCode)){
					ToastUtils.showShort("新验证码格式不正确");
				}else if(!ValidateUtil.isValidPhone(newPhone)){
					ToastUtils.showShort("新手机号码格式不正确");
				}else{
					ApiClient.getInstance().changePhone(this, oldPhone, oldCode, newPhone, newCode, new ChangePhoneLoadListener(this));
				}
			}else{
				ToastUtils.showShort("两个验证码不能为空");
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Up returns true here, so the superclass isn't consulted for that item.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
