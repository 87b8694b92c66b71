/*
 * Shows in-progress orders in a pull-to-refresh recycler that pages ten at a time from the order
 * list endpoint with type=0. Its refresh and load-more listeners call back into refreshOrders and
 * loadMoreOrders. The callbacks for those requests set or extend the package-visible order and
 * adapter fields. Unlike the completed-order list, rows here have no swipe-to-delete.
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
import com.meldalio.customer.adapter.OrderListAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Order;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;

public class InProgressOrderFragment extends BaseFragment {
    UltimateRecyclerView orderRecycler;
    OrderListAdapter adapter;
    Order order;

    /**
     * Zero-based page sent as pageIndex; refreshOrders resets it and loadMoreOrders raises it by
     * one before each request.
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
        // Lets the recycler re-measure itself when rows are added or removed, instead of treating
        // its size as fixed.
        orderRecycler.setHasFixedSize(false);
        // This constructor gives a vertical, top-to-bottom list.
        orderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderRecycler.enableDefaultSwipeRefresh(true);
        orderRecycler.enableLoadmore();
        orderRecycler.setDefaultOnRefreshListener(new InProgressRefreshListener(this));
        orderRecycler.setOnLoadMoreListener(new InProgressLoadMoreListener(this));
        // the list library's animators are built for an older RecyclerView than the support library in use
        orderRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("访问", "订单页（正在进行）");
        }
        // Runs on each resume, so coming back to the page reloads page 0 and rebuilds the adapter.
        refreshOrders();
    }

    Order parseOrder(String orderString) {
        return new Gson().fromJson(orderString, Order.class);
    }

    void refreshOrders() {
        pageIndex = 0;
        // Gives ...?type=0&pageSize=10&pageIndex=0&token= followed by the token read through the
        // attached context.
        String url = ApiConfig.orderListUrl + "?type=0" + "&pageSize=10" + "&pageIndex=" + pageIndex + "&token=" + TokenUtils.getToken(context);
        // Only sent while attached, because the callback uses the activity as its context.
        if (getActivity() != null) {
            HttpHelper.get(url, new InProgressOrderListCallback(this, getActivity()));
        }
    }

    void loadMoreOrders() {
        // Raised before the request, so the first load-more after a refresh asks for pageIndex=1.
        pageIndex += 1;
        com.lidroid.xutils.util.LogUtils.d("loadmore");
        String url = ApiConfig.orderListUrl + "?type=0" + "&pageSize=10" + "&pageIndex=" + pageIndex + "&token=" + TokenUtils.getToken(context);
        if (getActivity() != null) {
            HttpHelper.get(url, new InProgressLoadMoreCallback(this, getActivity()));
        }
    }
}
