package com.zenbeno.lvka.util.routeplan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * @fileName : RoutePlanUtils
 * @Description : 导航: opens the map app with a route from the model's start to its destination,
 * or, where no map app takes the route, any app that shows the destination.
 */
public class RoutePlanUtils {
    private Activity activity;

    public RoutePlanUtils(Activity activity) {
        this.activity = activity;
    }

    public void startMapfromCur(RoutePlanModel model) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="
                + activity.getPackageName() + "&slat=" + model.getsLat() + "&slon=" + model.getSlng()
                + "&sname=" + Uri.encode(model.getsName()) + "&dlat=" + model.getdLat() + "&dlon=" + model.getdLng()
                + "&dname=" + Uri.encode(model.getdName()) + "&dev=0&t=2"));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + model.getdLat() + "," + model.getdLng()
                    + "?q=" + model.getdLat() + "," + model.getdLng() + "(" + Uri.encode(model.getdName()) + ")"));
        }
        activity.startActivity(intent);
    }
}
