// Stand-in for Mapbox 4.x's OnMapReadyCallback (com.mapbox.mapboxsdk.maps), not the real library.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
