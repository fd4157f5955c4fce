// Stand-in for Mapbox 4.x's MapboxMapOptions (com.mapbox.mapboxsdk.maps), not the real library.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;

/**
 * Only the camera is read back; style, logo and attribution settings go unused.
 */
public class MapboxMapOptions {

    private String styleUrl;
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;
    private CameraPosition camera;

    public MapboxMapOptions styleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
        return this;
    }

    public MapboxMapOptions logoEnabled(boolean enabled) {
        logoEnabled = enabled;
        return this;
    }

    public MapboxMapOptions attributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
        return this;
    }

    public MapboxMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }
}
