/*
 * Drives registration end to end against Backend's server. Each test starts at the login screen,
 * taps its register link and works on the RegisterActivity that the tap launches. One test
 * requests a code, reads back the code the server issued, submits, and hands the result to login.
 * The other walks the form's validation messages one broken field at a time.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private LoginActivity login;
    private RegisterActivity register;
    private View form;

    /**
     * Runs before each test, so every test gets a fresh login and register pair. Backend.server()
     * is called first, before the login screen is built.
     */
    @Before
    public void open() {
        Backend.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(root(login), R.id.tv_login_register);
        register = next(login, RegisterActivity.class);
        form = root(register);
    }

    /**
     * Overwrites all three fields on every call, so an empty string clears whatever an earlier
     * step left in a field.
     */
    private void fill(String phone, String code, String password) {
        type(form, R.id.phone_num, phone);
        type(form, R.id.phone_code, code);
        type(form, R.id.pwd, password);
    }

    @Test
    public void registeringLogsInAndClosesBothScreens() {
        // Only the phone is needed to request a code. The reply comes from the server, so its
        // toast is awaited instead of read at once.
        fill("13922220001", "", "");
        tap(form, R.id.request_auth_code);
        assertEquals("获取验证码成功", awaitToast());
        // The code typed is the one the server recorded for this phone, so the submit carries a
        // matching code.
        fill("13922220001", Backend.server().lastCode("13922220001"), "abc123");
        tap(form, R.id.submit);
        Backend.waitUntil(register::isFinishing);
        assertEquals("恭喜您,注册成功", toast());
        // back hands the finished register screen's result to login, which must then finish as
        // well.
        back(login, register);
        assertTrue(login.isFinishing());
        assertTrue(ApiClient.getInstance().isLoggedIn());
    }

    @Test
    public void registeringRefusesBadInput() {
        tap(form, R.id.request_auth_code);
        assertEquals("手机号不能为空", toast());
        fill("1392222", "", "");
        tap(form, R.id.request_auth_code);
        assertEquals("请输入正确的手机号码", toast());

        // Each row breaks one field and names the toast expected. The toasts are read with toast()
        // without waiting.
        String[][] cases = {
                {"", "123456", "abc123", "手机号不能为空"},
                {"23922220002", "123456", "abc123", "手机号格式不正确"},
                {"13922220002", "", "abc123", "验证码不能为空"},
                {"13922220002", "123456", "", "密码不能为空"},
                {"13922220002", "123456", "abc 12", "密码6-18位 由大小写字母和数字组成"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            tap(form, R.id.submit);
            assertEquals(c[3], toast());
        }
    }
}
