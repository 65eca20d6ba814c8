/*
 * Exercises the comment list as a seller or product detail opens it. open builds the activity
 * directly from the type and id extras, and row builds one adapter row outside the list. The tests
 * cover seller 1's comments in order, with a photo leading to the photo wall, and the empty and
 * error states for seller ids 9 and 99.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    /** The list as the seller detail (type 1) or the product detail (type 0) opens it. */
    static CommentListActivity open(int type, int id) {
        // Called on every open, so each list built here starts with the server prepared, whatever
        // ran before.
        Backend.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra(CommentListActivity.typeExtraKey, type).putExtra(CommentListActivity.idExtraKey, id);
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    static View row(CommentListActivity list, int position) {
        // A null convertView gives a fresh row each call, so any position can be inspected without
        // scrolling; the inner ListView serves as parent.
        return list.commentAdapter.getView(position, null, list.refreshListView.getRefreshableView());
    }

    /** Job 6: the seller's comments (from its detail), newest first, with their photos opening on the photo wall. */
    @Test
    public void sellerCommentsShowWithTheirPhotos() {
        SellerDetailsActivity detail = SellerDetailsActivityTest.open(SellerDetailsActivityTest.seller(1));
        tap(root(detail), R.id.view_comments);
        CommentListActivity list = next(detail, CommentListActivity.class);
        // Seller 1 has exactly two comments. The status view being GONE afterwards shows the
        // loading overlay is removed once data arrives.
        Backend.waitUntil(() -> list.commentAdapter.getCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.refresh_status_view).getVisibility());

        View newest = row(list, 0);
        assertEquals("吃货阿丽", text(newest, R.id.nickname));
        assertEquals("菜品新鲜，就是周末人多要排队。", text(newest, R.id.comment));
        View older = row(list, 1);
        assertEquals("小王", text(older, R.id.nickname));
        GridView photos = (GridView) older.findViewById(R.id.comment_gridview);
        assertEquals(1, photos.getAdapter().getCount());
        // The older comment carries one photo; clicking position 0 opens the wall on it, which it
        // labels "1/1".
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);

        PhotoWallActivity wall = next(list, PhotoWallActivity.class);
        assertEquals("1/1", text(root(wall), R.id.page_text));
    }

    /** A list without comments shows the empty view (with a toast); an unknown seller the error view. */
    @Test
    public void emptyAndErrorViews() {
        CommentListActivity none = open(1, 9);
        ViewGroup status = (ViewGroup) none.findViewById(R.id.refresh_status_view);
        // Child 1 of the status view is the view shown for a list with no comments; seller 9 has
        // none.
        Backend.waitUntil(() -> status.getChildAt(1).isShown());
        assertEquals("暂无评价", toast());

        CommentListActivity unknown = open(1, 99);
        // Seller 99 is unknown; the list shows no_wifi_ly as its error view and the toast carries
        // the refusal message.
        Backend.waitUntil(() -> unknown.findViewById(R.id.no_wifi_ly).isShown());
        assertEquals("商家不存在", toast());
    }
}
