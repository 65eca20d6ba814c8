/*
 * Test helpers that act as a user on Robolectric screens and prepare server-side state through
 * ApiClient. View helpers find a view by id and cast it, and next and back move between started
 * and finished activities. The account helpers send real requests to the stub server, each through
 * call, which waits on the main looper and fails the test unless the reply reports success.
 */
package com.daldenia.nyfavor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a user does on a screen: types, taps, reads, and follows to the next screen. */
public final class Screens {

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast that a reply shows. */
    public static String awaitToast() {
        // The count is taken before waiting, so an older toast with the same text is not mistaken
        // for this reply's.
        int shown = ShadowToast.shownToastCount();
        Backend.waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** Opens the screen that {@code from} started last, checking that it is of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call looks at the following
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    public static void back(Activity to, Activity finished) {
        assertEquals(true, finished.isFinishing());
        // Delivers the finished screen's result code and intent as if the framework returned them.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Logs in by SMS code, which makes the account on first use. */
    public static void logIn(String phone) {
        call(callback -> ApiClient.sendLoginCode(app(), phone, callback));
        // The code comes from the stub server rather than an SMS.
        String code = Backend.server().lastCode(phone);
        call(callback -> ApiClient.getInstance().loginWithCode(app(), phone, code, "", callback));
    }

    /** Logs in through ApiClient, as the login screen does. */
    public static void logIn(String name, String password) {
        call(callback -> ApiClient.getInstance().login(app(), name, password, callback));
    }

    /** Registers a new phone with the password abc123 (which logs it in) and returns the phone. */
    public static String newUser() {
        // Seven digits come from the clock: nanoTime 123456789012345 / 1000 = 123456789012, and %
        // 10000000 = 6789012, giving 13956789012, an 11-digit number starting with 1 as
        // isValidPhone requires.
        String phone = String.format("1395%07d", System.nanoTime() / 1000 % 10000000);
        call(callback -> ApiClient.sendRegisterCode(app(), phone, callback));
        String code = Backend.server().lastCode(phone);
        call(callback -> ApiClient.getInstance().register(app(), phone, code, "abc123", callback));
        return phone;
    }

    /** Collects a product (type 0) or a seller (type 1) for the logged-in user. */
    public static void collect(int type, int id) {
        // The trailing 1 collects; the collection fragments send 0 to undo it.
        call(callback -> ApiClient.getInstance().submitCollection(app(), type, id, 1, callback));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void call(Consumer<Callback> request) {
        // The one-element array lets the anonymous callback hand back the reply, since it can only
        // capture effectively final locals.
        BaseResponse[] reply = new BaseResponse[1];
        request.accept(new Callback() {
            @Override public void onSuccess(BaseResponse response) { reply[0] = response; }
            // A failure leaves the slot null, so the wait times out after 15 seconds.
            @Override public void onFailure() { }
        });
        Backend.waitUntil(() -> reply[0] != null);
        // The server's result message becomes the assertion text when the status is not
        // RET_SUCCESS.
        assertEquals(reply[0].getResultMessage(), BaseResponse.RET_SUCCESS, reply[0].getStatus());
    }
}
