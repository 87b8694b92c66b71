/*
 * Shows the user's messages, fetched page by page from the message endpoint with type=0. The first
 * page is loaded when the view is created or on refresh, and MineMessageFirstPageCallback handles
 * its reply. Each load-more raises page, and MineMessageMoreCallback handles that reply. Both
 * callbacks work on this fragment's package-private list, adapter, message and empty layout, and
 * decode the body with parseMessage.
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
import com.meldalio.customer.adapter.MineMessageAdapter;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.MineMessage;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.XListView;

public class MineMessageFragment extends BaseFragment implements XListView.XListViewListener {
    /**
     * Zero-based page number. loadFirstPage resets it and loadMore adds one before the request; a
     * failed load-more takes it back.
     */
    int page;

    /**
     * Shown by the first-page callback when the reply is empty or its status is not 0.
     */
    RelativeLayout noMessageLayout;
    XListView listView;
    MineMessageAdapter adapter;
    /**
     * The last first-page reply; its content list is the one the adapter shows and the one later
     * pages are appended to.
     */
    MineMessage message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (XListView) view.findViewById(R.id.mine_msg_lv);
        listView.setXListViewListener(this);
        // load-more is turned on by the first page's reply, which the later pages append to
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setDivider(new ColorDrawable(0xf7fafa));
        listView.setDividerHeight(10);
        noMessageLayout = (RelativeLayout) view.findViewById(R.id.layout_no_message);
        // Called after binding, because the reply callback writes to listView and noMessageLayout.
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Back to 0, so a refresh drops every later page; the first-page callback then builds a
        // new adapter.
        page = 0;
        String url = ApiConfig.getMessageUrl + "?token=" + TokenUtils.getToken(getActivity()) + "&type=0&page="
                + page;
        LogUtils.d(url);
        HttpHelper.get(url, new MineMessageFirstPageCallback(this, getActivity()));
    }

    private void loadMore() {
        // Raised before the URL is built, so after the first page the next request carries page=1.
        page += 1;
        String url = ApiConfig.getMessageUrl + "?token=" + TokenUtils.getToken(getActivity()) + "&type=0&page="
                + page;
        if (getActivity() != null) {
            HttpHelper.get(url, new MineMessageMoreCallback(this, getActivity()));
        }
    }

    final MineMessage parseMessage(String result) {
        // Gson decodes the whole body; a body that is not valid JSON for MineMessage makes it
        // throw in the calling callback.
        return new Gson().fromJson(result, MineMessage.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Recorded on every resume, only while the fragment is attached to an activity.
        if(getActivity()!=null){
            StatsDbManager.getInstance(getActivity()).recordEvent("访问","消息页");
        }

    }
}
