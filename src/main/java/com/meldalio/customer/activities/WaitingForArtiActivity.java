/*
 * Shows the customer's location on a map while an order waits to be accepted, and lets the
 * customer cancel that order. onCreate reads the order ID, then sets up a progress dialog, the map
 * and a location client, and registers an order-status listener with the application. Each
 * location fix centers the map at zoom 17, starts the ripple animation and schedules PollOrderTask
 * every 6 seconds on a Timer. Cancelling, from the button, posts the token and order ID to the
 * cancel endpoint. A status push for this order closes the page on status 3 or 1. onDestroy undoes
 * the registrations and cancels the timer.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.skyfishjy.library.RippleBackground;
import com.meldalio.customer.R;
import com.meldalio.customer.interfaces.OrderStatusListener;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.JsonUtils;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.TokenUtils;

import java.util.Timer;

/**
 * 等待接单Activity
 * onCreate中从Intent中获取订单ID，若无法获取则直接关闭当前页面
 * 开启百度定位并显示地理位置,定位成功后开启定时任务
 */
public class WaitingForArtiActivity extends BaseActivity implements View.OnClickListener,BDLocationListener {
    /**取消按钮*/
    Button cancelButton;
    /**标注用户当前位置的百度地图视图*/
    private MapView mapView;
    /**百度地图定位客户端*/
    private LocationClient locationClient;
    /**Xutils网络访问实例*/
    HttpUtils httpClient;
    /**当前订单ID*/
    int orderId;
    /**进度提示框*/
    ProgressDialog progressDialog;
    /**Handler实例*/
    Handler handler = new WaitingHandler(this);
    /**定时任务*/
    Timer pollTimer;
    /**
     * When onDestroy cancels the timer, it sets this to 500.
     */
    int pollCount = 0;

    TextView distanceText;

    /**
     * Kept in a field so that onDestroy can remove this same instance from the application's
     * listener list.
     */
    private OrderStatusListener orderStatusListener;

    private RippleBackground rippleBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without an orderID extra yields the default -99, and that case calls finish.
        orderId = getIntent().getIntExtra("orderID",-99);
        if (orderId == -99){
            Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT).show();
            finish();
        }
        setContentView(R.layout.activity_waiting_for_arti);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在拼命加载中...");
        // Cancelable, so the user can dismiss it with back while a request is pending.
        progressDialog.setCancelable(true);

        mapView = (MapView) findViewById(R.id.waitActivity_mapview);
        // Enables the my-location layer, so setMyLocationData in onReceiveLocation draws the
        // customer's position.
        mapView.getMap().setMyLocationEnabled(true);
        cancelButton = (Button) findViewById(R.id.waitActivity_cancel);
        rippleBackground = (RippleBackground) findViewById(R.id.waitActivity_ripple);
        rippleBackground.setBackgroundColor(Color.TRANSPARENT);
        distanceText = (TextView) findViewById(R.id.waitActivity_distanceText);
        cancelButton.setOnClickListener(this);

        httpClient = HttpHelper.getHttpClient();
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
        locationClient.start();

        // While the page is alive, order status pushes reach OrderStatusHandler; onDestroy removes
        // it.
        orderStatusListener = new OrderStatusHandler();
        com.meldalio.customer.app.Application.addOrderStatusListener(orderStatusListener);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.waitActivity_cancel:
                // The dialog is shown before the request, and both callback paths dismiss it.
                progressDialog.show();
                RequestParams params = new RequestParams();
                // The token and order ID are sent as POST body parameters.
                params.addBodyParameter("token", TokenUtils.getToken(getApplicationContext()));
                params.addBodyParameter("orderID",String.valueOf(orderId));
                httpClient.send(HttpRequest.HttpMethod.POST,com.meldalio.customer.app.ApiConfig.cancelOrderUrl,params,new CancelOrderCallback());
            break;
        }
    }

    /**
     * An inner class, so it can reach the dialog and finish this activity.
     */
    class CancelOrderCallback extends RequestCallBack<String>{

        @Override
        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
            // onDestroy sets the dialog to null, so a response that arrives after destruction
            // skips it.
            if (progressDialog != null) progressDialog.dismiss();
            // A response that is not JSON only shows a toast, and the page stays open.
            if (!JsonUtils.isValidJson(stringResponseInfo.result)){
                Toast.makeText(WaitingForArtiActivity.this,"",Toast.LENGTH_SHORT).show();
            }else{
                // A parsed status of 0 means the cancel succeeded: an analytics event is logged, a
                // success toast is shown and the page finishes.
                if (GsonUtils.parseResponse(stringResponseInfo.result).getStatus() == 0){
                    com.umeng.analytics.MobclickAgent.onEvent(WaitingForArtiActivity.this,"");
                    Toast.makeText(getApplicationContext(),"取消订单成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(HttpException httpException, String s) {
            // On a network failure only the dialog is dismissed, so the customer can try again.
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    /**
     * 在地图上显示当前位置并开启定时任务，周期为6秒一次
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The location data carries only latitude and longitude, with no accuracy radius.
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        mapView.getMap().setMyLocationData(locationData);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude())
                , 17));
        rippleBackground.startRippleAnimation();
        pollTimer = new Timer();
        // A delay of 0 runs the first poll at once, then again every 6000 ms on the Timer's
        // background thread.
        pollTimer.schedule(new PollOrderTask(WaitingForArtiActivity.this),0,6000);
    }

    /**
     * 关闭定时任务
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from location fixes and order-status pushes, so neither reaches a destroyed
        // page.
        locationClient.unRegisterLocationListener(this);
        progressDialog.cancel();
        com.meldalio.customer.app.Application.removeOrderStatusListener(orderStatusListener);
        progressDialog.dismiss();
        // Setting the dialog to null makes the cancel callback's null checks skip it.
        progressDialog = null;
        mapView.onDestroy();
        // The animation is stopped only if it is running, that is, only if a location fix arrived.
        if (rippleBackground.isRippleAnimationRunning()){
            rippleBackground.stopRippleAnimation();
        }
        // pollTimer stays null when no location fix arrived, so there is nothing to cancel.
        if (pollTimer != null){
            pollTimer.cancel();
            pollCount = 500;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the page directly; it asks whether to cancel the order, and the
        // negative button with a null listener just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("是否要取消订单?")
                .setPositiveButton("", new WaitingCancelDialogListener(this))
                .setNegativeButton("",null)
                .create().show();
    }

    /**
     * Receives order status pushes from the application and closes this page when its order is
     * resolved.
     */
    class OrderStatusHandler implements OrderStatusListener{

        @Override
        public void onOrderStatusChanged(int orderID, int status) {
            // Pushes for other order IDs are only logged.
            if (orderID == orderId){
                // Status 3 closes the page silently; status 1 first shows a toast saying nobody
                // accepted the order.
                if (status == 3) finish();
                else if(status == 1) {
                    Toast.makeText(WaitingForArtiActivity.this,"很抱歉无人接单",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else com.lidroid.xutils.util.LogUtils.d("");
        }
    }

}
