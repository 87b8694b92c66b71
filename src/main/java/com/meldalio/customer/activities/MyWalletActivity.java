/*
 * Wallet hub with three entries: prepaid balance, coupons and points. onCreate binds the three
 * rows and two badge views, then buildLayout sets each badge from the "prepay" and "coupon" intent
 * extras. Tapping the prepay or coupon row opens its screen and hides that row's badge; the points
 * row opens MyScoreActivity.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.meldalio.customer.R;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.view.BadgeView;

public class MyWalletActivity extends SwipeBackActivity implements View.OnClickListener {

    private RelativeLayout couponLayout;
    private RelativeLayout prepayLayout;
    private RelativeLayout scoreLayout;

    private BadgeView couponBadge;//优惠券RedPoint
    private BadgeView prepayBadge;// 余额redPoint


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }

        couponLayout = (RelativeLayout) findViewById(R.id.activity_mywallt_mycoupon);
        prepayLayout = (RelativeLayout) findViewById(R.id.activity_mywallt_myprepay);
        scoreLayout = (RelativeLayout) findViewById(R.id.activity_mywallet_myscore);
        couponBadge = (BadgeView) findViewById(R.id.activity_mywallet_redpoint);
        prepayBadge = (BadgeView) findViewById(R.id.activity_mywallet_balance_redpoint);

        couponLayout.setOnClickListener(this);
        prepayLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);

        // This must run after the badges are found above, since buildLayout reads and updates them
        // directly.
        buildLayout();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_mywallt_myprepay:
                Intent prepayIntent = new Intent(this, PrepayCardActivity.class);
                startActivity(prepayIntent);

                // 点击后隐藏
                if (prepayBadge.getVisibility() == View.VISIBLE) {
                    prepayBadge.setVisibility(View.INVISIBLE);
                    prepayBadge.setBadgeCount(0);
                }
                break;
            case R.id.activity_mywallt_mycoupon:
                Intent couponIntent = new Intent(this, CouponActivity.class);
                startActivity(couponIntent);

                // 点击后隐藏
                if (couponBadge.getVisibility() == View.VISIBLE) {
                    couponBadge.setVisibility(View.INVISIBLE);
                    couponBadge.setBadgeCount(0);
                }

                break;
            case R.id.activity_mywallet_myscore:
                Intent IntegralIntent = new Intent(this, MyScoreActivity.class);
                startActivity(IntegralIntent);
                break;
            default:
                break;
        }
    }

    public void buildLayout() {

        // A missing extra gives -1. Any count of 0 or less hides its badge. For example, coupon=3
        // shows a visible "3", while an absent "prepay" hides the balance badge.
        int prepayCount = getIntent().getIntExtra("prepay", -1);
        int couponCount = getIntent().getIntExtra("coupon", -1);

        if (couponCount <= 0) {
            couponBadge.setVisibility(View.INVISIBLE);
        } else if (couponCount > 0) {
            couponBadge.setBadgeCount(couponCount);
            couponBadge.setVisibility(View.VISIBLE);
        }

        if (prepayCount <= 0) {
            prepayBadge.setVisibility(View.INVISIBLE);
        } else if (prepayCount > 0) {
            prepayBadge.setVisibility(View.VISIBLE);
            prepayBadge.setBadgeCount(prepayCount);
        }
    }
}
