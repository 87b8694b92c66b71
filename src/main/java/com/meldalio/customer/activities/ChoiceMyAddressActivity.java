/*
 * Lets the user pick an address on a Baidu map. onCreate initializes the map SDK before inflating
 * the layout, then wires up the map, a location client and a reverse geocoder. Each location fix
 * is stored in shared fields, posted to the handler as message 0, centered on the map at zoom 15
 * and sent to the geocoder for its address. When a map move or zoom finishes, the new map center
 * drives a nearby place search within 1000 metres. The resume, pause and destroy callbacks forward
 * lifecycle events to the MapView, and onDestroy also stops location updates.
 */
package com.meldalio.customer.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.AddressListAdapter;

import java.util.List;

/**
 * The activity is its own click, location and map-status listener, so this same instance is
 * registered with both the location client and the map.
 */
public class ChoiceMyAddressActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapStatusChangeListener{

    private MapView mapView;
    private SearchView searchView;
    private ImageView marker;
    ListView addressList;
    private Button sureButton;
    private Button locateButton;

    LocationClient locationClient;
    private LocationClientOption locationOption;
    BaiduMap baiduMap;
    MyLocationData locationData;
    List<PoiInfo> poiList;
    AddressListAdapter adapter;

    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    private PoiNearbySearchOption poiSearchOption;

    private double latitude;
    private double longitude;
    LatLng latLng;
    private BitmapDescriptor locationIcon;
    String address;


    /**
     * Created during field initialization, so it exists before the first location callback posts
     * to it.
     */
    private Handler handler = new MapMessageHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be initialized before setContentView, because the layout contains a
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_choicemycar_address);

        initViews();
    }

    private void initViews(){
        searchView = (SearchView) findViewById(R.id.choicemycar_address_search);
        mapView = (MapView) findViewById(R.id.choicemycar_address_map_map);
        marker = (ImageView) findViewById(R.id.choicemycar_address_marker);
        locateButton = (Button) findViewById(R.id.choicemycar_address_mylocation);
        addressList = (ListView) findViewById(R.id.choicemycar_address_list);
        sureButton = (Button) findViewById(R.id.choicemycar_address_title_sure);

        baiduMap = mapView.getMap();
        // Turns on the my-location layer, which onReceiveLocation later configures with a custom
        // icon.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapStatusChangeListener(this);
        initLocation();
        locateButton.setOnClickListener(new LocateClickListener(this));
    }

    private void initLocation(){
        locationClient = new LocationClient(getApplicationContext());
        // Location fixes are delivered to onReceiveLocation on this activity.
        locationClient.registerLocationListener(this);
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setAddrType("all");
        locationOption.setCoorType("");
        locationOption.setOpenGps(true);
        locationClient.setLocOption(locationOption);
        locationClient.start();

        // Created once and reused for every reverse-geocode request made in onReceiveLocation;
        // onDestroy releases it.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix only asks for another location, so the stored coordinates keep their previous
        // values.
        if (location == null) locationClient.requestLocation();
        else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            latLng = new LatLng(latitude,longitude);
            // The fix's radius is used as the accuracy of the drawn location.
            locationData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).accuracy(location.getRadius()).build();

            // Message 0 carries the MyLocationData to the handler, which was created on the main
            // thread.
            Message locateMsg = new Message();
            locateMsg.what = 0;
            locateMsg.obj = locationData;
            handler.sendMessage(locateMsg);

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng,15);
            baiduMap.setMapStatus(update);
            locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.zhongxin);
            // NORMAL mode with direction enabled draws the fix using the custom icon instead of
            // the default marker.
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationIcon);
            baiduMap.setMyLocationConfigeration(config);
            // The address arrives asynchronously at the GeoCodeResultListener set in initLocation.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choicemycar_address_title_sure:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null){
            // Location delivery to this activity stops before the geocoder and map view are
            // released.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
            geoCoder.destroy();
            mapView.onDestroy();
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // These locals shadow the fields of the same name, so a finished map move does not
        // overwrite the last location fix.
        double latitude = mapStatus.target.latitude;
        double longitude = mapStatus.target.longitude;
        LatLng latLng = new LatLng(latitude, longitude);
        // Each finished map change builds a new search with a 1000 metre radius around the current
        // map center; results reach PoiResultListener.
        poiSearch = PoiSearch.newInstance();
        poiSearchOption = new PoiNearbySearchOption();
        poiSearchOption.keyword("").radius(1000).location(latLng);

        poiSearch.searchNearby(poiSearchOption);

        poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener(this));
    }

    @Override
    protected void onResume() {
        // The MapView needs the activity's resume and pause events forwarded to it.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }
}
