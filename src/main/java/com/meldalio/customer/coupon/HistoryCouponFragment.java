/*
 * Loads the past-coupon list when the view is created, then reloads or extends it through the
 * XListView listener methods onRefresh and onLoadMore. Each request posts the token, the type and
 * the page index. Its reply goes to the init, refresh or load-more callback, which parses it with
 * parseCoupon and then replaces or extends couponList and the adapter. The inner adapter shows
 * each Coupon in a reused item view styled by its status.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Coupon;
import com.meldalio.customer.javabean.CouponList;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the user's past coupons (type 1) from couponListUrl in an XListView, with pull-to-refresh
 * and load-more (once a list is shown) turned on.
 */
public class HistoryCouponFragment extends BaseFragment implements XListView.XListViewListener {

    /**
     * Shared with the callbacks, which set the adapter on it and stop its refresh and load-more
     * indicators.
     */
    XListView listView;
    /**
     * Latest first-page reply. Load-more replies append to its content and then notify the
     * adapter.
     */
    CouponList couponList;
    /**
     * Rebuilt by the init and refresh callbacks over each new first page.
     */
    HistoryCouponAdapter adapter;
    /**
     * Zero-based page index. It is reset on refresh and incremented before each load-more request,
     * and decremented again when that request fails.
     */
    int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_current_coupon, container, false);
        listView = (XListView) view.findViewById(R.id.currentCouponList);
        // This listener routes the pull and load gestures to onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // load-more is turned on once a list is shown for it to append to
        listView.setPullLoadEnable(false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visit is recorded in onCreate, so once per fragment instance, unlike the
        // current-coupon list, which records it on every resume.
        reportPageVisit();
    }

    private void reportPageVisit() {
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("访问", "我的优惠券（历史）");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load goes through HistoryCouponInitCallback, which replaces the list only when
        // the reply holds at least one coupon.
        RequestParams params = new RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(1));
        // page lives on the fragment, so a view recreated after a load-more starts at 0 again.
        page = 0;
        params.addBodyParameter("page", String.valueOf(page));
        if (this.getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListUrl, params, new HistoryCouponInitCallback(this, this
                    .getActivity()));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, so the analytics page time covers only
        // the visible period.
        MobclickAgent.onPageStart("HistoryCouponFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryCouponFragment");
    }

    /**
     * Public entry for callers outside the list. It sends the same request as a pull-to-refresh.
     */
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Unlike the initial load, the reply goes to HistoryCouponRefreshCallback, which shows the
        // new list even when it is empty.
        page = 0;
        RequestParams params = new RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(1));
        params.addBodyParameter("page", String.valueOf(page));
        if (this.getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListUrl, params, new HistoryCouponRefreshCallback(this, this
                    .getActivity()));
        }
    }

    @Override
    public void onLoadMore() {
        // Example: right after a refresh, page goes from 0 to 1, so the second page is requested.
        page++;
        RequestParams params = new RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(1));
        params.addBodyParameter("page", String.valueOf(page));
        if (this.getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListUrl, params, new HistoryCouponLoadMoreCallback(this,
                    this.getActivity()));
        }
    }

    /**
     * Maps the JSON reply onto CouponList with a fresh Gson instance. All three callbacks parse
     * through it.
     */
    final CouponList parseCoupon(String responseStr) {
        return new Gson().fromJson(responseStr, CouponList.class);
    }

    /**
     * Formats only the time of day, for example 14时05分09秒 at 14:05:09, for the list's last-refresh
     * label.
     */
    final String formatRefreshTime() {
        long currentTimesStamp = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("HH时mm分ss秒", Locale.CHINA);
        return formatter.format(new Date(currentTimesStamp));
    }

    /**
     * Lists the ArrayList passed in. Appends to that list show up after notifyDataSetChanged.
     */
    class HistoryCouponAdapter extends BaseAdapter {
        private ArrayList<Coupon> coupons;
        private Context context;

        HistoryCouponAdapter(Context context, ArrayList<Coupon> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @Override
        public int getCount() {
            // A null list counts as zero items.
            return this.coupons == null ? 0 : this.coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return this.coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryCouponViewHolder viewHolder;
            // Views are inflated and looked up only for a new row. A reused row brings its holder
            // back through the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_coupon,
                        parent, false);
                viewHolder = new HistoryCouponViewHolder();
                viewHolder.backgroundView = (RelativeLayout) convertView.findViewById(R.id.item_coupon_back);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_coupon_price);
                viewHolder.startTimeView = (TextView) convertView.findViewById(R.id.item_coupon_time);
                viewHolder.endTimeView = (TextView) convertView.findViewById(R.id.item_coupon_eTime);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.item_coupon_type);
                viewHolder.limitView = (TextView) convertView.findViewById(R.id.item_coupon_limit);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HistoryCouponViewHolder) convertView.getTag();
            }


            Coupon coupon = (Coupon) this.getItem(position);

            // Status 1 and 2 pick the expired and used backgrounds. Other values leave the
            // background as inflated, or as set for the row last shown in this view.
            switch (coupon.getCouponStatus()) {
                case 1:
                    viewHolder.backgroundView.setBackgroundResource(R.drawable.exp_coupon);
                    break;
                case 2:
                    viewHolder.backgroundView.setBackgroundResource(R.drawable.used_coupon);
                    break;
            }
            // Price and limit texts are grey whatever the coupon's status.
            viewHolder.priceView.setTextColor(Color.parseColor("#B3B3B3"));
            viewHolder.priceView.setText(String.valueOf(coupon.getPrice()).trim());
            viewHolder.startTimeView.setText(coupon.getA_time().trim());
            viewHolder.endTimeView.setText(coupon.getE_time().trim());
            viewHolder.typeView.setText(coupon.getType().trim());
            viewHolder.limitView.setTextColor(Color.parseColor("#B3B3B3"));
            return convertView;
        }

        class HistoryCouponViewHolder {
            RelativeLayout backgroundView;
            TextView priceView;
            TextView startTimeView;
            TextView endTimeView;
            TextView typeView;
            TextView limitView;
        }
    }
}
