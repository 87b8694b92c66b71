/*
 * Handles the first page of the message list. It stores the parsed reply on the fragment, shows
 * the empty layout when there is nothing to list, decides whether more pages can be loaded, and
 * installs a fresh adapter over the reply's content list.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.view.View;

import com.meldalio.customer.adapter.MineMessageAdapter;
import com.meldalio.customer.request.BaseRequestCallback;

class MineMessageFirstPageCallback extends BaseRequestCallback {
    private final MineMessageFragment fragment;

    MineMessageFirstPageCallback(MineMessageFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseString) {
        fragment.message = fragment.parseMessage(responseString);
        // A null parse or a nonzero status also shows the empty layout, and leaves the old adapter
        // and load-more state as they were.
        if (fragment.message != null && fragment.message.getStatus() == 0) {
            if (fragment.message.getContent().size() == 0) {
                fragment.noMessageLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.noMessageLayout.setVisibility(View.GONE);
            }
            // Ten items count as a full page: 7 items turn load-more off, 10 keep it on.
            // MineMessageMoreCallback applies the same test to later pages.
            if (fragment.message.getContent().size() < 10) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            // fragment.message keeps the list handed to this adapter, and MineMessageMoreCallback
            // appends later pages to that list.
            fragment.adapter = new MineMessageAdapter(fragment.getActivity(), fragment.message.getContent());
            fragment.listView.stopRefresh();
            fragment.listView.setAdapter(fragment.adapter);
        }else{
            fragment.noMessageLayout.setVisibility(View.VISIBLE);
        }
    }
}
