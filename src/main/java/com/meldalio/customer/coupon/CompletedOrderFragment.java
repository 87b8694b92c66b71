/*
 * Shows completed orders in a pull-to-refresh recycler that pages ten orders at a time from the
 * order list endpoint with type=1. onViewCreated wires the refresh, load-more and swipe listeners,
 * and each calls back into this fragment. refreshOrders runs on every resume and on pull, and
 * loadMoreOrders runs when the list is scrolled to its end. Their callbacks write the parsed Order
 * and its adapter back into the package-visible fields, which later pages and swipe deletions then
 * read and change. deleteOrder posts a removal for one order id.
 */
package com.meldalio.customer.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.OrderAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Order;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;

public class CompletedOrderFragment extends BaseFragment {
    UltimateRecyclerView orderRecycler;
    OrderAdapter adapter;
    /**
     * Set by CompletedOrderListCallback on each refresh; load-more appends to its contents and
     * swipe deletion removes from them.
     */
    Order order;

    /**
     * Zero-based page sent as pageIndex; refreshOrders resets it to 0 and loadMoreOrders raises it
     * by one before each request.
     */
    private int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderRecycler = (UltimateRecyclerView) view.findViewById(R.id.order_recycler);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        orderRecycler.enableDefaultSwipeRefresh(true);
        orderRecycler.enableLoadmore();
        orderRecycler.setDefaultOnRefreshListener(new CompletedRefreshListener(this));
        orderRecycler.setOnLoadMoreListener(new CompletedLoadMoreListener(this));
        // the list library's animators are built for an older RecyclerView than the support library in use
        orderRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        //注册滑动菜单监听器
        orderRecycler.mRecyclerView.addOnItemTouchListener(new com.marshalchen.ultimaterecyclerview.SwipeableRecyclerViewTouchListener(orderRecycler.mRecyclerView, new CompletedOrderSwipeListener(this)));
    }

    /**
     * Posts the order id with the current token, and only DeleteOrderCallback sees the reply; the
     * rows on screen are changed by the swipe listener, not here.
     */
    void deleteOrder(String id) {
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.orderIdKey, id);
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(context));
        HttpHelper.post(ApiConfig.delOrderUrl, params, new DeleteOrderCallback(this, context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("访问", "订单页（已完成）");
        }
        // Runs on each resume, so coming back to this page reloads page 0 and rebuilds the
        // adapter.
        refreshOrders();
    }

    Order parseOrder(String orderString) {
        return new Gson().fromJson(orderString, Order.class);
    }

    void refreshOrders() {
        pageIndex = 0;
        // Gives ...?type=1&pageSize=10&pageIndex=0&token= followed by the token read through the
        // attached context.
        String url = ApiConfig.orderListUrl + "?type=1" + "&pageSize=10" + "&pageIndex=" + pageIndex + "&token=" + TokenUtils.getToken(context);
        // the token is left out of the log
        com.lidroid.xutils.util.LogUtils.d("已完成订单列表：" + url.substring(0, url.lastIndexOf("&token=")));
        // The request is only sent while an activity is attached, because the callback uses it as
        // its context.
        if (getActivity() != null) {
            HttpHelper.get(url, new CompletedOrderListCallback(this, getActivity()));
        }
    }

    void loadMoreOrders() {
        // Raised before the request, so the first load-more after a refresh asks for pageIndex=1
        // and the next for pageIndex=2.
        pageIndex += 1;
        String url = ApiConfig.orderListUrl + "?type=1" + "&pageSize=10" + "&pageIndex=" + pageIndex + "&token=" + TokenUtils.getToken(context);
        if (getActivity() != null) {
            HttpHelper.get(url, new CompletedOrderLoadMoreCallback(this, getActivity()));
        }
    }
}
