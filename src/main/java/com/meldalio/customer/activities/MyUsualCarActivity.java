/*
 * Lists the user's saved cars and routes to the car-adding screen according to a "type" extra.
 * onCreate registers the activity with Application, records a visit event, and runs initData,
 * which reads the type and token, shows a loading dialog and wires the views. onResume then
 * fetches the car list by token each time the screen comes to the front, passing the dialog to
 * UsualCarListCallback. The inner adapter draws each car row with swipeable delete and edit
 * buttons. It also holds helpers that post a deletion and that read or clear two SharedPreferences
 * files. pageType decides both where "add" leads and where back returns.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.interfaces.SwipeLayout;
import com.meldalio.customer.javabean.MyCar;
import com.meldalio.customer.javabean.MyUsualCar;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.List;

/**
 * <p>
 * 类名称：MyUsualCarActivity
 * </p>
 * <p>
 * 类描述：常用车型页面
 * </p>
 */
public class MyUsualCarActivity extends Activity implements View.OnClickListener {


    /**
     * 车型列表
     */
    ListView carList;
    /**
     * 确定按钮
     */
    Button sureButton;

    /**
     * 适配器
     */
    MyUsualCarAdapter adapter;
    /**
     * 车List
     */
    List<MyUsualCar> usualCars;
    /**
     * token
     */
    private String userToken;
    /**
     * 无车界面
     */
    RelativeLayout noCarLayout;
    /**
     * 页面类型
     */
    int pageType;
    /**
     * Created and shown in initData, then handed to the list callback on each load.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myusualcar);

        Application.addActivity(MyUsualCarActivity.this);
        StatsDbManager.getInstance(MyUsualCarActivity.this).recordEvent("访问", "常用车辆页");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        initData();

    }

    /**
     * Also called from onNewIntent, so a re-delivered intent re-reads the type and token, creates
     * and shows a fresh dialog, and rebinds the views.
     */
    private void initData() {

        // Defaults to -1 when the extra is absent. With -1, neither add path in onClick matches,
        // and onBackPressed takes its default branch.
        pageType = getIntent().getIntExtra("type", -1);
        userToken = TokenUtils.getToken(this);
        loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded here rather than in onCreate, so it refreshes on first launch,
        // after returning from MyCarActivity, and after onNewIntent, which onResume always
        // follows.
        loadUsualCars();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        carList = (ListView) findViewById(R.id.myusualcar_list);
        sureButton = (Button) findViewById(R.id.myusualcar_title_sure);
        noCarLayout = (RelativeLayout) findViewById(R.id.myusualcar_nocar);
        noCarLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        carList.setOnItemClickListener(new UsualCarItemClickListener(this));
    }

    /**
     * 加载常用车型
     */
    private void loadUsualCars() {

        // Only the token is sent; e.g. myCarUrl + "?token=abc".
        String url = ApiConfig.myCarUrl + "?token=" + userToken;

        HttpHelper.get(url, new UsualCarListCallback(MyUsualCarActivity.this, this, "我的常用车辆请求", loadingDialog));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData so that getIntent returns the new intent. Without
        // it, pageType would keep the value from the first launch.
        setIntent(intent);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myusualcar_title_sure:
                StatsDbManager.getInstance(MyUsualCarActivity.this).recordEvent("点击", "常用车辆页的添加");
                // pageType 0, 1 and 2 each open MyCarActivity with the same value as its "type"
                // extra; any other value does nothing. The no-car layout below uses the identical
                // mapping.
                switch (pageType) {
                    case 0:
                        Intent carintent = new Intent(MyUsualCarActivity.this, MyCarActivity.class);
                        carintent.putExtra("type", 0);
                        startActivity(carintent);
                        break;
                    case 1:

                        Intent timecarintent = new Intent(MyUsualCarActivity.this, MyCarActivity.class);
                        timecarintent.putExtra("type", 1);
                        startActivity(timecarintent);


                        break;
                    case 2:
                        Intent fixedintent = new Intent(MyUsualCarActivity.this, MyCarActivity.class);
                        fixedintent.putExtra("type", 2);
                        startActivity(fixedintent);
                        break;
                }
                break;
            case R.id.myusualcar_nocar:
                switch (pageType) {
                    case 0:
                        Intent carintent = new Intent(MyUsualCarActivity.this, MyCarActivity.class);
                        carintent.putExtra("type", 0);
                        startActivity(carintent);
                        break;
                    case 1:

                        Intent timecarintent = new Intent(MyUsualCarActivity.this, MyCarActivity.class);
                        timecarintent.putExtra("type", 1);
                        startActivity(timecarintent);


                        break;
                    case 2:
                        Intent fixedintent = new Intent(MyUsualCarActivity.this, MyCarActivity.class);
                        fixedintent.putExtra("type", 2);
                        startActivity(fixedintent);
                        break;
                }
                break;

        }

    }

    /**
     * overridePendingTransition only takes effect when called right after startActivity or finish,
     * which is why onBackPressed calls this immediately after finish.
     */
    final void applyExitTransition() {
        overridePendingTransition(R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }

    /**
     * 解析其中的一个车型
     *
     * @param response 返回值
     */
    MyCar parseCar(String response) {
        // Same Gson behaviour as elsewhere: a null or empty body gives null, and malformed JSON
        // throws JsonSyntaxException.
        Gson gson = new Gson();

        return gson.fromJson(response, MyCar.class);
    }

    /**
     * 保存车辆到SharePreference
     *
     * @param car
     */
    public void saveCarToPrefs(MyUsualCar car) {
        // Writes into the firstCarKey file that getCarId and clearCarPrefs in the adapter read and
        // clear. The id is stored as an int under "id". apply writes asynchronously, so a read
        // right after this call still sees the new values in memory.
        SharedPreferences prefs = getSharedPreferences(ApiConfig.firstCarKey, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("image", car.getImg());
        com.lidroid.xutils.util.LogUtils.d("image");
        editor.putString("carbrand", car.getBrand());
        editor.putString("carcolor", car.getCarColor());
        editor.putString("cartype", car.getCarType());
        editor.putString("number", car.getNumber());
        editor.putInt("id", car.getId());

        editor.apply();
    }


    /**
     * MyUsualCarAdapter
     */
    class MyUsualCarAdapter extends BaseAdapter {

        /**
         * Explicit reference to the enclosing activity, usable from listeners that receive the
         * adapter.
         */
        final MyUsualCarActivity activity = MyUsualCarActivity.this;
        Context context;
        List<MyUsualCar> cars;
        SwipeLayout swipeLayout;

        /**
         * 构造
         */
        public MyUsualCarAdapter(Context context, List<MyUsualCar> cars) {
            this.context = context;
            this.cars = cars;
        }


        @Override
        public int getCount() {
            // A null list is treated as empty, so getView is never asked for a row; getItem
            // likewise returns null instead of throwing.
            return cars == null ? 0 : cars.size();
        }

        @Override
        public Object getItem(int position) {
            return cars == null ? null : cars.get(position);
        }

        @Override
        public long getItemId(int postion) {
            // The row id is simply the position, so ids are not stable across reloads that reorder
            // the list.
            return postion;
        }

        /**
         * Reassigned on every getView call, so it only describes the row currently being bound.
         */
        private ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when no recycled view is offered. Its holder is kept in
            // the view's tag, so later binds skip the findViewById calls.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.myusualcar_list_item, null);
                holder.numberText = (TextView) convertView
                        .findViewById(R.id.myusualcar_list_item_carnumber);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.myusualcar_list_item_carcontent);
                holder.carImage = (ImageView) convertView
                        .findViewById(R.id.myusualcar_list_item_img);
                holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
                holder.modifyButton = (Button) convertView.findViewById(R.id.modify);
                holder.swipeView = (SwipeLayout) convertView.findViewById(R.id.swipe);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Safe without a null check, because getCount returns 0 for a null list and no row is
            // then requested.
            final MyUsualCar car = cars.get(position);
            holder.numberText.setText(car.getNumber());
            // Type and colour are joined by a space, e.g. "SUV" and "White" give "SUV White".
            holder.contentText.setText(car.getCarType() + " " + car.getCarColor());

            // All three listeners are rebuilt on every bind so that a recycled row acts on its
            // current position and car, not the one it showed before.
            holder.swipeView.setSwipeListener(new SwipeLayoutListener(this));

            holder.deleteButton.setOnClickListener(new UsualCarDeleteClickListener(this, position));
            holder.modifyButton.setOnClickListener(new UsualCarEditClickListener(this, car));


            // Picasso throws on an empty path, so null or empty image URLs go straight to the
            // default drawable. Otherwise the default is also used as the placeholder and the
            // error image.
            if (!TextUtils.isEmpty(car.getImg())) {
                com.squareup.picasso.Picasso.with(context).load(car.getImg())
                        .placeholder(R.drawable.my_car_default).error(R.drawable.my_car_default)
                        .into(holder.carImage);
            } else {
                holder.carImage.setImageResource(R.drawable.my_car_default);
            }


            return convertView;
        }

        class ViewHolder {
            TextView numberText;
            TextView contentText;
            ImageView carImage;
            Button deleteButton;
            Button modifyButton;
            SwipeLayout swipeView;
        }

        /**
         * 删除车辆
         *
         * @param info     车辆类
         */
        final void deleteCar(final MyUsualCar info, final MyUsualCar userinfo) {

            // Sends the token and the car's id as POST body fields to delMyCarUrl. The callback
            // gets this adapter, the activity and the car being deleted.
            com.lidroid.xutils.http.RequestParams param = new com.lidroid.xutils.http.RequestParams();

            param.addBodyParameter("token", userToken);
            param.addBodyParameter("id", String.valueOf(info.getId()));

            HttpHelper.post(ApiConfig.delMyCarUrl, param, new DeleteUsualCarCallback(MyUsualCarAdapter.this, MyUsualCarActivity.this, info));
        }

        final void clearUserPrefs() {
            // Clears the whole usualAddressCarKey file, not a single entry.
            getSharedPreferences(ApiConfig.usualAddressCarKey, MODE_PRIVATE).edit().clear().apply();
        }

        final String getUserId() {
            // Returns "" when no id has been stored.
            return getSharedPreferences(ApiConfig.usualAddressCarKey, MODE_PRIVATE).getString("id", "");
        }

        final int getCarId() {
            SharedPreferences carPreferences = context.getSharedPreferences(ApiConfig.firstCarKey, MODE_PRIVATE);
            // Returns -10 when no first car is saved. It reads the same "id" key that
            // saveCarToPrefs writes as an int.
            return carPreferences.getInt("id", -10);
        }

        final void clearCarPrefs() {
            SharedPreferences carPrefs = context.getSharedPreferences(ApiConfig.firstCarKey, MODE_PRIVATE);
            // Clears every key written by saveCarToPrefs.
            carPrefs.edit().clear().apply();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with an explicit destination. Types 0 and 2 open
        // MainActivity on page 0 or 2, type 1 opens OrderScheduleActivity without the custom
        // transition, and any other value, including the -1 default, opens MainActivity on page 0.
        switch (pageType) {
            case 0:
                Intent intent_instant = new Intent(this, MainActivity.class);
                intent_instant.putExtra("page", 0);
                startActivity(intent_instant);
                finish();
                this.applyExitTransition();
                break;
            case 1:
                Intent intent_timing = new Intent(this, OrderScheduleActivity.class);
                startActivity(intent_timing);
                finish();
                break;
            case 2:
                Intent intent_maintenance = new Intent(this, MainActivity.class);
                intent_maintenance.putExtra("page", 2);
                startActivity(intent_maintenance);
                finish();
                this.applyExitTransition();
                break;
            default:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("page", 0);
                startActivity(intent);
                finish();
                this.applyExitTransition();
                break;

        }
    }
}
