// Stand-in for Mapbox 4.x's CameraUpdate (com.mapbox.mapboxsdk.camera), not the real library.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
