// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), not the real library: there is no push
// service here; setting an alias or tags always succeeds.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {


    public static void init(Context context) {
    }

    /** Answers gotResult(0, alias, tags) on the main thread, as a successful registration would. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, tags);
                }
            }
        });
    }

    public static void stopPush(Context context) {
    }
}
