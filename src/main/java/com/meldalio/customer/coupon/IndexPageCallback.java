/*
 * Handles the home page reply: it parses the body through HomeFragment.parseIndexPage, caches the
 * result, and then fills or refreshes the fragment's list. The adapter is created on the first
 * good reply and reused afterwards.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.IndexPage;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.MediaCache;
import com.meldalio.customer.view.index.IndexPageAdapter;

class IndexPageCallback extends BaseRequestCallback {
    private final HomeFragment fragment;

    IndexPageCallback(HomeFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseString) {
        LogUtils.d("result: " + responseString);
        IndexPage page = fragment.parseIndexPage(responseString);
        // Runs before the status check, so every parsed reply is cached, whatever its status.
        MediaCache.saveCacheObject(page);
        if (page != null && page.getStatus() == 0) {
            // Skips the view work when the fragment is not attached to an activity, since building
            // the adapter needs that activity.
            if(fragment.isAdded()) {
                // The first good reply builds the adapter and attaches it to the list; later
                // replies only swap its contents.
                if (fragment.adapter == null) {
                    LogUtils.d("mAdapter is null");
                    fragment.adapter = new IndexPageAdapter(fragment.getActivity(), page.getContents());
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    LogUtils.d("mAdapter is not null");
                    fragment.adapter.setContent(page.getContents());
                }
            }
        }
    }
}
