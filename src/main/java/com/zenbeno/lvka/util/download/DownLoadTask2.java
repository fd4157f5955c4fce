/*
 * Keeps DownLoadTask's download loop and callbacks, overriding only file() so that sticker files
 * land under Constants.notestickerPath.
 */
package com.zenbeno.lvka.util.download;

import com.zenbeno.lvka.util.Constants;

import java.io.File;

/**
 * 下载贴纸：依次下载 urls，存到 Constants.notestickerPath + 最后两段路径拼成的文件名(如 .../pack/3.png 存为 pack3.png)
 */
public class DownLoadTask2 extends DownLoadTask {

	@Override
	File file(String[] strs) {
		return new File(Constants.notestickerPath + strs[strs.length - 2] + strs[strs.length - 1]);
	}

	public interface DownLoadCallBack extends DownLoadTask.DownLoadCallBack {
	}
}
