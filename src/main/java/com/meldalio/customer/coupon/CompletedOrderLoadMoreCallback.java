package com.meldalio.customer.coupon;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.Order;
import com.meldalio.customer.request.BaseRequestCallback;

class CompletedOrderLoadMoreCallback extends BaseRequestCallback {

    final CompletedOrderFragment owner;

    CompletedOrderLoadMoreCallback(CompletedOrderFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String json) {
        Order result = owner.parseOrder(json);
        // A null reply or missing contents appends nothing.
        if (result != null && result.getContents() != null) {
            if (result.getStatus() == 0) {
                MobclickAgent.onEvent(owner.getActivity(), "获取正在进行订单请求");
                // Appends to owner.order's contents, which must exist from an earlier refresh. The
                // adapter is told the rows added where the old contents ended.
                owner.order.getContents().addAll(result.getContents());
                owner.adapter.notifyItemRangeInserted(owner.adapter.getAdapterItemCount() - result.getContents().size(), result.getContents().size());
            }
        }
    }
}
