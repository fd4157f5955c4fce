// Stand-in for KJFrame's HttpCallBack (org.kymjs.kjframe.http), not the real library. KJHttp calls these on
// the main thread: onLoading while a download runs, then onSuccess or onFailure, then onFinish.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

    /** A download's progress: count is the whole length (-1 when unknown), current the bytes so far. */
    public void onLoading(long count, long current) {
    }

    /** The answer's body as UTF-8 text; for a download, the path of the stored file. */
    public void onSuccess(String t) {
    }

    /** errorNo is the HTTP status, or -1 when no answer came (no connection, timeout). */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
