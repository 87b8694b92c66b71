/*
 * Shows the prepaid card's balance and its consumption history in a RecyclerView, and offers a
 * recharge button. The intent's mode under ApiConfig.typeKey selects the setup. Mode 1 also reads
 * an amount under ApiConfig.orderKey. Both modes find the views, show a loading dialog and request
 * the card detail list with the stored token. The callback is handed the activity and the dialog.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.PrePayAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.PrePay;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

public class PrepayCardActivity extends SwipeBackActivity{

    TextView balanceText;
    private Button rechargeButton;

    private int mode = 0;
    private float amount;
    private AlertDialog dialog;
    RecyclerView recyclerView;
    PrePayAdapter adapter;
    PrePay prePay;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay_card);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        // A missing extra defaults to mode 0. Any value other than 0 or 1 skips setup entirely,
        // leaving the screen without views bound or data requested.
        mode = getIntent().getIntExtra(ApiConfig.typeKey, 0);
        switch (mode) {
            case 0:
                initViews();
                // initViews must run first: it creates loadingDialog, which buildLayout passes to
                // the callback, and it finds the views the response fills.
                buildLayout();
                break;
            case 1:
                // A missing amount reads as 0.
                amount = getIntent().getFloatExtra(ApiConfig.orderKey, 0);
                initViews();
                buildLayout();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // Both dialogs may still be open if the screen closes before the request answers.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private void buildLayout() {
        String queryUrl = ApiConfig.cardConsumeListUrl;
        queryUrl += "?token=" + TokenUtils.getToken(this);
        com.lidroid.xutils.util.LogUtils.d(ApiConfig.cardConsumeListUrl);
        HttpHelper.get(queryUrl, new PrepayCardCallback(this, this, "获取储值卡明细列表请求", loadingDialog));
    }

    private void initViews() {
        loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();
        balanceText = (TextView) findViewById(R.id.prepayActivity_balance);
        rechargeButton = (Button) findViewById(R.id.prepayActivity_recharge);
        recyclerView = (RecyclerView) findViewById(R.id.prepayActivity_recycler);
        // A vertical LinearLayoutManager is set here. No adapter is attached in this class.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rechargeButton.setOnClickListener(new PrepayCardRechargeClickListener(this));
    }

    /**
     * Parses a list response with Gson into a PrePay object. Malformed JSON makes Gson throw.
     */
    PrePay parsePrePay(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, PrePay.class);
    }

}
