/*
 * Gathers the note screens' bitmap helpers: capture a ScrollView's whole content, write bitmaps to
 * files under Constants.path, load a bitmap from a URL, and look up a module type's default
 * background. savePic and savePicNormal differ only in file prefix and format. Both go through
 * save, which names each file by the current time in milliseconds.
 */
package com.zenbeno.lvka.ui.activity.travelnote.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 手帐截图、保存图片、读取图片和模块默认背景
 */
public class MyTextUtils {

	/**
	 * 每种模块(0为标题)的默认背景
	 */
	private static final int[] DEFAULT_IMGS = { R.drawable.note_default_bg0, R.drawable.note_default_bg1,
			R.drawable.note_default_bg2, R.drawable.note_default_bg3, R.drawable.note_default_bg4,
			R.drawable.note_default_bg5, R.drawable.note_default_bg6, R.drawable.note_default_bg7,
			R.drawable.note_default_bg8, R.drawable.note_default_bg9, R.drawable.note_default_bg10,
			R.drawable.note_default_bg11 };

	/**
	 * 截取ScrollView的全部内容
	 */
	public static Bitmap getBitmapByView(ScrollView scrollView) {
		// Sums the children's heights so the bitmap covers the whole scrolled content, not just
		// the visible window; one 3000px child in a 1200px-tall view gives a 3000px-tall bitmap.
		// It must run after layout, since a width or total height of 0 makes createBitmap throw.
		int h = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
		}
		// RGB_565 has no alpha, so the white fill below becomes the background of any transparent
		// area.
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * 保存手帐截图(jpg)，返回文件路径
	 */
	public static String savePic(Bitmap bitmap) {
		return save(bitmap, "note_" + System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
	}

	/**
	 * 保存图片(png，保留透明)，返回文件路径
	 */
	public static String savePicNormal(Bitmap bitmap) {
		return save(bitmap, "pic_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
	}

	/**
	 * Two saves of the same kind in the same millisecond get the same name, and the second
	 * overwrites the first file.
	 */
	private static String save(Bitmap bitmap, String name, Bitmap.CompressFormat format) {
		File dir = new File(Constants.path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 90 affects JPEG only; PNG is lossless and ignores it.
			bitmap.compress(format, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a write error the exception is printed and the same path is still returned.
		return file.getAbsolutePath();
	}

	/**
	 * 读取本地(file://)或网络图片，失败返回null
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 模块的默认背景图
	 */
	public static int getDefaultImg(int partType) {
		// partType indexes DEFAULT_IMGS directly, so it must lie in 0..11; any other value throws
		// ArrayIndexOutOfBoundsException.
		return DEFAULT_IMGS[partType];
	}
}
