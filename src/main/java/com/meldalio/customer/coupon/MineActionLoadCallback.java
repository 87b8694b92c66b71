/*
 * Handles a load-more reply for MineActionFragment by appending the new page to the action list
 * already shown and refreshing the adapter. A short page switches load-more off.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.meldalio.customer.javabean.MineAction;
import com.meldalio.customer.request.BaseRequestCallback;

class MineActionLoadCallback extends BaseRequestCallback {
    final MineActionFragment owner;

    MineActionLoadCallback(MineActionFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String json) {
        MineAction nextPage = owner.parseAction(json);
        // Pages hold ten items. A page of 7 means it was the last, so load-more is turned off; a
        // page of exactly 10 keeps it on, even when nothing follows.
        if (nextPage.getContent().size() < 10) {
            owner.listView.setPullLoadEnable(false);
        } else {
            owner.listView.setPullLoadEnable(true);
        }
        owner.action.getContent().addAll(nextPage.getContent());
        owner.listView.stopLoadMore();
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestFailed() {
        // the page did not come, so the next load-more asks for it again
        owner.page -= 1;
        // Ends the footer's loading state so that another pull can retry.
        owner.listView.stopLoadMore();
    }
}
