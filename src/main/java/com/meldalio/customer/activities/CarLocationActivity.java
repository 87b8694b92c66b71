/*
 * Shows where an order's car is on a Baidu map. onCreate reads the order id extra, and initMap
 * binds the MapView and requests the order location with the user's token and the order id as
 * query parameters. CarLocationCallback receives this activity and the application context.
 * onResume, onPause and onDestroy forward to the MapView so the map follows the activity's
 * lifecycle.
 */
package com.meldalio.customer.activities;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Locations;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

public class CarLocationActivity extends BaseActivity
{

    private MapView mapView;
    BaiduMap baiduMap;
    Locations locations;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_location);
        // A missing extra leaves orderId null, and the query below then carries the text "null" as
        // the order id.
        orderId = this.getIntent().getStringExtra(ApiConfig.orderIdKey);
        com.lidroid.xutils.util.LogUtils.d(orderId);
        initMap();
    }

    private void initMap()
    {
        //init map.
        mapView = (MapView) findViewById(R.id.mapview);
        // The query string is built by plain concatenation, so the token and order id are sent
        // without URL encoding.
        baiduMap = mapView.getMap();
        //query the order location

        HttpHelper.get(ApiConfig.orderLocationUrl + "?token=" + TokenUtils.getToken(getApplicationContext()) + "&orderID=" + orderId, new CarLocationCallback(this, getApplicationContext()));

    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // mapView is assigned in initMap during onCreate, and the guard covers any lifecycle call
        // that arrives before that.
        if (mapView != null)
        {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mapView != null)
        {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mapView != null)
        {
            mapView.onDestroy();
            // The map handle is dropped once its view is destroyed so it is not used afterwards.
            baiduMap = null;
        }

    }

}
