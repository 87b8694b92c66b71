// Stands in for the Baidu map SDK's BaiduMap: keeps the status, overlays, location and listener set on the map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private MapStatus status;
    private OnMapStatusChangeListener statusListener;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap() {
    }

    /**
     * Only stored; nothing shows the position, unlike the real map, which draws its location
     * layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Moves at once; the listener hears the start, the change and the finish. */
    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        if (statusListener != null) {
            OnMapStatusChangeListener listener = statusListener;
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** Nothing is drawn, so the animation ends where it starts. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    /**
     * Only recorded; the real addOverlay also returns the Overlay it drew, while this returns
     * nothing.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** A test's own look at what would be drawn. */
    public List<OverlayOptions> overlaysForTest() {
        return overlays;
    }
}
