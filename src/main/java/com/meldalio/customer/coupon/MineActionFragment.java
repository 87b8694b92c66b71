/*
 * Shows a paged list fetched from the message endpoint with type=1. The first page is requested as
 * soon as the view exists and again on refresh, and its reply goes to MyListInitCallback.
 * Scrolling to the end asks for the next page, whose reply goes to MineActionLoadCallback. Both
 * callbacks get this fragment, reach its package-private fields and can decode the body with
 * parseAction.
 */
package com.meldalio.customer.coupon;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.MineActionAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.MineAction;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.XListView;

public class MineActionFragment extends BaseFragment implements XListView.XListViewListener {
    /**
     * Zero-based page number sent to the server. loadFirstPage resets it and loadMore adds one
     * before each request; a failed load-more takes it back.
     */
    int page;
    MineActionAdapter adapter;
    XListView listView;
    MineAction action;
    RelativeLayout noActionLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (XListView) view.findViewById(R.id.mine_action_lv);
        listView.setXListViewListener(this);
        // load-more is turned on by the first page's reply, which the later pages append to
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setDivider(new ColorDrawable(0xf7fafa));
        listView.setDividerHeight(10);
        noActionLayout = (RelativeLayout) view.findViewById(R.id.layout_no_action);
        // Called last, so the list and the empty-state layout are bound before any reply can
        // arrive.
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadFirstPage() {
        // Resetting here makes a refresh always restart from the top: after three load-mores (page
        // 3), a refresh asks for page=0 again.
        page = 0;
        String url = ApiConfig.getMessageUrl + "?token=" + TokenUtils.getToken(getActivity()) + "&type=1&page="
                + page;
        LogUtils.d(url);
        if (getActivity()!=null) {
            HttpHelper.get(url, new MyListInitCallback(this, getActivity()));
        }
    }

    private void loadMore() {
        // Incremented before the URL is built, so after the first page (0) the first load-more
        // asks for page=1, the next for page=2.
        page += 1;
        String url = ApiConfig.getMessageUrl + "?token=" + TokenUtils.getToken(getActivity()) + "&type=1&page="
                + page;
        LogUtils.d("getmore" + url);
        HttpHelper.get(url, new MineActionLoadCallback(this, getActivity()));
    }

    final MineAction parseAction(String result) {
        // Decodes the whole body with Gson; a body that is not valid JSON for MineAction makes
        // Gson throw inside the calling callback.
        return new Gson().fromJson(result, MineAction.class);
    }


    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a visit event on every resume, not only the first, and only while the fragment
        // is attached to an activity.
        if(getActivity()!=null){
            StatsDbManager.getInstance(getActivity()).recordEvent("访问","活动页");
        }
    }
}
