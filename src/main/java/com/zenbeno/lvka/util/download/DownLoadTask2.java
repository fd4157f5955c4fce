package com.zenbeno.lvka.util.download;

import android.os.Handler;
import android.os.Looper;

import com.zenbeno.lvka.util.Constants;

import java.io.File;
import java.util.List;

/**
 * 下载贴纸：依次下载 urls，存到 Constants.notestickerPath + 最后两段路径拼成的文件名(如 .../pack/3.png 存为 pack3.png)
 */
public class DownLoadTask2 {

	private Handler handler = new Handler(Looper.getMainLooper());

	public void download(final List<String> urls, final DownLoadCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < urls.size(); i++) {
					String url = urls.get(i);
					String[] strs = url.split("/");
					try {
						DownLoadTask.save(url, new File(Constants.notestickerPath + strs[strs.length - 2] + strs[strs.length - 1]));
					} catch (final Exception e) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onFailure(-1, e.toString());
							}
						});
						return;
					}
					final float progress = (i + 1) * 1f / urls.size();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onProgress(progress);
						}
					});
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess();
					}
				});
			}
		}).start();
	}

	public interface DownLoadCallBack {
		void onProgress(float progress);

		void onSuccess();

		void onFailure(int errorNo, String strMsg);
	}
}
