/*
 * Tests the product list screen opened for the all-categories entry. It covers paging by ten, pull
 * to reload, the three filter buttons, a reply arriving under an old filter, and failing requests.
 * The helpers build the screen with a Category extra, read row names, make the list believe its
 * last row is showing, and drive the FilterFragment a filter button opens, whose first level is
 * listview1 and second level listview2. The static ApiUrls.productListUrl is swapped to a failing
 * URL and is always restored in finally.
 */
package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.ProductListActivity;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.storage.ApiUrls;
import com.daldenia.nyfavor.widgets.FilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentTest {

    static ProductListFragment open() {
        Backend.server();
        Category all = new Category();
        all.setName("全部分类");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra(ProductListActivity.EXTRA_CATEGORY, all);
        ProductListActivity screen = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        ProductListFragment list = (ProductListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first page holds ten rows, and returning earlier would race the load.
        Backend.waitUntil(() -> list.productAdapter.getCount() == 10);
        return list;
    }

    static String name(ProductListFragment list, int position) {
        return text(list.productAdapter.getView(position, null, list.listView.getRefreshableView()), R.id.name);
    }

    /** The user scrolls to the last row and stops. */
    static void scrollToEnd(ProductListFragment list) {
        ListView rows = (ListView) list.listView.getRefreshableView();
        int n = rows.getAdapter().getCount();
        // First visible item n-1 with a total of n tells the list that its last row is showing.
        // The idle state then follows, as after a real scroll, and the next page is expected after
        // that.
        list.listView.onScroll(rows, n - 1, 1, n);
        list.listView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Taps a filter button, then rows of the list and sub-list it opens. */
    static void pick(ProductListFragment list, int button, int... rows) {
        tap(list.getView(), button);
        shadowOf(Looper.getMainLooper()).idle();
        // The filter is looked up by tag after idling the looper has committed it.
        FilterFragment filter = (FilterFragment) list.getFragmentManager().findFragmentByTag("filter_item");
        for (int i = 0; i < rows.length; i++) {
            ListView level = (ListView) filter.getView().findViewById(i == 0 ? R.id.listview1 : R.id.listview2);
            // Row 0 goes to listview1 and later rows go to listview2. For example, pick(list,
            // R.id.area, 2, 0) taps area row 2 and then sub-row 0.
            level.performItemClick(null, rows[i], rows[i]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 4: pages of 10, pull reloads page 1, the filter bar reloads page 1 on a real change. */
    @Test
    public void pagesPullAndFilters() {
        ProductListFragment list = open();
        assertEquals("全部分类", text(list.getView(), R.id.category));
        assertEquals("全城", text(list.getView(), R.id.area));
        assertEquals("智能排序", text(list.getView(), R.id.order));
        scrollToEnd(list);
        // The second page adds five rows, giving 15.
        Backend.waitUntil(() -> list.productAdapter.getCount() == 15);
        HomeFragmentTest.pull(list.listView);
        // The pull reloads only page 1, so the count falls back to ten.
        Backend.waitUntil(() -> list.productAdapter.getCount() == 10);

        pick(list, R.id.order, 1);
        assertEquals("价格最低", text(list.getView(), R.id.order));
        Backend.waitUntil(() -> "抽奖：星光影城双人电影票".equals(name(list, 0)));
        scrollToEnd(list);
        Backend.waitUntil(() -> list.productAdapter.getCount() == 15);
        // Picking the order already chosen is not a change. After one wait with a condition that
        // is true at once, the list still holds 15 rows rather than reloading to ten.
        pick(list, R.id.order, 1);
        Backend.waitUntil(() -> true);
        assertEquals(15, list.productAdapter.getCount());

        pick(list, R.id.area, 2, 0);
        assertEquals("全部西城区", text(list.getView(), R.id.area));
        // Narrowing the area reloads page 1 with three matches, and narrowing the category then
        // leaves two.
        Backend.waitUntil(() -> list.productAdapter.getCount() == 3);
        pick(list, R.id.category, 1, 2);
        assertEquals("自助餐", text(list.getView(), R.id.category));
        Backend.waitUntil(() -> list.productAdapter.getCount() == 2);
        assertEquals("海味自助午餐", name(list, 0));

        // the reply to a page asked under the filter before still takes its loading footer away
        ListView rows = (ListView) list.listView.getRefreshableView();
        int footers = rows.getFooterViewsCount();
        // A callback made directly for the fragment with -1 arguments plays a reply to a request
        // made before the current filter. Its failure and its success must both leave the footer
        // count unchanged.
        ProductLoadCallback stale = new ProductLoadCallback(list, false, false, -1, -1, -1);
        stale.onFailure();
        stale.onSuccess(new BaseResponse());
        assertEquals(footers, rows.getFooterViewsCount());
    }

    /** Job 4: a failed next page is asked again, not skipped; a failed reload shows the empty view. */
    @Test
    public void failedPagesAreNotSkippedAndShowTheStatusView() {
        ProductListFragment list = open();
        String url = ApiUrls.productListUrl;
        try {
            ApiUrls.productListUrl = ApiUrls.baseUrl + "api.php?mod=product&code=none";
            // The next-page request fails. Scrolling again after the URL is restored must then
            // load page 2, whose first row sits at position 10, rather than skip ahead to a later
            // page.
            scrollToEnd(list);
            assertEquals("请求出错，请重试", awaitToast());
            ApiUrls.productListUrl = url;
            scrollToEnd(list);
            Backend.waitUntil(() -> list.productAdapter.getCount() == 15);
            assertEquals("丽影烫染套餐", name(list, 10));

            ApiUrls.productListUrl = ApiUrls.baseUrl + "api.php?mod=product&code=none";
            // Counting toasts before the pick makes the wait end on the new toast, not on the
            // earlier one with the same text.
            int shown = ShadowToast.shownToastCount();
            // Order choice 2 is a real change, so page 1 is reloaded, this time against the
            // failing URL.
            pick(list, R.id.order, 2);
            Backend.waitUntil(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("请求出错，请重试", toast());
        } finally {
            ApiUrls.productListUrl = url;
        }
        ViewGroup status = (ViewGroup) list.getView().findViewById(R.id.refresh_status_view);
        assertEquals(View.VISIBLE, status.getVisibility());
        // After the failed reload the status view shows its second child and hides its first.
        assertEquals(View.VISIBLE, status.getChildAt(1).getVisibility());
        assertEquals(View.GONE, status.getChildAt(0).getVisibility());
    }
}
