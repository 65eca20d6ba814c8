/*
 * Handles sign-up by phone: the user requests a code for a valid number, then submits phone, code
 * and password, which are checked before the register request. Replies go to VerifyCodeCallback
 * and RegisterCallback in this package, and the static helpers let such code resend the code or
 * close the screen with RESULT_OK. Fields are package-private so same-package code can reach them.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ToastUtils;
import com.daldenia.nyfavor.util.ValidateUtil;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;
import com.daldenia.nyfavor.widgets.RefreshCountingView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneNumEdit;
    EditText codeEdit;
    private EditText pwdEdit;
    RefreshCountingView authCodeButton;
    ProgressBarBtnView submitButton;

    /**
     * Sends whatever is currently in the phone field. The answer is handled by VerifyCodeCallback.
     */
    static void sendRegisterCode(RegisterActivity activity) {
        // Unlike the click path, no empty or format check is made here.
        ApiClient.getInstance().sendRegisterCode(
                activity,
                activity.phoneNumEdit.getText().toString(),
                new VerifyCodeCallback(activity));
    }

    /**
     * The account is already stored by the time this runs; the caller closes on RESULT_OK.
     */
    static void autoLogin(RegisterActivity activity) {
        // Finishing right after setResult delivers RESULT_OK to the caller.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override protected final void initViews() {
        setContentView(R.layout.activity_register);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected final void initData() {
        phoneNumEdit = (EditText) findViewById(R.id.phone_num);
        codeEdit = (EditText) findViewById(R.id.phone_code);
        pwdEdit = (EditText) findViewById(R.id.pwd);
        authCodeButton = (RefreshCountingView) findViewById(R.id.request_auth_code);
        submitButton = (ProgressBarBtnView) findViewById(R.id.submit);
    }

    /**
     * Uses the views found in initData; the auth-code button and submit share this activity as
     * click listener.
     */
    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        
        submitButton.setText("注册");
        authCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests made with this activity are cancelled once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.request_auth_code:
                // An empty field and a malformed number each show their own toast and return
                // before any request.
                if (phoneNumEdit.getText().toString().equals("")) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                } else if (!ValidateUtil.isValidPhone(phoneNumEdit.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                ApiClient.getInstance().sendRegisterCode(
                        this,
                        phoneNumEdit.getText().toString(),
                        new VerifyCodeCallback(this));
                break;
            case R.id.submit:
                String phone = phoneNumEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // Checks run in a fixed order and only the first failure is shown: an empty phone
                // with an empty password reports only the phone. The password rule is whatever
                // ValidateUtil.isValidPassword accepts.
                if (phone.equals("")) {
                    ToastUtils.showShort("手机号不能为空");
                } else if (!ValidateUtil.isValidPhone(phone)) {
                    ToastUtils.showShort("手机号格式不正确");
                } else if (code.equals("")) {
                    ToastUtils.showShort("验证码不能为空");
                } else if (pwd.equals("")) {
                    ToastUtils.showShort("密码不能为空");
                } else if (!ValidateUtil.isValidPassword(pwd)) {
                    ToastUtils.showShort("密码6-18位 由大小写字母和数字组成");
                } else {
                    ApiClient.getInstance().register(
                            this,
                            phone,
                            codeEdit.getText().toString(),
                            pwd,
                            new RegisterCallback(this));
                }
                break;
        }
    }
}
