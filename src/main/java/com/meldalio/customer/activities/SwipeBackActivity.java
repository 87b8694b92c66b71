/*
 * Base activity that wraps each screen's layout in a swipe-back container over a dimming mask.
 * Each instance registers itself in the application's activity list for its lifetime, starts the
 * push agent, and reports pause and resume to Umeng analytics. Subclasses set their layout by id
 * through the overridden setContentView, which builds the container and then inflates the layout
 * into it.
 */
package com.meldalio.customer.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.swipeback.widget.TransitionType;
import com.swipeback.widget.TransitionType.OnSwipeBackListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.Application;

public class SwipeBackActivity extends Activity implements OnSwipeBackListener {

    private TransitionType swipeLayout;
    private ImageView mMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the instance stays in the application's list
        // from creation until destruction.
        Application.addActivity(this);
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.onAppStart();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public void setContentView(int layoutID) {
        // The container becomes the window content and the requested layout goes into the swipe
        // layout; the setContentView(View) overloads are not overridden, so only the layout-id
        // form gets the swipe wrapper.
        super.setContentView(buildLayout());
        View view = LayoutInflater.from(this).inflate(layoutID, null);
        swipeLayout.addView(view);
    }

    private View buildLayout() {
        RelativeLayout container = new RelativeLayout(this);

        // The swipe layout is created here, so it stays null until setContentView runs.
        swipeLayout = new TransitionType(this);
        swipeLayout.setOnSwipeBackListener(this);

        mMask = new ImageView(this);
        mMask.setBackgroundColor(getResources().getColor(R.color.black_p50));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // The mask is added before swipeLayout, so it sits underneath the page and shows through
        // as the page is dragged away.
        container.addView(mMask, params);

        container.addView(swipeLayout);
        return container;
    }

    // 設置拖動哪邊生效
    public void setSwipeDragEdge(TransitionType.Side side) {
        // Must be called after setContentView, because swipeLayout is null until buildLayout runs.
        swipeLayout.setDragEdge(side);
    }

    @Override
    public void onSwipeScroll(float percent, float realOffset) {
        // The mask alpha is 1 minus realOffset: an offset of 0 leaves the mask fully visible, and
        // 0.4 gives alpha 0.6, so the mask fades as the drag grows.
        mMask.setAlpha(1 - realOffset);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking pairs this onPause with the onResume call for every screen that
        // extends this class.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
