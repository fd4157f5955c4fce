// Stand-in for Mapbox 4.x's MapboxAccountManager (com.mapbox.mapboxsdk), not the real library: keeps the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public class MapboxAccountManager {

    private final String accessToken;

    private MapboxAccountManager(String accessToken) {
        this.accessToken = accessToken;
    }

    public static MapboxAccountManager start(Context context, String accessToken) {
        return new MapboxAccountManager(accessToken);
    }
}
