// Stand-in for Mapbox 4.x's SupportMapFragment (com.mapbox.mapboxsdk.maps), not the real library: a support
// Fragment whose view is a stand-in MapView built from the options.
package com.mapbox.mapboxsdk.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private MapboxMapOptions options;
    private MapView mapView;
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();

    public static SupportMapFragment newInstance(MapboxMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext(), options);
        mapView.onCreate(savedInstanceState);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            mapView.getMapAsync(callback);
        }
        pending.clear();
    }

    /** Before the fragment has its view the callback waits for it; afterwards the map answers as MapView does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) {
            mapView.getMapAsync(callback);
        } else {
            pending.add(callback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }
}
