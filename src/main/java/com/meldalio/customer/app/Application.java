/*
 * Sets up push, analytics, WeChat and the location service at startup. It also keeps static
 * registries shared across the app: order-status listeners, refresh listeners and live activities.
 * Notification messages arrive in NotificationHandler, which turns the extras into integers and
 * sends an order id and status code to every order listener before telling the refresh listeners.
 * Custom messages are posted to the main thread as a CustomMessageTask, which does the same based
 * on a flag. onTerminate closes the stats database and stops the location service if it was
 * started.
 */
package com.meldalio.customer.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.meldalio.customer.interfaces.OrderStatusListener;
import com.meldalio.customer.interfaces.RefreshListener;
import com.meldalio.customer.services.LocationService;
import com.meldalio.customer.update.DeviceInfo;
import com.meldalio.customer.util.StatsDbManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class Application extends android.app.Application {

    /**
     * Empty until initSdks reads the device's MAC address.
     */
    public static String macAddress = "";

    /**
     * Package-private so CustomMessageTask can walk it. As a HashSet, a listener added twice is
     * called once, and the call order is not fixed.
     */
    static HashSet<OrderStatusListener> orderListeners
            = new HashSet<>();

    /**
     * Walked by notifyRefreshListeners after each notification message and each custom message
     * with flag 0.
     */
    private static HashSet<RefreshListener> refreshListeners
            = new HashSet<>();

    public static void addOrderStatusListener(OrderStatusListener orderStatusListener) {
        orderListeners.add(orderStatusListener);//set 数据结构
    }

    public static void removeOrderStatusListener(OrderStatusListener orderStatusListener) {
        orderListeners.remove(orderStatusListener);
    }

    /**
     * Entries stay until removeActivity removes them.
     */
    private static HashSet<Activity> activities = new HashSet<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Only calls finish on each activity. The set itself is left unchanged here.
     */
    public static void finishActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Returns the live set itself, so changes made by a caller change the registry.
     */
    public static HashSet<Activity> getActivities() {
        return activities;
    }

    public static void notifyRefreshListeners() {
        for (RefreshListener refreshListener : refreshListeners) {
            refreshListener.onRefresh();
        }
    }

    private Intent locationIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }

    /**
     * Finds this process by matching its pid among the running processes, and returns an empty
     * string when there is no match.
     */
    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    private void initSdks() {
        PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
        PushAgent.getInstance(getApplicationContext()).setMergeNotificaiton(true);

        pushAgent.setDebugMode(false);
        // Switches off LogUtils debug output, so the LogUtils.d calls that follow are silenced.
        LogUtils.allowD = false;

        MobclickAgent.updateOnlineConfig(getApplicationContext());
        MobclickAgent.openActivityDurationTrack(true);

        // Start the location service only in the main process
        if (getProcessName(getApplicationContext()).equals("com.meldalio.customer") && locationIntent == null) {
            LogUtils.d("startService");
            // Kept in a field so onTerminate can stop the same service.
            locationIntent = new Intent(getApplicationContext(), LocationService.class);
            getApplicationContext().startService(locationIntent);
        }


        LogUtils.d("brand:" + Build.BRAND + "model:" + Build.MODEL);
        // All notification and custom push messages are routed to the handler below.
        pushAgent.setMessageHandler(new NotificationHandler());
        //初始化微信SDK
        WXAPIFactory.createWXAPI(getApplicationContext(), null).registerApp(ApiConfig.wechatAppId);
        //获取MAC地址
        macAddress = new DeviceInfo(this).getMacAddress();
        LogUtils.d("mac:" + macAddress);
    }

    /**
     * The extras map is emptied for each message, so a key missing from it is not taken from an
     * earlier message.
     */
    class NotificationHandler extends UmengMessageHandler {
        /**
         * Shared with CustomMessageTask, which writes into this same map without clearing it
         * first.
         */
        Map<String, Integer> extras = new HashMap<>();

        private NotificationHandler() {}

        @Override
        public void dealWithNotificationMessage(Context context, UMessage uMessage) {
            super.dealWithNotificationMessage(context, uMessage);

            extras.clear();
            for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Every extra value must be a decimal integer, or Integer.valueOf throws
                // NumberFormatException.
                extras.put(key, Integer.valueOf(value));
                LogUtils.d("key=" + key + "**value=" + value);
            }
            // The "type" key chooses the code: 2 sends 3, 1 sends 1, and 4 sends 4. Example: type
            // 2 with order id 57 calls each listener with (57, 3). A message without "type" fails
            // when the null is unboxed.
            if (extras.get("type") == 2) {
                int orderId = extras.get(ApiConfig.orderIdKey);
                LogUtils.d("订单id" + orderId);
                for (OrderStatusListener listener : orderListeners) {
                    listener.onOrderStatusChanged(orderId, 3);
                }

            } else if (extras.get("type") == 1) {
                for (OrderStatusListener listener : orderListeners) {
                    listener.onOrderStatusChanged(extras.get(ApiConfig.orderIdKey), 1);
                }
            } else if (extras.get("type") == 4) {
                for (OrderStatusListener listener : orderListeners) {
                    listener.onOrderStatusChanged(extras.get(ApiConfig.orderIdKey), 4);
                }
            }

            // Runs for every notification message, whatever its type.
            notifyRefreshListeners();
        }

        @Override
        public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
            // Posted to the main looper so listeners run on the UI thread.
            new Handler(getMainLooper()).post(new CustomMessageTask(this, uMessage));


        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.d("销毁application");
        StatsDbManager.getInstance(getApplicationContext()).close();
        // The service is stopped only if initSdks started it in the main process.
        if (locationIntent != null) {
            getApplicationContext().stopService(locationIntent);
        }
        MobclickAgent.onKillProcess(getApplicationContext());
    }
}
