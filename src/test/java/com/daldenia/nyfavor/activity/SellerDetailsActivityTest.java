/*
 * Tests the seller detail screen, the screens it starts, and the seller map it opens. seller
 * fetches a Seller through ApiClient's list request, so each test opens the screen with the same
 * object the list puts in its intent extra. open builds the activity from that extra. Each test
 * first checks what shows straight from the extra. It then waits on fields or views that the
 * screen fills once its own requests return.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.fragment.PhoneListDialogFragment;
import com.daldenia.nyfavor.fragment.SellerListFragmentTest;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.SellerListResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerDetailsActivityTest {

    /** The seller as the sellers list hands it on. */
    static Seller seller(int id) {
        Backend.server();
        // A one-slot array lets the anonymous callback store the reply, since the locals it
        // captures must be effectively final.
        SellerListResponse[] reply = new SellerListResponse[1];
        // Page 1 with every filter at 0 and an empty key asks for the list unfiltered. The wanted
        // seller must be on that first page, or the AssertionError below is thrown.
        ApiClient.getInstance().loadSellerList(RuntimeEnvironment.getApplication(), 1, 0, 0, 0, 0, 0, "", new Callback() {
            @Override public void onSuccess(BaseResponse response) { reply[0] = (SellerListResponse) response; }
            @Override public void onFailure() { }
        });
        Backend.waitUntil(() -> reply[0] != null);
        for (Object s : reply[0].getSellers()) {
            if (((Seller) s).getId() == id) return (Seller) s;
        }
        throw new AssertionError("no seller " + id);
    }

    static SellerDetailsActivity open(Seller seller) {
        Backend.server();
        // putExtra compiles with a Seller, so the Seller travels as a Parcelable or Serializable
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerDetailsActivity.class)
                .putExtra(SellerDetailsActivity.EXTRA_SELLER, seller);
        return Robolectric.buildActivity(SellerDetailsActivity.class, intent).setup().get();
    }

    private static String nextStarted(Activity activity) {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each call sees
        // the next launch. If nothing was started, getComponent is reached on null and the test
        // fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Job 2: the header at once, then the pictures count, the products (each opens its detail) and the comments. */
    @Test
    public void detailShowsTheSellerThenWhatItLoads() {
        SellerDetailsActivity detail = open(seller(1));
        View root = root(detail);
        // The name and comment count come straight from the extra, so they are checked before any
        // wait.
        assertEquals("老街火锅", text(root, R.id.name));
        assertEquals("查看评论（2）", text(root, R.id.view_comments));
        // sellerDetails stays null until the details request has returned. Only then are the
        // picture count, products and comments drawn.
        Backend.waitUntil(() -> detail.sellerDetails != null);
        assertEquals(View.GONE, detail.findViewById(R.id.refresh_status_view).getVisibility());
        assertEquals("2", text(root, R.id.pic_num));
        ViewGroup products = (ViewGroup) detail.findViewById(R.id.products);
        // Two products give four children: child 2 is the second product's divider and child 3 its
        // row.
        assertEquals(4, products.getChildCount()); // a divider above each product
        assertEquals("老街火锅4人餐", text(products.getChildAt(3), R.id.name));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.comments)).getChildCount());
        products.getChildAt(3).performClick();
        assertEquals(ProductDetailActivity.class.getName(), nextStarted(detail));
    }

    /** A seller the server no longer has: the error view, whose retry asks again. */
    @Test
    public void unknownSellerShowsTheErrorViewWithRetry() throws Exception {
        // Built by hand from JSON because no list entry has id 99. The details request for it
        // fails, and the retry view is shown.
        Seller gone = Seller.fromJson(new JSONObject("{id:99,name:'已关闭',logo:'',total:'0',comment_num:0,"
                + "category_name:'',area:'',lon:0,lat:0,address:''}"));
        SellerDetailsActivity detail = open(gone);
        View retry = detail.findViewById(R.id.no_wifi_ly);
        Backend.waitUntil(retry::isShown);
        assertEquals("商家不存在", toast());
        retry.performClick();
        // Right after the click, the status view's first child is shown. This comes before the
        // repeated request fails and the retry view returns.
        assertTrue(((ViewGroup) detail.findViewById(R.id.refresh_status_view)).getChildAt(0).isShown());
        Backend.waitUntil(retry::isShown);
    }

    /** Job 3: logged out, collecting asks to log in; logged in, it collects (the lists' tests follow the change back). */
    @Test
    public void collectNeedsLoginThenTellsTheCaller() {
        SellerDetailsActivity detail = open(seller(2));
        // clickMenuItem runs the activity's menu handler for that item directly.
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("用户未登录，请登录后重新点击收藏", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted(detail));

        // After newUser() the same screen collects without being reopened.
        newUser();
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("产品收藏成功", awaitToast());
        // By the time awaitToast returns, favoriteItem's icon has been swapped to the filled star.
        assertEquals(R.drawable.ic_star_on, shadowOf(detail.favoriteItem.getIcon()).getCreatedFromResId());
    }

    /** Job 4: share, call (several numbers: pick one; one number: dial), and the seller's map. */
    @Test
    public void shareCallAndMap() {
        SellerDetailsActivity detail = open(seller(1));
        shadowOf(detail).clickMenuItem(R.id.share);
        // Sharing starts a chooser. The send intent with the text rides inside it as EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("这个不错，看看吧 ：老街火锅 " + ApiClient.getSellerShareUrl(1), send.getStringExtra(Intent.EXTRA_TEXT));

        tap(root(detail), R.id.telephones_rl);
        // Showing the dialog fragment is queued work, so the main looper must run before
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView numbers = (ListView) ((PhoneListDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("PhoneListDialogFragment")).getView();
        assertEquals(3, numbers.getCount());
        // Position 1 picks the second of the three numbers and dials it.
        numbers.performItemClick(null, 1, 1);
        assertEquals("tel:13900001111", shadowOf(detail).getNextStartedActivity().getData().toString());

        // Seller 2 has a single number, so the same tap dials at once and no list is shown.
        SellerDetailsActivity oneNumber = open(seller(2));
        tap(root(oneNumber), R.id.telephones_rl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:021-63331234", shadowOf(oneNumber).getNextStartedActivity().getData().toString());

        tap(root(detail), R.id.address_rl);
        SellerMapActivity map = next(detail, SellerMapActivity.class);
        assertEquals("老街火锅", text(root(map), R.id.name));
        // Latitude is in millionths of a degree, so 31233000 is 31.233°, the point at which the
        // map opens.
        assertEquals(31233000, map.mapView.getMapCenter().getLatitudeE6());
        assertEquals(1, map.mapView.getOverlays().size());
        tap(root(map), R.id.zoom_in);
        // The map starts at zoom 13, so zoom in gives 14 and zoom out returns it to 13.
        assertEquals(14, map.mapView.getZoomLevel(), 0.01);
        tap(root(map), R.id.zoom_out);
        assertEquals(13, map.mapView.getZoomLevel(), 0.01);
        // After the fix at 31.2312, the location button recentres the map once the fix arrives:
        // 31.2312 × 1E6 = 31231200.
        SellerListFragmentTest.locateAt(31.2312, 121.4765);
        tap(root(map), R.id.location);
        assertEquals("正在为您定位", toast());
        Backend.waitUntil(() -> map.mapView.getMapCenter().getLatitudeE6() == 31231200);
        tap(root(map), R.id.back);
        assertTrue(map.isFinishing());
    }
}
