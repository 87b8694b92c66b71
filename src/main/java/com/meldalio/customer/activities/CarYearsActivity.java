/*
 * Lets the user pick one production year for a car type and hands it back to the screen that
 * opened this one. onCreate reads the type id, sets up the confirm button with
 * CarYearNextClickListener and requests the years, and CarYearCallback receives this activity.
 * YearAdapter keeps the single selection in clickEvents, and each row's CarYearItemClickListener
 * gets the adapter and its own position. launchNext returns the chosen name and id with result
 * code 99.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.CarYear;
import com.meldalio.customer.javabean.CarYearClickEvent;
import com.meldalio.customer.util.HttpHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 选择车辆年代的界面
 */
public class CarYearsActivity extends BaseActivity
{
    ListView yearList;
    CarYear carYear;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        carTypeId = this.getIntent().getStringExtra(ApiConfig.idKey);
        // finish() does not end onCreate, so with an empty id the layout is still set and the
        // request still goes out with an empty carTypeId.
        if (TextUtils.isEmpty(carTypeId))
        {
            Toast.makeText(getApplicationContext(), "车型id获取错误", Toast.LENGTH_SHORT).show();
            finish();
        }
        setContentView(R.layout.activity_car_year);
        yearList = (ListView) findViewById(R.id.car_year_list);
        sureButton = (Button) findViewById(R.id.bt_car_year_sure);
        sureButton.setOnClickListener(new CarYearNextClickListener(this));
        HttpHelper.get(ApiConfig.carYearUrl + "?carTypeId=" + carTypeId, new CarYearCallback(this, getApplicationContext()));


    }


    /**
     * 把数据返回预约车辆界面
     *
     * @param carYearName
     * @param caryearId
     */
    void launchNext(String carYearName, String caryearId)
    {
        // The intent only carries the result back through setResult. Naming OrderScheduleActivity
        // does not start it.
        Intent intent = new Intent(this, OrderScheduleActivity.class);
        intent.putExtra(ApiConfig.carYearNameKey, carYearName);
        intent.putExtra(ApiConfig.carYearIdKey, caryearId);
        // The caller has to check for 99, not RESULT_OK.
        setResult(99, intent);
        finish();
    }

    final CarYear parseYears(String json)
    {
        return new Gson().fromJson(json, CarYear.class);
    }

    private Button sureButton;

    class YearAdapter extends BaseAdapter
    {
        private List<CarYear.ContentEntity> years;
        private Context context;

        //holds the clicked position and state of the items
        HashMap<String, CarYearClickEvent> clickEvents = new HashMap<String, CarYearClickEvent>();

        public YearAdapter(List<CarYear.ContentEntity> years, Context context)
        {
            this.years = years;
            this.context = context;
            // Starting at (-1, false) means no row is checked until a row is clicked.
            CarYearClickEvent carYearClickEvent = new CarYearClickEvent(-1, false);
            clickEvents.put("position", carYearClickEvent);
        }

        @Override
        public int getCount()
        {
            // A null list shows an empty list rather than failing.
            return years == null ? 0 : years.size();
        }

        @Override
        public Object getItem(int position)
        {
            return years.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            YearViewHolder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_year, parent, false);
                holder = new YearViewHolder();
                holder.yearText = (TextView) convertView.findViewById(R.id.car_year_text);
                holder.itemBack = (RelativeLayout) convertView.findViewById(R.id.car_year_item_back);
                holder.checkedImage = (ImageView) convertView.findViewById(R.id.iv_car_year_img_checked);
                convertView.setTag(holder);
            }
            else
            {
                holder = (YearViewHolder) convertView.getTag();
            }
            // Every bind sets one of the two drawables, because a recycled row would otherwise
            // keep the check mark from its previous position.
            if (clickEvents.get("position").getPos() == position && clickEvents.get("position").isClicked())
            {
                holder.checkedImage.setBackgroundResource(R.drawable.nike_pressed);

            }
            else
            {
                holder.checkedImage.setBackgroundResource(R.drawable.nike_not_pressed);
            }
            holder.yearText.setText(years.get(position).getName());
            // A fresh listener is bound on every call so a recycled row reports its current
            // position, not the one it was first built for.
            holder.itemBack.setOnClickListener(new CarYearItemClickListener(this, position));
            return convertView;
        }

        public int getCheckedPosition()
        {
            // Returns a position only when one is stored and marked clicked. (-1,false) and
            // (3,false) both give -1, while (3,true) gives 3.
            return (clickEvents.get("position").getPos() != -1 && clickEvents.get("position").isClicked()) ?
                    clickEvents.get("position").getPos() : -1;
        }

        class YearViewHolder
        {
            TextView yearText;
            RelativeLayout itemBack;
            ImageView checkedImage;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // No result is set on this path, so the caller receives RESULT_CANCELED.
        com.lidroid.xutils.util.LogUtils.d("回退");
    }

    /**
     * Set from the intent in onCreate and appended to the year request as carTypeId.
     */
    private String carTypeId;
    YearAdapter yearAdapter;
}
