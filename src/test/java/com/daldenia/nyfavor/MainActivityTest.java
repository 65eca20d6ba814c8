/*
 * Robolectric tests of the main screen against the shared stub server: the launcher guide leading
 * into the five tabs, the update offer and its install on a fresh start, and the single visible
 * tab after recreation. Each test clicks real views and waits with Backend.waitUntil for server
 * replies, and shows() finds text that is actually visible in a view tree. The expected strings
 * must exist in the stub server's data.
 */
package com.daldenia.nyfavor;

import static com.daldenia.nyfavor.Screens.next;
import static com.daldenia.nyfavor.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.os.Environment;

import com.daldenia.nyfavor.activity.GuideActivity;
import com.daldenia.nyfavor.fragment.UpdateDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Depth-first search: a view that is not VISIBLE ends the search in its branch, so text under
     * a hidden parent never counts; a TextView matches when its text contains the string.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void launcherGuideLeadsToTheFiveTabs() {
        Backend.server();
        // Screens.logIn asserts a success status, so the stub server must already know 13900000001
        // with password 123456.
        Screens.logIn("13900000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ImageView dots = (ImageView) guide.findViewById(R.id.navigation_image);
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 must show the second indicator and page 0 the first again, so the dots follow the
        // pager both ways.
        assertEquals(R.drawable.zhuangtai2, shadowOf(dots.getDrawable()).getCreatedFromResId());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals(R.drawable.zhuangtai1, shadowOf(dots.getDrawable()).getCreatedFromResId());
        guide.findViewById(R.id.startuse).performClick();
        assertTrue(guide.isFinishing());
        MainActivity main = next(guide, MainActivity.class);

        // The arrays line up by index: tab button, fragment tag, action bar title (null where it
        // is not checked), and text shown once that tab's data arrives.
        int[] tabs = {R.id.main_page, R.id.seller, R.id.activity, R.id.mine, R.id.more};
        String[] tags = {"MainPagerFragment", "SellerFragment", "ActivityListFragment", "MineFragment", "MoreFragment"};
        String[] titles = {null, "商家", "活动", "我的", "更多"};
        String[] contents = {"老街火锅双人套餐", "海味自助餐厅", "南湖公园亲子游园会", "小王", "当前版本"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied to locals because the lambda needs effectively final values, which i is not.
            String tag = tags[i];
            String content = contents[i];
            // The null check covers the time before the fragment is added; the text appears only
            // after its reply is handled.
            Backend.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && shows(main.getSupportFragmentManager().findFragmentByTag(tag).getView(), content));
            if (titles[i] != null) {
                assertEquals(titles[i], main.getSupportActionBar().getTitle());
            }
        }
        // each tab is made once and shown again
        Object home = main.getSupportFragmentManager().findFragmentByTag(tags[0]);
        main.findViewById(R.id.main_page).performClick();
        assertTrue(home == main.getSupportFragmentManager().findFragmentByTag(tags[0]));
        Backend.waitUntil(() -> shows(root(main), "老街火锅双人套餐"));

        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals("请在按一次返回退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freshStartOffersANewerVersionAndInstallsItsDownload() {
        // Advertises version code 2 with its path, notes and size; the finally block restores
        // version 1 because every test shares this server.
        Backend.server().setLatestVersion(2, "1.1", "/nyfavor-1.1.apk", "修复了一些问题", "3.2M");
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            // The update check runs as MainActivity starts, so the dialog exists only after the
            // version reply is handled.
            Backend.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
            UpdateDialogFragment dialog = (UpdateDialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag("UpdateDialogFragment");
            dialog.getView().findViewById(R.id.update_now).performClick();

            // the finished download opens the installer for its file
            Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETE");
            // The broadcast carries CustomApplication.downloadId, tying it to the download that
            // update_now started.
            done.putExtra("extra_download_id", CustomApplication.downloadId);
            main.sendBroadcast(done);
            // An always-true condition just idles the looper once so the receiver runs.
            Backend.waitUntil(() -> true);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString().endsWith("NyFavor_1.1.apk"));

            controller.destroy();
            // Destroying the activity must unregister its receiver, leaving none for the
            // completion intent.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).isEmpty());
        } finally {
            Backend.server().setLatestVersion(1, "1.0", "/index.php?mod=misc&code=downloadapp", "", "");
        }
    }

    /** A recreated main screen shows its tab once, not a new fragment over the restored one. */
    @Test
    public void recreatedMainShowsOneTab() {
        Backend.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Picking the seller tab before recreate lets the restored state, not the default tab,
        // decide what is shown.
        controller.get().findViewById(R.id.seller).performClick();
        MainActivity main = controller.recreate().get();
        Backend.waitUntil(() -> true);
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Counts visible fragments in the tab container; one added over the restored fragment
            // would make this 2. getFragments can hold null slots.
            if (fragment != null && fragment.getId() == R.id.container && !fragment.isHidden()) shown++;
        }
        assertEquals(1, shown);
        assertTrue(!main.getSupportFragmentManager().findFragmentByTag("SellerFragment").isHidden());
    }
}
