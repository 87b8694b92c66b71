/*
 * Handles the first-page reply for MineActionFragment. It stores the parsed list, shows the empty
 * layout for zero items, enables load-more only for a full page of ten, builds a new adapter and
 * ends the refresh state. A null parse or a non-zero status only shows the empty layout.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.view.View;

import com.meldalio.customer.adapter.MineActionAdapter;
import com.meldalio.customer.request.BaseRequestCallback;

class MyListInitCallback extends BaseRequestCallback {
    final MineActionFragment owner;

    MyListInitCallback(MineActionFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String json) {
        owner.action = owner.parseAction(json);
        if (owner.action != null && owner.action.getStatus() == 0) {
            if (owner.action.getContent().size() == 0) {
                owner.noActionLayout.setVisibility(View.VISIBLE);
            } else {
                owner.noActionLayout.setVisibility(View.GONE);
            }
            // Fewer than ten items, for example 4, means there is no next page, so load-more
            // starts off.
            if (owner.action.getContent().size() < 10) {
                owner.listView.setPullLoadEnable(false);
            } else {
                owner.listView.setPullLoadEnable(true);
            }
            owner.adapter = new MineActionAdapter(owner.getActivity(), owner.action.getContent());
            // The refresh indicator is stopped only on this path; the else branch leaves it as it
            // is.
            owner.listView.stopRefresh();
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.noActionLayout.setVisibility(View.VISIBLE);
        }
    }
}
