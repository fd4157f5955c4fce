// Stand-in for AMap search's DrivePath (com.amap.api.services.route), not the real library.
package com.amap.api.services.route;

public class DrivePath {

    private final long duration;

    DrivePath(long duration) {
        this.duration = duration;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
