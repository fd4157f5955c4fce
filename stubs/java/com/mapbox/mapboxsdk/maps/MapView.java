// Stand-in for Mapbox 4.x's MapView (com.mapbox.mapboxsdk.maps), not the real library: a plain FrameLayout that
// holds one MapboxMap, a small icon view per marker and the open info window; no map is drawn. A click on the
// view is a tap on the map.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.annotations.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MapboxMap map;
    private final List<View> markerViews = new ArrayList<View>();
    private View infoWindow;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new MapboxMap(this, null);
        init();
    }

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        map = new MapboxMap(this, options != null ? options.getCamera() : null);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMapClick();
            }
        });
    }

    /** The map is ready once the current main-thread work is done; the callback then gets it. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void addMarkerView(Marker marker, OnClickListener onClick) {
        ImageView view = new ImageView(getContext());
        if (marker.getIcon() != null) {
            view.setImageBitmap(marker.getIcon().getBitmap());
        }
        view.setContentDescription(marker.getTitle());
        view.setOnClickListener(onClick);
        markerViews.add(view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerViews() {
        for (View view : markerViews) {
            removeView(view);
        }
        markerViews.clear();
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
