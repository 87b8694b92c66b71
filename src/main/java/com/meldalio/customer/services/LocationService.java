/*
 * A started service that tracks the device location with the Baidu location SDK and resolves it to
 * a city name. onCreate sets up a LocationClient with a 5-second scan span and a GeoCoder. Each
 * fix goes to onReceiveLocation, which stores the coordinates in static fields and requests a
 * reverse geocode. When the network is available, it also sends an HTTP city lookup, handled by
 * CityLookupCallback. A reply that yields a usable city stops the client and saves city and
 * coordinates to preferences, and the first fix of each instance runs a stats step.
 */
package com.meldalio.customer.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.NetworkUtil;
import com.meldalio.customer.util.StatsDbManager;

public class LocationService extends Service implements BDLocationListener, OnGetGeoCoderResultListener {

    /**
     * This is per instance, so recordAppOpen runs on the first fix after each onCreate.
     */
    private boolean firstLocate = true;
    /**
     * Static so that CityLookupCallback can stop it. Each onCreate replaces it with a new client.
     */
    public static LocationClient locationClient;
    private GeoCoder geoCoder;

    /**
     * These stay 0 until the first fix. Each fix overwrites them, and a reverse-geocode result
     * whose city ends in 市 overwrites them again.
     */
    public static double lontitude = 0;
    public static double latitude = 0;

    /**
     * Written both by onGetReverseGeoCodeResult and by CityLookupCallback, so the last reply to
     * arrive wins.
     */
    public static String city;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("locationService started");
        // This must run before GeoCoder.newInstance below, because the geocoder comes from the map
        // SDK being initialized here.
        SDKInitializer.initialize(getApplicationContext());
        locationClient = new LocationClient(getApplicationContext());


        geoCoder = GeoCoder.newInstance();
        // Answers to the reverseGeoCode calls made in onReceiveLocation arrive in
        // onGetReverseGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType(ApiConfig.bd09llCoordType);//设置返回的定位结果坐标系
        option.setOpenGps(true);//使用gps
        // With a scan span set, fixes keep arriving until locationClient.stop() is called. Each
        // fix costs a reverse geocode and possibly an HTTP request, which is why finding a city
        // stops the client.
        option.setScanSpan(5000);//每5000ms发起一次定位请求
        if (locationClient != null) {
            locationClient.setLocOption(option);
            // The listener is registered before start so that the first fix is delivered here.
            locationClient.registerLocationListener(this);
            locationClient.start();
            LogUtils.d("started");
        }

    }

    @Override
    public void onDestroy() {

        LogUtils.d("locationService Destroyed");
        // Assumes onCreate ran, since locationClient and geoCoder are both dereferenced directly.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LogUtils.d("received");


        logLocation(bdLocation);
        // Sent with this fix's own coordinates before the statics change. The answer comes back
        // asynchronously.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
        latitude = bdLocation.getLatitude();
        lontitude = bdLocation.getLongitude();
        LogUtils.d("lat = " + latitude + " lng = " + lontitude);
        // String.valueOf(double) uses scientific notation below 10^-3 in magnitude. A latitude of
        // 0.0005 becomes "5.0E-4" and skips the lookup, while 39.9 stays "39.9" and is sent.
        String lat = String.valueOf(latitude);
        if (!TextUtils.isEmpty(lat) && !lat.contains("E") && NetworkUtil.isNetworkAvailable(this)) {
            // The service is passed twice: once as the owner whose preferences the callback
            // writes, and once as the request context.
            HttpHelper.get(ApiConfig.getLocationUrl + "?lat=" + latitude + "&lng=" + lontitude, new CityLookupCallback(this, this));
        }
        LogUtils.d("receiving...lat=" + lat + ",lng=" + lontitude);
        if (firstLocate) {
            firstLocate = !firstLocate;
            recordAppOpen();
        }
    }

    /**
     * Builds a multi-line debug dump. Common fields are always included, GPS and network fixes add
     * extra lines, and the listed offline and error types add a describe line. Any other type gets
     * only the common lines.
     */
    private void logLocation(BDLocation location) {
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            sb.append(location.getDirection());
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            //运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());
        LogUtils.d(sb.toString());

    }

    /**
     * If the stats database file is not valid, this records an app-open event; otherwise it
     * uploads pending events. A single call never does both.
     */
    private void recordAppOpen() {
        boolean isDbFileValid = StatsDbManager.getInstance(getApplicationContext()).isDbFileValid();
        if (!isDbFileValid) {
            LogUtils.d("db 不存在");
            StatsDbManager.getInstance(getApplicationContext()).recordEvent("打开app","打开app");
        } else {
            LogUtils.d("db 已存在");
            StatsDbManager.getInstance(getApplicationContext()).uploadPendingEvents();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

        }
    }

    /**
     * With address details, the city is used only when it ends in 市. replace then removes every 市
     * in it (北京市 becomes 北京), the client stops, and city plus the result's coordinates are saved.
     * Any other name still replaces the static but saves nothing and leaves the client running.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        LogUtils.d("received..." + reverseGeoCodeResult.getAddress());
        LogUtils.d("received..." + reverseGeoCodeResult.getBusinessCircle());
        if (reverseGeoCodeResult.getAddressDetail() != null) {
            LogUtils.d("ADDR" + reverseGeoCodeResult.getAddress());
            city = reverseGeoCodeResult.getAddressDetail().city;
            LogUtils.d(city);
            if (!TextUtils.isEmpty(city)) {
                if (city.endsWith("市")) {
                    city = city.replace("市", "");
                    city = city.trim();
                    locationClient.stop();
                    SharedPreferences locationSp = getSharedPreferences(ApiConfig.locationKey, MODE_PRIVATE);
                    SharedPreferences.Editor editor = locationSp.edit();
                    editor.putString(ApiConfig.cityKey, city);
                    latitude = reverseGeoCodeResult.getLocation().latitude;
                    lontitude = reverseGeoCodeResult.getLocation().longitude;
                    editor.putString(ApiConfig.latKey, String.valueOf(latitude));
                    editor.putString(ApiConfig.lngKey, String.valueOf(lontitude));
                    editor.apply();
                }
            }
            LogUtils.d("received = " + city);

        } else if (!TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
            // Without details, the address is cut at its first 市, so an address with no 市 is kept
            // whole. This path stops the client but writes no preferences.
            String address = reverseGeoCodeResult.getAddress();
            String[] splitAddress = address.split("市");
            LogUtils.d(splitAddress[0]);
            city = splitAddress[0];
            locationClient.stop();
        }
    }
}
