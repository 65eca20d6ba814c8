/*
 * Shows one seller's position on a Baidu map at zoom 13, with its name and address, and can add
 * the device's current position to the same overlay. onCreate reads the Seller from the intent
 * before super.onCreate. initData finds the views, and setupContent centres the map on the seller,
 * adds the seller marker and wires the zoom, locate and back buttons. The map view's pause,
 * resume, save, restore and destroy are forwarded from the activity lifecycle.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.ToastUtils;

public class SellerMapActivity extends BaseActivity {
    /**
     * Same key string as SellerDetailsActivity.EXTRA_SELLER; the value must be a Serializable
     * Seller.
     */
    public static String EXTRA_SELLER = "s";
    private Seller seller;
    /**
     *百度地图 start
     */
    MapView mapView;
    MapController mapController;
    SellerMapOverlay sellerOverlay;
    private ImageButton zoomInButton,zoomOutButton,locationButton;
    OverlayItem currentLocationItem;
    private View backView;
    private TextView nameView,addressView;

    /**
     * 在地图上显示当前位置
     */
    void showLocation(GeoPoint point) {
        // The first fix adds a current-position item with its own marker to sellerOverlay, next to
        // the seller item. Later fixes only move that item.
        if (currentLocationItem == null) {
            currentLocationItem = new OverlayItem(point, "", "");
            currentLocationItem.setMarker(getResources().getDrawable(R.drawable.ic_maps_indicator_current_position));
            sellerOverlay.addItem(currentLocationItem);
        } else {
            currentLocationItem.setGeoPoint(point);
        }
        mapView.refresh();
        mapController.animateTo(point);
    }

    /**
     * 开始定位
     */
    void locate() {
        ToastUtils.showShort("正在为您定位");
        // SellerMapLocationCallback is built with this activity so the fix can reach it.
        LocationUtils.getInstance().requestLocation(new SellerMapLocationCallback(this));
    }

    /**
     * Converts the seller's degrees into GeoPoint's millionths of a degree, truncating toward
     * zero: 31.2345678 becomes 31234567.
     */
    private GeoPoint sellerPoint() {
            int latitude = (int) (seller.getLat() * 1e6);
            int longitude = (int) (seller.getLon() * 1e6);
            return new GeoPoint(latitude, longitude);
        }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_seller_map);

    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        nameView.setText(seller.getName());
        addressView.setText(seller.getAddress());
        mapController = mapView.getController();
        //设置是否处理触屏事件属性
        mapController.enableClick(true);
        mapView.showScaleControl(true);
        // The centre and zoom are set before the overlay is built. sellerPoint is computed again
        // for the marker, so both use the same coordinates.
        mapController.setCenter(sellerPoint());

        // 设置地图zoom级别
        mapController.setZoom(13.0f);
        // ic_maps_seller is the overlay's default marker, so the seller item needs no marker of
        // its own.
        sellerOverlay = new SellerMapOverlay(this, getResources().getDrawable(R.drawable.ic_maps_seller), mapView);
        OverlayItem item = new OverlayItem(sellerPoint(), "商家", "");
        sellerOverlay.addItem(item);
        mapView.getOverlays().add(sellerOverlay);
        mapView.refresh();
          // Each button listener is built with this activity.
          zoomInButton.setOnClickListener(new SellerMapZoomInListener(this));
            zoomOutButton.setOnClickListener(new SellerMapZoomOutListener(this));
            locationButton.setOnClickListener(new SellerMapLocateListener(this));
            backView.setOnClickListener(new SellerMapBackListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The seller must be set before super.onCreate because setupContent reads it without null
        // checks. A missing extra throws IllegalArgumentException.
        Intent intent = getIntent();
        if(intent==null|| !intent.hasExtra(EXTRA_SELLER)){
            throw new IllegalArgumentException("必须传入PARAM_SELLER参数");
        }
        seller = (Seller) intent.getSerializableExtra(EXTRA_SELLER);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mapView = (MapView) findViewById(R.id.mapview);
        zoomInButton=(ImageButton) findViewById(R.id.zoom_in) ;
        zoomOutButton=(ImageButton) findViewById(R.id.zoom_out) ;
        locationButton=(ImageButton) findViewById(R.id.location) ;
        backView = findViewById(R.id.back);
        nameView =(TextView) findViewById(R.id.name);
        addressView = (TextView) findViewById(R.id.address);
    }
    @Override
    protected void onDestroy(){
        // The map view is destroyed before the superclass teardown.
        mapView.destroy();
        super.onDestroy();
    }
    @Override
    protected void onPause(){
        // Pause and resume reach the map view before the superclass calls.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume(){
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Map state is saved into and restored from the activity's own bundle.
        mapView.onSaveInstanceState(outState);
    }
}
