// Stands in for xUtils 2's LogUtils: debug logging that a switch turns off.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;

    /** Tagged with the calling class. */
    public static void d(String content) {
        if (!allowD) {
            return;
        }
        String caller = new Throwable().getStackTrace()[1].getClassName();
        Log.d(caller.substring(caller.lastIndexOf('.') + 1), String.valueOf(content));
    }
}
