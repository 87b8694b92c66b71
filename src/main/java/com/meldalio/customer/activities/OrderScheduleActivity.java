/*
 * Runs the order form for one service type: it loads the price list for the current city, car and
 * location, lets the user pick a service item, parking place, car, car year, time slot and
 * technician, and hands the result of placing the order to a confirm or pay page. onCreate turns
 * the type extra into orderType, binds the views, checks that a city is known, requests prices,
 * then restores the saved address and car from SharedPreferences. Fetching time slots fills
 * timeJson, dateList and timeLists, and picking a slot sends a technician-assignment request.
 * Package-visible fields and methods such as servicePrice, artificers, timeJson,
 * parseServicePrice, showServicePrice, parseTimeData and showTimePopup can be reached by the
 * listener and callback objects that receive this activity.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.DateAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Artificers;
import com.meldalio.customer.javabean.DateOrderTime;
import com.meldalio.customer.javabean.OrderCallbackInfo;
import com.meldalio.customer.javabean.SelectTimeBean;
import com.meldalio.customer.javabean.ServicePrice;
import com.meldalio.customer.services.LocationService;
import com.meldalio.customer.transform.CircleTransformation;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.LocationCache;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.view.DividerDecoration;
import com.meldalio.customer.view.ScrollListView;
import com.meldalio.customer.view.index.SelectTimeAdapter;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单页.
 */
public class OrderScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the payable price of the first service item with a "￥" prefix, as set by
     * showServicePrice.
     */
    TextView shallPayText;
    TextView timeText;

    /**
     * Shows the first item's name and original price, drawn struck through.
     */
    TextView actualPriceText;
    TextView carText;
    private TextView locationText, detailText;

    Button orderButton;
    ScrollView scrollView;
    private TextView jsText;

    String title;
    TextView detailsIntroText;

    private RelativeLayout sendCarLayout;
    private TextView sendTitleText;
    private TextView sendContentText;
    private TextView assignArtificerText;
    CheckBox sendCarCheckBox;

    /**
     * Static, so every instance shares one value and each new onCreate overwrites it. It holds the
     * type extra plus one: 1 shows the buy-card row, 13 shows the car-year row, and the value is
     * sent as "type" in the price and time requests.
     */
    static int orderType;
    /*计价方案*/
    ServicePrice servicePrice;
    private RelativeLayout carYearLayout;
    private TextView carYearText;
    /**
     * 车辆年款值
     */
    String carYearValue = "";

    RelativeLayout jsLayout;
    private RelativeLayout selectArtificerLayout;
    private ImageView artificerIconOne;
    private ImageView artificerIconTwo;
    private ImageView artificerIconThree;
    private ImageView artificerIconFour;
    private TextView artificerNameText;
    private TextView artificerNumText;
    private RatingBar artificerRatingBar;

    /**
     * Parsed technician-assignment response; when it is null or its status is not 0,
     * refreshArtificers hides the technician row and shows the free-text box.
     */
    Artificers artificers;

    /**
     * 选择项目的index
     */
    int selectedServiceIndex = 0;


    /*选择时间的popup*/
    private View popupView;
    /**
     * Built again by createTimePopup on each showTimePopup; onBackPressed and a chosen slot
     * dismiss it.
     */
    PopupWindow popupWindow;
    private RecyclerView dateRecyclerView;

    private RelativeLayout timeLayout;

    /**
     * 选择order的时间.
     */
    private TimeLayoutClickListener timeLayoutListener;

    /**
     * Handles taps on the time row: it records a click event tagged with the page title, then
     * requests the available slots from the server.
     */
    public class TimeLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_timelayout:
                    StatsDbManager.getInstance(OrderScheduleActivity.this).recordEvent("点击", "下单页的预约时间+" + title);
                    // Needs a picked parking place; without one fetchTimeSlots only shows a toast.
                    fetchTimeSlots();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Grid inside the time popup; it is looked up again from the fresh popup view each time the
     * popup is built, so older grids are not reused.
     */
    private GridView timeGridView;
    private SelectTimeAdapter timeSlotAdapter;
    private TimeSlotClickListener timeSlotListener;

    //判断是否有服务内容
    boolean hasServiceContents = false;
    /**
     * 记录已选中的项目
     */
    private int[] selectedFlags;
    /**
     * Filled from poiInfo's location only when fetchTimeSlots runs, and sent as lat and lng in the
     * time request.
     */
    private String latitude;
    private String longitude;

    /**
     * 保存已选中的日期
     */
    String dateText = "";
    /**
     * 保存已选中的日期对应的小时和半小时
     */
    String selectedTimeLabel;
    /**
     * 负责接受时间信息的变量.
     */
    JSONObject timeJson = null;
    /**
     * 保存时间日期.
     */
    private JSONArray dateArray = null;
    /**
     * One entry per value in timeJson's "date" array, rebuilt by parseTimeData; the entry at the
     * chosen index gets flag 1 and the rest 0.
     */
    ArrayList<DateOrderTime> dateList = new ArrayList<>();
    /**
     * 存放时间.
     */
    ArrayList<ArrayList<SelectTimeBean>> timeLists = new ArrayList<>();

    /**
     * Parking place. restoreAddress builds one holding only a location, while
     * LocationSelectListener stores the full picked place; fetchTimeSlots, slot selection and the
     * technician row all read its location.
     */
    PoiInfo poiInfo;
    String city;
    String address;

    int appointmentType = 2;
    int geoType = 5;

    TextView buyCarText;
    RelativeLayout mainLayout;
    /**
     * 服务请求进度
     */
    ProgressBar progressBar;
    /**
     * 购买卡布局
     */
    private RelativeLayout buyCarLayout;

    //位置改变时的事件监听
    LocationSelectListener locationListener;
    /**
     * Car type id, taken from the saved "id" preference or from a car search result;
     * buildServiceUrl replaces it with the saved "id" whenever one exists.
     */
    String carTypeId;
    EditText orderDetailEdit;

    EditText jsEdit;

    /**
     * 当前车辆信息
     */
    String carInfo;
    /**
     * Back presses close this dialog first when it is showing, and onDestroy cancels it and drops
     * the reference.
     */
    private AlertDialog alertDialog;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示页面
        setContentView(R.layout.activity_order_schedule_activity_v2);

        // Translucent status bars are only available from KitKat, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        //保存当前类型
        orderType = getIntent().getIntExtra(ApiConfig.typeKey, 0);

        // Shifts the extra to the 1-based numbering used below. With no extra the default 0
        // becomes 1, which records the first visit label and shows the buy-card row.
        orderType = orderType + 1;

        // Must follow the shift above, since trackPageVisit's cases are 1-based.
        trackPageVisit(orderType);
        //初始化view
        initViews();
        //检查数据获取位置
        checkLocationAndLoad();
        //取出用户常用地址
        restoreAddress();
        //取出用户已选择的车辆信息
        restoreSavedCar();
    }

    /**
     * 访问跟踪.
     */
    private void trackPageVisit(int orderType) {
        // Records one visit event per known type; 5, 6, 7 and any other value record nothing.
        switch (orderType) {
            case 1:
                StatsDbManager.getInstance(this).recordEvent("访问", "上门洗车下单页");
                break;
            case 2:
                StatsDbManager.getInstance(this).recordEvent("访问", "内饰SPA下单页");
                break;
            case 3:
                StatsDbManager.getInstance(this).recordEvent("访问", "轮毂SPA下单页");
                break;
            case 4:
                StatsDbManager.getInstance(this).recordEvent("访问", "美车打蜡下单页");
                break;
            //5,6,7无统计
            case 8:
                StatsDbManager.getInstance(this).recordEvent("访问", "空气净化方案下单页");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only type 2, a car chosen on the search page, is handled; the default -99 and every
        // other value are ignored.
        int type = intent.getIntExtra(ApiConfig.typeKey, -99);
        LogUtils.d("" + type);
        switch (type) {
            //搜索选择车型回调数据
            case 2:
                String color = intent.getStringExtra("color");
                String carType = intent.getStringExtra("carType");
                String brand = intent.getStringExtra("brand");
                String num = intent.getStringExtra("num");
                String id = intent.getStringExtra("id");
                if (carText != null) {
                    carText.setText(num + " " + brand + " " + carType);
                }
                // For type 13 the year depends on the car, so a new car clears the chosen year and
                // shows the prompt again.
                if (orderType == 13) {
                    //清空年款
                    carYearText.setText("请选择车辆年款");
                    carYearValue = "";
                }
                carTypeId = id;
                // The stored text is plate, type and color, which differs from the plate, brand
                // and type shown in carText right now; restoreSavedCar will show this stored form
                // next time.
                carInfo = num + " " + carType + " " + color;
                //保存已选车辆，以便下次选择
                SharedPreferences preferences = getSharedPreferences(ApiConfig.usualAddressCarKey, MODE_PRIVATE);
                // apply() updates the in-memory preferences at once, so the buildServiceUrl call
                // made by loadServicePrice already reads the new "id".
                preferences.edit().putString(ApiConfig.carKey, carInfo).putString("id", id).apply();
                loadServicePrice();
                break;
            default:
                break;
        }
    }

    /**
     * 从app中读取已选车辆
     */
    private void restoreSavedCar() {
        SharedPreferences preferences = getSharedPreferences(ApiConfig.usualAddressCarKey, MODE_PRIVATE);
        // An empty or missing saved car leaves carText, carInfo and carTypeId as they are.
        String carSaved = preferences.getString(ApiConfig.carKey, "");
        if (!TextUtils.isEmpty(carSaved)) {
            carInfo = carSaved;
            carText.setText(carInfo);
            carTypeId = preferences.getString("id", "");
        }
    }

    /**
     * 检测位置信息.
     */
    private void checkLocationAndLoad() {
        // City saved by an earlier location fix, used when the live location service has no city
        // yet.
        String savedCity = getSharedPreferences(ApiConfig.locationKey, MODE_PRIVATE).getString(ApiConfig.cityKey, "");
        //判断定位是否成功
        if (TextUtils.isEmpty(LocationService.city) && TextUtils.isEmpty(savedCity)) {
            LogUtils.d("city = " + LocationService.city + " city = " + savedCity);
            ToastUtil.show(this, "位置信息未获取到,请稍后.");
            finish();
            return;
        }

        // Prefers the live city and falls back to the saved one.
        city = LocationService.city;

        if (TextUtils.isEmpty(city)) {
            city = savedCity;
        }
        LogUtils.d(city);

        // orderType has already been shifted by one here, so this branch closes the page only when
        // the extra was -100.
        if (orderType != -99) {
            loadServicePrice();
        } else {
            finish();
        }
    }

    /**
     * 绑定所有view的Id并为其注册监听器
     */
    private void initViews() {

        jsText = ((TextView) findViewById(R.id.tv_order_js));
        carYearText = ((TextView) findViewById(R.id.order_car_year_text));
        //选择车辆年款布局
        carYearLayout = ((RelativeLayout) findViewById(R.id.order_car_year_layout));
        carYearLayout.setOnClickListener(this);

        buyCarText = ((TextView) findViewById(R.id.order_buy_car_text));
        //购买卡布局
        buyCarLayout = ((RelativeLayout) findViewById(R.id.order_buy_car_layout));
        buyCarLayout.setOnClickListener(this);

        jsEdit = ((EditText) findViewById(R.id.et_order_js));
        jsLayout = ((RelativeLayout) findViewById(R.id.order_js_Layout));
        orderDetailEdit = ((EditText) findViewById(R.id.et_order_detail));


        /**   如果是上门洗车类型则显示购买卡布局   */
        if (orderType == 1) {
            // Only type 1 offers the buy-card row; every other type hides it.
            buyCarLayout.setVisibility(View.VISIBLE);
        } else {
            buyCarLayout.setVisibility(View.GONE);
        }
        /**   类型13显示选择车辆年款布局   */
        if (orderType == 13) {
            // Type 13 shows the car-year row and asks for a VIN in the remark box when the year is
            // unknown.
            carYearLayout.setVisibility(View.VISIBLE);
            orderDetailEdit.setHint("若无法确认车型年款，请填写VIN码");
        } else {
            carYearLayout.setVisibility(View.GONE);
            orderDetailEdit.setHint("请填写订单备注（选填）");
        }

        /**   注册取送车服务监听器   */
        sendCarLayout = (RelativeLayout) findViewById(R.id.order_send_car_service);
        // Taps on the whole row toggle the checkbox in onClick, which then fires the checkbox
        // listener installed by showHomeService.
        sendCarLayout.setOnClickListener(this);
        sendTitleText = ((TextView) findViewById(R.id.tv_order_car_send_title));
        assignArtificerText = ((TextView) findViewById(R.id.tv_assign_artificer_order_select));
        sendContentText = ((TextView) findViewById(R.id.tv_order_car_send_content));
        sendCarCheckBox = (CheckBox) findViewById(R.id.checkbox_order_car_send);
        /**   初始化不开启取送车状态   */
        sendCarCheckBox.setChecked(false);

        // The spinner starts visible; loadServicePrice shows it again before each price request.
        progressBar = (ProgressBar) findViewById(R.id.orderSchedule_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        mainLayout = (RelativeLayout) findViewById(R.id.orderScheduleMain);


        artificerIconFour = (ImageView) findViewById(R.id.order_artificer_icon_four);
        artificerNameText = (TextView) findViewById(R.id.my_artificer_name);
        artificerNumText = (TextView) findViewById(R.id.my_artificer_num);
        artificerRatingBar = (RatingBar) findViewById(R.id.my_artificer_ratingbar);
        artificerIconOne = (ImageView) findViewById(R.id.order_artificer_icon_one);
        artificerIconTwo = (ImageView) findViewById(R.id.order_artificer_icon_two);
        artificerIconThree = (ImageView) findViewById(R.id.order_artificer_icon_three);
        // Stays hidden until refreshArtificers finds at least one technician or
        // restoreArtificerView shows a chosen one.
        selectArtificerLayout = (RelativeLayout) findViewById(R.id.order_select_artificer);
        /**   注册选择师傅的监听器   */
        selectArtificerLayout.setOnClickListener(this);
        /**   初始化设置为不可见状态   */
        selectArtificerLayout.setVisibility(View.INVISIBLE);
        /**   立即下单布局   */
        orderButton = ((Button) findViewById(R.id.order_immediately));
        /**   服务项目列表布局   */
        serviceList = (ScrollListView) findViewById(R.id.order_choice_list);
        /**   时间布局   */
        timeLayout = (RelativeLayout) findViewById(R.id.order_timelayout);
        /**   时间布局的监听   */
        if (null == timeLayoutListener) {
            // Created once and kept in a field so a second initViews call reuses the same
            // listener.
            timeLayoutListener = new TimeLayoutClickListener();
        }
        timeLayout.setOnClickListener(timeLayoutListener);


        scrollView = (ScrollView) findViewById(R.id.orderSchedule_scroll);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.order_locationLayout);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.order_carLayout);
        locationText = (TextView) findViewById(R.id.order_location_text);
        carText = (TextView) findViewById(R.id.order_car_text);
        detailText = (TextView) findViewById(R.id.order_detail_text);
        timeText = (TextView) findViewById(R.id.order_time_text);
        shallPayText = (TextView) findViewById(R.id.order_shallPay);
        actualPriceText = (TextView) findViewById(R.id.order_actualPrice);
        TextView titleText = (TextView) findViewById(R.id.orderSchedule_topbar_text);
        detailsIntroText = (TextView) findViewById(R.id.order_details_intro_vtwo);

        // Page title from the "title" extra; besides the top bar it is appended to the time click
        // event labels.
        title = getIntent().getStringExtra("title");
        timeLayout.setOnClickListener(new TimeLayoutClickListener());
        //发现并更改标题
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        //车辆监听
        relativeLayout.setOnClickListener(new ScheduleCarClickListener2(this));
        //位置监听
        layout.setOnClickListener(new ScheduleAddressClickListener(this));
        //立即下单监听器
        orderButton.setOnClickListener(new ScheduleSubmitClickListener(this));
    }

    /**
     * 清除已保存的偏好数据
     */
    final void clearArtificerIdPrefs() {
        // Clears every entry in the preference file named by artificerIdKey, not only one key.
        SharedPreferences artificerPrefs = getSharedPreferences(ApiConfig.artificerIdKey, MODE_PRIVATE);
        artificerPrefs.edit().clear().apply();

    }

    /**
     * 处理order callback
     *
     * @param data
     */
    void handleOrderResult(String data) {
        // Result of placing the order; only status 0 with a "go" value of "A" or "B" leaves this
        // page, and any other response keeps the user here.
        LogUtils.d("下单的返回-------" + data);
        // Gson returns null for a null or empty body, which the next check turns into a silent
        // return; malformed JSON throws instead.
        OrderCallbackInfo orderCallbackInfo = parseOrderCallback(data);

        if (orderCallbackInfo == null) {
            return;
        }
        if (orderCallbackInfo.getStatus() == 0) {
            String go = orderCallbackInfo.getGo();
            if (go != null) {
                //A 选择判断
                if ("A".equals(go)) {
                    // "A" opens the confirm page with the new order id; finish() keeps this form
                    // out of the back stack.
                    Intent intent = new Intent(OrderScheduleActivity.this, ConfirmOrderActivity.class);
                    orderId = orderCallbackInfo.getOrderID();
                    StatsDbManager.getInstance(this).recordEvent("点击", "下单页的确定下单" + "+" + orderId);
                    intent.putExtra(ApiConfig.orderIdKey, String.valueOf(orderId));
                    startActivity(intent);
                    finish();
                } else if ("B".equals(go)) {
                    // "B" goes straight to payment with the order id and also closes this form.
                    Intent intent = new Intent(OrderScheduleActivity.this, UltimatePayActivity.class);
                    intent.putExtra(ApiConfig.orderIdKey, orderCallbackInfo.getOrderID());
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * json转对象.
     */
    private OrderCallbackInfo parseOrderCallback(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, OrderCallbackInfo.class);
    }

    private ScrollListView serviceList;

    /**
     * 载入价格.
     */
    private void loadServicePrice() {
        // 服务请求地址
        String servicePriceUrl = buildServiceUrl(orderType);

        // The token is masked before logging, so the log never shows it.
        LogUtils.d(maskToken(servicePriceUrl));

        // The spinner is shown here for the request made with ScheduleServiceCallback.
        progressBar.setVisibility(View.VISIBLE);
        //请求服务
        HttpHelper.get(servicePriceUrl, new ScheduleServiceCallback(this, this));
    }

    /**
     * 显示服务费用信息.
     */
    final void showServicePrice() {
        // Expects servicePrice with at least one content item; the header always shows the first
        // item, whatever selectedServiceIndex holds.
        ServicePrice.ContentsEntity contentsEntity = servicePrice.getContents().get(0);
        if (contentsEntity == null) {
            return;
        }

        //可支付价格
        shallPayText.setText("￥" + contentsEntity.getYoulePrice());
        //实际价格
        String actualName = contentsEntity.getName();
        // For an item named "A" with price 100 the text reads "A,原价100元".
        actualPriceText.setText(actualName + ",原价" + contentsEntity.getPrice() + "元");
        // setFlags replaces every paint flag with strike-through, which also clears anti-aliasing,
        // so the next line turns it back on.
        actualPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        actualPriceText.getPaint().setAntiAlias(true);
        //显示选择标签和服务费用列表
        initServiceList();
        //统计服务列表请求
        MobclickAgent.onEvent(this, "服务列表请求");
    }

    /**
     * 显示上门服务.
     */
    final void showHomeService() {
        // isHome 1 shows the pick-up and drop-off row with its title and text and starts listening
        // to the checkbox; any other value hides both the row and the checkbox.
        if (servicePrice.getIsHome() == 1) {
            sendCarLayout.setVisibility(View.VISIBLE);
            //上门服务标题
            sendTitleText.setText(servicePrice.getHomeFiled().getTitle());
            //上门服务内容
            sendContentText.setText(servicePrice.getHomeFiled().getContent());
            //监听是否需要取送车
            sendCarCheckBox.setOnCheckedChangeListener(new OrderScheduleCheckListener(this));

        } else {
            sendCarLayout.setVisibility(View.INVISIBLE);
            sendCarCheckBox.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 提交选中的服务.
     */
    final void submitSelectedService() {

        // Sends the assignment request for the current item and time; it does nothing when the
        // index is out of range or no location is cached.
        String token = TokenUtils.getToken(this);

        if (servicePrice.getContents().size() <= selectedServiceIndex) {
            return;
        }

        // The service id arrives as text; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int serviceId = Integer.valueOf(servicePrice.getContents().get(selectedServiceIndex).getServiceID());
        // Holds the prompt text until a slot is picked, and submitAssignArtificer returns early on
        // any text containing "请选择".
        String datatime = timeText.getText().toString();
        String lat = null;
        String lng = null;
        // Uses the cached location, not the picked parking place, and sends nothing when no
        // location is cached.
        if (LocationCache.getSavedLocation(getApplicationContext()) != null) {
            lat = String.valueOf(LocationCache.getSavedLocation(getApplicationContext()).latitude);
            lng = String.valueOf(LocationCache.getSavedLocation(getApplicationContext()).longitude);
            //提交分派师傅信息给服务器
            submitAssignArtificer(token, serviceId, datatime, lat, lng);
        }
    }

    /**
     * 初始化项目选择列表.
     */
    private void initServiceList() {
        // Returns without touching the list when prices, contents or items are missing.
        if (servicePrice == null) return;
        if (servicePrice.getContents() == null) {
            return;
        }
        if (servicePrice.getContents().size() <= 0) {
            return;
        }

        int size = servicePrice.getContents().size();
        ServicePriceAdapter adapter;

        // A fresh array marks only the first item; for three items it is [1, 0, 0].
        selectedFlags = new int[size];
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                selectedFlags[i] = 1;
            } else {
                selectedFlags[i] = 0;
            }
        }
        if (size > 0) {
            adapter = new ServicePriceAdapter(this, servicePrice, selectedFlags);
            serviceList.setAdapter(adapter);
        }
    }

    /**
     * 服务价格Adapter
     */
    class ServicePriceAdapter extends BaseAdapter {
        final OrderScheduleActivity activity = OrderScheduleActivity.this;
        Context context;
        ServicePrice servicePrice;
        int[] selectedFlags;

        ServicePriceAdapter(Context context, ServicePrice servicePrice, int[] selectedFlags) {
            this.context = context;
            this.servicePrice = servicePrice;
            this.selectedFlags = selectedFlags;
        }

        @Override
        public int getCount() {
            // Besides returning the item count, it sets the activity's hasServiceContents to true
            // when there is any item; nothing here sets it back to false.
            int size = 0;
            if (servicePrice == null || servicePrice.getContents() == null) {
                return size;
            } else {
                if (servicePrice.getContents().size() > 0) {
                    hasServiceContents = true;
                }
                size = servicePrice.getContents().size();
                return size;
            }
        }

        @Override
        public Object getItem(int position) {
            return servicePrice.getContents().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //Item的布局
            ServiceViewHolder holder;
            // View-holder reuse: a new row is inflated and its child views stored in the tag,
            // while a recycled row reads them back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_price, null);

                holder = new ServiceViewHolder();
                holder.markView = (ImageView) convertView.findViewById(R.id.item_serviceprice_mark);
                holder.serviceNameText = (TextView) convertView.findViewById(R.id.item_serviceprice_serviceName);
                holder.contentText = (TextView) convertView.findViewById(R.id.item_serviceprice_serviceContent);
                holder.priceText = (TextView) convertView.findViewById(R.id.item_serviceprice_price);
                holder.itemBackground = (RelativeLayout) convertView.findViewById(R.id.item_serviceprice_bg);
                holder.actualPriceText = (TextView) convertView.findViewById(R.id.item_serviceprice_ActualPrice);
                holder.priceDescText = (TextView) convertView.findViewById(R.id.item_serviceprice_priceDesc);

                convertView.setTag(holder);
            } else {
                holder = (ServiceViewHolder) convertView.getTag();
            }
            if (selectedFlags != null) {

                LogUtils.d("size = " + selectedFlags.length + " pos = " + position);
                // Flag 0 loads the item's PicOnLing image and any other flag loads PicLing, so the
                // icon follows the selection array.
                if (selectedFlags[position] == 0) {
                    String url = servicePrice.getContents().get(position).getPicOnLing();
                    if (url != null && url.length() > 0) {
                        Picasso.with(context).load(url).into(holder.markView);
                    }
                } else {
                    String url = servicePrice.getContents().get(position).getPicLing();
                    if (url != null && url.length() > 0) {
                        Picasso.with(context).load(url).into(holder.markView);
                    }
                }
            }

            // Same reason as in showServicePrice: setFlags drops anti-aliasing, so it is enabled
            // again after the strike-through.
            holder.actualPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.actualPriceText.getPaint().setAntiAlias(true);
            holder.actualPriceText.setText("￥" + servicePrice.getContents().get(position).getPrice());
            holder.serviceNameText.setText(servicePrice.getContents().get(position).getName());

            // Rows with no description hide that text instead of showing an empty line.
            if (!TextUtils.isEmpty(servicePrice.getContents().get(position).getDesc())) {
                holder.contentText.setText(servicePrice.getContents().get(position).getDesc());
                holder.contentText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setVisibility(View.GONE);
            }

            // Likewise the price note is hidden when empty.
            if (!TextUtils.isEmpty(servicePrice.getContents().get(position).getPriceDesc())) {
                holder.priceDescText.setText(servicePrice.getContents().get(position).getPriceDesc());
                holder.priceDescText.setVisibility(View.VISIBLE);
            } else {
                holder.priceDescText.setVisibility(View.GONE);
            }

            holder.priceText.setText("￥" + servicePrice.getContents().get(position).getYoulePrice());
            // A new listener is bound on every bind so it carries this row's current position.
            holder.itemBackground.setOnClickListener(new ScheduleItemClickListener(this, position));
            return convertView;
        }

        class ServiceViewHolder {
            ImageView markView;
            TextView serviceNameText;
            TextView contentText;
            TextView priceText;
            TextView actualPriceText;
            TextView priceDescText;

            RelativeLayout itemBackground;
        }
    }

    /**
     * 格式化金钱，保留两位小数
     *
     * @param price
     * @return
     */
    private String formatPrice(double price) {

        // Always two decimals and at least one integer digit, with DecimalFormat's default
        // half-even rounding: 12.5 gives "12.50" and 3.456 gives "3.46".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(price);
    }

    /**
     * 构建服务Url.
     *
     * @param serviceType
     * @return
     */
    private String buildServiceUrl(int serviceType) {
        // Starts with the type and token; city, car type id and coordinates are appended below.
        String url = ApiConfig.servicePriceUrl + "?" + "type=" + serviceType + "&token=" + TokenUtils
                .getToken(getApplicationContext
                        ());
        // The city is sent without the "市" suffix. For example, "北京市" becomes "北京". A city that is
        // empty or lacks the suffix is replaced by the saved city with the suffix stripped, or
        // else by LocationService.city as it stands. String.replace removes every "市" in the name,
        // not just a trailing one.
        if (TextUtils.isEmpty(city) || !city.endsWith("市")) {
            if (!TextUtils.isEmpty(LocationCache.getSavedCity(getApplicationContext()))) {
                city = LocationCache.getSavedCity(getApplicationContext());
                city = city.replace("市", "");
                city = city.trim();
            } else if (!TextUtils.isEmpty(LocationService.city)) {
                city = LocationService.city;
            }
        } else {
            city = city.replace("市", "");
            city = city.trim();
        }
        // The city is appended as it stands, after the suffix handling above.
        url = url + "&city=" + city;

        //获取用户常用车辆
        SharedPreferences preferences = getSharedPreferences(ApiConfig.usualAddressCarKey, MODE_PRIVATE);
        // A saved car id also replaces carTypeId; with none, the carTypeId parameter is left out.
        String carSaved = preferences.getString("id", "");
        if (!TextUtils.isEmpty(carSaved)) {
            carTypeId = carSaved;
            url += "&carTypeId=" + carTypeId;
        }

        // Prefers the cached location and otherwise sends LocationService's static latitude and
        // lontitude.
        LatLng location = LocationCache.getSavedLocation(getApplicationContext());
        if (location != null) {
            url = url + "&lat=" + location.latitude + "&lng=" + location.longitude;
        } else {
            url = url + "&lat=" + LocationService.latitude + "&lng=" + LocationService.lontitude;
        }
        LogUtils.d(maskToken(url));
        return url;
    }

    /**
     * 日志中隐藏token.
     */
    private static String maskToken(String url) {
        // Replaces every token value up to the next "&": "u?type=1&token=abc&city=x" becomes
        // "u?type=1&token=***&city=x". A null url returns null.
        return url == null ? null : url.replaceAll("token=[^&]*", "token=***");
    }

    /**
     * json转换ServiceList.
     *
     * @param json
     * @return
     */
    final ServicePrice parseServicePrice(String json) {
        // Same Gson handling as the order result: null or empty input gives null, malformed JSON
        // throws.
        Gson gson = new Gson();
        return gson.fromJson(json, ServicePrice.class);
    }

    @Override
    public void onBackPressed() {

        // A showing dialog takes the first back press; only after that does back dismiss the time
        // popup and close the page.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        } else {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the price data so the destroyed activity no longer holds it.
        servicePrice = null;

        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.cancel();
            }
            alertDialog = null;
        }
        // Clears the static pick listener on the location page so that page stops reaching this
        // destroyed activity; this runs only when locationListener was set.
        if (locationListener != null) {
            MyLocationSelectActivity.setPickListener(null);
            locationListener = null;
            System.gc();
        }
    }

    /**
     * 获取时间.
     */
    private void fetchTimeSlots() {
        String url = "";
        // Slots depend on the parking place, so a missing place or location ends here with a toast
        // and no request.
        if (poiInfo != null && poiInfo.location != null) {
            latitude = String.valueOf(poiInfo.location.latitude);
            longitude = String.valueOf(poiInfo.location.longitude);
            LogUtils.d(latitude + "-----" + longitude);
        } else {
            ToastUtil.show(this, "请先选择车辆停放位置");
            return;
        }


        // Without any city the time request is skipped silently.
        if (TextUtils.isEmpty(LocationService.city) && TextUtils.isEmpty(city)) {
            return;
        }

        // The live city is sent as it stands. The picked place's city is sent with "市" removed,
        // and a place restored without one sends the city the prices were loaded for.
        String timeCity = city;
        if (!TextUtils.isEmpty(LocationService.city)) {
            timeCity = LocationService.city;
        } else if (!TextUtils.isEmpty(poiInfo.city)) {
            timeCity = poiInfo.city.replace("市", "");
        }
        // The time request carries city, type and the place's coordinates; the token is appended
        // last.
        url = ApiConfig.appTimeNewsUrl + "?city=" + timeCity + "&type=" + orderType + "&lat=" + latitude + "&lng=" + longitude;

        url = url + "&token=" + TokenUtils.getToken(this);

        LogUtils.d("获取时间: " + maskToken(url));

        // The loading dialog is created and shown here and handed to ScheduleTimeCallback along
        // with a label for the request.
        LoadingDialog loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();

        HttpHelper.get(url, new ScheduleTimeCallback(this,
                this,
                "获取新版时间信息请求",
                loadingDialog));
    }


    /**
     * 设置activity的透明度.
     *
     * @param bgAlpha
     */
    void setWindowAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; 1 is opaque, and 0.5 draws it half
        // transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 时间选择Popup
     */
    final void showTimePopup() {
        // A fresh popup view is inflated every time, so timeJson, dateList and timeLists must
        // already hold parsed data when this is called.
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_order_time_select, null);
        bindPopupViews(popupView);
        fillTimePopup();
    }


    /**
     * 绑定按钮.
     *
     * @param popupView
     */
    private void bindPopupViews(View popupView) {

        dateRecyclerView = (RecyclerView) popupView.findViewById(R.id.rv_order_recycler_view);
        timeGridView = (GridView) popupView.findViewById(R.id.order_time_mgridview);
    }

    /**
     * 适配器适配.
     */
    private void fillTimePopup() {
        setupDateList();

        if (timeJson != null) {
            // optInt returns 0 when "isTomorrow" is missing, so the first day is shown; the index
            // must exist in both timeLists, which has seven lists, and dateList, which has one
            // entry per date.
            int tomorrowIndex = timeJson.optInt("isTomorrow");
            showTimeSlots(timeLists.get(tomorrowIndex), dateList.get(tomorrowIndex).getDate());
        }

        // Only builds and configures the popup; nothing here shows it.
        createTimePopup();
    }

    /**
     * 设置日期列表.
     */
    private void setupDateList() {
        // Dates scroll horizontally in a single row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRecyclerView.setLayoutManager(mLayoutManager);
        dateRecyclerView.setHasFixedSize(true);

        Drawable divider = getResources().getDrawable(R.drawable.shape_divider);
        dateRecyclerView.addItemDecoration(new DividerDecoration(divider));
        DateAdapter adapter = new DateAdapter(this, dateList);
        // The date listener gets the adapter so that a tap can refresh the selection shown in the
        // date row.
        DateSelectListener dateSelectListener = new DateSelectListener(this, adapter);
        adapter.setOnDateItemClickListener(dateSelectListener);
        dateRecyclerView.setAdapter(adapter);

    }

    /**
     * 指派师傅.
     */
    private void submitAssignArtificer(String token, int serviceId, String time, String lat, String lng) {

        // No request without a token, a picked time or coordinates; the time check catches the
        // prompt text still shown in the time row.
        if (TextUtils.isEmpty(token) || time.contains("请选择") || lat == null || lng == null) {
            return;
        }

        // The time is placed in the query as given; callers pass date and label joined by "%20",
        // an encoded space.
        String url = ApiConfig.userV2Url + "assignPersonnel" + "?token=" + token
                + "&serviceId=" + serviceId + "&time=" + time + "&lat=" + lat + "&lng=" + lng;

        LogUtils.d(maskToken(url));

        HttpHelper.get(url, new OrderScheduleCallback(this, this));
    }

    /**
     * 刷新师傅信息.
     */
    final void refreshArtificers() {
        // commit() writes the "null" text synchronously, so restoreArtificerView reads it as no
        // technician chosen.
        getSharedPreferences(ApiConfig.preferenceNameArtificerKey, MODE_PRIVATE).edit()
                .putString(ApiConfig.selectArtificerIdKey, "null").commit();

        // A missing or failed response hides the technician row, shows the free-text box and hides
        // the label.
        if (artificers == null || artificers.getStatus() != 0) {
            selectArtificerLayout.setVisibility(View.INVISIBLE);
            jsEdit.setVisibility(View.VISIBLE);
            jsText.setVisibility(View.GONE);
            return;
        }

        // The single chosen technician's details are hidden while the group of icons is shown.
        artificerNameText.setVisibility(View.INVISIBLE);
        artificerRatingBar.setVisibility(View.INVISIBLE);
        artificerNumText.setVisibility(View.INVISIBLE);

        int size = artificers.getContent().size();
        LogUtils.d("size = " + size);

        // 设置服务师傅头像
        if (size > 0) {
            selectArtificerLayout.setVisibility(View.VISIBLE);
            switch (size) {
                case 1:
                    artificerIconOne.setVisibility(View.VISIBLE);
                    artificerIconTwo.setVisibility(View.INVISIBLE);
                    artificerIconThree.setVisibility(View.INVISIBLE);

                    String url = artificers.getContent().get(0).getImg();
                    if (url != null && url.length() > 0) {
                        // A failed load falls back to the myicon drawable, and each image is
                        // cropped by CircleTransformation.
                        Picasso.with(this)
                                .load(url)
                                .error(R.drawable.myicon)
                                .transform(new CircleTransformation())
                                .into(artificerIconOne);
                    }
                    break;
                case 2:
                    artificerIconOne.setVisibility(View.VISIBLE);
                    artificerIconTwo.setVisibility(View.VISIBLE);
                    artificerIconThree.setVisibility(View.INVISIBLE);

                    String imgOne = artificers.getContent().get(0).getImg();
                    if (imgOne != null && imgOne.length() > 0) {
                        Picasso.with(this).load(imgOne)
                                .error(R.drawable.myicon)
                                .transform(new CircleTransformation())
                                .into(artificerIconOne);
                    }
                    String imgTwo = artificers.getContent().get(1).getImg();
                    if (imgTwo != null && imgTwo.length() > 0) {
                        Picasso.with(this).load(imgTwo)
                                .error(R.drawable.myicon)
                                .transform(new CircleTransformation())
                                .into(artificerIconTwo);
                    }
                    break;
                default:
                    artificerIconOne.setVisibility(View.VISIBLE);
                    artificerIconTwo.setVisibility(View.VISIBLE);
                    artificerIconThree.setVisibility(View.VISIBLE);

                    String imgDefOne = artificers.getContent().get(0).getImg();
                    if (imgDefOne != null && imgDefOne.length() > 0) {
                        Picasso.with(this).load(imgDefOne)
                                .error(R.drawable.myicon)
                                .transform(new CircleTransformation())
                                .into(artificerIconOne);
                    }
                    String imgDefTwo = artificers.getContent().get(1).getImg();
                    if (imgDefTwo != null && imgDefTwo.length() > 0) {
                        Picasso.with(this).load(imgDefTwo)
                                .error(R.drawable.myicon)
                                .transform(new CircleTransformation())
                                .into(artificerIconTwo);
                    }
                    String imgDefThree = artificers.getContent().get(2).getImg();
                    if (imgDefThree != null && imgDefThree.length() > 0) {
                        Picasso.with(this).load(imgDefThree)
                                .error(R.drawable.myicon)
                                .transform(new CircleTransformation())
                                .into(artificerIconThree);
                    }
                    break;
            }
        } else {
            // An empty list is treated like a failed response.
            selectArtificerLayout.setVisibility(View.INVISIBLE);
            jsEdit.setVisibility(View.VISIBLE);
            jsText.setVisibility(View.GONE);
        }
    }

    /**
     * Json转换bean对象.
     *
     * @param jsonData
     * @return
     */
    final Artificers parseArtificers(String jsonData) {

        // Same Gson handling as the other parsers.
        Gson gson = new Gson();
        return gson.fromJson(jsonData, Artificers.class);
    }


    /**
     * 显示某天的可选时间段.
     *
     * @param arrayList
     * @param date
     */
    void showTimeSlots(ArrayList<SelectTimeBean> arrayList, String date) {
        // The adapter and click listener are replaced for each day shown; an out-of-range index or
        // a null grid or list is only logged, which leaves the grid as it was.
        try {
            timeSlotAdapter = new SelectTimeAdapter(this, arrayList);
            timeGridView.setAdapter(timeSlotAdapter);
            timeSlotListener = new TimeSlotClickListener(arrayList, date);
            timeGridView.setOnItemClickListener(timeSlotListener);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成时间popup.
     */
    private void createTimePopup() {
        // Full width and content height; focusable plus outside-touchable with a background
        // drawable lets a touch outside the popup close it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xCC3366);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.animationPopup);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener receives this activity.
        popupWindow.setOnDismissListener(new OrderScheduleDismissListener(this));
    }

    /**
     * 清空日期和时间列表，并为7天准备时间列表.
     */
    private void resetTimeLists() {
        if (timeLists != null) {
            timeLists.clear();
        }
        if (dateList != null) {
            dateList.clear();
        }
        // Always seven empty day lists, however many dates the server sends; dateList is left
        // empty for parseTimeData to fill.
        for (int i = 0; i < 7; i++) {
            timeLists.add(new ArrayList<SelectTimeBean>());
        }
    }

    /**
     * 解析时间信息.
     *
     * @param selectedIndex 选中的日期
     */
    void parseTimeData(int selectedIndex) {
        // Expects timeJson to be set; optJSONArray returns null for a missing "date" or "time"
        // key.
        resetTimeLists();
        try {
            dateArray = timeJson.optJSONArray("date");
            for (int i = 0; i < dateArray.length(); i++) {
                // Marks only the date at selectedIndex as chosen.
                if (i == selectedIndex) {
                    dateList.add(new DateOrderTime(dateArray.get(i).toString(), 1));
                } else {
                    dateList.add(new DateOrderTime(dateArray.get(i).toString(), 0));
                }
            }
            JSONArray timeArray = timeJson.optJSONArray("time");
            for (int i = 0; i < timeArray.length(); i++) {
                // Each element of "time" is the array of slot objects for the date at the same
                // index i.
                JSONArray dayTimes = (JSONArray) timeArray.get(i);
                for (int j = 0; j < dayTimes.length(); j++) {
                    JSONObject item = (JSONObject) dayTimes.get(j);
                    SelectTimeBean bean = new SelectTimeBean();
                    bean.setDisabled(item.optInt("disabled"));
                    bean.setEt(item.optString("et"));
                    bean.setLabel(item.optString("label"));
                    bean.setSt(item.optString("st"));
                    bean.setYy_name(item.optString("yy_name"));
                    timeLists.get(i).add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 用不可选的时间段补齐为4的倍数
        for (int i = 0; i < timeLists.size(); i++) {
            ArrayList<SelectTimeBean> list = timeLists.get(i);
            if (list != null) {
                // Each day is padded with disabled slots up to a multiple of four: 6 slots become
                // 8, 8 stay 8, and an empty day stays empty.
                while (list.size() % 4 != 0) {
                    SelectTimeBean bean = new SelectTimeBean();
                    bean.setDisabled(1);
                    list.add(bean);
                }
            }
        }
    }


    /**
     * Bound to one day's slot list and its date label; tapping an enabled slot fills the time row,
     * requests a technician, stores the choice and closes the popup.
     */
    private class TimeSlotClickListener implements AdapterView.OnItemClickListener {
        private ArrayList<SelectTimeBean> times;
        private String dateLabel;

        private TimeSlotClickListener(ArrayList<SelectTimeBean> times, String dateLabel) {
            this.times = times;
            this.dateLabel = dateLabel;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            LogUtils.d("you just clicked pos = " + position);

            // Only slots with disabled == 0 react, so the padding slots added in parseTimeData do
            // nothing when tapped.
            if (times.get(position).getDisabled() == 0) {
                StatsDbManager.getInstance(OrderScheduleActivity.this).recordEvent("点击", "下单页的预约时间确定+" + OrderScheduleActivity.this.title);
                // The row shows date and label joined with no separator, while the request below
                // joins them with "%20".
                String time = this.dateLabel + times.get(position).getLabel();
                timeText.setText(time);

                String token = TokenUtils.getToken(OrderScheduleActivity.this);
                int serviceId = Integer.valueOf(servicePrice.getContents().get(selectedServiceIndex)
                        .getServiceID());
                String datatime = this.dateLabel + "%20" + times.get(position).getLabel();
                // Reads poiInfo's location directly, which fetchTimeSlots required before the
                // popup could be built.
                String lat = String.valueOf(poiInfo.location.latitude);
                String lng = String.valueOf(poiInfo.location.longitude);
                submitAssignArtificer(token, serviceId, datatime, lat, lng);

                // Stored so the technician page can be opened with the same date and time.
                dateText = dateLabel;
                selectedTimeLabel = times.get(position).getLabel();
                popupWindow.dismiss();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this page, for example back from the technician page, so the
        // technician row reflects the stored choice.
        restoreArtificerView();
    }

    /**
     * 回显已选师傅.
     */
    private void restoreArtificerView() {
        SharedPreferences artificerPrefs =
                getSharedPreferences(ApiConfig.preferenceNameArtificerKey, MODE_PRIVATE);
        String artificerId =
                artificerPrefs.getString(ApiConfig.selectArtificerIdKey, "null");
        // The text "null" is the stored marker for no choice, and also the default when the key is
        // missing; refreshArtificers writes that marker again.
        if ("null".equals(artificerId)) {
            jsEdit.setVisibility(View.VISIBLE);
            jsText.setVisibility(View.GONE);
            refreshArtificers();
        } else if (artificers != null && artificers.getContent() != null
                && artificers.getContent().size() > 0) {
            // With a chosen id and a loaded list, the row shows one technician in the fourth icon
            // instead of the group.
            selectArtificerLayout.setVisibility(View.VISIBLE);
            artificerIconOne.setVisibility(View.INVISIBLE);
            artificerIconTwo.setVisibility(View.INVISIBLE);
            artificerIconThree.setVisibility(View.INVISIBLE);

            artificerIconFour.setVisibility(View.VISIBLE);
            artificerNameText.setVisibility(View.VISIBLE);
            artificerRatingBar.setVisibility(View.VISIBLE);
            artificerNumText.setVisibility(View.VISIBLE);

            for (Artificers.ContentEntity entity : artificers.getContent()) {
                // The entry whose id equals the stored one fills the icon, name, number and
                // rating, and switches the free-text box to the label.
                if (artificerId != null && artificerId.equals(entity.getId())) {
                    String img = entity.getImg();
                    if (img != null && img.length() > 0) {
                        Picasso.with(this).load(img).transform(new CircleTransformation
                                ()).into(artificerIconFour);
                    }

                    artificerNameText.setText(entity.getName());
                    artificerNumText.setText(entity.getNum());
                    // The rating arrives as text; a non-numeric value makes Float.valueOf throw.
                    artificerRatingBar.setRating(Float.valueOf(entity.getStar()));
                    jsEdit.setVisibility(View.INVISIBLE);
                    jsText.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 获取用户常用地址信息.
     */
    private void restoreAddress() {

        SharedPreferences preferences = getSharedPreferences(ApiConfig.usualAddressPoiKey, MODE_PRIVATE);
        // The saved address is shown when present.
        String addressSaved = preferences.getString("address", "");

        if (!TextUtils.isEmpty(addressSaved)) {
            //保存当前地址
            address = addressSaved;
            locationText.setText(address);
        }

        String lat = preferences.getString(ApiConfig.latKey, "");
        String lng = preferences.getString(ApiConfig.lngKey, "");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            // The saved coordinates are parsed from text; a place built here has no city, so
            // fetchTimeSlots falls back to the price city.
            double latDouble = Double.valueOf(lat);
            double lngDouble = Double.valueOf(lng);
            LatLng latLng = new LatLng(latDouble, lngDouble);
            PoiInfo info = new PoiInfo();
            info.location = latLng;
            poiInfo = info;
        } else {
            // Without coordinates the address is cleared and the prompt shown, even when a saved
            // address text was present.
            address = "";
            locationText.setText("请选择车辆停放位置");
        }
    }

    /**
     * Receives a place from the location page, shows and saves its details and coordinates, then
     * requests prices again.
     */
    class LocationSelectListener implements MyLocationSelectActivity.PoiSelectListener {

        @Override
        public void onPoiSelected(PoiInfo info) {
            poiInfo = info;
            locationText.setText(info.address);
            address = info.address;

            SharedPreferences preferences = getSharedPreferences(ApiConfig.usualAddressPoiKey, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("address", info.address);
            editor.putString("city", info.city);
            editor.putString("name", info.name);
            editor.putString("phoneNum", info.phoneNum);
            editor.putString("postCode", info.postCode);
            editor.putString("uid", info.uid);

            // Saved coordinates let restoreAddress rebuild a usable place the next time the page
            // opens.
            editor.putString(ApiConfig.latKey, String.valueOf(info.location.latitude));
            editor.putString(ApiConfig.lngKey, String.valueOf(info.location.longitude));
            editor.apply();

            loadServicePrice();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击上门洗车购买卡
            case R.id.order_buy_car_layout:
                Intent intentOne = new Intent(this, NoTitleWebviewActivity.class);
                // The buy-card page gets the server's URL with "?from=android" appended and the
                // server's title.
                intentOne.putExtra("url", servicePrice.getBuyCardUrl() + "?from=android");
                LogUtils.d(servicePrice.getBuyCardUrl() + "?from=android");
                intentOne.putExtra("title", servicePrice.getBuyCardUrlTitle());
                startActivity(intentOne);
                break;

            //选择车辆年款布局
            case R.id.order_car_year_layout:
                // A year can only be chosen after a car, since the year page needs carTypeId.
                if (carText.getText().toString().contains("请选择")) {
                    Toast.makeText(this, "请先选择爱车", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, CarYearsActivity.class);
                    intent.putExtra(ApiConfig.idKey, carTypeId);
                    intent.putExtra("data", carYearText.getText().toString());
                    // The reply is handled in onActivityResult by its result code; this request
                    // code is not checked.
                    startActivityForResult(intent, 0);
                }
                break;

            //选择洗美技师
            case R.id.order_select_artificer:
                /** 跳转到我的师傅页面选择师傅,并传入项目的id */
                Intent intent = new Intent(this, MyArtificerActivity.class);
                // Returns without opening anything when prices or the selected item are missing.
                if (servicePrice == null || servicePrice.getContents() == null || servicePrice.getContents().size() <= selectedServiceIndex)
                    return;
                String serviceId = servicePrice.getContents().get(selectedServiceIndex).getServiceID();
                // Text typed in the technician box stops the row from opening the technician page.
                if (jsEdit.getText() != null) {
                    String data = jsEdit.getText().toString();
                    if (data != null && data.length() > 0) {
                        return;
                    }
                }
                intent.putExtra(ApiConfig.serviceIdKey, serviceId);
                // Date and time label are joined with an encoded space, in the form
                // submitAssignArtificer receives.
                intent.putExtra(ApiConfig.timeKey, this.dateText + "%20" + this.selectedTimeLabel);
                intent.putExtra("lat", String.valueOf(poiInfo.location.latitude));
                intent.putExtra("lng", String.valueOf(poiInfo
                        .location.longitude));
                startActivity(intent);
                break;
            case R.id.order_send_car_service:
                //是否开启取送车服务
                StatsDbManager.getInstance(this).recordEvent("点击", "下单页的是否需要取送车服务");
                // Toggling the checkbox fires the listener installed by showHomeService.
                sendCarCheckBox.setChecked(sendCarCheckBox.isChecked() ? false : true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 99 carries a chosen year; an empty name shows the prompt again. Any other result
        // code, including a cancel, clears the year.
        switch (resultCode) {
            case 99:
                carYearValue = data.getStringExtra(ApiConfig.carYearIdKey);
                if ("".equals(data.getStringExtra(ApiConfig.carYearNameKey))) {
                    carYearText.setText("请选择车辆年款");
                } else {
                    carYearText.setText(data.getStringExtra(ApiConfig.carYearNameKey));
                }
                break;
            default:
                carYearValue = "";
                carYearText.setText("请选择车辆年款");
                break;
        }
    }

    /**
     * Sums two numeric strings and shows the total with two decimals, treating null as "0.00":
     * "30" and "12.5" give "￥42.50". A non-numeric string makes Double.valueOf throw, and a null
     * view is ignored.
     */
    void updatePriceText(TextView textView, String shallPay, String other) {
        if (textView == null) {
            return;
        }
        if (shallPay == null) {
            shallPay = "0.00";
        }
        if (other == null) {
            other = "0.00";
        }

        textView.setText("￥" + formatPrice(Double.valueOf(shallPay) + Double.valueOf(other)));
    }
}
