/*
 * Hosts the app's three bottom tabs, each a radio button paired with a fragment; all three
 * fragments stay in the container and are switched by hiding and showing, not by replacing.
 * initAll wires the tabs, push agent and badge, stores the screen width, rebuilds the fragments
 * and checks for updates. It runs from onCreate, and again from onNewIntent when the intent's type
 * extra is 0. The static selectedPage, read from the "page" extra in initTabs, decides which tab
 * initFragments opens. Back presses go through onKeyDown to a two-press exit, and the activity
 * registers itself with Application.
 */
package com.meldalio.customer.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.coupon.HomeFragment;
import com.meldalio.customer.coupon.MineFragment;
import com.meldalio.customer.coupon.OrderTabFragment;
import com.meldalio.customer.update.AppUpdater;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarTintHelper;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.BadgeView;

import java.util.List;
import java.util.Timer;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private RadioButton mainTab;
    private RadioButton orderTab;
    private RadioButton mineTab;
    private Fragment mainFragment;
    private Fragment orderFragment;
    private Fragment mineFragment;
    private Fragment currentFragment;

    private Fragment[] fragments;
    private RadioButton[] tabs;
    private FragmentManager fragmentManager;
    /**
     * Static, so every instance shares it. initTabs overwrites it before initFragments reads it,
     * which is why initAll calls them in that order.
     */
    private static int selectedPage = 0;
    private BadgeView badgeView;
    /**
     * Set by a first back press; a back press while it is true exits the app.
     */
    Boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
        }

        StatusBarTintHelper statusBarManager = new StatusBarTintHelper(this);
        statusBarManager.setTintEnabled(true);
        statusBarManager.setTintColor(getResources().getColor(R.color.status_b));


        initAll();

        trackHomePageVisit();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit changes: OR sets it, AND with its complement clears it,
        // and all other window flags keep their values.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void trackHomePageVisit() {
        StatsDbManager.getInstance(this).recordEvent("访问", "首页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Runs on every resume until a device token has been saved under "deviceToken".
        uploadDeviceToken();
    }

    private void uploadDeviceToken() {
        SharedPreferences sp = getSharedPreferences(ApiConfig.userInfoKey, MODE_PRIVATE);
        String registeredDeviceToken = sp.getString("deviceToken", "");
        // An empty or missing stored token lets the upload go ahead, but no request is sent unless
        // both deviceToken and md5Token are non-empty.
        if (TextUtils.isEmpty(registeredDeviceToken)) {
            String deviceToken = TokenUtils.getDeviceToken(getApplicationContext());
            String md5Token = TokenUtils.getToken(getApplicationContext());
            if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(md5Token)) {
                String url = ApiConfig.uploadDeviceTokenUrl + "?token=" + md5Token + "&deviceToken=" + deviceToken;
                // The callback receives the preferences and the token being sent.
                HttpHelper.get(url, new PushTokenCallback(this, sp, deviceToken));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Order matters: initTabs must run first because it builds the tabs array and sets
     * selectedPage, and initFragments and selectTab use both.
     */
    public void initAll() {
        initTabs();
        saveScreenWidth();
        initFragments();
        checkUpdate();
    }

    //保存屏幕宽度
    private void saveScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SharedPreferences.Editor editor = getSharedPreferences(ApiConfig.screenKey, MODE_PRIVATE).edit();
        editor.putInt(ApiConfig.screenWidthKey, metrics.widthPixels);
        editor.apply();
    }

    private void checkUpdate() {
        new AppUpdater(this).checkForUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -99 is the default for a missing extra, so only intents carrying type 0 rebuild the
        // screen.
        int msgType = intent.getIntExtra(ApiConfig.typeKey, -99);
        switch (msgType) {
            case 0:
                initAll();
                com.lidroid.xutils.util.LogUtils.d("...........");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initTabs() {
        mainTab = (RadioButton) findViewById(R.id.main_activity_main);
        mainTab.setChecked(true);
        orderTab = (RadioButton) findViewById(R.id.main_activity_order);
        mineTab = (RadioButton) findViewById(R.id.main_activity_mine);
        tabs = new RadioButton[]{mainTab, orderTab, mineTab};
        mainTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        Application.addActivity(this);

        badgeView = new BadgeView(this);
        badgeView.setTargetView(mineTab);
        badgeView.setHideOnNull(true);
        badgeView.setBadgeMargin(0, 5, 30, 0);
        badgeView.setBadgeCount(0);

        // Defaults to tab 0 when the launching intent has no "page" extra; LoginActivity sends 2
        // to open the third tab.
        selectedPage = getIntent().getIntExtra("page", 0);

        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.enable();
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        com.lidroid.xutils.util.LogUtils.d("deviceToken=" + TokenUtils.getDeviceToken(getApplicationContext()));
    }

    private void initFragments() {
        mainFragment = new HomeFragment();
        orderFragment = new OrderTabFragment();
        mineFragment = new MineFragment();
        fragments = new Fragment[]{mainFragment, orderFragment, mineFragment};
        fragmentManager = getSupportFragmentManager();
        // Fragments still held by the manager, for example from an earlier initAll, are removed
        // first so that only the three new ones end up in the container.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
        // All three are added in one transaction so they sit together in the container, and that
        // transaction also goes on the back stack; the next transaction hides the two non-home
        // fragments.
        fragmentManager.beginTransaction().add(R.id.main_activity_container, mainFragment)
                .addToBackStack(null)
                .add(R.id.main_activity_container, orderFragment)
                .addToBackStack(null)
                .add(R.id.main_activity_container, mineFragment)
                .addToBackStack(null)
                .show(mainFragment)
                .commit();
        fragmentManager.beginTransaction().hide(orderFragment).hide(mineFragment).commitAllowingStateLoss();
        currentFragment = mainFragment;
        // Page 0 is already shown, so selectTab is needed only for another page.
        if (selectedPage != 0) {
            selectTab(selectedPage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_activity_main:
                StatsDbManager.getInstance(this).recordEvent("点击", "底部首页");
                // A click on the tab that is already current only records the event and changes
                // nothing.
                if (currentFragment != mainFragment) {
                    currentFragment = mainFragment;
                    selectTab(0);
                }
                break;
            case R.id.main_activity_order:
                StatsDbManager.getInstance(this).recordEvent("点击", "底部订单");
                if (currentFragment != orderFragment) {
                    currentFragment = orderFragment;
                    selectTab(1);
                }
                break;
            case R.id.main_activity_mine:
                StatsDbManager.getInstance(this).recordEvent("点击", "底部我的");
                if (currentFragment != mineFragment) {
                    currentFragment = mineFragment;
                    selectTab(2);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Checks the tab at index and shows its fragment, and unchecks and hides the others, each in
     * its own transaction committed with commitAllowingStateLoss. An index outside 0 to 2 hides
     * every fragment and leaves currentFragment unchanged.
     */
    public void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            if (index == i) {
                tabs[i].setChecked(true);
                currentFragment = fragments[i];
                fragmentManager.beginTransaction().show(fragments[i]).commitAllowingStateLoss();
            } else {
                tabs[i].setChecked(false);
                fragmentManager.beginTransaction().hide(fragments[i]).commitAllowingStateLoss();
            }
        }
    }

    private void handleBackPress() {
        com.lidroid.xutils.util.LogUtils.d("点击返回：" + exitPending);
        // On the first press it sets the flag, shows a toast and schedules a ResetFlagTask on a
        // new Timer to run after 2000 ms; a press while the flag is still true exits through
        // Application.finishActivities.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "两秒内再次点击退出,程序退出", Toast.LENGTH_LONG).show();
            Timer timer = new Timer();
            timer.schedule(new ResetFlagTask(this), 2000);
        } else {
            //退出
            Application.finishActivities();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        // Returns false for every key and does not call super; the back key is handled only
        // through handleBackPress.
        return false;
    }
}
