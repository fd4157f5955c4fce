// Stand-in for Mapbox 4.x's Polyline (com.mapbox.mapboxsdk.annotations), not the real library: keeps its points,
// colour and width (nothing is drawn).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    final List<LatLng> points = new ArrayList<LatLng>();
    int color = 0xFF000000;
    float width = 10;

    Polyline() {
    }
}
