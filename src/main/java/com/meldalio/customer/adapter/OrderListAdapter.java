/*
 * Binds the contents of an Order into RecyclerView rows with the same fields and layout as
 * OrderAdapter, but chooses the action button from each order's status. Every bound row first gets
 * an OngoingOrderClickListener that calls back into openDetails. The status switch then decides
 * whether a pay button, a review button or no button is shown. The listeners created here read
 * context and order through this adapter's package-private fields.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.meldalio.customer.R;
import com.meldalio.customer.activities.OrderDetailsActivityV2;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.Order;
import com.meldalio.customer.javabean.OrderContent;

public class OrderListAdapter extends PlainUltimateViewAdapter {

	/**
	 * Read by the click listeners in this package to start activities; it must be non-null before
	 * rows are created.
	 */
	Context context;

	Order order;

	public OrderListAdapter(Context context, Order orderList) {
		this.context = context;
		this.order = orderList;

		if (null != context)
			setCustomLoadMoreView(LayoutInflater.from(context).inflate(R.layout.item_transparent,
					null));
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {

		return new OrderListViewHolder(LayoutInflater.from(
				context).inflate(R.layout.item_order_new, parent, false));
	}

	@Override
	public int getAdapterItemCount() {
		if (order != null && order.getContents() != null)
			return order.getContents().size();
		else
			return 0;

	}

	/**
	 * Runs on every bind before the status switch. This gives a recycled row that status 2 had
	 * cleared its tap handler and visibility back.
	 */
	private void showRowForDetails(final int position,
			OrderListViewHolder viewHolder) {

		viewHolder.container.setVisibility(View.VISIBLE);
		viewHolder.container
				.setOnClickListener(new OngoingOrderClickListener(this,
						position));
	}

	/**
	 * Removes the tap-to-details handler that showRowForDetails put on the row.
	 */
	private void clearRowClick(OrderListViewHolder viewHolder) {
		viewHolder.container.setOnClickListener(null);
	}

	/**
	 * Called by OngoingOrderClickListener with a contents index. That index must still be valid in
	 * the contents list when the tap happens, and the id is sent as a String.
	 */
	void openDetails(final int position) {
		Intent intent = new Intent(context, OrderDetailsActivityV2.class);

		intent.putExtra(ApiConfig.orderIdKey,
				String.valueOf(order.getContents().get(position).getId()));

		context.startActivity(intent);
	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {

		// only content rows are bound; the header row (if any) is skipped
		if (position < getItemCount()
				&& (customHeaderView != null ? position <= order.getContents().size()
						: position < order.getContents().size())) {

			// With a header, position 0 is the header row and nothing is bound for it; content
			// rows then start at 1.
			if (customHeaderView != null && position <= 0) {
				return;
			}

			OrderListViewHolder viewHolder = (OrderListViewHolder) holder;

			// The row tap handler and openDetails both use this contents index, not the raw
			// adapter position.
			final int index = contentIndex(position);
			OrderContent content = order.getContents().get(index);

			viewHolder.title.setText(content.getServiceName());
			viewHolder.time.setText(content.getTime());
			viewHolder.price.setText("￥" + content.getPayment());
			viewHolder.car.setText(content.getCar());
			viewHolder.location.setText(content.getAddr());

			// Must run before the switch. Case 2 clears the handler this sets, and every other
			// case relies on it having been restored.
			showRowForDetails(index, viewHolder);
			setServiceIcon(viewHolder,
					Integer.valueOf(content.getServiceTypeID()));

			// Each listed status sets the button's visibility itself because rows are recycled. An
			// unlisted status leaves the button and label as the previous binding left them.
			switch (content.getStatus()) {
			// 未支付
			case 1:
				viewHolder.functionButton.setVisibility(View.VISIBLE);

				viewHolder.functionButton.setText("等待支付");
				// Status 1 pays through PayLogClickListener, which records a stats event before
				// routing. Status 5 below shows the same label and button text but uses
				// PayClickListener, which records nothing.
				viewHolder.functionButton
						.setOnClickListener(new PayLogClickListener(this,
								content));

				viewHolder.state.setText("未支付");
				break;
			// 线下支付
			case 2:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("线下支付");
				// Status 2 is the only one that removes the row tap, so such a row cannot open
				// details.
				clearRowClick(viewHolder);
				break;
			// 已支付
			case 3:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("已支付");
				break;
			// 预约成功
			case 4:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("预约成功");
				break;
			// 等待技师出发
			case 5:
				viewHolder.functionButton.setVisibility(View.VISIBLE);
				viewHolder.functionButton.setText("等待支付");
				viewHolder.functionButton
						.setOnClickListener(new PayClickListener(this, content));

				viewHolder.state.setText("未支付");
				break;
			// 技师已出发
			case 6:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("技师已出发");
				break;
			// 技师已经开始服务
			case 7:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("技师已经开始服务");
				break;
			// 服务完成
			case 8:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("服务完成,请您及时确认");
				break;
			// 已确认
			case 9:
				viewHolder.state.setText("已确认,请您添加评价");
				viewHolder.functionButton.setText("去评价");
				viewHolder.functionButton.setVisibility(View.VISIBLE);
				// Status 9 is the only case that sends the user to the review screen.
				viewHolder.functionButton
						.setOnClickListener(new CommentClickListener(this,
								content));
				break;
			// 已评价
			case 10:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("已评价");
				break;
			// 退款中
			case 11:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("退款中");
				break;
			// 已取消
			case 12:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("已取消");
				break;
			// 过期
			case 13:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("过期未支付");
				break;
			case 14:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("已退款");
				break;
			case 17:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("技师已到达");
			default:
				break;
			}

		}

	}

	class OrderListViewHolder extends UltimateRecyclerviewViewHolder {

		public TextView title;
		public TextView state;
		public TextView car;
		public TextView location;
		public TextView price;
		public TextView time;
		public Button functionButton;
		public ImageView icon;
		public RelativeLayout container;

		public OrderListViewHolder(View view) {
			super(view);

			title = (TextView) view.findViewById(R.id.item_order_title);
			state = (TextView) view.findViewById(R.id.item_order_orderstate);
			car = (TextView) view.findViewById(R.id.item_order_car);
			location = (TextView) view.findViewById(R.id.item_order_location);
			price = (TextView) view.findViewById(R.id.item_order_price);
			time = (TextView) view.findViewById(R.id.item_order_time);
			functionButton = (Button) view
					.findViewById(R.id.item_order_function);
			icon = (ImageView) view.findViewById(R.id.item_order_icon);

			container = (RelativeLayout) view.findViewById(R.id.order_item_back);
		}

	}

	/**
	 * Same mapping as in OrderAdapter: types 1, 2, 3, 4 and 8 get an icon, and any other type
	 * leaves the ImageView as it was.
	 */
	private void setServiceIcon(OrderListViewHolder holder, int serviceTypeId) {

		switch (serviceTypeId) {

		case 1:
			holder.icon.setImageResource(R.drawable.order_icon_xiche);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.order_icon_lungu);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.order_icon_neishi);
			break;
		case 8:
			holder.icon.setImageResource(R.drawable.order_icon_kongqi);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.order_icon_dala);
			break;
		default:
			break;

		}
	}
}
