/*
 * Runs the payment screen for one order. readIntentExtras takes the order id, the balance to use,
 * the source and an optional destination class name, and closes the screen when the order id is
 * empty. requestPayInfo then queries the pay endpoint. bindPayInfo reads the pay field, so pay
 * must be set before it runs; it fills the amount, hint, base package and payment-type list and
 * then arms the confirm and cancel buttons. Payment goes either to Alipay, where payWithAlipay
 * builds and signs an order string and runs it on a worker thread, or to WeChat, where sendWxPay
 * builds a PayReq from payInfo. A WeChat success reaches finishPayment through PayResultListener,
 * which is registered statically with WXPayEntryActivity and cleared in onDestroy.
 */
package com.meldalio.customer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.interfaces.OrderStatusListener;
import com.meldalio.customer.interfaces.PayCallback;
import com.meldalio.customer.javabean.NewPayInfo;
import com.meldalio.customer.javabean.Pay;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.RsaSigner;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 去支付界面
 * 
 */
public class UltimatePayActivity extends BaseActivity {

	/**
	 * Static, so a caller can register it before this activity starts. finishPayment fires it once
	 * with (1, 1) and then sets it to null.
	 */
	private static OrderStatusListener payCallback;

	// 立即支付
	private Button confirmButton;
	// 返回键
	Button cancelButton;

	// 支付上部分
	// 展示金额视图
	private TextView priceView;
	// 展示标题
	private TextView infoTitleView;
	// 展示支付说明
	private TextView descView;
	// 展示订单号视图
	private TextView idView;

	/** 充值提示相关 **/
	// 提示布局
	private RelativeLayout hintLayout;
	// 提示text
	private TextView hintView;
	// 提示icon
	private ImageView stateIcon;

	/** 基本套餐相关信息 **/
	// 标题
	private TextView baseTitleView;
	// 套餐费用
	private TextView basePayView;
	// 套餐图片
	private ImageView baseIcon;
	// 基本套餐布局
	private RelativeLayout baseLayout;

	// 支付等待
	ProgressBar progressBar;

	// 微信的支付结果回调接口
	private PayCallback payResultListener;

	// 应付视图布局
	private TextView leftTitleView;
	private TextView shallView;

	// pay对象
	Pay pay;

	// 使用的余额数
	int useMoney = 0;

	String orderId;

	String source = "";

	String resultInfo;

	// 请求支付返回后需要显示的类名
	NewPayInfo payInfo;

	// 微信支付的api
	private IWXAPI wxApi;

	// 支付列表
	private ListView payTypeList;

	// 列表的适配器
	PayTypeAdapter payTypeAdapter;

	// 记录是否支付通过
	boolean isPaid;

	/**
	 * Optional class name from the "path" extra; when it is non-empty, finishPayment opens this
	 * class instead of the one named by payInfo.
	 */
	private String path;

	public static void setPayCallback(OrderStatusListener payCallback) {
		UltimatePayActivity.payCallback = payCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are read before the layout is set. finish() does not stop onCreate, so with an
		// empty order id the views are still inflated and the request still goes out.
		readIntentExtras();

		setContentView(R.layout.activity_ultimate_pay);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}

		initViews();

		// initViews has to run before the request so the views exist by the time bindPayInfo fills
		// them.
		requestPayInfo();
	}

	/**
	 * 解析支付信息数据
	 * 
	 * @param response
	 * @return
	 */
	final Pay parsePay(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, Pay.class);
	}

	/** 接口请求支付信息 **/
	private void requestPayInfo() {
		// Query values are appended in order; for example, order id 123 and useMoney 0 give
		// payUrl?token=<token>&orderID=123&useMoney=0.
		String requestUrl = ApiConfig.payUrl + "?token=" + TokenUtils.getToken(getApplicationContext()) + "&orderID=" + orderId + "&useMoney=" + useMoney;
		com.lidroid.xutils.util.LogUtils.d(requestUrl);
		HttpHelper.get(requestUrl, new PayInfoCallback2(this, getApplicationContext()));
	}

	/**
	 * 请求成功后绑定数据视图
	 */
	final void bindPayInfo() {
		// The WeChat API is created and registered here, on each bind, so wxApi exists before any
		// sendWxPay call.
		wxApi = WXAPIFactory.createWXAPI(UltimatePayActivity.this, ApiConfig.wechatAppId);
		wxApi.registerApp(ApiConfig.wechatAppId);

		// 微信回调设置
		payResultListener = new PayResultListener();
		// The static registration lets WXPayEntryActivity, a separate activity, pass the WeChat
		// result back to this screen.
		WXPayEntryActivity.setPayCallback(payResultListener);

		infoTitleView.setText(pay.getPayInfo().getPayInfoTitle());
		priceView.setText("￥" + pay.getPayInfo().getPayInfoPaid().getPayInfoTotal());
		descView.setText(pay.getPayInfo().getPayInfoPaid().getPayInfoContent());
		idView.setText(pay.getPayInfo().getPayInfoOrderId());

		leftTitleView.setText(pay.getLeft().getLeftTitle());
		shallView.setText(pay.getLeft().getLeftPayment());

		// With no state, the whole hint block is hidden.
		if (pay.getState() == null) {
			hintLayout.setVisibility(View.GONE);
		}

		// 支付提示
		if (pay != null && pay.getState() != null) {
			String hintText = pay.getState().getStateContent();

			// 判断图片是否为空
			if (!TextUtils.isEmpty(pay.getState().getStateIcon())) {
				Picasso.with(UltimatePayActivity.this).load(pay.getState().getStateIcon()).into(stateIcon);
			}

			// 首先判断高亮字体是否为空
			if (pay.getState().getStateHighlighted() != null) {
				// 获取高亮文字在字符串中的位置
				int index = hintText.indexOf(pay.getState().getStateHighlighted());
				// 转成spannable字符
				SpannableString spannableString = new SpannableString(hintText);
				// 设置高亮部分文字颜色
				if (index >= 0)
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), index, index + pay.getState().getStateHighlighted().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// hintView gets text only inside this branch; a state with a null highlight loads
				// the icon but leaves the hint text unset.
				hintView.setText(spannableString);
			}
		} else {
			if (pay.getState() != null) {
				hintView.setText(pay.getState().getStateContent());
			}
		}

		// 基本套餐信息
		if (pay.getBaseInfo() != null) {
			baseTitleView.setText(pay.getBaseInfo().getBaseInfoServiceName());// 基本套餐标题信息

			// 判断图片是否为空
			if (!TextUtils.isEmpty(pay.getBaseInfo().getBaseInfoIcon())) {
				Picasso.with(UltimatePayActivity.this).load(pay.getBaseInfo().getBaseInfoIcon()).into(baseIcon);
			}

			basePayView.setText("￥" + pay.getBaseInfo().getBaseInfoPayment());// 基本套餐金额信息
		} else {
			// With no base info, the whole base-package block is hidden.
			baseLayout.setVisibility(View.GONE);// 不显示
		}

		// 设置支付方式adapter
		payTypeAdapter = new PayTypeAdapter(pay.getPayTypes(), this);
		payTypeList.setAdapter(payTypeAdapter);

		// The confirm button is wired only after the data is bound, so it does nothing until
		// bindPayInfo runs.
		confirmButton.setOnClickListener(new PayClickListener2(this));
		setCancelListener();

	}

	/**
	 * 解析新的支付结果
	 * 
	 * @param response
	 * @return
	 */
	final NewPayInfo parseNewPayInfo(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, NewPayInfo.class);
	}

	private void initViews() {

		// 按钮
		confirmButton = (Button) findViewById(R.id.ultimate_pay_confirm);
		cancelButton = (Button) findViewById(R.id.ultimate_pay_cancel);

		// 文本信息和图片相关
		priceView = (TextView) findViewById(R.id.ultimate_pay_price);
		descView = (TextView) findViewById(R.id.ultimate_pay_desc);
		hintView = (TextView) findViewById(R.id.ultimate_pay_hint);
		idView = (TextView) findViewById(R.id.ultimate_pay_id);
		shallView = (TextView) findViewById(R.id.ultimate_pay_shall);
		progressBar = (ProgressBar) findViewById(R.id.ultimate_pay_progress);
		payTypeList = (ListView) findViewById(R.id.ultimate_pay_payTypelist);
		infoTitleView = (TextView) findViewById(R.id.ultimate_pay_info_title);

		leftTitleView = (TextView) findViewById(R.id.ultimate_pay_left_title);

		stateIcon = (ImageView) findViewById(R.id.ultimate_pay_state_icon);

		// 基本套餐
		basePayView = (TextView) findViewById(R.id.ultimate_base_pay);
		baseTitleView = (TextView) findViewById(R.id.ultimate_base_title);
		baseLayout = (RelativeLayout) findViewById(R.id.ultimate_base_layout);
		baseIcon = (ImageView) findViewById(R.id.ultimate_base_img);

		// 提示
		hintLayout = (RelativeLayout) findViewById(R.id.ultimate_hint_layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static WeChat listener so WXPayEntryActivity does not call back into a
		// destroyed screen.
		WXPayEntryActivity.clearPayCallback();// 微信支付后移除listener
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsDbManager statsDbManager = StatsDbManager.getInstance(this);
		// Records a visit event on every resume, including the return from a payment app.
		statsDbManager.recordEvent("访问", "充值页");
	}

	// 读取启动参数
	public void readIntentExtras() {
		orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
		useMoney = getIntent().getIntExtra("useMoney", 0);
		source = getIntent().getStringExtra(ApiConfig.typeKey);
		path = getIntent().getStringExtra("path");// 一但读取不到path，按照现有内容跳转处理
		com.lidroid.xutils.util.LogUtils.d("OrderID" + orderId);

		// An empty or missing order id closes the screen.
		if (TextUtils.isEmpty(orderId)) {
			finish();
		}
	}

	/**
	 * 支付成功后跳转至对应界面，并关闭本界面
	 */
	final void finishPayment() {
		// The listener is cleared after firing so it is notified only once.
		if (payCallback != null) {
			payCallback.onOrderStatusChanged(1, 1);
			payCallback = null;
		}

		Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
		Class<?> targetClass = null;
		try {
			/*
			 * 订单详情页走单独的请求分支
			 */
			if ("com.meldalio.customer.activities.OrderDetailsActivityV2".equals(payInfo.getPass())) {
				requestOrderDetails();
			} else {

				// path为空时使用接口返回的类名
				if (TextUtils.isEmpty(path)) {
					// The destination is looked up by name. An unknown name lands in the
					// ClassNotFoundException catch, so no screen opens and this one stays open.
					targetClass = Class.forName(payInfo.getPass());
				} else {
					targetClass = Class.forName(path);
				}

				Intent finishIntent = new Intent(UltimatePayActivity.this, targetClass);
				finishIntent.putExtra("url", payInfo.getUrl());
				finishIntent.putExtra(ApiConfig.orderIdKey, orderId);
				startActivity(finishIntent);

				finish();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 支付失败回调，当前无处理
	 */
	final void onPayFailed() {

	}

	/**
	 * 支付宝的支付方式相关
	 * **/
	public String buildAlipayOrder(String subject, String body, String price) {
		// Builds Alipay's order string as key="value" pairs joined by &, for example
		// partner="…"&seller_id="…". out_trade_no and notify_url come from payInfo, so payInfo
		// must be set before this is called.
		String orderInfo = "partner=" + "\"" + ApiConfig.alipayPartnerId + "\"";
		orderInfo += "&seller_id=" + "\"" + ApiConfig.developerEmail + "\"";
		orderInfo += "&out_trade_no=" + "\"" + payInfo.getOrderId() + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&notify_url=" + "\"" + payInfo.getNotifyUrl() + "\"";
		orderInfo += "&service=" + "\"" + "mobile.securitypay.pay" + "\"";
		orderInfo += "&payment_type=" + "\"1\"";
		orderInfo += "&_input_charset=" + "\"utf-8\"";
		orderInfo += "&it_b_pay=" + "\"30m\"";
		orderInfo += "&return_url=" + "\"m.alipay.com\"";
		com.lidroid.xutils.util.LogUtils.d(orderInfo);
		return orderInfo;
	}

	public String signContent(String content) {
		// Signs the exact order string with RSA using the configured private key; the later sign
		// parameter belongs to this string unchanged.
		return RsaSigner.signWithRsa(content, ApiConfig.rsaPrivateKeyOne);
	}

	// 发送至支付宝平台进行支付
	public void payWithAlipay(String subject, String info, float price) {
		String orderInfo = buildAlipayOrder(subject, info, String.valueOf(price));
		String sign = signContent(orderInfo);
		try {
			// The signature is URL-encoded before it is appended. If UTF-8 were unsupported, the
			// raw signature would be kept.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Final form: the order fields, then &sign="<encoded signature>", then &sign_type="RSA".
		String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
		AlipayRunnable3 alipayRunnable = new AlipayRunnable3(UltimatePayActivity.this, payInfo);
		Thread thread = new Thread(alipayRunnable);
		// AlipayRunnable3 receives this activity and the full string, and runs on a new thread
		// rather than the UI thread.
		thread.start();
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	// 发送至微信平台进行支付
	final void sendWxPay() {
		// The request is sent only when payInfo and its content exist; otherwise a toast reports
		// bad WeChat payment info.
		if (payInfo != null && payInfo.getContent() != null) {
			PayReq request = new PayReq();
			request.appId = payInfo.getContent().getAppid();
			request.partnerId = payInfo.getContent().getPartnerid();
			request.prepayId = payInfo.getContent().getPrepayid();
			request.nonceStr = payInfo.getContent().getNoncestr();
			request.timeStamp = payInfo.getContent().getTimestamp();
			request.packageValue = payInfo.getContent().getPackages();
			request.sign = payInfo.getContent().getSign();
			// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
			wxApi.sendReq(request);
		} else {
			Toast.makeText(getApplicationContext(), "微信支付信息错误", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new PayResultHandler3(this);

	// 取消按钮点击事件
	private void setCancelListener() {
		cancelButton.setOnClickListener(new CancelOrderClickListener3(this));
	}

	// 不存在则取消请求
	class PayRequestCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

		public PayRequestCallback(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
			UltimatePayActivity.this.finish();
		}

		@Override
		public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
			cancelButton.setClickable(true);

			Toast.makeText(UltimatePayActivity.this.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 暴露出支付类型
	 * 
	 * 
	 */
	class PayTypeAdapter extends BaseAdapter {

		List<Pay.PayTypesEntity> payTypes;
		/**
		 * The numeric payment type of the chosen row, read through getSelectedType.
		 */
		int selectedType;
		private Context context;

		/**
		 * Ensures the default is taken only once, from the first row getView binds.
		 */
		private boolean firstBind = true;

		public PayTypeAdapter(List<Pay.PayTypesEntity> types, Context context) {
			this.payTypes = types;
			this.context = context;
		}

		public int getSelectedType() {
			return selectedType;
		}

		class ViewHolder {
			private TextView titleView, subDescView;
			private ImageView iconView;
			private ImageView checkView;

			private RelativeLayout backLayout;
		}

		@Override
		public int getCount() {
			return payTypes == null ? 0 : payTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return payTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its child views are cached in a ViewHolder tag; a recycled
			// row reuses that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_type, parent, false);
				holder = new ViewHolder();

				holder.titleView = (TextView) convertView.findViewById(R.id.ultimate_pay_type_title);
				holder.subDescView = (TextView) convertView.findViewById(R.id.ultimate_pay_type_subDesc);
				holder.backLayout = (RelativeLayout) convertView.findViewById(R.id.ultimate_pay_type_back);
				holder.iconView = (ImageView) convertView.findViewById(R.id.ultimate_pay_type_Icon);
				holder.checkView = (ImageView) convertView.findViewById(R.id.ultimate_pay_type_check);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 第一次获取服务器数据进行赋值
			if (firstBind) {
				// Type strings are parsed as int, so a non-numeric type throws
				// NumberFormatException.
				selectedType = Integer.valueOf(payTypes.get(position).getPayTypesType());
				firstBind = false;
			}

			// A row shows the checked image when its type equals selectedType, and the unchecked
			// image otherwise.
			if (Integer.valueOf(payTypes.get(position).getPayTypesType()) == selectedType) {
				holder.checkView.setImageResource(R.drawable.pay_check);
			} else {
				holder.checkView.setImageResource(R.drawable.pay_uncheck);
			}

			String iconstr = payTypes.get(position).getPayTypesIcon();

			// The icon loads only for a non-empty URL; otherwise a recycled row keeps whatever
			// image it last showed.
			if (iconstr != null && iconstr.length() > 0) {
				Picasso.with(context).load(iconstr).into(holder.iconView);
			}

			holder.titleView.setText(payTypes.get(position).getPayTypesName());
			holder.subDescView.setText(payTypes.get(position).getPayTypesTip());

			// Each bind attaches a new listener that carries this adapter and the row position.
			holder.backLayout.setOnClickListener(new PayTypeClickListener(this, position));

			return convertView;
		}

	}

	/**
	 * 微信支付回调事件
	 * 
	 * 
	 */
	class PayResultListener implements PayCallback {

		@Override
		public void onPayFailure() {
			// Shows a failure toast, then delegates to onPayFailed, which has an empty body.
			Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
			UltimatePayActivity.this.onPayFailed();
		}

		@Override
		public void onPaySuccess() {
			Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
			finishPayment();
		}

	}

	/** 请求订单详情 **/
	private void requestOrderDetails() {
		// Requests shareTextUrl with from=android and hands the response to OrderDetailCallback,
		// which receives this activity.
		HttpHelper.get(ApiConfig.shareTextUrl + "?from=android", new OrderDetailCallback(this, getApplicationContext()));
	}

}
