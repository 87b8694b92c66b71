/*
 * Shows toasts through the application context. The two-argument form uses the short duration.
 */
package com.meldalio.customer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown on the application context, so they outlive the screen that shows them.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        // The duration defaults to Toast.LENGTH_SHORT.
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
