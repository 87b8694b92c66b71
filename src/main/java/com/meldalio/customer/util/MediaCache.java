/*
 * Keeps two kinds of files under the app folder on external storage. One is a single serialized
 * home page object, written by saveCacheObject and read back by readCacheObject. The others are
 * per-user avatar files, whose path avatarFile builds from the user id. Picasso draws avatars
 * round through CircleTransformation, with the default icon as placeholder and error image.
 */
package com.meldalio.customer.util;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.transform.CircleTransformation;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files kept in the app folder on the sdcard: the last home page (for offline use) and the users'
 * avatars (<appDir>/<user>/<headPhotoFileName>).
 */
public class MediaCache {

    private static String appDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + ApiConfig.appDirName;
    }

    private static File indexPageFile() {
        return new File(appDirPath(), "index_page");
    }

    public static boolean hasCacheFile() {
        return indexPageFile().exists();
    }

    /**
     * Stores the home page (a Serializable IndexPage), replacing the one stored before.
     */
    public static void saveCacheObject(Object page) {
        File file = indexPageFile();
        // Creates the app folder if it is missing; the stream then overwrites any earlier file.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(page);
        } catch (IOException e) {
            // Failures are only logged, and the caller gets no sign that nothing was saved.
            LogUtils.d("首页缓存失败: " + e);
        }
    }

    /**
     * The stored home page, or null when none can be read.
     */
    public static Object readCacheObject() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(indexPageFile()))) {
            // A missing file throws FileNotFoundException, which is an IOException, so a first run
            // also ends in null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.d("读取首页缓存失败: " + e);
            return null;
        }
    }

    /**
     * The user's cached avatar file, or null when there is none.
     */
    public static String getCacheFilePath(String uid) {
        File file = avatarFile(uid);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    static File avatarFile(String uid) {
        // Example: uid "42" gives <appDir>/42/<headPhotoFileName>.
        return new File(appDirPath() + File.separator + uid + File.separator + ApiConfig.headPhotoFileName);
    }

    public static void loadImageFromFile(Context context, File file, ImageView imageView) {
        // Picasso's memory cache is neither read nor written, so a new avatar written to the same
        // file is shown instead of the earlier image.
        Picasso.with(context).load(file).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .transform(new CircleTransformation()).placeholder(R.drawable.myicon).error(R.drawable.myicon)
                .into(imageView);
    }

    /**
     * Back to the default avatar, when the picked one could not be set.
     */
    public static void loadImage(Context context, ImageView imageView) {
        Picasso.with(context).load(R.drawable.myicon).transform(new CircleTransformation()).into(imageView);
    }

    public static void deleteCacheFile(String path) {
        if (path != null) {
            // A null path is ignored, and so is whether the delete succeeded.
            new File(path).delete();
        }
    }
}
