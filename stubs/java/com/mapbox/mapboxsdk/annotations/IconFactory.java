// Stand-in for Mapbox 4.x's IconFactory (com.mapbox.mapboxsdk.annotations), not the real library: makes marker
// icons from drawables.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class IconFactory {

    private final float density;

    private IconFactory(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns a new factory on each call, unlike Mapbox, which keeps one shared instance.
     */
    public static IconFactory getInstance(Context context) {
        return new IconFactory(context);
    }

    public Icon fromDrawable(Drawable drawable) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * density);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (24 * density);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return new Icon(bitmap);
    }
}
