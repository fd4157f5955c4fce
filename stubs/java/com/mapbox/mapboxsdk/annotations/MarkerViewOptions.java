// Stand-in for Mapbox 4.x's MarkerViewOptions (com.mapbox.mapboxsdk.annotations), not the real library.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerViewOptions {

    private final Marker marker = new Marker();

    public MarkerViewOptions position(LatLng position) {
        marker.position = position;
        return this;
    }

    public MarkerViewOptions icon(Icon icon) {
        marker.icon = icon;
        return this;
    }

    public MarkerViewOptions anchor(float u, float v) {
        marker.anchorU = u;
        marker.anchorV = v;
        return this;
    }

    public MarkerViewOptions title(String title) {
        marker.title = title;
        return this;
    }

    /**
     * Gives a plain Marker here, where Mapbox's MarkerViewOptions gives a MarkerView.
     */
    public Marker getMarker() {
        return marker;
    }
}
