/*
 * Base for this package's fragments. It keeps the hosting activity in context from attach until
 * detach, so subclasses see null outside that window.
 */
package com.meldalio.customer.coupon;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
