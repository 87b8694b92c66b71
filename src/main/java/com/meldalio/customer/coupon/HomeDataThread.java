/*
 * Loads the cached home page off the main thread. It stores the object read from MediaCache into
 * fragment.indexPage and then posts Handle_Index_Page, so HomeHandler builds the list adapter on
 * the main thread.
 */
package com.meldalio.customer.coupon;

import com.meldalio.customer.javabean.IndexPage;
import com.meldalio.customer.util.MediaCache;

class HomeDataThread extends Thread {
    final HomeFragment fragment;

    HomeDataThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.indexPage = (IndexPage) MediaCache.readCacheObject();
        // handler is static and cleared when the view or the fragment is destroyed, so a read that
        // finishes after that sends nothing.
        if (HomeFragment.handler != null) {
            HomeFragment.handler.sendEmptyMessage(HomeHandler.Handle_Index_Page);
        }
    }
}
