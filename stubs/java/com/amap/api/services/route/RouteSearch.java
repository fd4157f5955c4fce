// Stand-in for AMap search's RouteSearch (com.amap.api.services.route), not the real library: a drive route is
// the straight legs from the start through the waypoints to the end, driven at a fixed 60 km/h. The listener
// gets it on the main thread with code 0.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** Metres per second of the fixed driving speed (60 km/h). */
    private static final float SPEED = 60000f / 3600f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        /**
         * The mode, avoid polygons and avoid road are stored but never affect the route in this
         * stub, unlike AMap, which uses them to choose and shape the path.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        // The distance is worked out at once on the calling thread, and only the report is posted.
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());
        float distance = 0;
        float[] leg = new float[1];
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), leg);
            distance += leg[0];
        }
        final DriveRouteResult result = new DriveRouteResult(query,
                Collections.singletonList(new DrivePath((long) (distance / SPEED))));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, 0);
                }
            }
        });
    }
}
