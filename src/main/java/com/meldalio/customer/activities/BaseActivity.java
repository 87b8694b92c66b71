/*
 * Common parent of the plain screens. Each lifecycle hook calls super first and then does its own
 * work, so subclasses see the same order on every screen.
 */
package com.meldalio.customer.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldalio.customer.app.Application;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Base of the plain screens: keeps itself in Application's registry from onCreate to onDestroy,
 * reports the page to analytics, and calls onPageVisit on every resume. It sets no content and
 * touches no window, so subclasses may set window features before super.onCreate.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.addActivity(this);
        // Runs on every onCreate of every subclass, so onAppStart is called many times in one
        // process, not just once.
        PushAgent.getInstance(getApplicationContext()).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below must stay paired, or analytics records a
        // visit that never ends.
        MobclickAgent.onResume(this);
        onPageVisit();
    }

    /**
     * Runs on every resume; screens record their "访问" stats event here.
     */
    protected void onPageVisit() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.removeActivity(this);
    }
}
