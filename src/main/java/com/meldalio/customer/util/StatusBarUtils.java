/*
 * Stateless helpers for activities. Two change window and decor flags for the status bar, and
 * others read the screen width, check and open GPS settings, and start the screen for a home page
 * item. Each method works only on the Activity or Context passed in.
 */
package com.meldalio.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.activities.NoTitleWebviewActivity;
import com.meldalio.customer.activities.OrderScheduleActivity;
import com.meldalio.customer.app.ApiConfig;

/**
 * Status bar, screen and GPS helpers, and the navigation of the home page's items.
 */
public class StatusBarUtils {

    /**
     * Sets or clears only the translucent-status flag of the window.
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        // This is a read-modify-write of the window flags, so every other flag keeps its value.
        // The change takes effect only through setAttributes.
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Dark status bar icons (for light title bars) when dark is true; needs API 23.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so on older systems the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current visibility flags are read first so that only the light-status-bar bit
        // changes.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getScreenWidth(Context context) {
        // This is the width in pixels in the current orientation, so it changes when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * This opens the system location settings screen. The app is not told what the user chose
     * there, so isGpsEnabled has to be checked again later.
     */
    public static void openGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Opens what a home page item names: a web page (webType 1, url) or the booking screen of
     * service type function (OrderScheduleActivity adds one to it), titled with the item's name.
     */
    public static void openFunction(Context context, int webType, int function, int position,
                                    String name, String url) {
        // The value logged as "type" is position, which this method does not otherwise use.
        LogUtils.d("openFunction webType=" + webType + " function=" + function + " type=" + position + " url=" + url);
        Intent intent;
        // Any webType other than 1 opens the booking screen. In that case url is not passed on.
        if (webType == 1) {
            intent = new Intent(context, NoTitleWebviewActivity.class);
            intent.putExtra("url", url);
        } else {
            intent = new Intent(context, OrderScheduleActivity.class);
            intent.putExtra(ApiConfig.typeKey, function);
        }
        intent.putExtra("title", name);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
