/*
 * Checks whether a file exists at a given path string.
 */
package com.zenbeno.lvka.util.getImg;

import java.io.File;

public class FileUtils {

	/**
	 * 文件是否存在；路径为空时为 false
	 */
	public static boolean fileIsExists(String path) {
		if (path == null || path.equals("")) {
			return false;
		}
		return new File(path).exists();
	}
}
