/*
 * Lets the user pick a location on a map for the screen that opened it. The map is centred on
 * coordinates from intent extras, a saved usual address, the shared LocationService values or a
 * fix from the location client. Each chosen point is reverse-geocoded to fill a list of nearby
 * places, and the server is asked about the service area there. onCreate picks the path from the
 * intent's type extra, and initViews must run first because it creates the map, geocoder, POI
 * search and button that later steps use. Results come back asynchronously through the location,
 * geocoder and HTTP callbacks, which share this activity's fields.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.javabean.MyUsualAddress;
import com.meldalio.customer.javabean.MyUsualAddresses;
import com.meldalio.customer.services.LocationService;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.view.DashedView;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.List;

/**
 * Implements both listener interfaces so the location client and the geocoder report straight back
 * to the activity.
 */
public class MyLocationSelectActivity extends Activity implements
		BDLocationListener, OnGetGeoCoderResultListener {

	MapView mapView;

	private Button relocateButton;
	LocationClient locationClient;
	GeoCoder geoCoder;

	/**
	 * Last coordinate taken from intent extras or from a location fix. It stays null until one of
	 * those arrives, so updateMapPosition and onBackPressed check it before use.
	 */
	LatLng currentLatLng;

	ListView usualAddressListView;
	TextView addUsualAddressText;
	/**
	 * 搜索框的listview
	 */
	ListView poiListView;
	/** 搜索框 */
	EditText searchEdit;
	FrameLayout frameLayout;
	List<MyUsualAddress> usualAddressList;

	PoiSearch poiSearch;
	/**
	 * 显示搜索出来的poi地点列表
	 */
	private PoiAddressAdapter poiAdapter;
	private LoadingDialog loadingDialog;
	/**
	 * Only showUsualAddress sets this, from the address passed in the "data" extra.
	 */
	int addressId;
	/**
	 * token
	 */
	String token;
	TextView notAvailableText;
	/**
	 * 地址选择监听
	 */
	static PoiSelectListener pickListener;
	/** 用来显示可服务区域 */
	TextView serviceAreaHint;
	/**
	 * 打开页面的标识，从哪里进来的
	 */
	int sourceType;

	/**
	 * 选中的常用地址信息
	 */
	MyUsualAddress usualAddress;
	MyUsualAddresses usualAddresses;

	/**
	 * 设置地址选择回传监听
	 */
	public static void setPickListener(PoiSelectListener listener) {
		// The field is static, so the listener set here is shared by every instance and stays
		// until it is replaced.
		pickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_location_select);
		Application.addActivity(this);
		// Translucent status is only requested on KitKat and later, where the helper applies.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}
		token = TokenUtils.getToken(this);
		// The dialog is shown before any request. The same instance is handed to every
		// service-area callback, and onDestroy dismisses it.
		loadingDialog = DialogFactory.createLoadingDialog(this);
		loadingDialog.show();
		// -99 marks a missing extra. In that case, and for any type outside the listed values,
		// neither branch runs: no views are wired, no location is requested and the loading dialog
		// stays up.
		sourceType = this.getIntent().getIntExtra(ApiConfig.typeKey, -99);
		if (sourceType != -99) {
			// Type 1 keeps the usual-address list visible and fetches it from the server. The
			// other listed types hide that list, centre on the "data" address and then locate.
			if (sourceType == 1) {
				initViews();
				loadUsualAddresses();
			} else if (sourceType == 0 || sourceType == 3 || sourceType == 4
					|| sourceType == 6 || sourceType == 5 || sourceType == 2) {
				initViews();
				addUsualAddressText.setVisibility(View.GONE);
				usualAddressListView.setVisibility(View.GONE);
				showUsualAddress();
				// This runs after showUsualAddress, so intent coordinates or a location fix move
				// the map on from the usual address's position.
				startLocating();// 定位
			}
		}
	}

	/**
	 * 选择下单，用户选择的位置
	 */
	private void initLocation() {
		// Both extras default to 0, so a coordinate of exactly 0 on either axis counts as missing
		// and triggers live locating instead.
		double lat = this.getIntent().getDoubleExtra(ApiConfig.latKey, 0);
		double lng = this.getIntent().getDoubleExtra(ApiConfig.lngKey, 0);
		if (lat == 0 || lng == 0) {
			locationClient = new LocationClient(getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// bd09ll is the coordinate system that the map view and the geocoder take, so fixes
			// can be drawn without conversion.
			option.setCoorType("bd09ll");
			// The client is asked for a fix every 1000 ms, but onReceiveLocation stops it on the
			// first fix, so each start yields one fix.
			option.setScanSpan(1000);
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(this);
			locationClient.start();
		} else {
			if (mapView != null && mapView.getMap() != null) {
				// With coordinates supplied, the steps run in order: store them, check the service
				// area, zoom to 17, install the drag listener, then reverse-geocode to fill the
				// place list. geoCoder has no null check here, so initViews must have run.
				currentLatLng = new LatLng(lat, lng);
				requestServiceArea(currentLatLng);
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
						currentLatLng, 17f);
				mapView.getMap().setMapStatus(msu);
				if (mapView != null && mapView.getMap() != null) {
					mapView.getMap().setOnMapStatusChangeListener(
							new MyLocationMapStatusListener(this));
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(currentLatLng));
				}
			}
		}
		// Runs on both branches. In the client branch the fix only arrives later through
		// onReceiveLocation, so this call sees whatever currentLatLng already held.
		updateMapPosition();
	}

	/**
	 * 开始定位
	 */
	private void startLocating() {
		// Only delegates to initLocation, which decides between intent coordinates and a live fix.
		initLocation();
	}

	private void showUsualAddress() {
		// When the "data" extra is missing, only updateMapPosition runs, so the map is positioned
		// from the other sources.
		usualAddress = (MyUsualAddress) this.getIntent().getSerializableExtra(
				"data");
		if (usualAddress != null) {
			addressId = usualAddress.getId();
			MyLocationData location = new MyLocationData.Builder()
					.latitude(usualAddress.getLat())
					.longitude(usualAddress.getLng()).build();
			if (mapView != null) {
				mapView.getMap().setMyLocationData(location);
				mapView.getMap().setMapStatus(
						MapStatusUpdateFactory
								.newLatLngZoom(
										new LatLng(usualAddress.getLat(),
												usualAddress.getLng()), 17f));
				if (geoCoder != null) {
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(new LatLng(usualAddress.getLat(),
									usualAddress.getLng())));// 显示当前的详细地址信息
				}
				// Installs a different status-change listener from the ones used by the
				// intent-coordinate path and the location-fix path.
				mapView.getMap().setOnMapStatusChangeListener(
						new MyLocationMapStatusListener3(this));

			}
		}
		updateMapPosition();
	}

	/**
	 * 定位有三种情况：定位服务已有坐标时，设置重新定位按钮；否则使用定位得到的currentLatLng，
	 * 或者是常用地址的位置；都没有时隐藏重新定位按钮
	 */
	private void updateMapPosition() {
		// When LocationService has both coordinates, only the relocate button is wired. Otherwise
		// currentLatLng is preferred, then the usual address, and the button is hidden when
		// neither exists. Example: latitude 0, currentLatLng null and usualAddress null leaves the
		// button GONE.
		if (LocationService.latitude == 0 || LocationService.lontitude == 0) {
			if (currentLatLng != null) {
				MyLocationData location = new MyLocationData.Builder()
						.latitude(currentLatLng.latitude)
						.longitude(currentLatLng.longitude).build();
				mapView.getMap().setMyLocationData(location);
				mapView.getMap().setMapStatus(
						MapStatusUpdateFactory.newLatLngZoom(new LatLng(
								currentLatLng.latitude, currentLatLng.longitude),
								17f));
				// 发起服务区域请求
				requestServiceArea(new LatLng(currentLatLng.latitude,
						currentLatLng.longitude));
				if (geoCoder != null) {
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(new LatLng(currentLatLng.latitude,
									currentLatLng.longitude)));
				}
			} else {
				if (usualAddress != null) {
					MyLocationData location = new MyLocationData.Builder()
							.latitude(usualAddress.getLat())
							.longitude(usualAddress.getLng()).build();
					mapView.getMap().setMyLocationData(location);
					mapView.getMap()
							.setMapStatus(
									MapStatusUpdateFactory.newLatLngZoom(
											new LatLng(usualAddress.getLat(),
													usualAddress.getLng()),
											17f));
					// 发起服务区域请求
					requestServiceArea(new LatLng(usualAddress.getLat(),
							usualAddress.getLng()));
					if (geoCoder != null) {
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
								.location(new LatLng(usualAddress.getLat(),
										usualAddress.getLng())));
					}
				} else {
					relocateButton.setVisibility(View.GONE);
				}
			}
		} else {
			// onReceiveLocation later replaces this click listener with
			// MyLocationResetClickListener once a fix arrives.
			relocateButton.setOnClickListener(new MyLocationLocateClickListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.lidroid.xutils.util.LogUtils.d("显示吧。。。");
		if (mapView != null) {
			// The map view must receive the activity's lifecycle calls. It is null when onCreate
			// skipped initViews, hence the guards here and in onPause.
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each release is guarded because onCreate may have created none of these objects.
		// Listeners are detached before stop or destroy so that no callback reaches a destroyed
		// activity.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.setOnGetGeoCodeResultListener(null);
			geoCoder.destroy();
		}
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (loadingDialog != null) {
			loadingDialog.dismissDialog();
			loadingDialog = null;
		}
	}

	/**
	 * 从服务器获取数据，然后在回调里面处理数据
	 */
	private void loadUsualAddresses() {
		// The token is appended to the query unencoded. initLocation starts right after, without
		// waiting for the address response, so the two requests run concurrently.
		HttpHelper.get(ApiConfig.addressUrl + "?token=" + token,
				new UsualAddressesCallback(this, this));
		initLocation();
	}

	/**
	 * Height is item count times (row dp in pixels plus divider height), which assumes every row
	 * has the same fixed height. Example: 4 items, 60 dp, density 2.0 and divider 0 gives 4 × 120
	 * = 480 px. With no adapter the height is left unchanged.
	 */
	void setListViewHeight(ListView listView, int height) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// 累计所有子项的高度
			totalHeight += dpToPx(getApplicationContext(), height)
					+ listView.getDividerHeight(); // 加上分割线的高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * dp转像素
	 */
	private int dpToPx(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds to the nearest pixel. For example, 60 dp at density 1.5 gives 90.5,
		// which truncates to 90.
		return (int) (dpValue * scale + 0.5f);
	}

	private void initViews() {
		mapView = (MapView) findViewById(R.id.addMylocation_mapview);
		// The my-location layer must be enabled for the setMyLocationData calls elsewhere to draw
		// a marker.
		mapView.getMap().setMyLocationEnabled(true);
		mapView.showZoomControls(false);

		relocateButton = (Button) findViewById(R.id.addMylocation_button_relocation);
		addUsualAddressText = (TextView) findViewById(R.id.tv_usual_address_add_selection);
		usualAddressListView = (ListView) findViewById(R.id.lv_usual_address_selection);

		usualAddressListView.setDivider(new ColorDrawable(Color.GRAY));
		// A zero divider means setListViewHeight adds nothing per row for dividers.
		usualAddressListView.setDividerHeight(0);


		frameLayout = (FrameLayout) findViewById(R.id.addMylocation_frameLayout);

		poiListView = (ListView) findViewById(R.id.addMylocation_listview);

		poiListView.setDivider(new ColorDrawable(Color.GRAY));
		poiListView.setDividerHeight(0);

		searchEdit = (EditText) findViewById(R.id.location_select_edit);
		notAvailableText = (TextView) findViewById(R.id.addMylocation_text_notAvailable);
		serviceAreaHint = (TextView) findViewById(R.id.location_select_serviceAreaHint);
		// POI search results are delivered to PoiSearchCallback, which swaps the list adapter.
		// onDestroy destroys this instance.
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchCallback());

		// The hint text is replaced only when the "serviceArea" extra is non-empty.
		String areaHint = this.getIntent().getStringExtra("serviceArea");
		if (!TextUtils.isEmpty(areaHint)) {
			serviceAreaHint.setText(areaHint);
		}

		searchEdit.setOnClickListener(new StartSearchClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		// The first service-area request uses LocationService's coordinates and is sent even when
		// they are still 0,0.
		requestServiceArea(new LatLng(LocationService.latitude,
				LocationService.lontitude));
		// The geocoder is created here, before showUsualAddress and initLocation call
		// reverseGeoCode on it.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * 发起服务区域请求
	 */
	void requestServiceArea(LatLng latLng) {
		// The city comes from LocationService.city, or else from the saved preference, falling
		// back to an empty string. Values are concatenated without encoding, so lat 31.2 and lng
		// 121.5 give "...&lat=31.2&lng=121.5".
		String serviceAreaUrl = null;
		if (!TextUtils.isEmpty(LocationService.city)) {
			serviceAreaUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + LocationService.city + "&lat="
					+ latLng.latitude + "&lng=" + latLng.longitude;
		} else {
			SharedPreferences preferences = this.getSharedPreferences(
					ApiConfig.locationKey, Activity.MODE_PRIVATE);
			String city = preferences.getString(ApiConfig.cityKey, "");
			serviceAreaUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + city + "&lat=" + latLng.latitude + "&lng="
					+ latLng.longitude;
		}
		com.lidroid.xutils.util.LogUtils.d(serviceAreaUrl);
		HttpHelper
				.get(serviceAreaUrl,
						new LocationStatusCallback(this, this, "地理围栏请求",
								loadingDialog));
	}

	/**
	 * 发起地址选择请求
	 */
	void requestPoiSelection(Context context, PoiInfo poiInfo) {
		// Builds the same service-area query as requestServiceArea, but for the POI's coordinates.
		// A null POI or null location sends nothing.
		if (poiInfo == null || poiInfo.location == null) {
			return;
		}
		String poiSelCallUrl = null;
		if (!TextUtils.isEmpty(LocationService.city)) {
			poiSelCallUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + LocationService.city + "&lat="
					+ poiInfo.location.latitude + "&lng="
					+ poiInfo.location.longitude;
		} else {
			SharedPreferences preferences = this.getSharedPreferences(
					ApiConfig.locationKey, Activity.MODE_PRIVATE);
			String city = preferences.getString(ApiConfig.cityKey, "");
			poiSelCallUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + city + "&lat=" + poiInfo.location.latitude
					+ "&lng=" + poiInfo.location.longitude;
		}
		com.lidroid.xutils.util.LogUtils.d(poiSelCallUrl);
		HttpHelper.get(poiSelCallUrl, new PoiConfirmCallback(this, this, "地理围栏请求",
				loadingDialog, context, poiInfo));
	}

	/**
	 * 发起常用地址的选择请求
	 */
	void requestUsualAddressSelection(final Context context,
			final MyUsualAddress usualAddress) {
		// Same query shape, using the usual address's coordinates. The address and the caller's
		// context travel on to AddressConfirmCallback.
		String usualAddrCallUrl = null;
		if (!TextUtils.isEmpty(LocationService.city)) {
			usualAddrCallUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + LocationService.city + "&lat="
					+ usualAddress.getLat() + "&lng=" + usualAddress.getLng();
		} else {
			SharedPreferences preferences = this.getSharedPreferences(
					ApiConfig.locationKey, Activity.MODE_PRIVATE);
			String city = preferences.getString(ApiConfig.cityKey, "");
			usualAddrCallUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + city + "&lat=" + usualAddress.getLat()
					+ "&lng=" + usualAddress.getLng();
		}
		com.lidroid.xutils.util.LogUtils.d(usualAddrCallUrl);
		HttpHelper
				.get(usualAddrCallUrl,
						new AddressConfirmCallback(this, this, "地理围栏请求",
								loadingDialog, context, usualAddress));
	}

	/**
	 * 带类型的地址选择请求
	 */
	final void requestPoiSelectionAt(final Context context,
			@NonNull PoiInfo poiInfo, int type) {
		// Like requestPoiSelection, but also passes the type through to
		// MyLocationPoiSelectCallback.
		if (poiInfo == null) {
			return;
		}
		String serviceAreaUrl = null;
		if (!TextUtils.isEmpty(LocationService.city)) {
			serviceAreaUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + LocationService.city + "&lat="
					+ poiInfo.location.latitude + "&lng="
					+ poiInfo.location.longitude;
		} else {
			SharedPreferences preferences = this.getSharedPreferences(
					ApiConfig.locationKey, Activity.MODE_PRIVATE);
			String city = preferences.getString(ApiConfig.cityKey, "");
			serviceAreaUrl = ApiConfig.serviceAreaUrl + "?token=" + token
					+ "&city=" + city + "&lat=" + poiInfo.location.latitude
					+ "&lng=" + poiInfo.location.longitude;
		}
		com.lidroid.xutils.util.LogUtils.d(serviceAreaUrl);
		HttpHelper.get(serviceAreaUrl, new MyLocationPoiSelectCallback(this,
				this, "地理围栏请求", loadingDialog, context, poiInfo, type));
	}

	/**
	 * Sets the custom exit animation. It only takes effect when called right after startActivity
	 * or finish, as onBackPressed does.
	 */
	final void playFinishAnimation() {
		overridePendingTransition(R.anim.activity_finish_enter,
				R.anim.activity_finish_exit);
	}

	Response parseLocationStatus(String jsonStr) {
		// Gson maps the JSON onto Response using a new Gson per call. Malformed JSON makes Gson
		// throw instead of returning null.
		Gson gson = new Gson();
		return gson.fromJson(jsonStr,
				Response.class);
	}

	/**
	 * 定位返回
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// The client is stopped on the first fix. The relocate button then gets the reset
		// listener, and the map is re-centred at zoom 17 with its own drag listener and a fresh
		// reverse geocode.
		MyLocationData mLocationData = new MyLocationData.Builder()
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		locationClient.stop();
		currentLatLng = new LatLng(location.getLatitude(),
				location.getLongitude());
		relocateButton.setOnClickListener(new MyLocationResetClickListener(this));
		if (mapView != null) {
			mapView.getMap().setMyLocationData(mLocationData);
			if (mapView.getMap() != null) {
				requestServiceArea(currentLatLng);
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
						currentLatLng, 17f);
				mapView.getMap().setMapStatus(msu);
				mapView.getMap().setOnMapStatusChangeListener(
						new MyLocationMapStatusListener2(this));
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(currentLatLng));
			}
		}
	}

	/**
	 * 地址转换回调
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	/**
	 * 地址转换回调，在此方法中显示地址列表
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or any error code leaves the existing list unchanged.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		List<PoiInfo> poiList = result.getPoiList();
		ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
		// A synthetic entry for the exact point is built. Its name is the formatted address, and
		// its address joins city, district, street and number.
		PoiInfo poi = new PoiInfo();
		String addrDetail = addressDetail.city + addressDetail.district
				+ addressDetail.street + addressDetail.streetNumber;
		poi.city = addressDetail.city;
		poi.location = result.getLocation();
		poi.address = addrDetail;
		poi.name = result.getAddress();
		// The synthetic entry goes first so it is the top row. When the SDK returns no list, it is
		// dropped and the adapter shows zero rows.
		if (poiList != null) {
			poiList.add(0, poi);
		}
		try {
			poiAdapter = new PoiAddressAdapter(poiList, this);
			poiListView.setAdapter(poiAdapter);
			// Each row is sized at 60 dp, matching the row layout's assumed height.
			setListViewHeight(poiListView, 60);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			ToastUtil.show(this, "数据异常");
		}
	}

	@Override
	public void onBackPressed() {
		// Every back press is recorded, tagged with the service-name extra.
		StatsDbManager.getInstance(this).recordEvent("点击",
				"下单页的地址返回+" + this.getIntent().getStringExtra(ApiConfig.serviceNameKey));
		if (frameLayout != null) {
			com.lidroid.xutils.util.LogUtils.d("Visibility = " + frameLayout.getVisibility());
		}
		// A GONE frame layout counts as an open search state. Back then closes it by hiding the
		// keyboard, clearing the search, restoring the frame and hiding the hint, and rebuilds the
		// place list instead of leaving.
		if (frameLayout != null && frameLayout.getVisibility() == View.GONE) {
			hideKeyboardAndClearSearch();
			frameLayout.setVisibility(View.VISIBLE);
			serviceAreaHint.setVisibility(View.GONE);
			try {
				// Type 2 re-geocodes the usual address. If it or the geocoder is null, the
				// exception is caught and the list is not rebuilt.
				if (2 == sourceType) {
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(new LatLng(usualAddress.getLat(),
									usualAddress.getLng())));
				} else {
					if (geoCoder != null && currentLatLng != null) {
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
								.location(currentLatLng));
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		} else {
			// Types 2 and 0 open MyAddressActivity before finishing. Every other type just
			// finishes.
			if (2 == sourceType) {
				Intent intent = new Intent(this, MyAddressActivity.class);
				startActivity(intent);
				playFinishAnimation();
			}
			if (0 == sourceType) {
				Intent intent = new Intent(this, MyAddressActivity.class);
				startActivity(intent);
				playFinishAnimation();
			}
			finish();
		}
	}

	/**
	 * 隐藏输入法并清空搜索框
	 */
	private void hideKeyboardAndClearSearch() {
		// The keyboard is hidden, and the search box cleared, only when some view holds focus.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		if (null != imm) {
			View focusView = getCurrentFocus();
			if (null != focusView) {
				imm.hideSoftInputFromWindow(focusView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				/*
				 * 清空焦点
				 */
				if (searchEdit != null) {
					searchEdit.clearFocus();
					searchEdit.setText("");
				}
			}
		}
	}

	/**
	 * Callback for handing a chosen POI back to whoever registered it through setPickListener.
	 */
	public interface PoiSelectListener {
		public void onPoiSelected(PoiInfo poiInfo);
	}

	/**
	 * 用来显示常用地址
	 */
	class UsualAddressAdapter extends BaseAdapter {
		final MyLocationSelectActivity activity = MyLocationSelectActivity.this;
		List<MyUsualAddress> addresses;
		private LayoutInflater inflater;
		Context context;

		public UsualAddressAdapter(Context context,
				List<MyUsualAddress> usualAddress) {
			addresses = usualAddress;
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of an exception.
			int size = 0;
			if (addresses != null) {
				size = addresses.size();
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The holder caches the row's views on the row through setTag, so recycled rows skip
			// findViewById.
			class UsualAddressViewHolder {
				ImageView icon;
				TextView typeText;
				TextView nameText;
				TextView addrText;
				RelativeLayout itemLayout;
				DashedView dashedView;
			}
			UsualAddressViewHolder addressViewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_car_location_home_or_company, null);
				addressViewHolder = new UsualAddressViewHolder();
				addressViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.iv_item_home_or_company);
				addressViewHolder.typeText = (TextView) convertView
						.findViewById(R.id.tv_item_home_or_company);
				addressViewHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_item_usual_add_name);
				addressViewHolder.addrText = (TextView) convertView
						.findViewById(R.id.tv_item_usual_add_val);
				addressViewHolder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_item_car_location);
				addressViewHolder.dashedView = (DashedView) convertView
						.findViewById(R.id.dashed_view_item_home_or_comany);
				convertView.setTag(addressViewHolder);
			} else {
				addressViewHolder = (UsualAddressViewHolder) convertView
						.getTag();
			}
			// The last row hides its dashed separator.
			if (getCount() == position + 1) {
				addressViewHolder.dashedView.setVisibility(View.INVISIBLE);
			}
			String type = addresses.get(position).getTag();
			String name = addresses.get(position).getName();
			String addr = addresses.get(position).getAddr();

			// The tags "0", "1" and "2" each pick their own label text and icon.
			if ("0".equals(type)) {
				addressViewHolder.typeText.setText("常用");
				addressViewHolder.icon
						.setBackgroundResource(R.drawable.order_address_icon);
			} else if ("1".equals(type)) {
				addressViewHolder.typeText.setText("家");
				addressViewHolder.icon
						.setBackgroundResource(R.drawable.home_icon);
			} else if ("2".equals(type)) {
				addressViewHolder.typeText.setText("公司");
				addressViewHolder.icon
						.setBackgroundResource(R.drawable.company_icon);
			}

			addressViewHolder.nameText.setText(name);
			addressViewHolder.addrText.setText(addr);
			// A new listener is attached on each bind, carrying the row's position.
			addressViewHolder.itemLayout.setOnClickListener(new UsualAddressClickListener(this,position));
			return convertView;
		}

	}

	/**
	 * 显示poi地址列表
	 */
	class PoiAddressAdapter extends BaseAdapter {
		final MyLocationSelectActivity activity = MyLocationSelectActivity.this;
		List<PoiInfo> poiList;
		Context context;

		PoiAddressAdapter(List<PoiInfo> list, Context context) {
			this.poiList = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			int size = 0;
			try {
				if (poiList != null) {
					size = poiList.size();
				}
			} catch (IndexOutOfBoundsException e) {

			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return poiList == null ? 0 : poiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			class PoiViewHolder {
				TextView titleText;
				TextView subText;
				RelativeLayout bgLayout;
				DashedView dashedView;
			}
			PoiViewHolder poiViewHolder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(MyLocationSelectActivity.this)
						.inflate(R.layout.item_addr, null);
				poiViewHolder = new PoiViewHolder();
				poiViewHolder.titleText = (TextView) convertView
						.findViewById(R.id.item_addr_title);
				poiViewHolder.subText = (TextView) convertView
						.findViewById(R.id.item_addr_sub);
				poiViewHolder.bgLayout = (RelativeLayout) convertView
						.findViewById(R.id.item_addr_bg);
				poiViewHolder.dashedView = (DashedView) convertView
						.findViewById(R.id.dashed_view_item_address);
				convertView.setTag(poiViewHolder);
			} else {
				poiViewHolder = (PoiViewHolder) convertView.getTag();
			}

			// Title shows the place name and subtitle the address. For the synthetic first row
			// these are the formatted address and the joined address components.
			PoiInfo info = poiList.get(position);
			poiViewHolder.titleText.setText(info.name);
			poiViewHolder.subText.setText(info.address);
			if (getCount() == position + 1) {
				poiViewHolder.dashedView.setVisibility(View.INVISIBLE);
			}
			poiViewHolder.bgLayout
					.setOnClickListener(new PoiItemClickListener(this, position,info));
			return convertView;
		}

		/**
		 * Asks the user to confirm a place. Confirm passes the POI, the source type and the type
		 * to PoiSaveClickListener, and cancel only closes the dialog. A finishing activity skips
		 * the dialog, since showing one then can fail with a window error.
		 */
		final void showSelectDialog(final PoiInfo poiInfo,
				final int sourceType, final int type) {
			// 如果正在销毁，不再显示dialog
			if (MyLocationSelectActivity.this.isFinishing()) {
				return;
			}
			new AlertDialog.Builder(context)
					.setTitle("提示")
					.setMessage("是否选择" + poiInfo.name + "?")
					.setPositiveButton("确认",
							new PoiSaveClickListener(this, sourceType, poiInfo,type))
					.setNegativeButton("取消", null).create().show();
		}

	}

	/**
	 * 搜索框的结果
	 */
	class PoiSearchCallback implements OnGetPoiSearchResultListener {

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		}

		@Override
		public void onGetPoiResult(PoiResult result) {
			// Search results replace the adapter. Unlike the reverse-geocode path, the list height
			// is not recalculated. A missing result list gives zero rows through the adapter's
			// null check.
			poiAdapter = new PoiAddressAdapter(result.getAllPoi(), MyLocationSelectActivity.this);
			poiListView.setAdapter(poiAdapter);
		}

	}

}
