/*
 * Checks the collected-sellers tab of the collections screen. A fresh user collects three sellers
 * in a fixed order, and the tab is reached as the pager's current fragment. The same fragment is
 * then changed twice, once through the long-press context menu and once by uncollecting in the
 * seller detail. The adapter count shows each removal.
 */
package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.CollectionsActivity;
import com.daldenia.nyfavor.activity.SellerDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectedSellersFragmentTest {

    /**
     * Builds a new row view for the position and reads its name field, so it reflects the
     * adapter's data at the time of the call.
     */
    private static String name(CollectedSellersFragment tab, int position) {
        return text(tab.adapter.getView(position, null, tab.listView.getRefreshableView()), R.id.name);
    }

    /** Job 8: the collected sellers, last collected first; long press removes one; uncollecting in the detail drops its row. */
    @Test
    public void collectedSellersLastFirstAndRemovable() {
        Backend.server();
        newUser();
        // The three collections are made in this order so that the tab's last-collected-first
        // listing can be checked against it.
        collect(1, 1);
        collect(1, 3);
        collect(1, 2);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        tap(root(collections), R.id.tv_collect_mBusiness);
        ViewPager pager = (ViewPager) collections.findViewById(R.id.collect_view_pager);
        CollectedSellersFragment tab = (CollectedSellersFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        Backend.waitUntil(() -> tab.adapter.getCount() == 3);
        assertEquals("海味自助餐厅", name(tab, 0));
        assertEquals("老街火锅", name(tab, 2));

        ListView rows = tab.listView.getRefreshableView();
        int first = rows.getHeaderViewsCount();
        View row = rows.getChildAt(first);
        // The listener is called directly with the first data row and id 2 before the context menu
        // is built from that row, so the menu item that follows acts on this row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, first, 2);
        ContextMenuBuilder menu = new ContextMenuBuilder(tab.getActivity());
        row.createContextMenu(menu);
        assertEquals("取消收藏", menu.getItem(0).getTitle().toString());
        tab.onContextItemSelected(menu.getItem(0));
        assertEquals("取消收藏成功！", awaitToast());
        // One row is gone, and the row that was second now comes first.
        assertEquals(2, tab.adapter.getCount());
        assertEquals("星光影城", name(tab, 0));

        // Opens the detail of the row that is now first. Uncollecting there must also drop that
        // row from this tab once the detail is closed.
        rows.performItemClick(null, first, 3);
        SellerDetailsActivity detail = next(tab.getActivity(), SellerDetailsActivity.class);
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("产品取消收藏成功", awaitToast());
        detail.finish();
        // After the detail finishes and the tab is back in front, only one collected seller
        // remains.
        back(tab.getActivity(), detail);
        assertEquals(1, tab.adapter.getCount());
        assertEquals("老街火锅", name(tab, 0));
    }
}
