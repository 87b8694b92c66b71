/*
 * Reads and clears the login data stored in the userInfoKey preferences, and derives the push id
 * and the avatar cache path from it. handleLoginExpired builds on clearToken, and getTokenFilePath
 * builds on getAvatarName.
 */
package com.meldalio.customer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.app.ApiConfig;
import com.umeng.message.UmengRegistrar;

/**
 * The login state that LoginActivity stores in the userInfoKey preferences.
 */
public class TokenUtils {

    /**
     * Every method reads the same private preferences file, so a change made by one method is seen
     * by the others.
     */
    private static SharedPreferences userInfo(Context context) {
        return context.getSharedPreferences(ApiConfig.userInfoKey, Context.MODE_PRIVATE);
    }

    /**
     * The login token, "" when logged out.
     */
    public static String getToken(Context context) {
        return userInfo(context).getString(ApiConfig.tokenKey, "");
    }

    /**
     * Logs out locally: the token, phone, user id and uploaded device token are all dropped.
     */
    public static void clearToken(Context context) {
        // clear() empties the whole preferences file, not only the token key. commit() writes it
        // synchronously, so the login screen that opens next sees it empty.
        userInfo(context).edit().clear().commit();
    }

    /**
     * The server answered -5: the session is over, so the token goes and the login screen opens.
     */
    public static void handleLoginExpired(Context context) {
        clearToken(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as a service or a network
        // callback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The push registration id of this device.
     */
    public static String getDeviceToken(Context context) {
        return UmengRegistrar.getRegistrationId(context);
    }

    /**
     * Name of the current user's avatar cache folder: the user id, else the phone.
     */
    public static String getAvatarName(Context context) {
        SharedPreferences sp = userInfo(context);
        // The phone is used only when no "userId" key exists at all. A stored empty user id is
        // returned as "".
        return sp.getString("userId", sp.getString(ApiConfig.phoneKey, ""));
    }

    /**
     * The current user's avatar cache file, whether it exists or not.
     */
    public static String getTokenFilePath(Context context) {
        // The path depends on getAvatarName, so it changes when the user id or phone changes.
        // After clearToken it is the path for "".
        return MediaCache.avatarFile(getAvatarName(context)).getAbsolutePath();
    }
}
