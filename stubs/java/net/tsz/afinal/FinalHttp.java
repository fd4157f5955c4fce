// Stand-in for afinal's FinalHttp (net.tsz.afinal), not the real library: only download, done for real over HTTP.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {


    /**
     * Downloads url into the file target off the main thread; the callback runs on the main thread.
     * A finished download reports onLoading(total, total) and then onSuccess(file).
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    final int status = conn.getResponseCode();
                    if (status >= 300) {
                        fail(new java.io.IOException("HTTP " + status), status, conn.getResponseMessage());
                        return;
                    }
                    final long total = conn.getContentLengthLong();
                    final File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long current = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    final long done = current;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total < 0 ? done : total, done);
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    fail(e, 0, e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            private void fail(final Throwable t, final int errorNo, final String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(t, errorNo, msg);
                    }
                });
            }
        }).start();
    }
}
