package com.zenbeno.lvka.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bitmaps a screen made so that they are recycled when the screen closes.
 */
public class ReleaseBitmap {
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    public void cleanBitmapList() {
        for (Bitmap bitmap : bitmapList) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapList.clear();
    }
}
