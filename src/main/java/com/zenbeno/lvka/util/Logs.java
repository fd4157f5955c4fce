/*
 * Wraps android.util.Log and prints only while Constants.DEBUG is true, tagging with "lvka", the
 * given tag, or the class's simple name.
 */
package com.zenbeno.lvka.util;

import android.util.Log;

/**
 * 日志: printed only when Constants.DEBUG is on.
 */
public class Logs {
    private static final String TAG = "lvka";

    public static void i(String msg) {
        // Prefixing "" turns a null msg into the text "null" instead of passing null to Log.
        if (Constants.DEBUG) Log.i(TAG, "" + msg);
    }

    public static void i(String tag, String msg) {
        if (Constants.DEBUG) Log.i(tag, "" + msg);
    }

    public static void i(Class<?> cls, String msg) {
        if (Constants.DEBUG) Log.i(cls.getSimpleName(), "" + msg);
    }

    public static void d(String msg) {
        if (Constants.DEBUG) Log.d(TAG, "" + msg);
    }

    public static void e(String msg) {
        if (Constants.DEBUG) Log.e(TAG, "" + msg);
    }
}
