// Stand-in for the Bugtags SDK (com.bugtags.library), not the real library: no bug-report service here, every call does nothing.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class Bugtags {

    public static final int BTGInvocationEventNone = 0;

    public static void start(String appKey, Application application, int invocationEvent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
