/*
 * Checks password login, its input checks and code login. @Before builds a fresh LoginActivity for
 * every test, and submit fills both fields and taps login. A successful login shows as the screen
 * finishing while ApiClient reports a session.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class LoginActivityTest {

    private LoginActivity login;
    private View screen;

    @Before
    public void open() {
        Backend.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen = root(login);
    }

    private void submit(String name, String password) {
        // Both fields are typed on every call before the tap, so each case sets its own name and
        // password.
        type(screen, R.id.tv_login_username, name);
        type(screen, R.id.tv_login_pwd, password);
        tap(screen, R.id.tv_login_login);
    }

    @Test
    public void passwordLoginStoresTheSessionAndCloses() {
        submit("13900000001", "123456");
        Backend.waitUntil(login::isFinishing);
        assertTrue(ApiClient.getInstance().isLoggedIn());
    }

    @Test
    public void passwordLoginRefusesBadInput() {
        // Each row is name, password and expected toast: an empty name, a name with a disallowed
        // character that is too short, an empty password, and a password containing an underscore.
        // Each toast is read without waiting, so these refusals come before any request.
        String[][] cases = {
                {"", "123456", "用户名不能为空"},
                {"ab#1", "123456", "用户名格式为 6-18位  @!#$%^&*.~大小写字母和数字组成"},
                {"13900000001", "", "密码不能为空"},
                {"13900000001", "12345_", "密码格式为6-18位  大小写字母和数字组成"}};
        for (String[] c : cases) {
            submit(c[0], c[1]);
            assertEquals(c[2], toast());
        }
        // Passes every format check, so this refusal needs a reply, which is why awaitToast is
        // used.
        submit("13900000001", "wrong1");
        assertEquals("用户名或密码错误", awaitToast());
        assertFalse(login.isFinishing() || ApiClient.getInstance().isLoggedIn());
    }

    @Test
    public void codeLoginClosesBothScreens() {
        tap(screen, R.id.tv_login_no_username);
        LoginNoUserActivity codeLogin = next(login, LoginNoUserActivity.class);
        View form = root(codeLogin);
        // Seven digits is not a valid phone number, so the request is refused locally with an
        // immediate toast.
        type(form, R.id.tv_login_no_username, "2390000");
        tap(form, R.id.request_auth_code);
        assertEquals("请输入正确的手机号！", toast());

        type(form, R.id.tv_login_no_username, "13911110001");
        tap(form, R.id.request_auth_code);
        assertEquals("获取验证码成功", awaitToast());
        // Right after the code is sent, the button label switches to the 60-second countdown.
        assertEquals("60秒后重试", text(form.findViewById(R.id.request_auth_code), R.id.textview));
        // lastCode reads the code the server issued for that number.
        type(form, R.id.tv_verify_no_username, Backend.server().lastCode("13911110001"));
        tap(form, R.id.tv_login_no_login);
        Backend.waitUntil(codeLogin::isFinishing);
        // Returning from the code screen makes the password screen finish too, so both close after
        // a code login.
        back(login, codeLogin);
        assertTrue(login.isFinishing());
        assertTrue(ApiClient.getInstance().isLoggedIn());
    }
}
