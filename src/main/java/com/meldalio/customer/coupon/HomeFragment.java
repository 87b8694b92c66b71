/*
 * Runs the home screen: a list of index-page content, traffic-restriction text and a card for the
 * user's saved car. onViewCreated installs the static HomeHandler, binds views, requests
 * traffic-restriction data, restores the car card from preferences and registers with EventBus,
 * which onDestroy undoes. Each onResume reloads the index page. When online it goes through
 * IndexPageCallback; when offline with a cache file, HomeDataThread reads the cache in the
 * background and posts to the handler for the main-thread adapter swap. A CarDeletedEvent clears
 * the car card, and tapping the card opens the car list or login.
 */
package com.meldalio.customer.coupon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MyUsualCarActivity;
import com.meldalio.customer.activities.event.CarDeletedEvent;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.IndexPage;
import com.meldalio.customer.services.LocationService;
import com.meldalio.customer.transform.CircleTransformation;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.MediaCache;
import com.meldalio.customer.util.NetworkUtil;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.XListView;
import com.meldalio.customer.view.index.IndexPageAdapter;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        XListView.XListViewListener {
    /**
     * Static so HomeDataThread can post to it. It points at the latest view's HomeHandler and is
     * nulled in onDestroyView and onDestroy, which turns late posts into no-ops.
     */
    static Handler handler;
    IndexPageAdapter adapter;
    XListView listView;
    IndexPage indexPage;

    private RelativeLayout carLayout;
    private ImageView carImage;
    private TextView plateText;
    private TextView typeText;
    /**
     * Message code this fragment sends to IndexPageAdapter's static handler when it pauses.
     */
    private int pauseMessageCode = 2;
    private ProgressDialog progressDialog;
    TextView firstText;
    TextView secondText;
    TextView noneText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable
                             ViewGroup container,
                             @Nullable
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created before any load starts, because a cache read may post to it.
        handler = new HomeHandler(this);
        bindViews(view);
        loadHomeData();
        restoreCarInfo();
        // Registration lets onEventMainThread receive CarDeletedEvent; onDestroy unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null) {
            handler = null;
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.lidroid.xutils.util.LogUtils.d(".....%%%%........");
        MobclickAgent.onPageStart("MainFragment");
        loadIndexPage();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainFragment");
        // The pause code is sent only when the adapter's static handler is set.
        if (IndexPageAdapter.handler != null) {
            IndexPageAdapter.handler.sendEmptyMessage(pauseMessageCode);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    IndexPage parseIndexPage(String json) {
        return new Gson().fromJson(json, IndexPage.class);
    }

    private void bindViews(View view) {
        listView = (XListView) view.findViewById(R.id.index_xlistview);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(new ColorDrawable(0xF7FAFA));
        listView.setDividerHeight(10);
        firstText = (TextView) view.findViewById(R.id.mainfragment_xianxing_first);
        secondText = (TextView) view.findViewById(R.id.mainfragment_xianxing_second);
        carImage = (ImageView) view.findViewById(R.id.mainfragment_carImage);
        plateText = (TextView) view.findViewById(R.id.mainfragment_mycar_plate);
        typeText = (TextView) view.findViewById(R.id.mainfragment_mycar_type);
        noneText = (TextView) view.findViewById(R.id.mainfragment_xianxing_none);
        carLayout = (RelativeLayout) view.findViewById(R.id.mainfragment_mycar_layout);
        carLayout.setOnClickListener(this);
    }

    /**
     * Offline, it shows a no-network toast and replays the cached page through HomeDataThread, but
     * only if MediaCache has a file. Online, it requests the page with IndexPageCallback. The city
     * falls back from LocationService.city to the value saved under ApiConfig.locationKey and may
     * end up empty.
     */
    private void loadIndexPage() {

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (MediaCache.hasCacheFile()) {
                new HomeDataThread(this).start();
            }
            Toast.makeText(getActivity(), "亲, 网络不可用哦", Toast.LENGTH_SHORT).show();
        } else {
            String city = LocationService.city;
            if (TextUtils.isEmpty(city)) {
                city = getActivity().getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE)
                        .getString(ApiConfig.cityKey, "");
            }
            com.lidroid.xutils.util.LogUtils.d("base_url1 = " + ApiConfig.baseUrl);
            // homepageNewUrl is expected to carry its own query separator, since "city=" is
            // appended directly. For example, city X at lat 39.9 and lng 116.4 gives
            // ...city=X&device=android&lat=39.9&lng=116.4.
            String url = ApiConfig.homepageNewUrl + "city=" + city + "&device=android" + "&lat=" + LocationService.latitude +
                    "&lng=" + LocationService.lontitude;
            com.lidroid.xutils.util.LogUtils.d("url = " + url);
            com.lidroid.xutils.util.LogUtils.d("base_url2 = " + ApiConfig.baseUrl);
            if (getActivity() != null) {
                HttpHelper.get(url, new IndexPageCallback(this, getActivity()));
            }
        }
    }

    /**
     * 传递删除爱车的事件
     */
    public void onEventMainThread(CarDeletedEvent event) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                ApiConfig.firstCarKey,
                Context.MODE_PRIVATE);
        // Clearing the whole firstCarKey file removes every field restoreCarInfo reads, so a later
        // restore leaves the card in its no-car state. The lines below reset the visible card to
        // match.
        sharedPreferences.edit().clear().apply();
        carLayout.setBackgroundResource(R.drawable.main_no_car_red_one);
        plateText.setText("");
        typeText.setText("");
        carImage.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
    }

    /**
     * Fills the car card from the firstCarKey preferences. Only a non-empty image value triggers
     * this, so with no saved image the card keeps its inflated look even if the other fields
     * exist. The second text line is the type and color joined by a space.
     */
    public void restoreCarInfo() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(ApiConfig.firstCarKey,
                Context.MODE_PRIVATE);

        String imageStr = sharedPreferences.getString("image", "");
        String colorStr = sharedPreferences.getString("carcolor", "");
        String typeStr = sharedPreferences.getString("cartype", "");
        String numberStr = sharedPreferences.getString("number", "");
        if (!TextUtils.isEmpty(imageStr)) {
            com.lidroid.xutils.util.LogUtils.d("加载首页图片~~" + imageStr);
            // The image loads only when the inherited context is set. Picasso crops it to a circle
            // and shows the placeholder both while loading and on error.
            if (context != null) {
                com.squareup.picasso.Picasso.with(context)
                        .load(imageStr)
                        .transform(new CircleTransformation())
                        .placeholder(R.drawable.placeholder_mycar)
                        .error(R.drawable.placeholder_mycar)
                        .into(carImage);
            }
            carLayout.setBackgroundColor(getResources().getColor(R.color.white));
            plateText.setText(numberStr);
            typeText.setText(typeStr + " " + colorStr);
        }
    }

    @Override
    public void onClick(View v) {
        // The token decides the destination: with one, the car list opens with typeKey 0; without
        // one, login opens. Both paths finish the hosting activity.
        String token = TokenUtils.getToken(getActivity().getApplicationContext());
        switch (v.getId()) {
            case R.id.mainfragment_mycar_layout:
                if (getActivity() != null) {
                    StatsDbManager.getInstance(getActivity()).recordEvent("点击", "首页常用车辆");

                }
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivity(), MyUsualCarActivity.class);
                    intent.putExtra(ApiConfig.typeKey, 0);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    goToLogin();
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void goToLogin() {
        startActivity(new Intent(context, LoginActivity.class));
        getActivity().finish();
    }

    /**
     * 载入限行状态
     */
    private void loadHomeData() {
        // Requests traffic-restriction status for the current location, handled by
        // TrafficLimitCallback. Unlike loadIndexPage, it uses LocationService.city as is, with no
        // preference fallback, and adds its own "?city=" separator.
        if (getActivity() != null) {
            HttpHelper.get(ApiConfig.limitLineUrl + "?city=" + LocationService.city + "&lat=" + LocationService.latitude +
                    "&lng=" + LocationService.lontitude, new TrafficLimitCallback(this, getActivity()));
        }
    }

    /**
     * Clearing handler here means a HomeDataThread still running after the view is gone sends no
     * message, so HomeHandler never touches a destroyed list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler = null;
        adapter = null;
    }

    /**
     * Both list callbacks only end the refresh or load-more state; pulling is disabled in
     * bindViews.
     */
    @Override
    public void onRefresh() {
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }
}
