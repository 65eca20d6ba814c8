/*
 * A new user collects three products, then the first page of the collections screen is checked.
 * The test confirms newest-first order, removal by long press through the dialog, and removal from
 * the product detail, which is reflected when returning to the list.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.CollectionListFragment;
import com.daldenia.nyfavor.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionsActivityTest {

    /** Job 9 (and 8's return): newest collection first; long press removes; uncollecting in the detail drops the row. */
    @Test
    public void collectedProductsRemoveByLongPressOrFromTheDetail() {
        Backend.server();
        newUser();
        // Collected in the order 1, 2, 3, so newest-first puts pid 3 at the top.
        collect(0, 1);
        collect(0, 2);
        collect(0, 3);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        ViewPager pager = (ViewPager) collections.findViewById(R.id.collect_view_pager);
        CollectionListFragment products = (CollectionListFragment) ((CollectionsPagerAdapter) pager.getAdapter()).getItem(0);
        // The pull-to-refresh wrapper's inner ListView. Its adapter counts a header before and a
        // footer after the data, so the first product sits at position 1.
        ListView list = products.listView.getRefreshableView();
        ListAdapter rows = list.getAdapter();
        Backend.waitUntil(() -> rows.getCount() == 3 + 2); // with the pull header and the footer
        assertEquals(3, ((Product) rows.getItem(1)).getPid());

        // Robolectric lays out no list rows by itself; populateItems creates them, so
        // getChildAt(1), the first product after the header, exists to long-press.
        shadowOf(list).populateItems();
        list.getChildAt(1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 of the dialog removes the collection. Once the toast arrives, pid 2 has moved up
        // to position 1.
        shadowOf(menu.getListView()).performItemClick(0);
        Backend.waitUntil(() -> "取消收藏成功！".equals(toast()));
        assertEquals(2, ((Product) rows.getItem(1)).getPid());

        // Opens pid 2's detail from the list, so the collect menu there acts on that product.
        shadowOf(list).performItemClick(1);
        ProductDetailActivity detail = next(collections, ProductDetailActivity.class);
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("取消收藏成功", awaitToast());
        detail.finish();
        back(collections, detail);
        // Only pid 1 remains: one data row plus header and footer gives 3. It is checked with no
        // wait, so the list is updated as the detail's result comes back.
        assertEquals(1 + 2, rows.getCount());
        assertEquals(1, ((Product) rows.getItem(1)).getPid());
    }
}
