// Stands in for xUtils 2's OtherUtils: the app's cache folder.
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OtherUtils {

    /** dirName under the external cache when storage is mounted, else under the internal cache. */
    public static String getDiskCacheDir(Context context, String dirName) {
        File cache = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cache = context.getExternalCacheDir();
        }
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return cache.getPath() + File.separator + dirName;
    }
}
