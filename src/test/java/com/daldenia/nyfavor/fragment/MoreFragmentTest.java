/*
 * Covers the entries of the more tab: feedback, about, share, clearing the cache and checking for
 * an update. open() runs before every test, starting the backend and MainActivity on this tab. It
 * keeps the fragment, its host activity and its root view in fields that every test uses. The
 * update test changes the backend's latest version and puts the original back in finally, so later
 * checks again report the app as up to date.
 */
package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.CustomApplication;
import com.daldenia.nyfavor.MainActivity;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.AboutBenefitNyActivity;
import com.daldenia.nyfavor.activity.FeedBackActivity;
import com.daldenia.nyfavor.storage.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    private MoreFragment fragment;
    private MainActivity host;
    private View more;

    @Before
    public void open() {
        Backend.server();
        fragment = Tabs.tab(R.id.more, "MoreFragment");
        host = Tabs.main.get();
        more = fragment.getView();
    }

    @Test
    public void feedbackIsSentAndClosesTheForm() {
        tap(more, R.id.feedback);
        FeedBackActivity feedback = next(host, FeedBackActivity.class);
        // Submitting with no text only shows a prompt, and the form stays open.
        tap(root(feedback), R.id.submit);
        assertEquals("请输入内容", toast());
        type(root(feedback), R.id.edittext, "希望多一些电影的优惠");
        tap(root(feedback), R.id.submit);
        // The form finishes once the reply arrives, and that is what ends the wait before the
        // success toast is read.
        Backend.waitUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void aboutShowsThePage() {
        tap(more, R.id.about_myapp);
        AboutBenefitNyActivity about = next(host, AboutBenefitNyActivity.class);
        assertTrue(text(root(about), R.id.textview).contains("预约下单，到店消费"));
    }

    @Test
    public void shareHandsTheAppTextAndDownloadUrlToTheShareKit() {
        tap(more, R.id.share);
        // The started intent carries the send intent inside EXTRA_INTENT, so the subject and text
        // are read from that inner intent.
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(host.getString(R.string.share_app_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the app text, a label and ApiUrls.downloadAppUrl, joined exactly in
        // this order.
        assertEquals(host.getString(R.string.share_app_text) + " 下载地址：" + ApiUrls.downloadAppUrl,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cacheIsClearedAndTheVersionShown() {
        assertEquals("当前版本：v1.0", text(more, R.id.current_version));
        tap(more, R.id.clean_cache);
        assertEquals("清除缓存成功", toast());
    }

    /**
     * Taps the update check and waits until the dialog appears under its tag in the fragment's
     * child manager, then returns it.
     */
    private UpdateDialogFragment checkForUpdate() {
        tap(more, R.id.check_for_update);
        Backend.waitUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        return (UpdateDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("UpdateDialogFragment");
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        tap(more, R.id.check_for_update);
        // With the backend's default version the check reports that the app is up to date and
        // opens no dialog.
        assertEquals("已经是最新版本", awaitToast());
        Backend.server().setLatestVersion(2, "1.1", "/nyfavor-1.1.apk", "修复了一些问题", "3.2M");
        try {
            UpdateDialogFragment dialog = checkForUpdate();
            View view = dialog.getView();
            assertEquals("版本信息：1.1", text(view, R.id.update_vname));
            assertEquals("安装包大小:3.2M", text(view, R.id.update_size));
            assertEquals("修复了一些问题", text(view, R.id.update_detail));
            tap(view, R.id.talk_later);
            // Talk later closes the dialog without starting any download.
            Backend.waitUntil(() -> !dialog.isAdded());

            // External storage is marked mounted before update now is tapped. The test then
            // expects exactly one download request.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            UpdateDialogFragment again = checkForUpdate();
            tap(again.getView(), R.id.update_now);
            DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
            // The request is looked up by CustomApplication.downloadId, so the app must keep the
            // enqueued id there. Its URI ends with the path given to setLatestVersion.
            assertTrue(shadowOf(shadowOf(downloads).getRequest(CustomApplication.downloadId)).getUri()
                    .toString().endsWith("/nyfavor-1.1.apk"));
            Backend.waitUntil(() -> !again.isAdded());
        } finally {
            Backend.server().setLatestVersion(1, "1.0", "/index.php?mod=misc&code=downloadapp", "", "");
        }
    }
}
