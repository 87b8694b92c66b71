/*
 * Shows the user's current coupons from couponListNewUrl in an UltimateRecyclerView with swipe
 * refresh and load-more. loadFirstPage resets the page counter and posts a request. Its
 * CurrentCouponInitCallback replaces the coupon field and the adapter. loadNextPage advances the
 * counter, and its CurrentCouponMoreCallback appends to that same coupon object. The refresh and
 * load-more listeners call back into these two methods, and onResume reloads the first page each
 * time the fragment resumes. The inner adapter renders each coupon entry on a card, picking a
 * status icon and a color theme from numeric codes.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.meldalio.customer.adapter.PlainUltimateViewAdapter;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.NewCoupon;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;

public class CurrentCouponFragment extends BaseFragment {

    /**
     * Holds the parsed reply of the latest first-page load. The load-more callback appends later
     * pages to its content, and the adapter reads from this same object.
     */
    NewCoupon coupon;
    CurrentCouponAdapter adapter;
    UltimateRecyclerView recyclerView;
    /**
     * Zero-based page index sent with each request. loadFirstPage resets it, and loadNextPage
     * increments it before sending.
     */
    private int page = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.order_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.order_recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Swipe refresh leads to loadFirstPage and reaching the list end leads to loadNextPage,
        // through the two listeners set below.
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.enableLoadmore();
        recyclerView.setDefaultOnRefreshListener(new CurrentCouponRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new CurrentCouponLoadMoreListener(this));


        // the library's FlipInLeftYAnimator is built on the ItemAnimator API before SimpleItemAnimator,
        // which RecyclerView 28 no longer calls (it fails on the first inserted page)
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume goes back to page 0 and drops pages appended earlier, because
        // the init callback builds a fresh adapter over the new reply.
        loadFirstPage();
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("访问", "我的优惠券（当前）");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the whole JSON reply onto NewCoupon with a fresh Gson instance. Both the init and the
     * load-more callback parse through it.
     */
    final NewCoupon parseCoupon(String responseStr) {
        return new Gson().fromJson(responseStr, NewCoupon.class);
    }

    /**
     * The reply to this request replaces the shown list through CurrentCouponInitCallback.
     */
    public void loadFirstPage() {
        page = 0;
        RequestParams params = new RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        // This fragment sends type 0. HistoryCouponFragment sends type 1 to couponListUrl.
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(0));
        params.addBodyParameter("page", String.valueOf(page));
        // The request is sent only while the fragment is attached, because the callback takes the
        // activity as its context.
        if (this.getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListNewUrl, params, new CurrentCouponInitCallback(this,
                    this.getActivity()));
        }
    }

    /**
     * The counter advances before sending, so the first load-more after a first page of 0 asks for
     * page 1.
     */
    public void loadNextPage() {
        page++;
        RequestParams params = new RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(0));
        params.addBodyParameter("page", String.valueOf(page));
        if (this.getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListNewUrl, params, new CurrentCouponMoreCallback(this, this.getActivity()));
        }
    }

    /**
     * Item count and bindings read the content list of the NewCoupon object passed in. Appends
     * made through the fragment's coupon field therefore show up after a notify call.
     */
    class CurrentCouponAdapter extends PlainUltimateViewAdapter {
        private Context context;
        private NewCoupon coupon;

        public CurrentCouponAdapter(NewCoupon coupon, Context context) {
            this.coupon = coupon;
            this.context = context;
            // With no context, no custom load-more view is set. The context is also needed to
            // inflate cards in onCreateViewHolder.
            if (context != null) {
                View loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_transparent, null);
                this.setCustomLoadMoreView(loadMoreView);
            }
        }

        @Override
        public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            // The card is inflated with a null parent, so the layout parameters of its root
            // element are not applied against the RecyclerView.
            return new CurrentCouponViewHolder(LayoutInflater.from(context).inflate(R.layout.card_coupon, null));
        }

        @Override
        public int getAdapterItemCount() {
            // A missing reply or missing content counts as zero items.
            if (coupon != null && coupon.getContent() != null) {
                return coupon.getContent().size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
            // Only positions inside the coupon content range are bound
            if (position < getItemCount() && ((customHeaderView != null)? position <= coupon.getContent().size() : position < coupon.getContent().size()) && (customHeaderView == null || position > 0)) {
                CurrentCouponViewHolder viewHolder = (CurrentCouponViewHolder) holder;
                NewCoupon.ContentEntity content = coupon.getContent().get(contentIndex(position));
                viewHolder.timeView.setText(content.getA_time() + " 至 " + content.getE_time());
                viewHolder.priceView.setText(content.getPrice());
                viewHolder.typeView.setText(content.getType());
                viewHolder.descView.setText(content.getC_type());
                viewHolder.limitView.setText(content.getLimit_config());

                setStatusIcon(viewHolder.imageView, Integer.valueOf(content.getCouponStatus()));
                setColorTheme(viewHolder, content.getKind());

            }
        }

        /**
         * Status codes 0 to 3 pick the normal, expired, used and almost-expired icons. Any other
         * code leaves the image as it was.
         */
        private void setStatusIcon(ImageView iconView, int statusCode) {
            switch (statusCode) {
                case 0:
                    iconView.setImageResource(R.drawable.coupon_normal);
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.coupon_expired);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.coupon_used);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.coupon_almost_expired);
                    break;
            }
        }

        /**
         * Kinds 0 to 4, 8 and 10 each map to their own color. Any other kind applies nothing, so
         * the lines and texts keep the colors from the layout or from the item last bound to a
         * reused holder.
         */
        private void setColorTheme(CurrentCouponViewHolder holder, int kind) {
            switch (kind) {
                //                          通用
                case 0:
                    applyColor(holder, R.color.coupon_universal);
                    break;
                //                          洗车
                case 1:
                    applyColor(holder, R.color.coupon_xiche);
                    break;
                case 2:
                    applyColor(holder, R.color.coupon_neishi);
                    break;
                case 3:
                    applyColor(holder, R.color.coupon_lungu);
                    break;
                case 4:
                    applyColor(holder, R.color.coupon_dala);
                    break;
                case 8:
                    applyColor(holder, R.color.coupon_kongqi);
                    break;
                //                          贴膜
                case 10:
                    applyColor(holder, R.color.coupon_tiemo);

            }
        }

        /**
         * colorId is set as an image resource on the line views and read as a color for the texts,
         * so it must be a color resource.
         */
        private void applyColor(CurrentCouponViewHolder holder, int colorId) {
            holder.leftLineView.setImageResource(colorId);
            holder.rightLineView.setImageResource(colorId);

            // getResources belongs to the enclosing fragment and needs it to be attached to an
            // activity.
            holder.priceView.setTextColor(getResources().getColor(colorId));
            holder.descView.setTextColor(getResources().getColor(colorId));
            holder.yuanView.setTextColor(getResources().getColor(colorId));
            holder.typeView.setTextColor(getResources().getColor(colorId));

        }

        /**
         * Looks up every card view once, when the holder is created, so binding only sets text,
         * images and colors.
         */
        class CurrentCouponViewHolder extends UltimateRecyclerviewViewHolder {
            public ImageView leftLineView;
            public ImageView rightLineView;
            public TextView priceView;
            public TextView typeView;
            public TextView timeView;
            public TextView descView;
            public TextView yuanView;
            public ImageView imageView;
            public TextView limitView;

            public CurrentCouponViewHolder(View itemView) {
                super(itemView);
                leftLineView = (ImageView) itemView.findViewById(R.id.item_coupon_left_line);
                rightLineView = (ImageView) itemView.findViewById(R.id.item_coupon_right_line);
                priceView = (TextView) itemView.findViewById(R.id.item_coupon_price);
                typeView = (TextView) itemView.findViewById(R.id.item_coupon_type);
                descView = (TextView) itemView.findViewById(R.id.item_coupon_desc);
                yuanView = (TextView) itemView.findViewById(R.id.item_coupon_yuan);
                timeView = (TextView) itemView.findViewById(R.id.item_coupon_time);
                imageView = (ImageView) itemView.findViewById(R.id.item_coupon_img);
                limitView = (TextView) itemView.findViewById(R.id.item_coupon_limit1);

            }
        }
    }
}
