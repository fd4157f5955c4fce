// Stand-in for KJFrame's KJHttp (org.kymjs.kjframe.KJHttp), not the real library: real HTTP through
// HttpURLConnection on a background thread, every callback posted on the main thread. No cache is kept.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class KJHttp {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "KJHttp");
            t.setDaemon(true);
            return t;
        }
    });

    private final HttpConfig config = new HttpConfig();

    public HttpConfig getConfig() {
        return config;
    }

    /** Nothing is cached, so there is nothing to clean. */
    public void cleanCache() {
    }

    public void get(String url, HttpCallBack callBack) {
        get(url, new HttpParams(), callBack);
    }

    public void get(String url, HttpParams params, HttpCallBack callBack) {
        String query = params.getUrlParams();
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        request("GET", url, null, callBack);
    }

    public void post(String url, HttpParams params, HttpCallBack callBack) {
        request("POST", url, params, callBack);
    }

    /** Stores url's body at storeFilePath: written to storeFilePath + ".tmp", renamed when complete. */
    public void download(final String storeFilePath, final String url, final HttpCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(storeFilePath + ".tmp");
                try {
                    HttpURLConnection c = open("GET", url);
                    int status = c.getResponseCode();
                    if (status / 100 != 2) {
                        fail(main, callBack, status, "HTTP " + status);
                        return;
                    }
                    final long count = c.getContentLengthLong();
                    if (tmp.getParentFile() != null) {
                        tmp.getParentFile().mkdirs();
                    }
                    InputStream in = c.getInputStream();
                    OutputStream out = new FileOutputStream(tmp);
                    byte[] buf = new byte[8192];
                    long current = 0;
                    int n;
                    try {
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            current += n;
                            final long now = current;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(count, now);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    File file = new File(storeFilePath);
                    file.delete();
                    if (!tmp.renameTo(file)) {
                        throw new IOException("cannot rename " + tmp);
                    }
                    succeed(main, callBack, storeFilePath);
                } catch (IOException e) {
                    fail(main, callBack, -1, String.valueOf(e));
                }
            }
        });
    }

    private void request(final String method, final String url, final HttpParams params, final HttpCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = open(method, url);
                    if (params != null) {
                        c.setDoOutput(true);
                        if (params.hasFile()) {
                            String boundary = "----KJHttp" + System.nanoTime();
                            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            OutputStream out = c.getOutputStream();
                            params.writeMultipart(boundary, out);
                            out.close();
                        } else {
                            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                            OutputStream out = c.getOutputStream();
                            out.write(params.getUrlParams().getBytes("UTF-8"));
                            out.close();
                        }
                    }
                    int status = c.getResponseCode();
                    InputStream in = status / 100 == 2 ? c.getInputStream() : c.getErrorStream();
                    String body = in == null ? "" : new String(readAll(in), "UTF-8");
                    if (status / 100 == 2) {
                        succeed(main, callBack, body);
                    } else {
                        fail(main, callBack, status, body);
                    }
                } catch (IOException e) {
                    fail(main, callBack, -1, String.valueOf(e));
                }
            }
        });
    }

    private static HttpURLConnection open(String method, String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(HttpConfig.TIMEOUT);
        c.setReadTimeout(HttpConfig.TIMEOUT);
        c.setUseCaches(false);
        return c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void succeed(Handler main, final HttpCallBack callBack, final String t) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onSuccess(t);
                } finally {
                    callBack.onFinish();
                }
            }
        });
    }

    private static void fail(Handler main, final HttpCallBack callBack, final int errorNo, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onFailure(errorNo, msg);
                } finally {
                    callBack.onFinish();
                }
            }
        });
    }
}
