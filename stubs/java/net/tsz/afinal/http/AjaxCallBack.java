// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), not the real library.
package net.tsz.afinal.http;

/**
 * Results of a FinalHttp request, called on the main thread: onStart, then onLoading(count, current)
 * as bytes arrive (count is the total), then onSuccess or onFailure.
 */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
