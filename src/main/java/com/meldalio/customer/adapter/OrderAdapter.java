/*
 * Binds each OrderContent of an Order into a RecyclerView row. Each row shows service name, time,
 * price, car, address, a status label and a service icon. Every bound row gets an
 * OrderItemClickListener on its container, which logs the tap and opens the order's details. It
 * also gets a reorder button wired to ScheduleClickListener with the order's service type. The
 * constructor sets a custom load-more view, and binding skips the header row whenever
 * customHeaderView is set.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.Order;
import com.meldalio.customer.javabean.OrderContent;

public class OrderAdapter extends PlainUltimateViewAdapter {

	/**
	 * Used for inflation, color resources and the listeners' startActivity calls; it must be
	 * non-null before any row is created.
	 */
	Context context;

	Order order;

	public OrderAdapter(Context context, Order orderList) {
		this.context = context;
		this.order = orderList;

		// With a null context, no custom load-more view is set. The view is inflated without a
		// parent, so it gets no layout params from one.
		if (null != context)
			setCustomLoadMoreView(LayoutInflater.from(context).inflate(R.layout.item_transparent,
					null));
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {

		return new OrderViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.item_order_new, parent, false));
	}

	@Override
	public int getAdapterItemCount() {
		// A null order or a null contents list counts as empty.
		if (order != null && order.getContents() != null)
			return order.getContents().size();
		else
			return 0;

	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {

		// only content rows are bound; the header row (if any) is skipped
		if (position < getItemCount()
				&& (customHeaderView != null ? position <= order.getContents().size()
						: position < order.getContents().size())) {

			// With a header, position 0 is the header row and returns here. For example, with a
			// header and three contents, positions 1 to 3 are bound; without a header, positions 0
			// to 2 are bound.
			if (customHeaderView != null && position <= 0) {
				return;
			}

			OrderViewHolder viewHolder = (OrderViewHolder) holder;

			// The result of contentIndex is the index used on getContents() and the one given to
			// both click listeners.
			final int index = contentIndex(position);
			OrderContent content = order.getContents().get(index);

			viewHolder.title.setText(content.getServiceName());
			viewHolder.time.setText(content.getTime());
			viewHolder.price.setText("￥" + content.getPayment());
			viewHolder.car.setText(content.getCar());
			viewHolder.location.setText(content.getAddr());

			// Both listeners keep only the contents index and look the order up again when clicked,
			// so the contents list must still hold that index at click time.
			viewHolder.container
					.setOnClickListener(new OrderItemClickListener(this,
							index));

			// The service type is captured at bind time and carried by ScheduleClickListener, so
			// the reorder uses the type the row was bound with.
			final int serviceTypeId = Integer
					.valueOf(content.getServiceTypeID());
			
			// The button is made visible again on every bind because status 3 hides it and rows
			// are recycled.
			viewHolder.functionButton.setText("再下一单");
			viewHolder.functionButton.setVisibility(View.VISIBLE);
			viewHolder.functionButton.setOnClickListener(new ScheduleClickListener(this,
					index, serviceTypeId));
			setServiceIcon(viewHolder,
					Integer.valueOf(content.getServiceTypeID()));

			// Maps the numeric status to its label. Statuses 3 and 6 to 9 also set the light
			// orange color, and 10 to 14 set the sub-text color; a status outside 1 to 14 leaves
			// the label untouched.
			switch (content.getStatus()) {
			case 1:
				viewHolder.state.setText("未支付");
				break;
			case 2:
				viewHolder.state.setText("线下支付");
				break;
			case 3:
				viewHolder.functionButton.setVisibility(View.GONE);
				viewHolder.state.setText("已支付");
				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.light_orange)));

				break;
			case 4:
				viewHolder.state.setText("预约成功");
				break;
			case 5:
				viewHolder.state.setText("等待技师出发");
				break;
			case 6:
				viewHolder.state.setText("技师已出发");
				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.light_orange)));

				break;
			case 7:
				viewHolder.state.setText("技师已经开始服务");

				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.light_orange)));
				break;
			case 8:
				viewHolder.state.setText("技师完成服务,请您及时确认");

				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.light_orange)));
				break;
			case 9:
				viewHolder.state.setText("订单已确认,请您添加评价");

				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.light_orange)));
				break;
			case 10:
				viewHolder.state.setText("已评价");
				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.subText)));
				break;
			case 11:
				viewHolder.state.setText("退款中");
				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.subText)));
				break;
			case 12:
				viewHolder.state.setText("已取消");

				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.subText)));
				break;
			case 13:
				viewHolder.state.setText("已过期");
				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.subText)));
				break;
			case 14:
				viewHolder.state.setText("已退款");
				viewHolder.state.setTextColor(context.getResources().getColor(
						(R.color.subText)));
				break;
			default:
				break;
			}

		}

	}

	class OrderViewHolder extends UltimateRecyclerviewViewHolder {

		public TextView title;
		public TextView state;
		public TextView car;
		public TextView location;
		public TextView price;
		public TextView time;
		public Button functionButton;
		public ImageView icon;
		public RelativeLayout container;

		public OrderViewHolder(View view) {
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
	 * Picks the icon for service types 1, 2, 3, 4 and 8; any other type leaves the ImageView
	 * showing what it had before.
	 */
	private void setServiceIcon(OrderViewHolder holder, int serviceTypeId) {

		switch (serviceTypeId) {

		case 1:holder.icon.setImageResource(R.drawable.order_icon_xiche);break;
		case 3: holder.icon.setImageResource(R.drawable.order_icon_lungu);break;
		case 2:holder.icon.setImageResource(R.drawable.order_icon_neishi);break;
		case 8: holder.icon.setImageResource(R.drawable.order_icon_kongqi);break;
		case 4: holder.icon.setImageResource(R.drawable.order_icon_dala);break;
		default: break;

		}
	}

}
