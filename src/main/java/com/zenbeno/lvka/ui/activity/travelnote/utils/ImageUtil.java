/*
 * Returns a new ARGB_8888 bitmap with src drawn first and watermark drawn over it; src itself is
 * never drawn on.
 */
package com.zenbeno.lvka.ui.activity.travelnote.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 图片水印
 */
public class ImageUtil {

	/**
	 * 在图片右下角加水印，paddingRight/paddingBottom 为距右、下边的dp；src为空时返回null
	 */
	public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int paddingRight,
			int paddingBottom) {
		if (src == null) {
			return null;
		}
		float density = context.getResources().getDisplayMetrics().density;
		Bitmap newb = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newb);
		canvas.drawBitmap(src, 0, 0, null);
		// For a 1000×800 source, a 100×50 mark, 10dp paddings and density 2: x = 1000 − 100 − 20 =
		// 880 and y = 800 − 50 − 20 = 730, so the mark ends 20px from the right and bottom.
		canvas.drawBitmap(watermark, src.getWidth() - watermark.getWidth() - paddingRight * density,
				src.getHeight() - watermark.getHeight() - paddingBottom * density, null);
		return newb;
	}
}
