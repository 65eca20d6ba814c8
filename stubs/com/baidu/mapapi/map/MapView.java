// Stand-in for the Baidu map SDK's MapView (a renderer): a plain View keeping a Web-Mercator center and zoom; it draws only its overlays' markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends android.view.View {

    static final double EQUATOR_METERS = 2 * Math.PI * 6378137;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private MKMapViewListener listener;
    private GeoPoint center = new GeoPoint(0, 0);
    private float zoom = 12;
    private boolean loaded;
    boolean clickEnabled = true;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        invalidate();
    }

    public float getZoomLevel() {
        return zoom;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getLatitudeSpan() {
        return fromPixels(0, 0).getLatitudeE6() - fromPixels(0, getHeight()).getLatitudeE6();
    }

    public int getLongitudeSpan() {
        return fromPixels(getWidth(), 0).getLongitudeE6() - fromPixels(0, 0).getLongitudeE6();
    }

    public MKMapStatus getMapStatus() {
        MKMapStatus status = new MKMapStatus();
        status.zoom = zoom;
        status.targetGeo = center;
        return status;
    }

    /** The largest zoom at which the box between the two corners fits in the view. */
    public float getZoomToBound(GeoPoint topLeft, GeoPoint bottomRight) {
        double lonDegrees = Math.abs(bottomRight.getLongitudeE6() - topLeft.getLongitudeE6()) / 1E6;
        double mercator = Math.abs(mercatorY(topLeft.getLatitudeE6() / 1E6) - mercatorY(bottomRight.getLatitudeE6() / 1E6));
        double byLon = log2(getWidth() / 256.0 * 360 / lonDegrees);
        double byLat = log2(getHeight() / 256.0 * 2 * Math.PI / mercator);
        return clamp((float) Math.min(byLon, byLat));
    }

    public void showScaleControl(boolean show) {
        // no scale bar is drawn
    }

    public void destroy() {
        overlays.clear();
        listener = null;
    }

    public void onPause() {
        // nothing runs in the background
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle state) {
        state.putFloat("mapview.zoom", zoom);
        state.putInt("mapview.lat", center.getLatitudeE6());
        state.putInt("mapview.lon", center.getLongitudeE6());
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state.containsKey("mapview.zoom")) {
            zoom = state.getFloat("mapview.zoom");
            center = new GeoPoint(state.getInt("mapview.lat"), state.getInt("mapview.lon"));
            invalidate();
        }
    }

    /** Sets the view (a null center keeps it) and, once loaded, tells the listener. */
    void change(GeoPoint newCenter, float newZoom, final boolean animated) {
        if (newCenter != null) {
            center = newCenter;
        }
        zoom = clamp(newZoom);
        invalidate();
        if (loaded) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        if (animated) {
                            listener.onMapAnimationFinish();
                        } else {
                            listener.onMapMoveFinish();
                        }
                    }
                }
            });
        }
    }

    double worldPixels() {
        return 256 * Math.pow(2, zoom);
    }

    float[] toPixels(GeoPoint point) {
        double x = getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 / 360 * worldPixels();
        double y = getHeight() / 2.0 - (mercatorY(point.getLatitudeE6() / 1E6)
                - mercatorY(center.getLatitudeE6() / 1E6)) / (2 * Math.PI) * worldPixels();
        return new float[] { (float) x, (float) y };
    }

    GeoPoint fromPixels(float x, float y) {
        double lon = center.getLongitudeE6() / 1E6 + (x - getWidth() / 2.0) / worldPixels() * 360;
        double my = mercatorY(center.getLatitudeE6() / 1E6) - (y - getHeight() / 2.0) / worldPixels() * 2 * Math.PI;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(my)) - Math.PI / 2);
        return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clamp(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onMapLoadFinish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : overlays) {
            if (overlay instanceof ItemizedOverlay) {
                ((ItemizedOverlay<?>) overlay).draw(canvas);
            }
        }
    }

    /** A drag moves the map; a tap goes to the topmost marker under it, else to the click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_POINTER_DOWN and the other multi-touch actions fall through, so there is no pinch
        // zoom, and a second tap is just another tap, so there is no double-tap zoom either, both
        // of which the Baidu map gives; a drag also stops dead on release with no fling, and zoom
        // changes only through the MapController.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
            if (dragging) {
                center = fromPixels(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                change(null, zoom, false);
            } else if (!tapOverlays(event.getX(), event.getY())) {
                performClick();
            }
            break;
        }
        return true;
    }

    private boolean tapOverlays(float x, float y) {
        if (clickEnabled) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i) instanceof ItemizedOverlay
                        && ((ItemizedOverlay<?>) overlays.get(i)).tap(x, y, touchSlop)) {
                    return true;
                }
            }
        }
        return false;
    }
}
