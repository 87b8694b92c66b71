/*
 * Handles each load-more reply of the message list: it appends the new page to the first page's
 * list, decides whether another page may be loaded, and closes the loading footer. On failure it
 * rolls the page counter back.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.meldalio.customer.javabean.MineMessage;
import com.meldalio.customer.request.BaseRequestCallback;

class MineMessageMoreCallback extends BaseRequestCallback {
    private final MineMessageFragment fragment;

    MineMessageMoreCallback(MineMessageFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;

    }

    @Override
    protected void handleData(String responseString) {
        MineMessage message = fragment.parseMessage(responseString);
        // Same ten-item rule as the first page: a short page turns load-more off.
        if (message.getContent().size() < 10) {
            fragment.listView.setPullLoadEnable(false);
        } else {
            fragment.listView.setPullLoadEnable(true);
        }
        // Appends in place to the list in fragment.message, which the adapter was built on, so
        // notifyDataSetChanged shows the new rows.
        fragment.message.getContent().addAll(message.getContent());
        fragment.listView.stopLoadMore();
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestFailed() {
        // the page did not come, so the next load-more asks for it again
        fragment.page -= 1;
        fragment.listView.stopLoadMore();
    }
}
