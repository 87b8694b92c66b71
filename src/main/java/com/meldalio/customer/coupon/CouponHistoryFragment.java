/*
 * Shows the user's coupon history as a paged, swipe-refreshable list fetched from the coupon-list
 * endpoint. onViewCreated wires the recycler so that a pull calls loadFirstPage and reaching the
 * end calls loadNextPage, and onResume also calls loadFirstPage. Both requests carry the shared
 * page counter. FirstPageCallback replaces coupons and builds a fresh CouponAdapter over it, while
 * NextPageCallback appends to that same NewCoupon's content list, which the adapter reads
 * directly. A next-page response therefore relies on a first-page response having already set
 * coupons and adapter.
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
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.meldalio.customer.adapter.PlainUltimateViewAdapter;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.NewCoupon;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;

public class CouponHistoryFragment extends BaseFragment {
    CouponAdapter adapter;
    UltimateRecyclerView recyclerView;
    /**
     * The adapter holds this same object, so items that NextPageCallback appends to its content
     * list show up through getAdapterItemCount without building a new adapter.
     */
    NewCoupon coupons;
    /**
     * Index of the most recently requested page. loadFirstPage resets it to 0 and loadNextPage
     * advances it before sending, so the requests after a refresh ask for pages 0, 1, 2 and so on.
     */
    private int page = 0;

    /**
     * Gson maps the raw response onto NewCoupon; both page callbacks parse through here, so first
     * and later pages share one model shape.
     */
    final NewCoupon parseCoupon(String json) {
        return new Gson().fromJson(json, NewCoupon.class);
    }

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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.enableLoadmore();
        // A pull-to-refresh restarts from page 0 through loadFirstPage.
        recyclerView.setDefaultOnRefreshListener(new CouponRefreshListener(this));

        // Reaching the end of the list requests the following page.
        recyclerView.setOnLoadMoreListener(new CouponLoadMoreListener(this));

        // the library's FlipInLeftYAnimator is built on the ItemAnimator API before SimpleItemAnimator,
        // which RecyclerView 28 no longer calls (it fails on the first inserted page)
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first page is fetched again on every resume, so returning to this screen replaces
        // any pages loaded earlier with a fresh page 0.
        loadFirstPage();
        if (getActivity() != null) {
            StatsDbManager.getInstance(getActivity()).recordEvent("访问", "我的优惠券（历史）");

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Resets paging and requests page 0; FirstPageCallback handles the response by rebuilding the
     * adapter. The post is skipped while the fragment has no activity.
     */
    public void loadFirstPage() {
        page = 0;
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(1));
        params.addBodyParameter("page", String.valueOf(page));
        if (getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListNewUrl, params, new FirstPageCallback(this, getActivity()));
        }
    }

    /**
     * Advances page before building the request, so the first call after loadFirstPage asks for
     * page 1. NextPageCallback appends its response to the list the first page created.
     */
    public void loadNextPage() {
        page++;
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(getActivity()));
        params.addBodyParameter(ApiConfig.typeKey, String.valueOf(1));
        params.addBodyParameter("page", String.valueOf(page));
        if (getActivity() != null) {
            HttpHelper.post(ApiConfig.couponListNewUrl, params, new NextPageCallback(this, getActivity()));
        }
    }


    /**
     * Binds each coupon of the wrapped NewCoupon to a card. The item count is the size of its
     * content list, or 0 when the coupon object or its content is null.
     */
    class CouponAdapter extends PlainUltimateViewAdapter {
        private NewCoupon coupon;
        private Context context;

        public CouponAdapter(NewCoupon coupon, Context context) {
            this.coupon = coupon;
            this.context = context;
            if (context != null) {
                // The transparent load-more view is only added when a context is given.
                View loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_transparent, null);
                setCustomLoadMoreView(loadMoreView);
            }

        }

        @Override
        public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
            return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.card_coupon, null));
        }


        @Override
        public int getAdapterItemCount() {
            if (coupon != null && coupon.getContent() != null) {
                return coupon.getContent().size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
            // Positions at or past getItemCount are ignored.
            if (position >= getItemCount()) return;
            // customHeaderView is the header view field inherited from the base adapter
            if (((customHeaderView != null) && (position <= coupon.getContent().size())) || position < coupon.getContent().size()) {
                if (customHeaderView != null && position <= 0) return;
                CouponViewHolder holder = (CouponViewHolder) viewHolder;
                // The content index comes from the base adapter's contentIndex(position), not from
                // the raw position.
                NewCoupon.ContentEntity item = coupon.getContent().get(contentIndex(position));
                holder.timeView.setText(item.getA_time() + " 至 " + item.getE_time());
                holder.priceView.setText(item.getPrice());
                holder.typeView.setText(item.getType());
                holder.descView.setText(item.getC_type());
                holder.limitView.setText(item.getLimit_config());
                // The status code is converted to an int and mapped to one of four status
                // drawables.
                setStatusIcon(holder.imageView, Integer.valueOf(item.getCouponStatus()));
                setCouponColorByKind(holder, item.getKind());
            }
        }

        /**
         * Maps a coupon kind to a color resource and applies it. Kinds other than 0 to 4, 8 and 10
         * change nothing, so the holder keeps whatever colors it already showed.
         */
        private void setCouponColorByKind(CouponViewHolder holder, int kind) {
            switch (kind) {
                case 0:
                    //通用
                    applyCouponColor(holder, R.color.coupon_universal);
                    break;
                case 1:
                    //洗车
                    applyCouponColor(holder, R.color.coupon_xiche);
                    break;
                case 2:
                    //内饰清洗
                    applyCouponColor(holder, R.color.coupon_neishi);
                    break;
                case 3:
                    //轮毂清洗
                    applyCouponColor(holder, R.color.coupon_lungu);
                    break;
                case 4:
                    //打蜡
                    applyCouponColor(holder, R.color.coupon_dala);
                    break;
                case 8:
                    //空气净化
                    applyCouponColor(holder, R.color.coupon_kongqi);
                    break;
                case 10:
                    //贴膜
                    applyCouponColor(holder, R.color.coupon_tiemo);
                    break;
            }
        }


        /**
         * Chooses the status stamp for codes 0 to 3. Any other code leaves the image view
         * unchanged, including an image set when the holder was bound to an earlier item.
         */
        private void setStatusIcon(ImageView image, int status) {
            switch (status) {
                case 0:
                    //正常
                    image.setImageResource(R.drawable.coupon_normal);
                    break;
                case 1:
                    //已过期
                    image.setImageResource(R.drawable.coupon_expired);
                    break;
                case 2:
                    //已使用
                    image.setImageResource(R.drawable.coupon_used);
                    break;
                case 3:
                    //即将过期
                    image.setImageResource(R.drawable.coupon_almost_expired);
                    break;
                default:
                    break;
            }
        }

        /**
         * Looks up the card's views once at creation, so binding does no view searches.
         */
        class CouponViewHolder extends UltimateRecyclerviewViewHolder {
            public ImageView leftLine;
            public ImageView rightLine;
            public TextView priceView;
            public TextView typeView;
            public TextView descView;
            public TextView yuanView;
            public TextView timeView;
            public ImageView imageView;
            public TextView limitView;

            public CouponViewHolder(View itemView) {
                super(itemView);
                this.leftLine = (ImageView) itemView.findViewById(R.id.item_coupon_left_line);
                this.rightLine = (ImageView) itemView.findViewById(R.id.item_coupon_right_line);
                this.priceView = (TextView) itemView.findViewById(R.id.item_coupon_price);
                this.typeView = (TextView) itemView.findViewById(R.id.item_coupon_type);
                this.descView = (TextView) itemView.findViewById(R.id.item_coupon_desc);
                this.yuanView = (TextView) itemView.findViewById(R.id.item_coupon_yuan);
                this.timeView = (TextView) itemView.findViewById(R.id.item_coupon_time);
                this.imageView = (ImageView) itemView.findViewById(R.id.item_coupon_img);
                this.limitView = (TextView) itemView.findViewById(R.id.item_coupon_limit1);
            }
        }

        /**
         * color is a color resource id, not an ARGB value. The two line images take it as a
         * drawable resource, and the text colors are resolved through the fragment's resources.
         */
        private void applyCouponColor(CouponViewHolder holder, int color) {
            holder.leftLine.setImageResource(color);
            holder.rightLine.setImageResource(color);
            holder.priceView.setTextColor(getResources().getColor(color));
            holder.descView.setTextColor(getResources().getColor(color));
            holder.yuanView.setTextColor(getResources().getColor(color));
            holder.typeView.setTextColor(getResources().getColor(color));
        }
    }
}
