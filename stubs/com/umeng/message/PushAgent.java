// Stands in for Umeng push's PushAgent: no push service is reached; enable() registers this install under a random device token.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent() {
    }

    /** One agent, bound to the application context it was last asked with. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setMergeNotificaiton(boolean merge) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** A test's own call: a notification message arrives, as the push service would hand it to the app's handler. */
    public void receiveNotificationForTest(UMessage message) {
        messageHandler.dealWithNotificationMessage(context, message);
    }

    public void enable() {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains("deviceToken")) {
            preferences.edit().putString("deviceToken", UUID.randomUUID().toString()).apply();
        }
    }

    public void onAppStart() {
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}
