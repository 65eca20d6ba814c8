/*
 * Exercises the home tab. It covers nearby product rows with prices and distance, pull to refresh,
 * the category tiles and list footer, the error view with its retry, and the area picker in the
 * action bar. The helpers are shared: pull() is also used by ProductListFragmentTest, open()
 * starts the backend and the tab, and opened() taps a view and returns the Category that
 * ProductListActivity was started with. A test that swaps a static ApiUrls field restores it in
 * finally, so the change cannot leak into later tests.
 */
package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.CategoryListActivity;
import com.daldenia.nyfavor.activity.InputSearchKeyActivity;
import com.daldenia.nyfavor.activity.ProductDetailActivity;
import com.daldenia.nyfavor.activity.ProductListActivity;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.storage.ApiUrls;
import com.daldenia.nyfavor.util.AreaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static HomeFragment open() {
        Backend.server();
        return Tabs.tab(R.id.main_page, "MainPagerFragment");
    }

    /**
     * Reads the category from the started list screen's intent extra, so the check covers what the
     * tap passed on rather than what the list shows.
     */
    static Category opened(HomeFragment home, View tapped) {
        tapped.performClick();
        ProductListActivity list = next(home.getActivity(), ProductListActivity.class);
        return (Category) list.getIntent().getSerializableExtra(ProductListActivity.EXTRA_CATEGORY);
    }

    /** A finger pulls the list down from its top and lets go. */
    public static void pull(View list) {
        // The y values run from 10 down the screen to 900. The first event is a down, the last an
        // up and those between are moves, so the gesture is one long downward drag that ends where
        // the last move stopped. Each event's time is its index, one millisecond apart.
        int[] ys = {10, 50, 70, 900, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i, action, 50, ys[i], 0));
        }
    }

    /** Taps the area in the action bar; returns the arrow it then shows. */
    static int toggleArea(HomeFragment home) {
        home.arrowImage.getRootView().findViewById(R.id.area_layout).performClick();
        // Idling the main looper runs the posted work that opens or closes the area dialog before
        // the arrow is read.
        shadowOf(Looper.getMainLooper()).idle();
        return arrow(home);
    }

    static int arrow(HomeFragment home) {
        // Returns the drawable resource id the arrow's background was created from, so tests can
        // compare it with R.drawable constants.
        return shadowOf(home.arrowImage.getBackground()).getCreatedFromResId();
    }

    /** Job 1: nearby rows (a tap opens the detail), pull to refresh, the tiles, the footer, the search menu. */
    @Test
    public void nearbyRowsRefreshAndShortcuts() {
        SellerListFragmentTest.locateAt(31.26, 121.61);
        HomeFragment home = open();
        Backend.waitUntil(() -> home.adapter.getCount() == 10);
        ListView list = (ListView) home.listView.getRefreshableView();
        View row = home.adapter.getView(0, null, list);
        assertEquals("川味小馆4人套餐", text(row, R.id.name));
        assertEquals("168.0元", text(row, R.id.nowprice));
        assertEquals("260.0元", text(row, R.id.price));
        // The original price must be drawn struck through, which shows as the flag on the text's
        // paint.
        assertTrue((((TextView) row.findViewById(R.id.price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(text(row, R.id.order_num).startsWith("已预约 "));
        assertEquals("<0.5km", text(row, R.id.distance));

        pull(home.listView);
        // The pull starts the refresh at once, and the wait that follows lets the reload finish.
        assertTrue(home.listView.isRefreshing());
        Backend.waitUntil(() -> !home.listView.isRefreshing());

        Category movie = opened(home, home.getView().findViewById(R.id.movie_ly));
        assertEquals(8, movie.getId());
        assertEquals("电影", movie.getName());
        // the footer before the one PullToRefresh adds last
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        assertEquals("全部分类", opened(home, footer).getName());
        tap(home.getView(), R.id.more_categories_ly);
        next(home.getActivity(), CategoryListActivity.class);
        // The header count is the first data row's position, and tapping that row opens the
        // product detail.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        next(home.getActivity(), ProductDetailActivity.class);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        next(home.getActivity(), InputSearchKeyActivity.class);
    }

    /** Job 1: a failed load shows the error view, whose retry loads the rows. */
    @Test
    public void failedLoadOffersRetry() {
        String url = ApiUrls.productLikeUrl;
        // Points the like-list request at a URL that fails, as the error toast below confirms, so
        // the first load shows the error view.
        ApiUrls.productLikeUrl = ApiUrls.baseUrl + "api.php?mod=product&code=none";
        HomeFragment home;
        try {
            home = open();
            // home is assigned inside try but used after finally. An exception from open()
            // propagates, so home is always set when execution reaches the retry.
            Backend.waitUntil(() -> home.animHeaderView.findViewById(R.id.no_wifi_ly).getVisibility() == View.VISIBLE);
            assertEquals("请求出错，请重试", toast());
        } finally {
            ApiUrls.productLikeUrl = url;
        }
        // The retry runs after the URL has been restored, so this reload brings the ten rows.
        tap(home.animHeaderView, R.id.no_wifi_ly);
        Backend.waitUntil(() -> home.adapter.getCount() == 10);
    }

    /** Job 2: a pick changes the area everywhere; the arrow follows the dialog. */
    @Test
    public void areaPickChangesTheAreaAndClosesTheArrow() {
        HomeFragment home = open();
        assertEquals("南阳", text(home.arrowImage.getRootView(), R.id.area));
        assertEquals(R.drawable.ic_arrow_up, toggleArea(home));
        GridView areas = (GridView) home.areaDialog.getDialog().findViewById(R.id.gridview);
        assertEquals("西城区", text(areas.getAdapter().getView(2, null, areas), R.id.area));
        // Position and id 2 pick the same area cell whose text was read just before.
        areas.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("西城区", AreaManager.getInstance().getArea().getName());
        assertEquals("西城区", text(home.arrowImage.getRootView(), R.id.area));
        assertEquals(R.drawable.ic_arrow_down, arrow(home));
        // Picking an area closes the dropdown, and both the flag and the arrow must follow.
        assertFalse(home.dropdownOpen);

        // opened again, closed by a tap outside
        assertEquals(R.drawable.ic_arrow_up, toggleArea(home));
        // Cancelling the dialog plays the tap outside it. The arrow has to point down again on
        // this path too, not only after a pick.
        home.areaDialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_arrow_down, arrow(home));
    }
}
