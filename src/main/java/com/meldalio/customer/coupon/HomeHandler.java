/*
 * Builds the home list adapter on the main thread when it receives Handle_Index_Page, reading
 * fragment.indexPage, which HomeDataThread sets before sending. Other message codes are ignored.
 */
package com.meldalio.customer.coupon;

import android.os.Handler;
import android.os.Message;

import com.meldalio.customer.view.index.IndexPageAdapter;

class HomeHandler extends Handler {
    static final int Handle_Index_Page = 1;
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case Handle_Index_Page:
                IndexPageAdapter adapter = new IndexPageAdapter(fragment.getActivity(), fragment.indexPage.getContents());
                fragment.listView.setAdapter(adapter);
                break;
        }
    }
}
