/*
 * Shows an about screen that can be swiped away from the left edge, loads its content from the
 * about endpoint and offers to dial a customer-service number. onCreate binds the views, shows a
 * loading dialog and starts a GET request, and AboutUsCallback is handed this activity. onClick
 * reads aboutUs, which this class never assigns itself, so the dial dialog relies on that field
 * being set before the tap. onDestroy cancels the loading dialog.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.AboutUs;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

/**
 * 关于我们页面
 *
 */
public class AboutUsActivity extends SwipeBackActivity implements View.OnClickListener
{
    TextView weixinView, weiboView, kefuView, businessView;
    LoadingDialog loadingDialog;
    String phoneNumber;
    RelativeLayout phoneServiceLayout;
    AboutUs aboutUs;
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_us);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        weixinView = (TextView) findViewById(R.id.about_us_weixin);
        weiboView = (TextView) findViewById(R.id.about_us_weibo);
        kefuView = (TextView) findViewById(R.id.about_us_kefu);
        businessView = (TextView) findViewById(R.id.about_us_business);
        versionView = (TextView) findViewById(R.id.about_us_version);
        // The version label comes from a fixed string, so it has to be edited by hand to match the
        // build.
        versionView.setText("2.1.1");
        phoneServiceLayout = (RelativeLayout) findViewById(R.id.about_phone_service);
        //设置菊花
        loadingDialog = DialogFactory.createLoadingDialog(this);
        // The dialog stays up until something dismisses it, and onDestroy cancels it if the screen
        // closes first.
        loadingDialog.show();
        //发送关于我们的请求
        HttpHelper.get(ApiConfig.aboutUrl, new AboutUsCallback(this, this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Nulling the field after cancelling keeps no reference to the dialog once the activity is
        // gone, and the check makes a second pass harmless.
        if (loadingDialog != null)
        {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.about_phone_service:
                // aboutUs and its content must already be loaded when the row is tapped, since the
                // message reads the kefu value from them. Confirming hands off to
                // AboutUsCallListener, and cancelling only closes the dialog.
                new AlertDialog.Builder(this).setTitle("拨打客服电话")
                        .setMessage("点击确定拨打客服电话:" + aboutUs.getContent().getKefu())
                        .setPositiveButton("确定", new AboutUsCallListener(this))
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
        }
    }
}
