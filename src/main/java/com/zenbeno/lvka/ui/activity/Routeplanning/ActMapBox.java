/*
 * Shows a route full screen on a dark Mapbox map. onCreate reads the stop coordinates and the
 * matching picked places from the intent, points the camera at the first stop and adds a map
 * fragment. Once the map is ready, each stop gets a numbered marker titled with its place's
 * address, and one polyline joins the points in list order. The two lists are read by the same
 * index, so the point at position i must belong to the place at position i. The title bar closes
 * the screen.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.mapbox.mapboxsdk.MapboxAccountManager;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;

import java.util.List;

/**
 * 路线地图: the route of RouteCreateNextDetailAct full screen, its stops numbered in order on a
 * line (extras "list" and "selectAddresses").
 */
public class ActMapBox extends BaseActivity {
    /**
     * Marker icons by stop position, so index 0 draws stop 1. With eight icons, at most eight
     * stops get a marker, while the polyline still runs through every point.
     */
    private int[] drawbles = new int[]{R.drawable.icon_mapbox_loaction_1, R.drawable.icon_mapbox_loaction_2,
            R.drawable.icon_mapbox_loaction_3, R.drawable.icon_mapbox_loaction_4, R.drawable.icon_mapbox_loaction_5,
            R.drawable.icon_mapbox_loaction_6, R.drawable.icon_mapbox_loaction_7, R.drawable.icon_mapbox_loaction_8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account is started with the access token before the map layout and fragment are
        // created.
        MapboxAccountManager.start(this, getString(R.string.access_token));
        setContentView(R.layout.act_map_box);
        // The list needs at least one point, because the camera target is list.get(0).
        final List<LatLng> list = (List<LatLng>) getIntent().getSerializableExtra("list");
        final List<PoiSignAddress> selectAddresses = (List<PoiSignAddress>) getIntent().getSerializableExtra("selectAddresses");
        ((TextView) findViewById(R.id.title_tv)).setText("路线地图");
        findViewById(R.id.titl_rl).setOnClickListener(this);
        MapboxMapOptions options = new MapboxMapOptions();
        options.styleUrl("mapbox://styles/mapbox/dark-v9");
        options.logoEnabled(false);
        options.attributionEnabled(false);
        options.camera(new CameraPosition.Builder().target(list.get(0)).zoom(11).build());
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        // The map arrives only through getMapAsync once it is ready, so markers and the line are
        // drawn in that callback rather than here.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mapFragment, "com.mapbox.map").commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                // Drops any earlier markers and lines so the route is drawn from scratch.
                mapboxMap.removeAnnotations();
                IconFactory iconFactory = IconFactory.getInstance(ActMapBox.this);
                // The loop stops at the shorter of the point count and the icon count. For
                // example, ten points give markers 1 to 8 only.
                for (int i = 0; i < list.size() && i < drawbles.length; i++) {
                    mapboxMap.addMarker(new MarkerViewOptions()
                            .position(list.get(i))
                            .icon(iconFactory.fromDrawable(ContextCompat.getDrawable(ActMapBox.this, drawbles[i])))
                            .anchor(0.5f, 0.5f)
                            .title(selectAddresses.get(i).getAddress()));
                }
                // The line follows the points in the order the list holds them, with width 2.
                mapboxMap.addPolyline(new PolylineOptions()
                        .addAll(list)
                        .color(getResources().getColor(R.color.color_yellow))
                        .width(2));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar area closes the screen.
        if (v.getId() == R.id.titl_rl) {
            finish();
        }
    }
}
