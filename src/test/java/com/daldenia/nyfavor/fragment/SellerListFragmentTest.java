/*
 * Checks the seller list as a main tab and as the seller page of search results. locateAt sets the
 * last GPS fix before any screen starts, so distances and the nearest-first order come from it;
 * HomeFragmentTest uses it too. openOrders opens the filter bar's order list. The tests tap its
 * rows by position to change the order, then wait for the reload.
 */
package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.SearchActivity;
import com.daldenia.nyfavor.activity.SellerDetailsActivity;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.widgets.OrderFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerListFragmentTest {

    /** The phone's last fix, which the location stand-in hands to LocationUtils. */
    public static void locateAt(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        // The fix goes to the GPS provider of the application's LocationManager and must be in
        // place before a screen asks for a location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static View row(SellerListFragment tab, int position) {
        return tab.sellerAdapter.getView(position, null, tab.listView.getRefreshableView());
    }

    /** Jobs 1 and 11: the sellers nearest the fix first, with distances; a new order reloads page 1; a row opens the detail. */
    @Test
    public void sellersShowNearestFirstAndReloadOnANewOrder() {
        // The fix and the backend come before the tab is built, so the first load already sorts by
        // this position.
        locateAt(31.2312, 121.4765);
        Backend.server();
        SellerListFragment tab = Tabs.tab(R.id.seller, "SellerFragment");
        Backend.waitUntil(() -> tab.sellerAdapter.getCount() == 9);
        View first = row(tab, 0);
        assertEquals("悦享足疗", text(first, R.id.name));
        assertEquals("<0.5km", text(first, R.id.distance));
        assertEquals("人民路", text(first, R.id.area));
        assertEquals("足疗按摩", text(first, R.id.category_name));
        assertEquals("0", text(first, R.id.comment_num));

        // Order row 3 is chosen, and the order label on the filter bar changes to match.
        openOrders(tab).performItemClick(null, 3, 3);
        assertEquals("评论最多", text(tab.getView(), R.id.order));
        // The reload is asynchronous, so the wait is on the new first row's name.
        Backend.waitUntil(() -> "老街火锅".equals(text(row(tab, 0), R.id.name)));
        assertEquals("2", text(row(tab, 0), R.id.comment_num));
        // Once rows are present the status view stays hidden.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.refresh_status_view).getVisibility());

        ListView rows = (ListView) tab.listView.getRefreshableView();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        SellerDetailsActivity detail = next(tab.getActivity(), SellerDetailsActivity.class);
        assertEquals("老街火锅", text(root(detail), R.id.name));

        // job 3: collecting there marks the row, which opens the seller as collected next time
        newUser();
        // A fresh user is created before the collect menu tap, so the collect runs with that user.
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("产品收藏成功", awaitToast());
        detail.finish();
        back(tab.getActivity(), detail);
        // The same row is tapped again. The Seller handed to the detail must now carry a
        // collection time of 1, which shows the list row was marked by the collect.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Seller again = (Seller) shadowOf(tab.getActivity()).getNextStartedActivity()
                .getSerializableExtra(SellerDetailsActivity.EXTRA_SELLER);
        assertEquals(1, again.getCollectionTime());
    }

    /** The search tab's keyword header cannot be tapped, and a reply for an old order still ends the loading footer. */
    @Test
    public void keywordHeaderIsNotARowAndStaleRepliesEndLoading() {
        Backend.server();
        Intent key = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.PARAM_KEY, "火锅");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, key).setup().get();
        search.getSupportActionBar().getCustomView().findViewById(R.id.seller).performClick();
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
        SellerListFragment tab = (SellerListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        Backend.waitUntil(() -> tab.sellerAdapter.getCount() == 1);
        ListView rows = (ListView) tab.listView.getRefreshableView();
        // The keyword header is the last header, hence the count minus one. The first data row is
        // at header + 1.
        int header = rows.getHeaderViewsCount() - 1;
        assertEquals("火锅", text(rows, R.id.key));
        assertFalse(rows.getAdapter().isEnabled(header));
        assertTrue(rows.getAdapter().isEnabled(header + 1));

        int footers = rows.getFooterViewsCount();
        ListView orders = openOrders(tab);
        // onLastItemVisible starts a next-page load and adds a loading footer. Choosing order 1
        // then replaces that request, and the wait still requires the footer to be removed.
        tab.onLastItemVisible();
        assertEquals(footers + 1, rows.getFooterViewsCount());
        orders.performItemClick(null, 1, 1);
        Backend.waitUntil(() -> rows.getFooterViewsCount() == footers);
    }

    /** Opens the filter bar's order list. */
    static ListView openOrders(SellerListFragment tab) {
        tap(tab.getView(), R.id.order);
        // Idling the looper commits the filter fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        OrderFilterFragment orders = (OrderFilterFragment) tab.getFragmentManager().findFragmentByTag("filter_item");
        return (ListView) orders.getView().findViewById(R.id.listview1);
    }
}
