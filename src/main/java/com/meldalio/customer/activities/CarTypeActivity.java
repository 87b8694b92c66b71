/*
 * Lists the car models of the brand chosen earlier. onCreate shows a loading dialog, reads the
 * "carbrand" ContentsEntity and the "type" int from the intent extras and keeps the brand's id and
 * name. It then calls buildLayout, which attaches CarTypeItemClickListener and requests the types
 * for that id. CarTypeCallback receives this activity and the loading dialog. parseTypes converts
 * the response with Gson, and onDestroy cancels the dialog.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.CarTypeAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.CarType;
import com.meldalio.customer.javabean.CarTypes;
import com.meldalio.customer.javabean.ContentsEntity;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.List;

public class CarTypeActivity extends SwipeBackActivity
{

    ListView typeList;
    List<CarType> types;
    CarTypeAdapter typeAdapter;
    private int brandId;
    ContentsEntity brand;
    private String brandName;
    private LoadingDialog loadingDialog;
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartype);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();

        Intent intent = getIntent();
        if (intent != null)
        {
            // The launching intent must carry extras with a non-null "carbrand". Without them,
            // bundle or brand is null and the calls below throw a NullPointerException.
            Bundle bundle = intent.getExtras();
            brand = (ContentsEntity) bundle.getSerializable("carbrand");
            com.lidroid.xutils.util.LogUtils.d(brand != null ? brand.toString() : null);
            brandId = brand.getId();
            com.lidroid.xutils.util.LogUtils.d(brandId + "");
            brandName = brand.getName();
            // An absent "type" reads as 0.
            type = bundle.getInt("type");
        }

        buildLayout();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (loadingDialog != null)
        {
            loadingDialog.cancel();
        }
        // Cleared whether or not it existed, so no dialog reference survives the activity.
        loadingDialog = null;
    }

    /**
     * 初始化界面布局
     */
    private void buildLayout()
    {
        typeList = (ListView) findViewById(R.id.cartype_list);
        typeList.setOnItemClickListener(new CarTypeItemClickListener(this));
        // The request uses brandId, so buildLayout must run after the extras have been read.
        HttpHelper.get(ApiConfig.carTypeUrl + "?id=" + brandId, new CarTypeCallback(this, this,
                loadingDialog));
    }

    CarTypes parseTypes(String typeString)
    {
        // Null or empty input yields null, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(typeString, CarTypes.class);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.finish();
    }
}
