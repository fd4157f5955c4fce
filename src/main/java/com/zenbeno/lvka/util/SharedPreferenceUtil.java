/*
 * Stores and reads single values in the private preferences file "share_data", choosing the typed
 * put or get call from the runtime class of the value. setParam writes Boolean, Integer, Float and
 * Long as those types and anything else as text, then commits. getParam chooses its getter from
 * the class of defaultObject, so a key has to be read with a default of the same type it was
 * written with; an Integer saved as 5 is read back with a default such as 0, not 0L.
 */
package com.zenbeno.lvka.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户数据: the value's type decides how it is stored and read back.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null value is passed on as a null string, not the text "null".
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit writes synchronously, so the value is on disk when setParam returns.
        editor.commit();
    }

    /**
     * Reads key with the type of defaultObject, which is also returned when nothing is stored.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Every default that is not Boolean, Integer, Float or Long, null included, reaches this
        // String read, so such a default must be a String or null.
        return sp.getString(key, (String) defaultObject);
    }

    /** 清除所有保存的数据 */
    public static void cleanShare(Context context) {
        // Removes every key in share_data, including ones written elsewhere.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
