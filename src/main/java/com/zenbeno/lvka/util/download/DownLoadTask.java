/*
 * Downloads each URL in list order on one background thread, writing it to the file that file()
 * derives from the URL's path segments, and reports to the callback on the main thread. After each
 * file it posts the fraction done; the first failure posts onFailure with code -1 and stops, so
 * later URLs are not fetched. onSuccess is posted only once every file is saved, or at once for an
 * empty list.
 */
package com.zenbeno.lvka.util.download;

import android.os.Handler;
import android.os.Looper;

import com.zenbeno.lvka.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 下载手帐版式和字体文件：依次下载 urls，存到 Constants.notefontPath + 文件名，全部完成后回调 onSuccess
 */
public class DownLoadTask {

	/**
	 * Bound to the main looper so every callback runs on the UI thread, whatever thread called
	 * download.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public void download(final List<String> urls, final DownLoadCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < urls.size(); i++) {
					String url = urls.get(i);
					try {
						save(url, file(url.split("/")));
					} catch (final Exception e) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onFailure(-1, e.toString());
							}
						});
						return;
					}
					// With 4 URLs the second finished file posts 2/4 = 0.5 and the last posts 1.0.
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

	/** 存放的文件，strs 为 url 按 "/" 分开的各段 */
	File file(String[] strs) {
		return new File(Constants.notefontPath + strs[strs.length - 1]);
	}

	private static void save(String url, File file) throws Exception {
		// Creates the target directory first.
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Any status other than 200, redirects included, is treated as a failure.
		if (conn.getResponseCode() != 200) {
			throw new Exception("下载失败:" + conn.getResponseCode() + " " + url);
		}
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.close();
		in.close();
	}

	public interface DownLoadCallBack {
		void onProgress(float progress);

		void onSuccess();

		void onFailure(int errorNo, String strMsg);
	}
}
