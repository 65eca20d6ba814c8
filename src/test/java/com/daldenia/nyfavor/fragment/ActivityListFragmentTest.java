/*
 * Drives the activity tab end to end. It starts the backend, opens the tab through Tabs.tab and
 * waits for six rows, then checks the first row's fields. It then taps that row and follows the
 * web screen it opens, judging each step (following a link, finishing progress, refreshing from
 * the menu) by the URL the WebView shadow says it loaded last.
 */
package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.ActivityWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityListFragmentTest {

    /** Job 10: the activities, newest first, and a row's page in the web screen (links stay in it, refresh reloads). */
    @Test
    public void activitiesOpenTheirPages() {
        Backend.server();
        ActivityListFragment tab = Tabs.tab(R.id.activity, "ActivityListFragment");
        // Rows arrive asynchronously. Reading the adapter before the count reaches six would see
        // an empty or partial list.
        Backend.waitUntil(() -> tab.adapter.getCount() == 6);
        View first = tab.adapter.getView(0, null, tab.listView.getRefreshableView());
        assertEquals("南湖公园亲子游园会", text(first, R.id.title));
        assertEquals("88", text(first, R.id.num));
        assertEquals("南湖公园景区", text(first, R.id.sponsor));
        assertEquals("南湖区文化馆", text(first, R.id.initiator));
        // Only the shape of the end-time text is checked, two dates joined by a dash, so the test
        // does not depend on the server's actual dates.
        assertTrue(text(first, R.id.end_time).matches("\\d{4}年\\d\\d月\\d\\d日-\\d{4}年\\d\\d月\\d\\d日"));

        ListView rows = tab.listView.getRefreshableView();
        // The refreshable list counts its headers as positions, so the header count is the
        // position of the first data row.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        ActivityWebViewActivity page = next(tab.getActivity(), ActivityWebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.graphic_details);
        String url = "http://127.0.0.1:18080/plugin.php?id=site_activity:view&aid=3";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Calling the client's override directly and then seeing the new URL as the last load
        // shows that links open inside the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&more=1");
        assertEquals(url + "&more=1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());
        // Refresh goes back to the row's own page rather than to the last followed link, so the
        // extra parameter is gone.
        shadowOf(page).clickMenuItem(R.id.fresh);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
