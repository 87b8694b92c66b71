/*
 * Turns network-change broadcasts into callbacks on registered NetworkListener objects. Listeners
 * live in one static list shared by every receiver instance. onReceive asks NetworkUtil for the
 * current network type and notifies the listeners in insertion order.
 */
package com.meldalio.customer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.interfaces.NetworkListener;
import com.meldalio.customer.util.NetworkUtil;

import java.util.ArrayList;

public class NetStatusReceiver extends BroadcastReceiver {

    /**
     * The list is static and unsynchronized. A listener stays referenced until removeListener is
     * called, adding one twice makes it fire twice, and remove drops only the first matching
     * entry.
     */
    private static ArrayList<NetworkListener> listeners = new ArrayList<>();

    public static void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType = NetworkUtil.getNetworkType(context);
        LogUtils.d("收到网络状态变化");
        // Type 0 calls onDisconnected, type 1 (logged as Wi-Fi) sends onConnected(1002), and type
        // 2 (logged as mobile) sends onConnected(1001). Any other value only logs. A callback must
        // not add or remove listeners, because the for-each over the ArrayList can then throw
        // ConcurrentModificationException.
        switch (netType) {
            case 0:
                LogUtils.d("无网络");
                for (NetworkListener listener : listeners) {
                    listener.onDisconnected();
                }
                break;
            case 1:
                LogUtils.d("WIFI网络");
                for (NetworkListener listener : listeners) {
                    listener.onConnected(1002);
                }
                break;
            case 2:
                LogUtils.d("移动网络");
                for (NetworkListener listener : listeners) {
                    listener.onConnected(1001);
                }
                break;
        }

    }

}
