/*
 * Username and password login screen with links to registration and to phone-code login. onClick
 * checks the username, then the password, and stops with a toast at the first failure; only then
 * does it call ApiClient.login with a LoginCallback. Registration and code login are started for a
 * result with request codes 0 and 1, and a RESULT_OK from either closes this screen too. onDestroy
 * cancels requests still tagged with this activity.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.util.ToastUtils;
import com.daldenia.nyfavor.util.ValidateUtil;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;

/**
 * A login screen that offers login via username/password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameEdit;

    private EditText passwordEdit;

    ProgressBarBtnView loginButton;

    private TextView registerText;

    private TextView noUsernameText;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        noUsernameText.setOnClickListener(this);
        loginButton.setText("登录");
    }

    @Override
    protected final void initData() {
        usernameEdit = (EditText) findViewById(R.id.tv_login_username);
        passwordEdit = (EditText) findViewById(R.id.tv_login_pwd);
        loginButton = (ProgressBarBtnView) findViewById(R.id.tv_login_login);
        registerText = (TextView) findViewById(R.id.tv_login_register);
        noUsernameText = (TextView) findViewById(R.id.tv_login_no_username);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Any other result code, such as a cancel, leaves the login screen open.
                if (resultCode == RESULT_OK) {
                    // 注册成功后 返回
                    finish();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // 验证码登录
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login:// login

                String username = usernameEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // The checks run in order: empty username, username format, empty password,
                // password format. For example, an empty username with a bad password shows only
                // the username toast.
                if (username.equals("")) {
                    ToastUtils.showShort("用户名不能为空");
                    return;
                } else if (!ValidateUtil.isValidLoginName(username)) {
                    ToastUtils.showShort("用户名格式为 6-18位  @!#$%^&*.~大小写字母和数字组成");
                    return;
                }

                if (password.equals("")) {
                    ToastUtils.showShort("密码不能为空");
                    return;
                } else if (!ValidateUtil.isValidPassword(password)) {
                    ToastUtils.showShort("密码格式为6-18位  大小写字母和数字组成");
                    return;
                }

                // Reached only when both fields pass validation; the callback is given this
                // activity.
                ApiClient.getInstance().login(this, username, password,
                        new LoginCallback(this));

                break;

            case R.id.tv_login_register:// register
                // onActivityResult matches request code 0 as the registration case.
                startActivityForResult(
                        new Intent(LoginActivity.this, RegisterActivity.class), 0);
                break;

            case R.id.tv_login_no_username:// login without username
                Intent intent = new Intent(LoginActivity.this, LoginNoUserActivity.class);
                // onActivityResult matches request code 1 as the code-login case.
                startActivityForResult(intent, 1);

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
        boolean result;
        switch (item.getItemId()) {
            // Home returns true without calling super.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
