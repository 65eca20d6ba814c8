/*
 * Checks the search flow: the key input screen, then the two-tab SearchActivity whose first page
 * lists products and second lists sellers. rows and count dig each page's inner ListView out of
 * its pull-to-refresh wrapper and count only data rows. The test waits on those counts because the
 * lists fill from Backend's server. A second search with a key that matches nothing checks the
 * products page's status view and the server's message.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The list on a tab's page. */
    static ListView rows(ViewPager pager, int page, int listId) {
        // The page's fragment view holds a PullToRefreshListView, and the ListView it wraps is the
        // one that carries the adapter.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return (ListView) ((PullToRefreshListView) tab.findViewById(listId)).getRefreshableView();
    }

    static int count(ListView rows) {
        // The adapter's count includes header and footer rows. For example, the products list with
        // one key header and two products gives 3 − 1 − 0 = 2.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** Job 5: an empty key is refused; a key opens the products (key in a header) and sellers tabs; no match shows the empty view. */
    @Test
    public void aKeySearchesProductsAndSellers() {
        Backend.server();
        InputSearchKeyActivity input = Robolectric.buildActivity(InputSearchKeyActivity.class).setup().get();
        assertNotNull(((GridView) input.findViewById(R.id.gridview)).getAdapter());
        tap(root(input), R.id.btn);
        assertEquals("请输入搜索信息", toast());
        // The refusal starts nothing, so the empty key never leaves the input screen.
        assertNull(shadowOf(input).getNextStartedActivity());

        type(root(input), R.id.edittext, "火锅");
        tap(root(input), R.id.btn);
        SearchActivity search = next(input, SearchActivity.class);
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
        ListView products = rows(pager, 0, R.id.listview);
        Backend.waitUntil(() -> count(products) == 2);
        assertEquals("火锅", text(products, R.id.key));
        // Position getHeaderViewsCount() is the first data row, just past the key header.
        View first = products.getAdapter().getView(products.getHeaderViewsCount(), null, products);
        assertEquals("老街火锅双人套餐", text(first, R.id.name));

        // The seller switch sits in the action bar's custom view, not in the activity layout.
        // Clicking it moves the pager to page 1.
        search.getSupportActionBar().getCustomView().findViewById(R.id.seller).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView sellers = rows(pager, 1, R.id.pull_refresh_list);
        Backend.waitUntil(() -> count(sellers) == 1);
        View seller = sellers.getAdapter().getView(sellers.getHeaderViewsCount(), null, sellers);
        assertEquals("老街火锅", text(seller, R.id.name));

        // a key that finds nothing: the server's message and the products tab's empty view
        type(root(input), R.id.edittext, "没有这个");
        tap(root(input), R.id.btn);
        // The same input screen launches a second SearchActivity, and next picks up that new
        // launch.
        ViewPager none = (ViewPager) next(input, SearchActivity.class).findViewById(R.id.viewpager);
        ViewGroup status = (ViewGroup) ((FragmentPagerAdapter) none.getAdapter()).getItem(0).getView()
                .findViewById(R.id.refresh_status_view);
        // The status view's first child is hidden once the reply has been handled. Only then are
        // the toast and the second child checked.
        Backend.waitUntil(() -> status.getChildAt(0).getVisibility() == View.GONE);
        assertEquals("没有找到相关内容", toast());
        assertEquals(View.VISIBLE, status.getChildAt(1).getVisibility());
    }
}
