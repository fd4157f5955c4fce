/*
 * Returns the display's width and height in pixels as a Point, read from the context's display
 * metrics.
 */
package com.zenbeno.lvka.util.getImages;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ImageLoader {

    /** 屏幕尺寸(px) */
    public static Point getDeviceSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
