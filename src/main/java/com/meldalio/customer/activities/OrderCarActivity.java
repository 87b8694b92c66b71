/*
 * Lists the user's saved cars during ordering and lets one be picked. onCreate builds the views
 * and shows a loading dialog, then loadCars requests the list with the login token through
 * MyCarListCallback, which is given this activity and that dialog. CarAdapter shows whatever is in
 * cars, and each row is wired to ScheduleCarClickListener with its own car; the confirm button
 * goes to OpenMyCarListener. Back records a statistics event and opens OrderScheduleActivity.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.MyUsualCar;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.List;

public class OrderCarActivity extends SwipeBackActivity {

    RecyclerView carList;
    Button confirmButton;
    List<MyUsualCar> cars;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myusual_car);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarMode(OrderCarActivity.this, true);
        }
        // initViews must run first: it creates loadingDialog, which loadCars passes to the
        // callback.
        initViews();
        loadCars();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; after that the back tap is logged with the service name from
        // the intent, joined by a plus sign, and OrderScheduleActivity is started.
        super.onBackPressed();
        StatsDbManager.getInstance(OrderCarActivity.this).recordEvent("点击", "下单页的常用车辆的返回" + "+" + getIntent().getStringExtra(ApiConfig.serviceNameKey));
        Intent intent = new Intent(OrderCarActivity.this, OrderScheduleActivity.class);
        startActivity(intent);
    }

    private void loadCars() {
        HttpHelper.get(ApiConfig.myCarUrl + "?token=" + TokenUtils.getToken(OrderCarActivity.this), new MyCarListCallback(this, this, loadingDialog));
    }

    private void initViews() {
        carList = (RecyclerView) findViewById(R.id.myusualcar_list);
        confirmButton = (Button) findViewById(R.id.myusualcar_title_sure);
        carList.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();
        confirmButton.setOnClickListener(new OpenMyCarListener(OrderCarActivity.this));
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super so it is not left attached to a closed window.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    class CarAdapter extends RecyclerView.Adapter<CarAdapter.CarViewHolder> {
        final OrderCarActivity activity = OrderCarActivity.this;

        @Override
        public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarViewHolder(LayoutInflater.from(OrderCarActivity.this).inflate(R.layout.order_car_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CarViewHolder holder, int position) {
            // Each row's click listener is built with the car at that position.
            final MyUsualCar car = cars.get(position);
            holder.backView.setOnClickListener(new ScheduleCarClickListener(this, car));
            holder.plateNumberView.setText(car.getNumber());
            holder.contentView.setText(car.getBrand() + " " + car.getCarType() + " " + car.getCarColor());
            // Pictures load only for cars with an image address; a failed load shows
            // car_with_five_points.
            if (!TextUtils.isEmpty(car.getImg())) {
                Picasso.with(OrderCarActivity.this).load(car.getImg()).error(R.drawable.car_with_five_points).into(holder.carImageView);
            }
        }

        @Override
        public int getItemCount() {
            // cars is null until assigned, and in that case the list shows no rows.
            return cars == null ? 0 : cars.size();
        }

        class CarViewHolder extends RecyclerView.ViewHolder {
            private TextView plateNumberView;
            private TextView contentView;
            private ImageView carImageView;
            private RelativeLayout backView;

            public CarViewHolder(View itemView) {
                super(itemView);
                plateNumberView = (TextView) itemView.findViewById(R.id.item_order_car_plateNumber);
                contentView = (TextView) itemView.findViewById(R.id.item_order_car_content);
                carImageView = (ImageView) itemView.findViewById(R.id.item_order_car_image);
                backView = (RelativeLayout) itemView.findViewById(R.id.item_order_car_back);
            }
        }
    }
}
