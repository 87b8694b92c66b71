/*
 * Shows the newer "more" screen with four entries: about us, log out, check for updates and
 * feedback. Each entry is handled by its own listener class, which receives this activity.
 * onCreate looks up the views first and attaches the listeners second. Each time the screen comes
 * to the foreground, a visit event is recorded through StatsDbManager.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.widget.RelativeLayout;

import com.swipeback.widget.TransitionType;
import com.meldalio.customer.R;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;

public class MoreActivityV2 extends SwipeBackActivity {

    private CardView logoutCard;


    private RelativeLayout checkUpdateLayout;
    private RelativeLayout feedbackLayout;
    private CardView aboutUsCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_activity_v2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        setSwipeDragEdge(TransitionType.Side.LEFT);
        initViews();
        // This must follow initViews, because buildLayout dereferences the four view fields, which
        // stay null until they are found, and swapping the two calls would throw a
        // NullPointerException.
        buildLayout();
    }

    private void buildLayout() {

        logoutCard.setOnClickListener(new MoreLogoutClickListener(this));
        checkUpdateLayout.setOnClickListener(new MoreCheckUpdateClickListener(this));
        feedbackLayout.setOnClickListener(new MoreSuggestClickListener(this));
        aboutUsCard.setOnClickListener(new MoreAboutUsClickListener(this));

    }

    private void initViews() {
        aboutUsCard = (CardView) findViewById(R.id.more_v2_aboutUs);
        logoutCard = (CardView) findViewById(R.id.more_v2_logout);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.more_v2_checkUpdate);
        feedbackLayout = (RelativeLayout) findViewById(R.id.more_v2_feedback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so returning to this screen from one of
        // its entries counts as another visit.
        StatsDbManager.getInstance(this).recordEvent("访问", "更多（我的）");
    }
}
