// Stands in for the Baidu location SDK's LocationClient: reports the position that the settings location.lat, location.lng and location.city give.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable report = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context goes unused here; the real client needs it to reach Baidu's location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** Asks for one more fix; 0 when it is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(this::deliver);
        return 0;
    }

    private void report() {
        if (!started) {
            return;
        }
        deliver();
        if (option.scanSpan >= 1000) {
            handler.postDelayed(report, option.scanSpan);
        }
    }

    private void deliver() {
        // Reads system properties on every fix, so a test can move the user between fixes; the
        // real client asks the device and Baidu's servers.
        double lat = Double.parseDouble(System.getProperty("location.lat", "39.9042"));
        double lng = Double.parseDouble(System.getProperty("location.lng", "116.4074"));
        String city = System.getProperty("location.city", "北京市");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        BDLocation location = new BDLocation(lat, lng, city, time);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
