/*
 * Phone-number login: the user asks for a code, then submits the phone number and the code. The
 * code button sends a request through ApiClient.sendLoginCode only if the number passes
 * ValidateUtil.isValidPhone. The login button checks the number and a six-digit code before
 * calling loginWithCode. Each request gets a callback that holds this activity, and onDestroy
 * cancels requests still tagged with it.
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

import java.util.regex.Pattern;

/**
 * A login screen that offers login via phone number and verification code.
 */
public class LoginNoUserActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;

    EditText verifyCodeEdit;

    ProgressBarBtnView loginButton;

    RefreshCountingView authCodeButton;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_login_no_username);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        loginButton.setText("验证并登录");
        authCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        phoneEdit = (EditText) findViewById(R.id.tv_login_no_username);
        verifyCodeEdit = (EditText) findViewById(R.id.tv_verify_no_username);
        loginButton = (ProgressBarBtnView) findViewById(R.id.tv_login_no_login);
        authCodeButton = (RefreshCountingView) findViewById(R.id.request_auth_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_auth_code:// 验证码
                String mobile = phoneEdit.getText().toString();
                // An invalid number only shows a toast; no request is sent.
                if (ValidateUtil.isValidPhone(mobile)) {
                    ApiClient.getInstance().sendLoginCode(this, phoneEdit.getText().toString(), new LoginVerifyCodeCallback(this));
                } else {
                    ToastUtils.showShort("请输入正确的手机号！");
                }
                break;
            case R.id.tv_login_no_login: // login
                // mobile is declared in the previous case, but its scope is the whole switch
                // block, so here it is assigned, not redeclared.
                mobile = phoneEdit.getText().toString();
                String code = verifyCodeEdit.getText().toString();

                if (!ValidateUtil.isValidPhone(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号！");
                    return;
                } else if (!Pattern.compile("[0-9]{6}").matcher(code).matches()) {
                    ToastUtils.showShort("请输入正确的验证码！");
                    return;
                }

                // Code login is sent through loginWithCode, with the invite argument left
                // blank.
                ApiClient.getInstance().loginWithCode(this, mobile, code, "",
                        new LoginNoUserCallback(this));
                break;
            default:
                break;
        }

    }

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
            // Home finishes the screen, and the superclass handler still runs.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
