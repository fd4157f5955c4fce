// Stand-in for Mapbox 4.x's Marker (com.mapbox.mapboxsdk.annotations), not the real library.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {

    LatLng position;
    Icon icon;
    String title;
    float anchorU = 0.5f;
    float anchorV = 1f;

    Marker() {
    }

    public Icon getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
