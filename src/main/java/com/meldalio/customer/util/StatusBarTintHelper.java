/*
 * Adds a coloured strip over the top of an activity's window. The constructor puts a View as tall
 * as the system status bar into the decor view, hidden at first. setTintEnabled shows it and
 * setTintColor paints it, and either can be called in any order after construction.
 */
package com.meldalio.customer.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar: a view of the status bar's height at the top
 * of the window's decor.
 */
public class StatusBarTintHelper {

    /**
     * The helper owns this view. It is added to the decor once, in the constructor.
     */
    private final View tintView;

    public StatusBarTintHelper(Activity activity) {
        // The decor view is a FrameLayout, which is why FrameLayout params with TOP gravity place
        // the strip at the top.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = android.view.Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        // The strip is added as the decor's last child, so it is drawn above the content.
        decor.addView(tintView);
    }

    private static int getStatusBarHeight(Activity activity) {
        // The height is read from the platform's own "status_bar_height" dimension. If it cannot
        // be found, the height is 0 and the strip cannot be seen.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public void setTintEnabled(boolean enabled) {
        // GONE rather than INVISIBLE means a disabled strip takes no part in layout.
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
