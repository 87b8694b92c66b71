/*
 * Processes a custom push message on the main thread. It copies the message extras as integers
 * into the handler's shared map. When "flag" is 0, it sends the order id and order type from that
 * map to every order listener and then notifies the refresh listeners. Any other flag value only
 * updates the map.
 */
package com.meldalio.customer.app;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.entity.UMessage;
import com.meldalio.customer.interfaces.OrderStatusListener;

import java.util.Map;

class CustomMessageTask implements Runnable {
    final Application.NotificationHandler handler;
    final UMessage message;

    CustomMessageTask(Application.NotificationHandler handler, UMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        for (Map.Entry<String, String> entry : message.extra.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The map is not cleared first, so keys left from earlier messages stay alongside the
            // new ones. Each value must parse as an integer.
            handler.extras.put(key, Integer.valueOf(value));
            LogUtils.d(key + "----------------" + value);
        }
        // The map must hold "flag", or unboxing its null value throws.
        if (handler.extras.get("flag") == 0) {
            for (OrderStatusListener listener : Application.orderListeners) {
                // Read from the map inside the loop, giving every listener the same pair.
                int orderId = handler.extras.get(ApiConfig.orderIdKey);
                int orderType = handler.extras.get(ApiConfig.orderTypeKey);
                listener.onOrderStatusChanged(orderId, orderType);
            }
            Application.notifyRefreshListeners();
        }
    }
}
