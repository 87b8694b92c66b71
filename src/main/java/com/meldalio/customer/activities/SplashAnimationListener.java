/*
 * Routes the user when the splash animation ends. At the start it reads isNewInstall from
 * preferences, defaulting to true. At the end, a new install clears the flag, stores versionCode
 * 18 and opens WelcomActivity, while other launches open MainActivity. Both paths clear
 * AnimationActivity.isFirstLaunch and finish the splash screen.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    /**
     * 所在的Activity
     */
    final AnimationActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在的Activity
     */
    SplashAnimationListener(final AnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The flag is read when the animation starts, and onAnimationEnd depends on this having
        // run first.
        activity.isNewInstall = activity.prefs.getBoolean("isNewInstall", true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.isNewInstall) {
            activity.isNewInstall = false;
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("isNewInstall", false);
            editor.putInt("versionCode",
                    18);
            // apply saves in the background; the in-memory flag was already set to false above, so
            // the choice takes effect at once.
            editor.apply();
            Intent intent = new Intent(activity,
                    WelcomActivity.class);
            activity.startActivity(intent);
            AnimationActivity.isFirstLaunch = false;
            activity.finish();
        } else {
            Intent intent = new Intent(activity,
                    MainActivity.class);
            activity.startActivity(intent);
            AnimationActivity.isFirstLaunch = false;
            activity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
