/*
 * Shows the given text as a short toast in the given context.
 */
package com.zenbeno.lvka.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
