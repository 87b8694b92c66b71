/*
 * Maps a numeric order status to display text, returned as a SpannableString with some parts
 * colored #ff6633. getText builds a new string on each call from the fields set by the
 * constructors. Statuses 6 to 10 and 17 embed and color driverName and call driverName.length(),
 * so they need the four-argument constructor with a non-null name.
 */
package com.meldalio.customer.update;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class OrderStatusText {

	private int status;
	private String driverName;
	private String extra;
	private Activity activity;
	/**
	 * Sets only status and activity, leaving driverName and extra null, so use it only for
	 * statuses whose text has no name in it.
	 */
	public OrderStatusText(String statusDesc,int status,Activity activity){
		this.status = status;
		this.activity = activity;
	}
	public OrderStatusText(int status, String driverName, String extra,Activity activity) {
		this.status = status;
		this.driverName = driverName;
		this.extra = extra;
		this.activity  = activity;
	}

	public SpannableString getText() {
		SpannableString statusText = null;
		switch (status) {
		case 1:
			statusText = new SpannableString("未支付,赶紧去支付吧!");
			// Colors the first two characters.
			statusText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 2:
			statusText = new SpannableString("线下支付");
			break;
		case 3:
			statusText = new SpannableString("支付成功,等待技师出发");
			break;
		case 4:
			statusText = new SpannableString("预约成功");
			break;
		case 5:
			statusText = new SpannableString("未支付");
			break;
		case 6:
			statusText = new SpannableString(driverName + "正马不停蹄的赶往服务地点");
			// The span runs from 0 to the name's length, coloring just the leading name.
			statusText.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6633")), 0,
					driverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			break;
		case 7:
			statusText = new SpannableString(driverName + "正再为您的爱车服务中");
			statusText.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6633")), 0,
					driverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			break;
		case 8:
			String statusText8 = "您的爱车已由" + driverName + "服务完成,请您确认完成";
			statusText = new SpannableString(statusText8);
			// the name starts after the 6-character prefix
			statusText.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6633")), 6,
					6 + driverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Colors the last four characters. With a two-character name the text is 19 long,
			// giving spans [6, 8) for the name and [15, 19) here.
			statusText.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6633")),
					statusText8.length() - 4, statusText8.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 9:
			String statusText9 = "您的爱车已由" + driverName + "服务完成,去评价";
			statusText = new SpannableString(statusText9);
			// Same six-character prefix as status 8, so the name again starts at index 6.
			statusText.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6633")), 6,
					6 + driverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			break;
		case 10:
			String statusText10 = "您的爱车已由" + driverName + "服务完成,已评价";
			statusText = new SpannableString(statusText10);
			statusText.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6633")), 6,
					6 + driverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			break;
		case 11:
			statusText = new SpannableString("您的订单退款中");
			break;
		case 12:
			statusText = new SpannableString("订单已取消");
			break;
		case 13:
			statusText = new SpannableString("超时未支付,订单已过期");
			break;
		case 15:
			statusText = new SpannableString("订单已删除");
			break;
		case 16:
			// Shares the text of status 13.
			statusText = new SpannableString("超时未支付,订单已过期");
			break;
		case 17:
			statusText = new SpannableString(driverName + "已赶到服务地点");
			statusText.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6633")), 0,
					driverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			break;
		// Any other status, including 14, leaves statusText null, so the caller receives null.
		default:
			break;
		}

		return statusText;
	}

}
