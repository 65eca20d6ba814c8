/*
 * Checks the mine tab in three account states: logged out, logged in, and a stored session the
 * server rejects. start() runs the backend before each test, and each test reaches the tab through
 * Tabs.tab. The login and the stored session are set up before the tab is built, so the tab's
 * first load already sees them.
 */
package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.LoginActivity;
import com.daldenia.nyfavor.activity.MyAccountActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Account;
import com.daldenia.nyfavor.storage.AuthInfoStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void start() {
        Backend.server();
    }

    @Test
    public void loggedOutTheTabOffersLogin() {
        // With no login the tab shows only the logged-out panel, and its button leads to the login
        // screen.
        MineFragment tab = Tabs.tab(R.id.mine, "MineFragment");
        View mine = tab.getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.is_login).getVisibility());
        tap(mine, R.id.btn_minefrg_login);
        next(tab.getActivity(), LoginActivity.class);
    }

    @Test
    public void loggedInTheTabShowsTheUserAndLeadsToMyAccountAndLogout() {
        logIn("13900000002", "123456");
        MineFragment tab = Tabs.tab(R.id.mine, "MineFragment");
        View mine = tab.getView();
        // The user name is filled in only after the profile reply arrives, so non-empty text marks
        // the load as finished before the other fields are read.
        Backend.waitUntil(() -> text(mine, R.id.user_name).length() > 0);
        assertEquals(View.GONE, mine.findViewById(R.id.no_login).getVisibility());
        assertEquals("吃货阿丽", text(mine, R.id.user_name));
        assertEquals("80", text(mine, R.id.integral));
        assertEquals("0", text(mine, R.id.collection_num));
        assertEquals("0", text(mine, R.id.order_num_no));
        assertEquals("0", text(mine, R.id.order_num_yet));

        // Tapping the logged-in panel opens the account screen, which shows the same user and
        // offers logout.
        tap(mine, R.id.is_login);
        MyAccountActivity account = next(tab.getActivity(), MyAccountActivity.class);
        assertEquals("吃货阿丽", text(root(account), R.id.account_name));
        assertEquals("13900000002", text(root(account), R.id.account_phone));
        tap(root(account), R.id.logout);
        assertFalse(ApiClient.getInstance().isLoggedIn());
        // Pausing and resuming the MainActivity that Tabs kept makes the tab refresh against the
        // now logged-out client. The view captured earlier is checked again afterwards.
        Tabs.main.pause().resume();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_login).getVisibility());
    }

    @Test
    public void anExpiredSessionIsClearedAndAsksForLogin() {
        Account stale = new Account();
        stale.setToken("expired");
        new AuthInfoStorage(RuntimeEnvironment.getApplication()).saveAuthInfo(stale);
        // The token is saved to storage first and the client initialised afterwards, so the tab
        // starts out logged in with a token the server rejects.
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication());
        MineFragment tab = Tabs.tab(R.id.mine, "MineFragment");
        // The rejection must show a toast, clear the login state and open the login screen.
        assertEquals("用户验证信息错误，请重新登录", awaitToast());
        assertFalse(ApiClient.getInstance().isLoggedIn());
        next(tab.getActivity(), LoginActivity.class);
    }
}
