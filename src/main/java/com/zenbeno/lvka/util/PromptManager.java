/*
 * Shows the given message as a short toast in the given context.
 */
package com.zenbeno.lvka.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class PromptManager {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
