/*
 * Shows the available car colours in a grid filled from the colour endpoint. onCreate starts the
 * GET request, with CarColorCallback receiving this activity, and attaches
 * CarColorItemClickListener to the grid. parseColors converts the response JSON into CarColors
 * with Gson.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.CarColorAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.CarColor;
import com.meldalio.customer.javabean.CarColors;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;

import java.util.List;

/**
 * 选择车辆颜色的界面
 *
 */
public class CarColorActivity extends BaseActivity
{
    GridView colorGrid;
    CarColorAdapter colorAdapter;
    List<CarColor> colors;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcolor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The translucent status bar is applied only on KitKat and later, where the flag
            // exists.
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        colorGrid = (GridView) findViewById(R.id.carcolor_grid);
        HttpHelper.get(ApiConfig.carColorUrl, new CarColorCallback(this, this));
        colorGrid.setOnItemClickListener(new CarColorItemClickListener(this));

    }

    /**
     * 解析颜色列表
     */
    final CarColors parseColors(String colorJsonStr)
    {
        // Fields are mapped by name. Null or empty input yields null, and malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(colorJsonStr, CarColors.class);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.finish();
    }
}
