/*
 * Holds one Typeface loaded from the bundled asset font and caches typefaces loaded from file
 * paths. When a file fails to load, it falls back to the asset font.
 */
package com.zenbeno.lvka.ui.activity.travelnote.utils;

import android.graphics.Typeface;

import com.zenbeno.lvka.util.LKApp;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
	/**
	 * The instance is built when the class is first used, so LKApp.getInstance() must already
	 * return a live application by then.
	 */
	private static FontUtils instance = new FontUtils();
	private Typeface huakangwawati;
	private Map<String,Typeface> typefaceMap;

	private FontUtils() {
		huakangwawati = Typeface.createFromAsset(LKApp.getInstance().getApplicationContext().getAssets(), "huakangwawati.ttf");
		typefaceMap = new HashMap<>();
	}

	public static FontUtils getInstance() {
		return instance;
	}

	public Typeface getDefaultygy() {
		return huakangwawati;
	}

	public Typeface getDefaultfyh() {
		return huakangwawati;
	}

	public Typeface getHuakangwawati() {
		return huakangwawati;
	}

	/**
	 * The path string is the cache key. A failed path is never cached, so every later call retries
	 * createFromFile and again returns the asset font.
	 */
	public Typeface getFont(String FontName) {
		Typeface tf = null;
		if(typefaceMap.get(FontName)!=null){
			tf =typefaceMap.get(FontName);
		}else{
			try {
				tf = Typeface.createFromFile(FontName);
				typefaceMap.put(FontName,tf);
			} catch (Exception e) {
				tf = getDefaultfyh();
				e.printStackTrace();
			}
		}
		return tf;
	}

}
