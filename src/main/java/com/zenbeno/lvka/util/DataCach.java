/*
 * Stores objects with Java serialization, one file per tag under a datacach folder in the app
 * cache directory, creating the folder on each access if needed. writeCache overwrites the tag's
 * file, readTagList deserializes it, and clearCache deletes the files. Errors are printed and
 * swallowed rather than thrown.
 */
package com.zenbeno.lvka.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 数据缓存：按 tag 把可序列化对象存成应用缓存目录下的文件
 */
public class DataCach {

	private static File getCacheDir() {
		File dir = new File(LKApp.getInstance().getCacheDir(), "datacach");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 写入缓存
	 */
	public static void writeCache(Object object, String tag) {
		try {
			// The tag is used directly as the file name, and the object must be Serializable;
			// otherwise the exception is only printed.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getCacheDir(), tag)));
			out.writeObject(object);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取缓存，没有时返回null
	 */
	public static Object readTagList(String tag) {
		File file = new File(getCacheDir(), tag);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			// The caller casts the result; data that no longer deserializes returns null, just
			// like a missing file.
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 清除全部缓存
	 */
	public static void clearCache() {
		File[] files = getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				// Deletes only the folder's direct files and ignores each delete's result.
				file.delete();
			}
		}
	}
}
