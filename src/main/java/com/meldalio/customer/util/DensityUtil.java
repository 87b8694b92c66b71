/*
 * Converts dp to whole pixels for this device's screen density.
 */
package com.meldalio.customer.util;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5, which gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
