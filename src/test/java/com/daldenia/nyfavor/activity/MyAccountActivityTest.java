/*
 * Covers the account screen and the three screens it opens. @Before registers a new user and keeps
 * the phone returned by newUser. It then opens MyAccountActivity with a UserInfo carrying a name
 * and that phone. Each test first runs local refusals with immediate toasts, then a success
 * awaited through the sub-screen finishing, followed, where shown, by the value seen on the
 * account screen after back.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /**
     * Also the source of other numbers: the tests keep its tail and replace its first four
     * characters.
     */
    private String phone;
    private MyAccountActivity account;

    @Before
    public void open() {
        Backend.server();
        phone = newUser();
        UserInfo info = new UserInfo();
        info.setName("someone");
        info.setPhone(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)
                .putExtra(MyAccountActivity.EXTRA_USER_INFO, info);
        account = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
    }

    @Test
    public void changedNameShowsOnMyAccount() {
        tap(root(account), R.id.change_name);
        ChangeUserNameActivity change = next(account, ChangeUserNameActivity.class);
        // Each row is input and expected toast: empty, a leading underscore, and three characters
        // against a minimum of four.
        String[][] refused = {{"", "用户名不能为空"}, {"_abcd", "用户名格式4-16位  含有汉字、数字、字母、下划线不能以下划线开头和结尾"},
                {"abc", "用户名格式4-16位  含有汉字、数字、字母、下划线不能以下划线开头和结尾"}};
        for (String[] c : refused) {
            type(root(change), R.id.new_name, c[0]);
            tap(root(change), R.id.submit);
            assertEquals(c[1], toast());
        }
        // Accepted: Chinese characters, a letter-free digit and an inner underscore, five
        // characters in all.
        type(root(change), R.id.new_name, "新名字_1");
        tap(root(change), R.id.submit);
        Backend.waitUntil(change::isFinishing);
        back(account, change);
        // The account screen shows the new name only after back hands it the result.
        assertEquals("新名字_1", text(root(account), R.id.account_name));
    }

    @Test
    public void passwordChangeAsksForTheOldOne() {
        tap(root(account), R.id.change_pwd);
        ChangePwdActivity change = next(account, ChangePwdActivity.class);
        View form = root(change);
        // Columns are old password, new, repeat and expected toast. The second row's new password
        // is too short, and in the third the repeat differs in its last character.
        String[][] cases = {{"", "abc1234", "abc1234", "旧密码不能为空"},
                {"abc123", "abc", "abc", "密码格式为：6-18位  大小写字母和数字组成"},
                {"abc123", "abc1234", "abc1235", "两次密码输入不一致"}};
        for (String[] c : cases) {
            type(form, R.id.old_pwd, c[0]);
            type(form, R.id.new_pwd, c[1]);
            type(form, R.id.new_pwd2, c[2]);
            tap(form, R.id.submit);
            assertEquals(c[3], toast());
        }
        // Only the repeat is retyped: old abc123 and new abc1234 stay from the last case, so the
        // new user's current password is expected to be abc123.
        type(form, R.id.new_pwd2, "abc1234");
        tap(form, R.id.submit);
        Backend.waitUntil(change::isFinishing);
        assertEquals("修改密码成功", toast());
        // Logging in with the new password shows the server stored it.
        logIn(phone, "abc1234");
    }

    /** An account made by a code login has no password yet: one is set without an old one. */
    @Test
    public void passwordIsSetWithoutAnOldOneAfterACodeLogin() {
        // Keeps phone's tail behind the prefix 1397, e.g. 13912345678 gives 13972345678, a second
        // account with a number of the same length.
        String other = "1397" + phone.substring(4);
        // The one-argument logIn, unlike the two-argument one below, is the code login that leaves
        // the account without a password.
        logIn(other);
        // Built without extras, and only the new password and its repeat are typed; no old
        // password is given.
        ChangePwdActivity set = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(root(set), R.id.new_pwd, "abc999");
        type(root(set), R.id.new_pwd2, "abc999");
        tap(root(set), R.id.submit);
        Backend.waitUntil(set::isFinishing);
        assertEquals("修改密码成功", toast());
        logIn(other, "abc999");
    }

    @Test
    public void boundPhoneChangesWithCodesToBothPhones() {
        tap(root(account), R.id.change_phone);
        ChangeBoundPhoneActivity change = next(account, ChangeBoundPhoneActivity.class);
        View form = root(change);
        // The label joins prefix and number with no space between.
        assertEquals("原手机号" + phone, text(form, R.id.old_phone_tv));
        tap(form, R.id.request_auth_code2);
        // Tapping for the new phone's code before entering it gives this refusal; submitting with
        // both code fields empty is refused next.
        assertEquals("新手机号码不能为空", toast());
        tap(form, R.id.verify_and_submit);
        assertEquals("两个验证码不能为空", toast());

        tap(form, R.id.request_auth_code);
        assertEquals("获取验证码成功", awaitToast());
        // After the old phone's code is sent, focus moves to its code field.
        assertTrue(form.findViewById(R.id.verify_old).isFocused());
        // E.g. 13912345678 gives 13962345678.
        String newPhone = "1396" + phone.substring(4);
        type(form, R.id.new_phone, newPhone);
        tap(form, R.id.request_auth_code2);
        assertEquals("获取验证码成功", awaitToast());
        assertTrue(form.findViewById(R.id.verify_new).isFocused());

        // Columns are old code, new code, new phone and expected toast. The refusals are a
        // five-digit old code, a new code with a letter, and a four-character phone. The last row
        // uses the issued codes, and null means no immediate toast: the request goes out and the
        // screen finishes.
        String[][] cases = {{"12345", "123456", newPhone, "旧验证码格式不正确"},
                {"123456", "12345a", newPhone, "新验证码格式不正确"},
                {"123456", "123456", "1396", "新手机号码格式不正确"},
                {Backend.server().lastCode(phone), Backend.server().lastCode(newPhone), newPhone, null}};
        for (String[] c : cases) {
            type(form, R.id.verify_old, c[0]);
            type(form, R.id.verify_new, c[1]);
            type(form, R.id.new_phone, c[2]);
            tap(form, R.id.verify_and_submit);
            if (c[3] != null) assertEquals(c[3], toast());
        }
        Backend.waitUntil(change::isFinishing);
        back(account, change);
        // After back, the account screen shows the newly bound number.
        assertEquals(newPhone, text(root(account), R.id.account_phone));
    }
}
