/*
 * Shows a 2D AMap view centred at zoom 16 on a point passed as two string extras, with a marker on
 * it; if either extra is absent the map is left unpositioned and unmarked. Each activity lifecycle
 * callback is forwarded to the MapView, which needs them to create, resume, pause, save and
 * release its own state.
 */
package com.zenvavo.shijianlin.Cunyou.map;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

/**
 * 没装高德地图时的导航替代（Fragment1 打开）：地图以房源为中心并加标记。
 * extra pointy = 纬度，poinx = 经度（都是字符串）；地址还没解析出坐标时两者为空，地图不定位、不加标记。
 */
public class map extends BaseActivity {

    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cunyou_map);
        setBack(findViewById(R.id.map_back), this);
        mapView = (MapView) findViewById(R.id.map_view);
        // The saved bundle must reach the MapView before getMap is used, because the view restores
        // its state from it.
        mapView.onCreate(savedInstanceState);
        String lat = getIntent().getStringExtra("pointy"), lng = getIntent().getStringExtra("poinx");
        // Returning here still leaves the view created, so the lifecycle forwarding below works
        // with or without a point.
        if (lat == null || lng == null) {
            return;
        }
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        AMap aMap = mapView.getMap();
        // moveCamera jumps straight to the point with no animation, always at zoom 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        aMap.addMarker(new MarkerOptions().position(point));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause and resumed after its resume, so it
        // runs only while the activity is resumed; onDestroy keeps the same order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into the same bundle that onCreate hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
