/*
 * Opens seller 1's detail, waits for its details, then opens the picture grid from the logo.
 * Tapping the second of two pictures opens the photo wall on it, and the page label follows the
 * pager.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicGridActivityTest {

    /** Job 5: the seller's logo opens its pictures in a grid; a tap opens the photo wall on that picture. */
    @Test
    public void sellerPicturesOpenOnTheTappedOne() {
        SellerDetailsActivity detail = SellerDetailsActivityTest.open(SellerDetailsActivityTest.seller(1));
        // The tap comes after the details are set, so the grid assertions below do not depend on
        // how fast the reply arrives.
        Backend.waitUntil(() -> detail.sellerDetails != null);
        tap(root(detail), R.id.logo_pic);
        PicGridActivity grid = next(detail, PicGridActivity.class);

        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(2, gridView.getAdapter().getCount());
        gridView.performItemClick(gridView.getAdapter().getView(1, null, gridView), 1, 1);

        PhotoWallActivity wall = next(grid, PhotoWallActivity.class);
        // The label is one-based: pager item 1 reads "2/2".
        assertEquals("2/2", text(root(wall), R.id.page_text));
        ViewPager pager = (ViewPager) wall.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The label changes as soon as the page is set, with no wait in between.
        pager.setCurrentItem(0);
        assertEquals("1/2", text(root(wall), R.id.page_text));
    }
}
