/*
 * Shows an order confirmation screen. onCreate binds the views, then requests the order details
 * from payIndexUrl using the order id in the intent; ConfirmOrderCallback gets this activity and a
 * loading dialog to handle the reply. The coupon row opens a dialog that fetches usable coupons,
 * and each choice there calls the server with a callback that receives the dialog: picking a
 * listed coupon, entering a code, or dropping the coupon. The pay button goes to
 * PayClickListener3, and payOrder sends the pay request with a flag for whether balance is used.
 * The callback and listener classes are passed this activity and work with its package-private
 * fields.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.AvailableCoupon;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.javabean.ConfirmOrderInfo;
import com.meldalio.customer.javabean.CouponItemInfo;
import com.meldalio.customer.javabean.NewPayInfo;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.SwitchButton;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.text.DecimalFormat;

/**
 * 订单确认界面
 * 
 */
public class ConfirmOrderActivity extends Activity implements View.OnClickListener {
	/**
	 * Tapping this cancels the order on the server unless the order status is "100". In that case
	 * it just closes the screen.
	 */
	TextView topRightView;
	ImageView notificationIcon;
	TextView notificationContent;
	ImageView carIcon;
	TextView carWashName;
	TextView carWashPrice;
	TextView subscribeName;
	TextView subscribeHour;
	TextView carTypeName;
	TextView carTypeValue;
	TextView servicePlaceName;
	TextView servicePlaceValOne;
	TextView servicePlaceValTwo;
	private TextView summaryOneName;
	TextView summaryOneMark;
	TextView summaryOneValue;
	private TextView couponName;
	TextView couponValue;
	private TextView balanceName;
	TextView balanceRemark;
	SwitchButton paySwitch;
	private TextView summaryTotalName;
	TextView summaryTotalValue;
	Button payButton;
	RelativeLayout subscribeTimeLayout;
	RelativeLayout carTypeLayout;
	RelativeLayout servicePlaceLayout;
	RelativeLayout couponLayout;
	RelativeLayout fiveMinutesLayout;
	RelativeLayout balanceLayout;
	String orderId;
	ConfirmOrderInfo orderInfo;
	/**
	 * A new dialog is created on every showCouponDialog call and replaces this reference. The same
	 * dialog is handed to the coupon callbacks, and onDestroy dismisses it.
	 */
	Dialog couponDialog;
	// 添加优惠券
	private EditText couponEdit;
	RelativeLayout addCouponLayout;
	ListView couponList;
	boolean checkedFlag = false;
	private float balanceAmount = 0.0F;
	private boolean balanceEnough = false;
	double totalPrice = 0.0;
	double payAmount = 0.0;
	// 标志是否使用余额
	boolean useBalance = false;
	double userBalance = 0.0;
	double couponAmount = 0.0;// 优惠券抵扣的金额
	double balanceDeduct = 0.0;
	String orderPath;
	/**
	 * Starts empty and is replaced in loadOrderInfo by the intent extra, which may be null. The
	 * check in onClick is written as "100".equals(orderStatus), so a null never throws.
	 */
	private String orderStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		// 初始化界面
		initViews();
		// 加载订单基本信息
		loadOrderInfo();
	}

	@Override
	protected void onDestroy() {
		// Dismisses any coupon dialog left open so its window does not outlive the activity.
		super.onDestroy();
		if (couponDialog != null) {
			couponDialog.dismiss();
		}
	}

	/**
	 * 根据id实例化view
	 */
	private void initViews() {
		topRightView = (TextView) findViewById(R.id.confirm_order_top_right);
		balanceLayout = (RelativeLayout) findViewById(R.id.order_confirm_layout_balance);
		topRightView.setOnClickListener(this);
		fiveMinutesLayout = (RelativeLayout) findViewById(R.id.order_confirm_five_minutes_layout);
		subscribeTimeLayout = (RelativeLayout) findViewById(R.id.order_confirm_layout_subscribe_time);
		carTypeLayout = (RelativeLayout) findViewById(R.id.order_confirm_layout_car_type);
		servicePlaceLayout = (RelativeLayout) findViewById(R.id.order_confirm_layout_service_place);
		couponLayout = (RelativeLayout) findViewById(R.id.order_confirm_layout_coupon);
		notificationIcon = (ImageView) findViewById(R.id.iv_confirm_order_notification_icon);
		notificationContent = (TextView) findViewById(R.id.tv_confirm_order_notification_content);
		carIcon = (ImageView) findViewById(R.id.car_icon_in_order_confirm);
		carWashName = (TextView) findViewById(R.id.order_confirm_car_wash_name);
		carWashPrice = (TextView) findViewById(R.id.order_confirm_car_wash_price);
		summaryOneMark = (TextView) findViewById(R.id.order_confirm_summarize_one_val_mark);
		subscribeName = (TextView) findViewById(R.id.order_confirm_suscribe_name);
		subscribeHour = (TextView) findViewById(R.id.order_confirm_suscribe_hour);
		carTypeName = (TextView) findViewById(R.id.order_confirm_car_type_name);
		carTypeValue = (TextView) findViewById(R.id.order_confirm_car_typoe_val);
		servicePlaceName = (TextView) findViewById(R.id.order_confirm_service_place_name);
		servicePlaceValOne = (TextView) findViewById(R.id.order_confirm_service_place_val_one);
		servicePlaceValTwo = (TextView) findViewById(R.id.order_confirm_service_place_val_two);
		summaryOneName = (TextView) findViewById(R.id.order_confirm_summarize_one_name);
		summaryOneValue = (TextView) findViewById(R.id.order_confirm_summarize_one_val);
		couponName = (TextView) findViewById(R.id.order_confirm_coupon_name);
		couponValue = (TextView) findViewById(R.id.order_confirm_coupon_val);
		balanceName = (TextView) findViewById(R.id.order_confirm_balance_name);
		balanceRemark = (TextView) findViewById(R.id.order_confirm_balance_remark);
		paySwitch = (SwitchButton) findViewById(R.id.switchbutton_order_confirm);
		paySwitch.setChecked(false);
		// 整体价格变化时在其中显示
		summaryTotalName = (TextView) findViewById(R.id.order_confirm_summarize_total_name);
		summaryTotalValue = (TextView) findViewById(R.id.order_confirm_summarize_total_val);

		payButton = (Button) findViewById(R.id.bt_confirm_order_pay_please);
		payButton.setOnClickListener(new PayClickListener3(this));

	}

	/**
	 * 向服务器发送支付请求
	 */
	final void payOrder() {
		// Sends the token, order id, a fixed payType of youle and useMoney as GET query
		// parameters. For example, with useBalance true the URL ends in &payType=youle&useMoney=1.
		String url = ApiConfig.payBeforeUrl + "?token="
				+ TokenUtils.getToken(getApplicationContext())
				+ "&orderID="
				+ orderId
				+ "&payType=youle&useMoney=";
		if (useBalance) {
			url += "1";
		} else {
			url += "0";
		}

		com.lidroid.xutils.util.LogUtils.d(ApiConfig.payBeforeUrl);
		// ZeroPayCallback gets both the activity and the application context.
		HttpHelper.get(url, new ZeroPayCallback(this, getApplicationContext()));

	}

	NewPayInfo parseZeroPayInfo(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, NewPayInfo.class);
	}

	/**
	 * 更新界面的显示
	 * 
	 * @param amount
	 */
	void updatePayState(double amount) {
		// 更新状态
		summaryTotalValue.setText("￥" + formatPrice(amount));

		// Zero or a negative amount shows the confirm-order label; any positive amount shows
		// pay-now. For example, 12.5 shows "￥12.50" with pay-now, and 0 shows "￥0.00" with
		// confirm-order.
		if (amount <= 0) {
			payButton.setText("确认订单");
		} else {
			payButton.setText("立即支付");
		}
	}

	/**
	 * 向服务器端请求订单展示详情
	 */
	private void loadOrderInfo() {
		// The order id, status and path read here are kept in fields. The cancel, coupon and pay
		// requests use them later.
		orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
		orderStatus = getIntent().getStringExtra(ApiConfig.typeKey);

		orderPath = getIntent().getStringExtra("path");

		String url = ApiConfig.payIndexUrl + "?token="
				+ TokenUtils.getToken(this) + "&orderID="
				+ orderId;
		com.lidroid.xutils.util.LogUtils.d("url = " + ApiConfig.payIndexUrl);
		LoadingDialog loadingDialog = DialogFactory
				.createLoadingDialog(this);
		loadingDialog.show();
		// The loading dialog shown above is passed to the callback along with a label string for
		// the request.
		HttpHelper.get(url, new ConfirmOrderCallback(this, this, "获取新版时间信息请求", loadingDialog));
	}

	private String formatPrice(double price) {
		// The pattern always gives two decimals and at least one integer digit, with no grouping:
		// 3 becomes "3.00", 0.5 becomes "0.50", and 1234.5 becomes "1234.50". The decimal
		// separator follows the default locale.
		DecimalFormat decimalFormat = new DecimalFormat("######0.00");

		return decimalFormat.format(price);
	}

	/**
	 * 获取json对orderInfo的解析结果
	 */
	ConfirmOrderInfo parseOrderInfo(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response,
				ConfirmOrderInfo.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsDbManager.getInstance(this).recordEvent("访问", "确认订单页");
	}

	/**
	 * 完成视图的监听
	 */
	@Override
	public void onClick(View v) {
		// One handler serves the top-right view and both the "don't use coupon" and confirm
		// buttons of the coupon dialog.
		switch (v.getId()) {
		case R.id.confirm_order_top_right:
			if (!"100".equals(orderStatus)) {
				LoadingDialog loadingDialog = DialogFactory
						.createLoadingDialog(this);
				loadingDialog.show();
				// 按钮不可再次点击，直至返回结果
				topRightView.setClickable(false);
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
				params.addBodyParameter(ApiConfig.tokenKey,
						TokenUtils.getToken(getApplicationContext()));
				params.addBodyParameter("orderID", orderId);
				HttpHelper.post(ApiConfig.cancelOrderUrl, params,
						new CancelOrderCallback4(this, loadingDialog));
			} else {
				finish();
			}

			break;
		case R.id.addCoupon_finish:
			StatsDbManager.getInstance(this).recordEvent("点击",
					"选择优惠券的不使用优惠券+" + orderId);
			// Sends a GET request to drop the order's coupon. The callback gets the current coupon
			// dialog.
			String urlStr = ApiConfig.cancelUseCouponUrl + "?"
					+ ApiConfig.tokenKey + "="
					+ TokenUtils.getToken(this) + "&"
					+ ApiConfig.orderIdKey + "=" + orderId;
			com.lidroid.xutils.util.LogUtils.d(ApiConfig.cancelUseCouponUrl);
			HttpHelper.get(urlStr,
					new CouponCallback(this, this, "取消使用优惠劵请求",
							couponDialog));
			break;
		case R.id.addCoupon_dialog_confirm:
			StatsDbManager.getInstance(this).recordEvent("点击",
					"选择优惠券的确定+" + orderId);
			String couponStr = couponEdit.getText().toString();
			// An empty code only shows a toast; no request is sent.
			if (TextUtils.isEmpty(couponStr)) {
				ToastUtil.show(this, "未输入优惠劵码");
			} else {
				com.lidroid.xutils.http.RequestParams requestParems = new com.lidroid.xutils.http.RequestParams();
				requestParems.addBodyParameter("token",
						TokenUtils.getToken(this));
				requestParems.addBodyParameter("couponNum", couponStr);
				// The service id and total price come from orderInfo. It must be loaded before
				// this button is pressed, or this line throws a NullPointerException. deviceName
				// is always sent as "1".
				requestParems.addBodyParameter("serviceId", String
						.valueOf(orderInfo.getBaseInfo().getBaseInfoServiceId()));
				requestParems.addBodyParameter("price", String
						.valueOf(orderInfo.getPayInfo().getPayInfoTotal()));
				requestParems.addBodyParameter("deviceName", "1");

				HttpHelper.post(ApiConfig.addCouponUrl, requestParems,
						new AddSuccessCallback(this, this,
								"添加优惠劵请求", couponDialog));
			}

			break;

		case R.id.order_confirm_layout_coupon:
			//添加优惠券
			showCouponDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Parses the JSON reply into CouponItemInfo. parseCouponItemInfo below does exactly the same.
	 */
	final CouponItemInfo parseCouponMissInfo(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response,
				CouponItemInfo.class);
	}

	/**
	 * Turns the JSON reply into the list of coupons the adapter shows.
	 */
	final AvailableCouponList parseAvailableCouponList(String strArray) {
		Gson gson = new Gson();
		return gson.fromJson(strArray,
				AvailableCouponList.class);
	}

	/**
	 * 使用优惠券的取消使用优惠劵监听
	 * 
	 */
	private class CouponCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Closes the coupon dialog without any server call.
			couponDialog.dismiss();
			return;
		}

	}

	/**
	 * 显示使用优惠券浮层（显示已有的优惠劵列表）
	 */
	final void showCouponDialog() {
		// Inflates a new layout each time and rebinds couponList, addCouponLayout and couponEdit
		// to its views, replacing any earlier ones. The available-coupon request is sent before
		// the dialog is created, so its callback works with these fields.
		View dialogContent = LayoutInflater.from(this).inflate(
				R.layout.activity_add_coupon, null);

		Button finish = (Button) dialogContent
				.findViewById(R.id.addCoupon_finish);
		couponList = (ListView) dialogContent
				.findViewById(R.id.addCoupon_list);
		addCouponLayout = (RelativeLayout) dialogContent
				.findViewById(R.id.addCoupon_dialog_nocoupon);

		Button add = (Button) dialogContent
				.findViewById(R.id.addCoupon_dialog_force_add);
		// The button on the no-coupon panel is handled by ConfirmOrderToggleListener, which is
		// given this activity.
		add.setOnClickListener(new ConfirmOrderToggleListener(this));
		couponEdit = (EditText) dialogContent
				.findViewById(R.id.addCoupon_dialog_edit);
		Button cancel = (Button) dialogContent
				.findViewById(R.id.addCoupon_dialog_cancel);
		Button confirm = (Button) dialogContent
				.findViewById(R.id.addCoupon_dialog_confirm);
		cancel.setOnClickListener(new CouponCancelListener());
		confirm.setOnClickListener(this);

		finish.setOnClickListener(this);
		String availableCouponListUrl = (ApiConfig.checkCanUseCouponUrl + "?token="
				+ TokenUtils.getToken(this) + "&orderID=" + orderId);
		com.lidroid.xutils.util.LogUtils.d(""
				+ ApiConfig.checkCanUseCouponUrl);
		HttpHelper.get(availableCouponListUrl,
				new AvailableCouponCallback(this, this,
						"获取可用优惠劵列表请求"));

		couponDialog = new Dialog(this);
		couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		couponDialog.setContentView(dialogContent);

		couponDialog.show();
	}

	final CouponItemInfo parseCouponItemInfo(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response,
				CouponItemInfo.class);
	}

	/**
	 * 设置字体高亮显示
	 * 
	 * @param tv
	 *            目标位置
	 * @param content
	 *            显示整体
	 * @param mark
	 *            标记的字样
	 */
	final void highlightText(TextView tv, String content, String mark) {
		// mark must occur in content. Otherwise indexOf returns -1 and setSpan rejects the
		// negative start. Example: content "共3元" with mark "3" gives index 1, so characters 1 to 2
		// are colored #ff6633.
		if (tv == null || content == null || mark == null) {
			return;
		}
		int index = content.indexOf(mark);
		SpannableString markText = new SpannableString(content);
		markText.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ff6633")), index,
				index + mark.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(markText);
	}

	/**
	 * 用于显示已有优惠券的列表的适配器
	 * 
	 */
	class AvailableCouponAdapter extends BaseAdapter {
		/**
		 * Keeps a reference to the enclosing activity. getView passes the adapter itself to
		 * CouponApplyListener.
		 */
		final ConfirmOrderActivity activity = ConfirmOrderActivity.this;

		private AvailableCouponList couponList;
		Context context;

		AvailableCouponAdapter(Context context, AvailableCouponList newList) {
			couponList = newList;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list, or a list with null content, gives 0 and leaves the views alone. An
			// empty list also gives 0, but as a side effect it hides the ListView and shows the
			// no-coupon panel each time the count is asked for.
			int sum = 0;
			if (couponList == null) {
				return 0;
			}
			if (couponList.getContent() == null) {
				return 0;
			}
			if (couponList.getContent().size() > 0) {
				sum = couponList.getContent().size();
			} else {
				// The qualifier is needed because the adapter's own couponList field, the coupon
				// data, hides the activity's couponList field, the ListView.
				ConfirmOrderActivity.this.couponList.setVisibility(View.INVISIBLE);
				addCouponLayout.setVisibility(View.VISIBLE);
			}
			return sum;
		}

		@Override
		public Object getItem(int index) {
			return couponList.getContent().get(index);
		}

		@Override
		public long getItemId(int index) {
			// The row position doubles as its id.
			return index;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder v;
			// Inflates and caches the child views only for a fresh row. A recycled row reuses the
			// holder stored in its tag.
			if (converView == null) {
				converView = LayoutInflater.from(context).inflate(
						R.layout.available_coupon_item, null);
				v = new ViewHolder();
				v.couponType = (TextView) converView
						.findViewById(R.id.item_availableCoupon_type);
				v.couponPrice = (TextView) converView
						.findViewById(R.id.item_availableCoupon_price);
				v.couponBack = (LinearLayout) converView
						.findViewById(R.id.item_availableCoupon_back);
				v.couponTime = (TextView) converView
						.findViewById(R.id.item_availableCoupon_time);
				converView.setTag(v);
			} else {
				v = (ViewHolder) converView.getTag();
			}

			AvailableCoupon item = couponList.getContent().get(position);
			v.couponType.setText(item.getType());
			v.couponTime.setText(item.getTime());
			v.couponPrice.setText(item.getPrice() + "元");
			v.couponBack
					.setOnClickListener(new CouponApplyListener(this, item));
			return converView;
		}

		/**
		 * 优惠劵中可用条目内的视图
		 * 
		 */
		class ViewHolder {
			TextView couponType;
			TextView couponPrice;
			TextView couponTime;
			LinearLayout couponBack;
		}

	}

}
