/*
 * Shows sellers of the selected category around the visible part of a Baidu map and lists them
 * below the map. Map load, move and animation callbacks call searchInView, which skips low zoom
 * levels and small pans. Otherwise it sends the map centre and span to ApiClient.loadMapPoints,
 * and results come back through showSellerInfo. A drawer holding a category filter changes
 * selectedCategory and forces a new search. Tapping a listed seller opens SellerDetailsActivity
 * with request code 0, and onActivityResult copies the returned collection time into the list
 * adapter.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.daldenia.nyfavor.CustomApplication;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.SellerListAdapter;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.model.NearbySellers;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.MapMarkerFactory;
import com.daldenia.nyfavor.util.ScreenDimens;
import com.daldenia.nyfavor.util.ToastUtils;
import com.daldenia.nyfavor.widgets.CategorySelectListener;
import com.daldenia.nyfavor.widgets.CloseListener;
import com.daldenia.nyfavor.widgets.MapCategoryFilterView;

import java.util.List;

public class SellerListMapActivity extends BaseActivity implements AdapterView.OnItemClickListener, MKMapViewListener, CategorySelectListener, CloseListener{
    /**
     * Integer zoom levels below this never trigger a search.
     */
    private static int MIN_SEARCH_ZOOM = 13;
    /**
     * Coordinates are in millionths of a degree, latitude first, as GeoPoint takes them; used only
     * as the initial map centre.
     */
    private GeoPoint defaultCenter = new GeoPoint(33009316,112558401);
    /**
     * lastCenter and currentZoom record the last search actually sent, and currentZoom also
     * supplies the initial zoom of 14.
     */
    private GeoPoint lastCenter =null;
    private int currentZoom =14;
    /**
     * The pan threshold in pixels, set in onMapLoadFinish. While it is still 0 the pan check never
     * skips a search.
     */
    private int minSearchPixels ;
    /**
     *百度地图 start
     */
    MapView mapView;
    MapController mapController;
    SellerMarkerOverlay pinOverlay;
    private ImageButton zoomInButton,zoomOutButton,locationButton;
    SellerListOverlay currentLocationOverlay;
    OverlayItem currentLocationItem;
    MapMarkerFactory markerFactory;

    View progressView;
    DrawerLayout drawerLayout;
    private MapCategoryFilterView categoryFilterView;
    private Category selectedCategory;
    ListView sellerListView;
    SellerListAdapter sellerListAdapter;
    private TextView openDrawerView;
    private View backView;

    /**
     * 在地图上显示当前位置
     */
    void showLocation(GeoPoint point){
        // The first call creates a dedicated overlay holding one item. Later calls only move that
        // item, so the overlay is added to the map once.
        if(currentLocationOverlay==null){
            currentLocationOverlay = new SellerListOverlay(this, getResources().getDrawable(R.drawable.ic_maps_indicator_current_position), mapView);
            currentLocationItem = new OverlayItem(point, "", "");
            currentLocationOverlay.addItem(currentLocationItem);
            mapView.getOverlays().add(currentLocationOverlay);
        }else{
            currentLocationItem.setGeoPoint(point);
        }
        // Overlays are redrawn before the camera animates to the point.
        mapView.refresh();
        mapController.animateTo(point);
    }

    /**
     * 有商家时显示列表，否则把地图移到结果所在的范围
     */
    void showSellerInfo(NearbySellers result){
        // A null result or a count of 0 leaves both the list and the map unchanged.
        if(result!=null&&result.getCount()>0){
            List sellers = result.getSellers();
            if(sellers!=null&&sellers.size()!=0){
                sellerListAdapter.setItems(sellers);
                // More than two sellers caps the list at half the map height, e.g. a 1000-pixel
                // map gives a 500-pixel list. Two or fewer let it wrap its rows.
                if(sellers.size()>2){
                    int height = mapView.getHeight()/2;
                    sellerListView.getLayoutParams().height = height;
                }else{
                    sellerListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                sellerListView.setVisibility(View.VISIBLE);
            }else{
                // With a positive count but no seller items, the box spans lat ± latRadius and lon
                // ± lonRadius around the result centre. getZoomToBound picks a zoom that fits it,
                // and the map animates there, so onMapAnimationFinish can search again at that
                // zoom.
                GeoPoint topLeft = LocationUtils.toGeoPoint(result.getLat()+result.getLatRadius(), result.getLon()-result.getLonRadius());
                GeoPoint bottomRight = LocationUtils.toGeoPoint(result.getLat()-result.getLatRadius(), result.getLon()+result.getLonRadius());
                float zoomToBound = mapView.getZoomToBound(topLeft, bottomRight);
                GeoPoint target = LocationUtils.toGeoPoint(result.getLat(), result.getLon());
                MKMapStatus mapStatus = mapView.getMapStatus();
                mapStatus.zoom = zoomToBound;
                mapStatus.targetGeo = target;
                mapController.setMapStatusWithAnimation(mapStatus);
            }
        }
    }

    /**
     * force sends a request even if the map has barely moved. lastCenter and
     * currentZoom change only when a request is actually sent.
     */
    private void searchInView(boolean force){
        //获取当前放大倍数
        int zoom = (int) mapView.getZoomLevel();
        //放大倍数小于13，不获取ocean圈地点
        if(zoom<MIN_SEARCH_ZOOM){
            // Returning here leaves lastCenter and currentZoom as they were, so the next search
            // compares against the last request actually sent.
            return ;
        }
        //获取当前地图的中心点
        GeoPoint center = mapView.getMapCenter();
        //如果原来位置为null或者强制刷新，进行加载，判断距离最后一次远点不能太近或者地图级别小于上一次
        if(lastCenter !=null&&!force&&currentZoom==zoom){

            // The throttle applies only when an earlier search exists, force is false and the
            // integer zoom is unchanged; any zoom change searches. The centre shift in metres is
            // converted to pixels: on a 720x1280 map the threshold is 240, so a smaller pan sends
            // nothing.
            double distance = LocationUtils.distanceBetween(center, lastCenter);
            float pixels = mapView.getProjection().metersToEquatorPixels((float) distance);

            Log.v("SellerListMapActivity",String.valueOf(pixels));

            if(pixels<minSearchPixels){
                return;
            }
        }
        lastCenter = center;
        currentZoom =zoom;
        // selectedCategory comes from the filter view in setupContent or from onCategorySelected,
        // and its id filters the request.
        int categoryId =selectedCategory.getId();

        // GeoPoint values and spans are in millionths of a degree, so dividing by 1000000 gives
        // degrees, e.g. 116400000 becomes 116.4.
        double longitude = (double)center.getLongitudeE6()/1000000;
        double latitude = (double)center.getLatitudeE6()/1000000;
        double lonSpan = (double)mapView.getLongitudeSpan()/1000000;
        double latSpan = (double)mapView.getLatitudeSpan()/1000000;
        // The activity is passed so onDestroy can cancel this request, and SellerListLoadListener
        // receives the response.
        ApiClient.getInstance().loadMapPoints(this,categoryId, zoom, longitude, latitude, lonSpan, latSpan, new SellerListLoadListener(this));

    }

    /**
     * 开始定位
     */
    void locate(){
        // A toast is shown first, then LocationUtils is asked for a fix that
        // SellerListLocationCallback receives.
        ToastUtils.showShort("正在为您定位");
        LocationUtils.getInstance().requestLocation(new SellerListLocationCallback(this));
    }

    /**
     * define ui
     */
    @Override
    protected void initViews(){
        setContentView(R.layout.activity_seller_list_map) ;
    }
    @Override
     protected void setupContent(Bundle savedInstanceState){
        //初始化地图
        selectedCategory = categoryFilterView.getCategory();
        // A transparent scrim keeps the map undimmed while the category drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        categoryFilterView.setCloseListener(this);
        categoryFilterView.setCategorySelectListener(this);

        sellerListAdapter = new SellerListAdapter(this);
        sellerListView.setAdapter(sellerListAdapter);
        sellerListView.setOnItemClickListener(this);

        markerFactory = new MapMarkerFactory(this);
                mapController = mapView.getController();
        //设置是否处理触屏事件属性
        mapController.enableClick(true);
        //设置罗盘显示的坐标
        mapController.setCompassMargin(ScreenDimens.getInstance().getScreenWidth()-100, 100);

        // This activity is registered as map listener with the map manager held by
        // CustomApplication, so load, move and animation events reach the methods that call
        // searchInView.
        mapView.regMapViewListener(CustomApplication.mapManager,this);

        // The map starts at zoom 14 on the default centre. The first search waits for
        // onMapLoadFinish, when the view has its size.
        mapController.setZoom(currentZoom);


        mapController.setCenter(defaultCenter);

        // Seller pins use ic_pin_default. This overlay is added now, while the current-position
        // overlay is added on the first showLocation.
        pinOverlay = new SellerMarkerOverlay(this, getResources().getDrawable(R.drawable.ic_pin_default),mapView);
         //给地图添加覆盖物
        mapView.getOverlays().add(pinOverlay);
        //注册各种点击事件
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        locationButton.setOnClickListener(new LocateClickListener(this));
        // Taps on the map itself go to HideSellerListClickListener.
        mapView.setOnClickListener(new HideSellerListClickListener(this));

        // The drawer's opening text always shows the name of the current category.
        openDrawerView.setText(selectedCategory.getName());
        openDrawerView.setOnClickListener(new OpenDrawerClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));

    }


    @Override
    public final void onCategorySelected(Category category){
        // The drawer closes on every callback. A null category keeps the current one and sends
        // nothing, while a real choice forces a search even if the map has not moved.
        drawerLayout.closeDrawers();
        if(category!=null){
            selectedCategory = category;
            openDrawerView.setText(category.getName());
            searchInView(true);
        }
    }

    /**
     * init data
     */
    @Override
    protected void initData(){
        drawerLayout= (DrawerLayout)findViewById(R.id.drawer_layout);
        mapView = (MapView) findViewById(R.id.mapview);
        zoomInButton=(ImageButton) findViewById(R.id.zoom_in) ;
        zoomOutButton=(ImageButton) findViewById(R.id.zoom_out) ;
        locationButton=(ImageButton) findViewById(R.id.location) ;
        progressView = findViewById(R.id.progress);
        categoryFilterView = (MapCategoryFilterView) findViewById(R.id.drawer);
        sellerListView =(ListView) findViewById(R.id.seller_list);
        openDrawerView=(TextView) findViewById(R.id.open_drawer);
        backView = findViewById(R.id.back);
    }
    @Override
    public final void onClose(){
        // Closing from inside the filter view only closes the drawer and keeps the category.
        drawerLayout.closeDrawers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only results from the detail screen (request code 0 from onItemClick) with RESULT_OK are
        // used. A missing id reads as -1 and is skipped; a missing time reads as 0.
        if(requestCode==0&&resultCode==RESULT_OK){
            // 修改收藏结果
            int id =data.getIntExtra(SellerDetailsActivity.EXTRA_SELLER_ID,-1);
            long favoriteTime =data.getLongExtra(SellerDetailsActivity.EXTRA_COLLECT_TIME, 0);
            if(id!=-1){
                sellerListAdapter.setCollectionTime(id,favoriteTime);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position,long id){
        // The list item is cast to Seller and passed as the EXTRA_SELLER Serializable that
        // SellerDetailsActivity requires.
        Seller seller = (Seller)parent.getItemAtPosition(position);
        if(seller!=null){
            Intent intent = new Intent(this,SellerDetailsActivity.class);
               intent.putExtra(SellerDetailsActivity.EXTRA_SELLER, seller);
               startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClickMapPoi(MapPoi mapPoi){
    }

    @Override
    protected void onDestroy(){
        //清空取消网络访问
        ApiClient.getInstance().cancelRequests(this);
        // Requests are cancelled and the map view destroyed before the superclass teardown.
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetCurrentMap(Bitmap bitmap){

    }
    @Override
    public void onMapAnimationFinish(){
        // Animation and move callbacks search without force, so small pans at the same zoom are
        // ignored.
        searchInView(false);
    }
    @Override
    public void onMapLoadFinish(){
        // The pan threshold is a third of the shorter map side, computed once the map has laid
        // out: a 720x1280 map gives 240.
        minSearchPixels = Math.min(mapView.getHeight(), mapView.getWidth())/3;
        searchInView(false);
    }
    @Override
    public void onMapMoveFinish(){
        searchInView(false);
    }
    @Override
    protected void onPause(){
        // The map view's pause and resume are forwarded, each before the superclass call.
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
        // Map state is saved into and restored from the same bundle as the activity's.
        mapView.onSaveInstanceState(outState);
    }
}
