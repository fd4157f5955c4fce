// Stand-in for AMap's AMapLocationClient (com.amap.api.location), not the real library: the device's place comes
// from the system property lvka.location = "country,province,city,lat,lng". After startLocation the listener
// gets, on the main thread, that place (error code 0), or error code 12 when the property is unset or unreadable.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The error code of a failed location (no place to report). */
    private static final int ERROR_NO_LOCATION = 12;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    public void stopAssistantLocation() {
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String setting = System.getProperty("lvka.location");
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            if (parts.length != 5) {
                throw new IllegalArgumentException("lvka.location: " + setting);
            }
            location.setCountry(parts[0].trim());
            location.setProvince(parts[1].trim());
            location.setCity(parts[2].trim());
            location.setLatitude(Double.parseDouble(parts[3].trim()));
            location.setLongitude(Double.parseDouble(parts[4].trim()));
        } catch (IllegalArgumentException e) {
            location.setErrorCode(ERROR_NO_LOCATION);
        }
        return location;
    }
}
