// Stand-in for Mapbox 4.x's LatLng (com.mapbox.mapboxsdk.geometry), not the real library. Serializable, as the
// code puts lists of them in intents.
package com.mapbox.mapboxsdk.geometry;

import java.io.Serializable;

public class LatLng implements Serializable {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
