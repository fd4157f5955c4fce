/*
 * Null-safe emptiness test; a string of only spaces counts as not empty.
 */
package com.zenbeno.lvka.util;

public class StringUtils {

    /** null 或 "" 为空 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
