/*
 * Shows a list of technicians for a service. Its service id, time and coordinates come from the
 * launching Intent. The activity builds an assignPersonnel GET request from these values and the
 * stored token, shows a loading dialog, and hands both the activity and the dialog to the load
 * callback. parseArtificers is package-private so other classes in this package can turn the
 * response JSON into an Artificers object. The confirm text simply closes the screen.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.ArtificerAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Artificers;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

/**
 * 功能：我的技师
 */
public class MyArtificerActivity extends Activity implements View.OnClickListener {

    private TextView sureButton;
    ListView artificerList;
    Artificers artificers;
    ArtificerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_artificer);
        sureButton = (TextView) findViewById(R.id.my_artificer_activity_sure);
        sureButton.setOnClickListener(this);

        artificerList = (ListView) findViewById(R.id.my_artificer_lv);
        // A divider height of 0 means the gray divider drawable is set but takes no space between
        // rows.
        artificerList.setDivider(new ColorDrawable(Color.GRAY));
        artificerList.setDividerHeight(0);

        loadArguments();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        String token = TokenUtils.getToken(this);
        String serviceId = intent.getStringExtra(ApiConfig.serviceIdKey);
        // The service id extra must be a decimal integer string; a missing or non-numeric value
        // makes Integer.valueOf throw here.
        int id = Integer.valueOf(serviceId);
        String time = intent.getStringExtra(ApiConfig.timeKey);
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");

        requestAssignPersonnel(token, id, time, lat, lng);
    }

    private void requestAssignPersonnel(String token, int id, String time, String lat, final String lng) {

        // All values are joined unencoded. For example, serviceId 12 yields
        // "...assignPersonnel?token=T&serviceId=12&time=...", so time, lat and lng must already be
        // URL-safe.
        String url = ApiConfig.userV2Url + "assignPersonnel?"+"token="+token+"&serviceId="+id+"&time="+time+"&lat="+lat+"&lng="+lng;

        // The dialog is local and is only reachable through the callback it is passed to.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitleText("加载中...");
        loadingDialog.show();
        HttpHelper.get(url, new MyArtificerLoadCallback(this, this, loadingDialog));
    }

    final Artificers parseArtificers(String json) {
        return new Gson().fromJson(json, Artificers.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_artificer_activity_sure:
                finish();
        }
    }


}
