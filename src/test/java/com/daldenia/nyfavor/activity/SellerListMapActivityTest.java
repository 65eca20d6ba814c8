/*
 * Walks the map of nearby sellers: fix a location, open a grouped marker, filter by a category
 * from the drawer, open a seller from a marker's list, then zoom and leave. tapAt turns a latitude
 * and longitude into screen pixels with the Web-Mercator formula, using the map's current zoom and
 * centre. That keeps it on the right marker wherever earlier steps have moved the map. The stub
 * server may already run in another sandbox of this JVM, so the test only stops a server it
 * started itself.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.fragment.SellerListFragmentTest;

import server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// the "n家" markers are drawn from measured text, which needs the native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SellerListMapActivityTest {

    /** Taps the (Web-Mercator) map just above a point, on its marker. */
    static void tapAt(MapView map, double lat, double lon) {
        // The whole world is 256 × 2^zoom pixels wide. At zoom 14 that is 4,194,304 pixels, so
        // 0.001° of longitude is about 11.65 pixels.
        double world = 256 * Math.pow(2, map.getZoomLevel());
        GeoPoint center = map.getMapCenter();
        float x = (float) (map.getWidth() / 2.0 + (lon - center.getLongitudeE6() / 1E6) / 360 * world);
        // Screen y grows downward, so a point north of the centre gets a smaller y. The final −2
        // moves the tap two pixels up, onto the marker drawn above its point.
        float y = (float) (map.getHeight() / 2.0 - (mercator(lat) - mercator(center.getLatitudeE6() / 1E6)) / (2 * Math.PI) * world) - 2;
        // A down and an up at the same spot make one tap.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static double mercator(double lat) {
        // Mercator y in radians is ln(tan(π/4 + φ/2)). It is 0 at the equator and grows without
        // bound toward the poles.
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    /** Job 7: locate, open a "3家" group, filter by category, pick a seller from a pin; zoom and back. */
    @Test
    public void mapGroupsSellersAroundTheUser() {
        // this class has a sandbox of its own, so Backend's server may already run in another one of this JVM
        StubServer own = null;
        try {
            // An IllegalStateException from start means the port is already served, and that
            // server is used instead. own then stays null, so finally stops nothing.
            own = StubServer.start(StubServer.portFromSetting());
        } catch (IllegalStateException servedElsewhere) {
        }
        try {
            walkTheMap();
        } finally {
            if (own != null) own.stop();
        }
    }

    private void walkTheMap() {
        SellerListMapActivity map = Robolectric.buildActivity(SellerListMapActivity.class).setup().get();
        assertEquals("全部分类", text(root(map), R.id.open_drawer));
        SellerListFragmentTest.locateAt(31.2312, 121.4765);
        tap(root(map), R.id.location);
        assertEquals("正在为您定位", toast());

        // at zoom 14 sellers 1, 3 and 9 make one "3家" box, which zooms in to them
        Backend.waitUntil(() -> {
            tapAt(map.mapView, 31.2341, 121.4772);
            return map.mapView.getZoomLevel() > 15;
        });
        // Tapping the grouped sellers' spot at the new zoom opens the seller list.
        Backend.waitUntil(() -> {
            tapAt(map.mapView, 31.238, 121.48);
            return map.sellerListView.isShown();
        });

        ((ListView) map.findViewById(R.id.drawer).findViewById(R.id.left_listview)).performItemClick(null, 2, 2);
        assertEquals("电影", text(root(map), R.id.open_drawer));
        Backend.waitUntil(() -> !map.progressView.isShown());
        tapAt(map.mapView, 31.233, 121.475);
        // A tap away from the filtered markers leaves the seller list hidden.
        assertEquals(View.GONE, map.sellerListView.getVisibility());
        tapAt(map.mapView, 31.238, 121.48);
        assertEquals(1, map.sellerListAdapter.getCount());
        View row = map.sellerListAdapter.getView(0, null, map.sellerListView);
        assertEquals("星光影城", text(row, R.id.name));
        map.sellerListView.performItemClick(row, 0, 0);
        assertEquals("星光影城", text(root(next(map, SellerDetailsActivity.class)), R.id.name));

        float zoom = map.mapView.getZoomLevel();
        tap(root(map), R.id.zoom_in);
        // Each button moves the zoom by exactly one level from wherever the earlier taps left it.
        assertEquals(zoom + 1, map.mapView.getZoomLevel(), 0.01);
        tap(root(map), R.id.zoom_out);
        assertEquals(zoom, map.mapView.getZoomLevel(), 0.01);
        tap(root(map), R.id.back);
        assertTrue(map.isFinishing());
    }
}
