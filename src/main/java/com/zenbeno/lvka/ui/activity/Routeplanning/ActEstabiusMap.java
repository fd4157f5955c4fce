/*
 * Shows the places of the city held in Constants on a Mapbox map, one titled marker per place.
 * onCreate starts the Mapbox account, sets the city as the title and requests page 1 of 20 places
 * through IndexEngine. The map fragment is created only when that response arrives, so its camera
 * can start on the first place. An error code or a failed request shows a toast and leaves the map
 * area empty.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.IndexEngine;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.Toasts;
import com.mapbox.mapboxsdk.MapboxAccountManager;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;

import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 地点地图: the places of the current city, one marker each, for planning a route.
 */
public class ActEstabiusMap extends BaseActivity {
    private SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Mapbox account must be started before any map object exists, which is why this call
        // comes ahead of setContentView and the fragment.
        MapboxAccountManager.start(this, getString(R.string.access_token));
        setContentView(R.layout.act_map_box);
        ((TextView) findViewById(R.id.title_tv)).setText(Constants.CITY);
        findViewById(R.id.titl_rl).setOnClickListener(this);
        // Only city and country are set; the other fields of the query stay null.
        PoiAddress address = new PoiAddress();
        address.setCity(Constants.CITY);
        address.setCountry(Constants.COUNTRY);
        BeanFactory.getImpl(IndexEngine.class).getIndexBottom(this, address, "", "", 1, 20, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    // parseArray returns null for missing data, and showAddresses treats that like
                    // an empty list.
                    showAddresses(JSON.parseArray(resultBean.getData(), PoiSignAddress.class));
                } else {
                    Toasts.makeText(ActEstabiusMap.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Toasts.makeText(ActEstabiusMap.this, "连接服务器失败!");
            }
        });
    }

    private void showAddresses(final List<PoiSignAddress> addresses) {
        // With no places there is no point to centre on, so no map is added at all.
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        MapboxMapOptions options = new MapboxMapOptions();
        options.styleUrl("mapbox://styles/mapbox/dark-v9");
        options.logoEnabled(false);
        options.attributionEnabled(false);
        // Zoom 11 around the first place in the response, so a list that starts at lat 30.5, lng
        // 114.3 opens centred there and later places may lie off screen.
        options.camera(new CameraPosition.Builder()
                .target(new LatLng(addresses.get(0).getLat(), addresses.get(0).getLng())).zoom(11).build());
        mapFragment = SupportMapFragment.newInstance(options);
        // Added under a fixed tag into R.id.container; markers can be drawn only after getMapAsync
        // reports that the map is ready.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mapFragment, "com.mapbox.map").commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                // Clears existing annotations first, so the map holds exactly one marker per place
                // in this list.
                mapboxMap.removeAnnotations();
                for (PoiSignAddress address : addresses) {
                    mapboxMap.addMarker(new MarkerViewOptions()
                            .position(new LatLng(address.getLat(), address.getLng()))
                            .title(address.getAddress()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titl_rl) {
            finish();
        }
    }
}
