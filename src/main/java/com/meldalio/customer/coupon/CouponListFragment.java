/*
 * Shows a coupon list (type 0) in an XListView that supports pull-to-refresh and
 * pull-to-load-more. The first page is posted from onViewCreated, and the list's own refresh and
 * load-more gestures come back through onRefresh and onLoadMore. Each request carries the token,
 * the type and the page held in pageIndex, and each of the three hands its reply to a different
 * callback. Those callbacks write couponList and adapter back into this fragment and toggle the
 * no-coupon layout. CouponAdapter renders each Coupon into a recycled row.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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

public class CouponListFragment extends BaseFragment implements XListView.XListViewListener {
    XListView listView;
    CouponAdapter adapter;
    /**
     * The last parsed reply, set by CouponListCallback; the adapter is built over its content.
     */
    CouponList couponList;

    /**
     * Shown in place of rows when the first page comes back empty; addButton inside it gets a
     * click listener only then.
     */
    RelativeLayout noCouponLayout;
    Button addButton;
    /**
     * Zero-based page sent as "page". It is 0 on first load and on refresh, and goes up by one per
     * load-more (back down when that load-more fails).
     */
    int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up here, before onViewCreated posts the first request whose
        // callback uses them.
        View couponView = inflater.inflate(R.layout.fragment_current_coupon, container, false);
        listView = (XListView) couponView.findViewById(R.id.currentCouponList);
        noCouponLayout = (RelativeLayout) couponView.findViewById(R.id.coupon_no_layout);
        addButton = (Button) couponView.findViewById(R.id.coupon_no_add);
        // The fragment itself receives the list's refresh and load-more gestures.
        listView.setXListViewListener(this);
        // Refresh starts enabled; load-more is turned on once a list is shown for it to append to.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        return couponView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not on each resume.
        logPageVisit();
    }

    private void logPageVisit() {
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("访问", "我的优惠券（当前）");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same body as onRefresh (token, type 0 and page), but the reply goes to
        // CouponListCallback, which builds the adapter the first time.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(0));
        // pageIndex lives on the fragment, so a view recreated after a load-more starts at 0 again.
        pageIndex = 0;
        params.addBodyParameter("page", String.valueOf(pageIndex));
        if (getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListUrl, params, new CouponListCallback(this, getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page session covers only the time the
        // page is visible.
        MobclickAgent.onPageStart("CurrentCouponFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CurrentCouponFragment");
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Public entry point for callers outside the list; it behaves exactly like a
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 drops any load-more progress, so the refreshed list starts again from the
        // first page.
        pageIndex = 0;
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(0));
        params.addBodyParameter("page", String.valueOf(pageIndex));
        if (getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListUrl, params, new CouponRefreshCallback(this, getActivity()));
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so after a refresh the first load-more asks for page 1 and
        // the next for page 2.
        pageIndex++;
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(0));
        params.addBodyParameter("page", String.valueOf(pageIndex));
        com.lidroid.xutils.util.LogUtils.d("page" + pageIndex);
        if (getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListUrl, params, new CouponLoadMoreCallback(this, getActivity()));
        }
    }

    CouponList parseCouponList(String couponListString) {
        // Gson returns null for an empty body and throws on malformed JSON; CouponListCallback
        // checks the result for null.
        return new Gson().fromJson(couponListString, CouponList.class);
    }

    String currentTimeString() {
        // Formats the wall-clock time in 24-hour form: 9:05:03 pm becomes 21时05分03秒.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("HH时mm分ss秒", Locale.CHINA);
        return formatter.format(new Date(currentTime));
    }

    /*=====================适配器=========================*/
    class CouponAdapter extends BaseAdapter {

        /**
         * Shadows the fragment's own context field; rows are inflated with the context passed to
         * the constructor.
         */
        private Context context;
        private ArrayList<Coupon> coupons;

        CouponAdapter(Context context, ArrayList<Coupon> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @Override
        public int getCount() {
            // A null list reads as empty rather than failing.
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not stay with its coupon when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponViewHolder viewHolder;
            // Inflates the row and looks up the five text views only for a new row; a recycled row
            // brings its holder back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
                viewHolder = new CouponViewHolder();
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_coupon_price);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_coupon_time);
                viewHolder.endTimeView = (TextView) convertView.findViewById(R.id.item_coupon_eTime);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.item_coupon_type);
                viewHolder.limitView = (TextView) convertView.findViewById(R.id.item_coupon_limit);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CouponViewHolder) convertView.getTag();
            }

            Coupon coupon = coupons.get(position);
            // The int cast drops any fraction, so a price of 20.5 is shown as 20.
            viewHolder.priceView.setText(String.valueOf((int) coupon.getPrice()));
            viewHolder.timeView.setText(coupon.getA_time());
            viewHolder.endTimeView.setText(coupon.getE_time());
            viewHolder.typeView.setText(coupon.getType());
            viewHolder.limitView.setText(coupon.getC_type());
            return convertView;
        }

        /**
         * Caches a row's text views so that getView skips findViewById when the row is reused.
         */
        class CouponViewHolder {
            TextView priceView;//价格
            TextView timeView;
            TextView endTimeView;
            TextView typeView;//优惠券类别
            TextView limitView;//门槛标签
        }
    }
}
