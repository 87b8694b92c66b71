/*
 * Runs the payment screen for one service order. onCreate reads the order id from the intent and
 * starts three requests: the order's pay info, the account password status and the share text;
 * bindPayInfo then fills the views from payInfo, which must already be set. The payable total is
 * always the order payment minus couponAmount and, while the balance switch is on, minus the
 * user's balance. A total of zero or less sets payMethod to 3 and greys out the Alipay and WeChat
 * rows. On confirm, payMethod chooses Alipay (a signed order string handed to a new thread),
 * WeChat (a server prepay request, then a PayReq to the SDK) or a balance-only server post. WeChat
 * results come back through the static callback registered with WXPayEntryActivity, which
 * onDestroy clears.
 */
package com.meldalio.customer.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.AvailableCoupon;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.javabean.PayInfo;
import com.meldalio.customer.javabean.WxPayInfo;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.NetworkUtil;
import com.meldalio.customer.util.RsaSigner;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.SecretEditText;
import com.meldalio.customer.view.SwitchButton;
import com.meldalio.customer.view.sweet.LoadingDialog;
import com.meldalio.customer.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述: 支付页面
 * 
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Coupon discount subtracted in every total; bindPayInfo seeds it from the order's coupon
	 * value.
	 */
	float couponAmount = 0.0f;// 优惠券优惠的金额
	/**
	 * Toggled by enableBalance and disableBalance; decides whether totals subtract the balance and
	 * whether the userMoney flag sent to the WeChat and balance endpoints is 1 or 0.
	 */
	boolean useBalance = false;// 是否使用余额
	/**
	 * Set true in bindPayInfo when the order already carries a coupon value above zero.
	 */
	boolean hasCoupon = false;
	@SuppressLint("HandlerLeak")
	Handler handler = new PayResultHandler2(this);

	/** 服务订单的id */
	String orderId;
	/**
	 * Radio-style marks for the two pay rows: the quan drawable marks the chosen row, quan2 an
	 * unchosen or disabled one.
	 */
	private ImageView aliCheckImage;
	private ImageView wxCheckImage;
	/** 分享功能打开或者关闭 */
	boolean shareEnabled;
	/** 分享数据 */
	String shareData;
	/** 输入的支付密码 */
	String payPassword;

	/**
	 * Kept as a field and handed to the static setter on WXPayEntryActivity; onDestroy clears it
	 * there.
	 */
	private com.meldalio.customer.interfaces.PayCallback payCallback;
	/**
	 * Registered with the app id in onCreate; used for the install check and for sending the
	 * PayReq.
	 */
	private IWXAPI wxApi;

	private TextView personnelNameText;
	private TextView personnelServiceText;
	private RatingBar ratingBar;

	private TextView serviceNameText;
	private TextView servicePriceText;
	private TextView serviceTimeText;

	private Button backButton;
	Button cancelButton;
	private Button confirmButton;
	private RelativeLayout aliLayout;
	private RelativeLayout wxPayLayout;
	private RelativeLayout couponLayout;
	TextView totalPriceText;
	/**
	 * Built by handleWxPayInfo from the prepay response; sendWxPayRequest shows an error toast
	 * while it is null.
	 */
	private WxPayInfo wxPayInfo;
	private ImageView wxIcon;
	private ImageView aliIcon;
	TextView couponText;
	PayInfo payInfo;
	/**
	 * Shown in onCreate and passed to PayInfoCallback; onDestroy dismisses it if it is still
	 * showing.
	 */
	ProgressDialog progressDialog;
	/**
	 * A new dialog is created on every showCouponDialog call and handed to the add and cancel
	 * coupon callbacks.
	 */
	Dialog couponDialog;
	/**
	 * This field and couponListView point into the latest coupon dialog and are null until
	 * showCouponDialog runs; CouponAdapter.getCount swaps their visibility when the list is empty.
	 */
	RelativeLayout noCouponLayout;
	ListView couponListView;
	/**
	 * While true, the confirm button only shows a loading toast and starts no payment.
	 */
	boolean dataLoading = false;// 数据是否加载中
	SwitchButton balanceSwitch;
	private TextView balanceText;
	/**
	 * Shared by the password-setup and password-check dialogs; each show replaces the reference,
	 * so onDestroy dismisses only the latest one.
	 */
	AlertDialog alertDialog;
	private EditText couponEditText;
	boolean hasPayPassword = false;

	/**
	 * 1 is Alipay, 2 is WeChat, 3 means no external payment; the default 1 matches the Alipay mark
	 * that resetPaymentSelection sets.
	 */
	private int payMethod = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}

		// Indeterminate and cancelable, so the user can back out of it while the pay info loads.
		progressDialog = ProgressDialog.show(PayActivity.this, "提示", "疯狂加载中",
				true, true);

		// The app is registered and the result callback installed before any payment can start, so
		// a WeChat result always has a receiver.
		wxApi = WXAPIFactory.createWXAPI(PayActivity.this,
				ApiConfig.wechatAppId);
		wxApi.registerApp(ApiConfig.wechatAppId);
		payCallback = new PayResultListener();
		WXPayEntryActivity.setPayCallback(payCallback);

		orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
		// Without an order id the screen toasts and finishes; finish() only schedules the close,
		// so loadAccountInfo and loadPayConfig below still run in both branches.
		if (!TextUtils.isEmpty(orderId)) {
			bindViews();
			// Token and order id travel as query parameters of a GET request.
			String payRequest = ApiConfig.payInfoV11Url + "?"
					+ ApiConfig.tokenKey + "="
					+ TokenUtils.getToken(getApplicationContext()) + "&orderID="
					+ orderId;
			LogUtils.d("payRequest: orderID=" + orderId);
			HttpHelper.get(
					payRequest,
					new PayInfoCallback(this, this, "获取服务订单支付信息请求",
							progressDialog));
		} else {
			Toast.makeText(getApplicationContext(), "id错误",
					Toast.LENGTH_LONG).show();
			finish();
		}
		loadAccountInfo();
		loadPayConfig();
	}

	/**
	 * Fetches the share text for the android client through ShareTextCallback.
	 */
	private void loadPayConfig() {
		HttpHelper.get(ApiConfig.shareTextUrl + "?from=android",
				new ShareTextCallback(this, this));
	}

	@Override
	protected void onPageVisit() {
		super.onPageVisit();
		StatsDbManager.getInstance(PayActivity.this).recordEvent("访问", "立即支付页");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static callback keeps a later WeChat result from reaching this destroyed
		// activity.
		WXPayEntryActivity.clearPayCallback();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (couponDialog != null && couponDialog.isShowing()) {
			couponDialog.dismiss();
			couponDialog = null;
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * new BigDecimal(float) keeps the exact binary value, which is then rounded half up to two
	 * decimals. For 88 - 12.3f the float is about 75.699997, which becomes 75.70 and prints as
	 * 75.7.
	 */
	float roundPrice(float price) {
		BigDecimal b = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
		return b.floatValue();
	}

	/**
	 * Fills the views from payInfo and sets the starting total, so payInfo must be non-null before
	 * this is called.
	 */
	final void bindPayInfo() {
		ratingBar.setRating(payInfo.getPersonnel().getStar());
		personnelNameText.setText(payInfo.getPersonnel().getName());
		personnelServiceText.setText("服务次数:"
				+ payInfo.getPersonnel().getServiceCount() + "次");

		serviceNameText.setText(payInfo.getOrder().getServiceName());
		servicePriceText.setText("￥" + payInfo.getOrder().getPayment());
		// cleanType 1 is labelled a real-time order; every other value is labelled a reservation.
		if (payInfo.getOrder().getCleanType() == 1) {
			serviceTimeText.setText(payInfo.getOrder().getTime() + "  实时订单");
		} else {
			serviceTimeText.setText(payInfo.getOrder().getTime() + "  预约订单");
		}

		// The coupon name is shown either way; only a value above zero turns it red and sets
		// hasCoupon.
		if (payInfo.getOrder().getCoupon() > 0) {
			couponText.setText(payInfo.getOrder().getCouponName());
			couponText.setTextColor(getResources().getColor(
					R.color.text_red));
			hasCoupon = true;
		} else {
			couponText.setText(payInfo.getOrder().getCouponName());
			couponText.setTextColor(getResources().getColor(
					R.color.grey_text));
		}
		// Example: a payment of 100 with a coupon of 30 gives 70; the balance is not subtracted
		// until the switch is turned on.
		float finalPrice = roundPrice(payInfo.getOrder().getPayment()
				- payInfo.getOrder().getCoupon());
		couponAmount = payInfo.getOrder().getCoupon();
		balanceText.setText(String.valueOf(payInfo.getOrder().getUserMoney()));
		// A zero balance leaves the switch unclickable and without a listener, so useBalance stays
		// false.
		if (payInfo.getOrder().getUserMoney() == 0) {
			balanceSwitch.setClickable(false);
		} else {
			balanceSwitch
					.setOnCheckedChangeListener(new BalanceSwitchListener(this));
		}

		// When the coupon covers the whole price, the total is clamped to 0 and the external pay
		// rows are disabled, leaving only the balance path.
		if (finalPrice <= 0) {
			finalPrice = 0;
			payMethod = 3;// 不需要其他的支付方式
			confirmButton.setText("确认订单");
			wxIcon.setImageResource(R.drawable.wxpay_grey);
			aliIcon.setImageResource(R.drawable.alipay_grey);
			wxCheckImage.setImageResource(R.drawable.quan2);
			aliCheckImage.setImageResource(R.drawable.quan2);
			aliLayout.setClickable(false);
			wxPayLayout.setClickable(false);
		}
		totalPriceText.setText("¥" + finalPrice);
		// Cancel and confirm get their listeners only here, so both buttons do nothing until the
		// pay info is bound.
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Tells the user that no pay password exists. Confirm goes to PayPasswordSetupFromPayListener
	 * and cancel to DialogDismissListener. The dialog is stored in alertDialog so that onDestroy
	 * can dismiss it.
	 */
	final void showNoPasswordDialog() {
		View prepayDialog = LayoutInflater.from(PayActivity.this).inflate(
				R.layout.prepay_password_dialog, null);

		Button confirmButton = (Button) prepayDialog
				.findViewById(R.id.dialog_prepayPassword_confirm);

		Button cancelButton = (Button) prepayDialog
				.findViewById(R.id.dialog_prepayPassword_cancel);

		TextView contentText = (TextView) prepayDialog
				.findViewById(R.id.dialog_prepayPassword_content);
		contentText.setText("您还没有设置支付密码");

		cancelButton
				.setOnClickListener(new DialogDismissListener(this));
		confirmButton
				.setOnClickListener(new PayPasswordSetupFromPayListener(this));

		Builder builder = new Builder(PayActivity.this);

		alertDialog = builder.setView(prepayDialog).create();
		alertDialog.show();
	}

	/**
	 * Runs only when an order id is present. Back, coupon and the two pay rows route to onClick by
	 * view id; cancel and confirm are wired later, in bindPayInfo.
	 */
	private void bindViews() {
		personnelNameText = (TextView) findViewById(R.id.payActivity_aritiName);
		personnelServiceText = (TextView) findViewById(R.id.payActivity_aritiService);
		ratingBar = (RatingBar) findViewById(R.id.payActivity_aritiRating);
		serviceNameText = (TextView) findViewById(R.id.payActivity_ServiceName);
		servicePriceText = (TextView) findViewById(R.id.payActivity_ServicePrice);
		serviceTimeText = (TextView) findViewById(R.id.payActivity_service_Content);
		backButton = (Button) findViewById(R.id.payActivity_back);
		cancelButton = (Button) findViewById(R.id.payActivity_cancel);
		confirmButton = (Button) findViewById(R.id.payActivity_confirm);
		aliLayout = (RelativeLayout) findViewById(R.id.payActivity_aliLayout);
		wxPayLayout = (RelativeLayout) findViewById(R.id.payActivity_wxPayLayout);
		aliCheckImage = (ImageView) findViewById(R.id.payActivity_checkAli);
		wxCheckImage = (ImageView) findViewById(R.id.payActivity_checkWx);
		totalPriceText = (TextView) findViewById(R.id.payActivity_totalPrice);
		couponText = (TextView) findViewById(R.id.payActivity_coupon_price);
		couponLayout = (RelativeLayout) findViewById(R.id.payActivity_coupon_Layout);
		wxIcon = (ImageView) findViewById(R.id.pay_item_wx);
		aliIcon = (ImageView) findViewById(R.id.pay_item_ali);
		balanceText = (TextView) findViewById(R.id.payActivity_prepay_Balance);
		balanceSwitch = (SwitchButton) findViewById(R.id.payActivity_prepay_SwitchButton);
		couponLayout.setOnClickListener(this);
		aliLayout.setOnClickListener(this);
		wxPayLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Asks for the pay password, with listeners for cancel, confirm and input completion. The hint
	 * shows the full order payment, not the discounted total.
	 */
	final void showPasswordCheckDialog() {
		View prepayDialog = LayoutInflater.from(PayActivity.this).inflate(
				R.layout.dialog_prepay_password_check, null);

		Button confirmButton = (Button) prepayDialog
				.findViewById(R.id.pay_password_dialog_confirm);

		Button cancelButton = (Button) prepayDialog
				.findViewById(R.id.pay_password_dialog_cancel);

		TextView hintText = (TextView) prepayDialog
				.findViewById(R.id.pay_password_dialog_hint);
		hintText.setText("本次消费" + payInfo.getOrder().getPayment() + "元");

		SecretEditText secretEditText = (SecretEditText) prepayDialog
				.findViewById(R.id.pay_password_dialog_input);
		secretEditText.findFocus();

		Builder finalDialog = new Builder(PayActivity.this);
		alertDialog = finalDialog.setView(prepayDialog).create();
		cancelButton
				.setOnClickListener(new PayCancelClickListener(this));
		confirmButton
				.setOnClickListener(new PayPasswordConfirmListener(this));
		secretEditText
				.setPassWordCompleteListener(new PayPasswordInputListener(
						this));
		// The keyboard is requested after show(), because setSoftInputMode needs the dialog window
		// to exist.
		alertDialog.show();
		alertDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(secretEditText, 0);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/** 余额使用开关打开 */
	final void enableBalance() {

		// Example with a coupon: a payment of 100, a coupon of 20 and a balance of 50 leave 30 to
		// pay; a balance of 90 gives -10, which switches to the zero-payment state.
		useBalance = true;
		if (hasCoupon) {
			if (payInfo.getOrder().getPayment()
					- couponAmount
					- payInfo.getOrder().getUserMoney() <= 0) {
				showZeroPaymentState();
			} else {
				float total = roundPrice(payInfo.getOrder().getPayment()
						- couponAmount
						- payInfo.getOrder().getUserMoney());
				totalPriceText.setText("¥" + total);

				// Re-enables both rows and selects Alipay, so an earlier WeChat choice is dropped
				// whenever the total changes.
				resetPaymentSelection();
			}
		} else {

			if (payInfo.getOrder().getPayment()
					- payInfo.getOrder().getUserMoney() <= 0) {
				showZeroPaymentState();
			} else {
				float total = roundPrice(payInfo.getOrder().getPayment()
						- payInfo.getOrder().getUserMoney());
				totalPriceText.setText("¥" + total);

				resetPaymentSelection();
			}
		}
	}

	/** 余额使用开关取消 */
	final void disableBalance() {
		// Without a coupon the raw order payment is shown unrounded, because nothing is subtracted
		// from it.
		useBalance = false;
		if (hasCoupon) {
			if (payInfo.getOrder().getPayment()
					- couponAmount <= 0) {
				showZeroPaymentState();
			} else {
				resetPaymentSelection();

				float total = roundPrice(payInfo.getOrder().getPayment()
						- couponAmount);
				totalPriceText.setText("¥" + total);
			}
		} else {
			resetPaymentSelection();

			totalPriceText.setText("¥" + payInfo.getOrder().getPayment());
		}
	}

	/** 解析订单支付信息 */
	final PayInfo parsePayInfo(String jsonString) {
		// Maps the pay-info JSON straight onto PayInfo with Gson.
		Gson gson = new Gson();
		return gson.fromJson(jsonString, PayInfo.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payActivity_back:
			finish();
			break;

		case R.id.payActivity_cancel:
			// 点击取消订单
			StatsDbManager.getInstance(PayActivity.this).recordEvent("点击",
					"立即支付页的取消订单+" + orderId);

			// Blocked so that repeated taps cannot stack confirmation dialogs.
			cancelButton.setClickable(false);
			new LoadingDialog(PayActivity.this, 3)
					.setTitleText("提示")
					.setContentText("取消订单后技师将无法为您提供服务，是否确认取消该订单?")
					.setConfirmText("确定")
					.setConfirmClickListener(new CancelOrderDialogListener2(this))
					.setCancelText("取消")
					.setCancelClickListener(new PayDismissDialogListener(this))
					.show();
			break;

		case R.id.payActivity_coupon_Layout:// 优惠券
			StatsDbManager.getInstance(PayActivity.this).recordEvent("点击",
					"立即支付页的优惠券+" + orderId);
			showCouponDialog();
			break;
		case R.id.payActivity_aliLayout:
			// This check uses the order's own coupon value and ignores the balance; the confirm
			// step recomputes the total anyway.
			if ((payInfo.getOrder().getPayment() - payInfo.getOrder()
					.getCoupon()) > 0) {
				payMethod = 1;
			} else {
				payMethod = 3;// 不需要其他的支付方式
			}
			wxCheckImage.setImageResource(R.drawable.quan2);
			aliCheckImage.setImageResource(R.drawable.quan);
			break;
		case R.id.payActivity_wxPayLayout:
			if ((payInfo.getOrder().getPayment() - payInfo.getOrder()
					.getCoupon()) > 0) {
				payMethod = 2;
			} else {
				payMethod = 3;// 不需要其他的支付方式
			}
			wxCheckImage.setImageResource(R.drawable.quan);
			aliCheckImage.setImageResource(R.drawable.quan2);
			break;
		case R.id.payActivity_confirm:
			// 根据选择的支付方式发起支付宝、微信或余额支付
			StatsDbManager.getInstance(PayActivity.this).recordEvent("点击",
					"立即支付页的立即支付+" + orderId);
			// Taps during a load are rejected before the button is disabled.
			if (dataLoading) {
				Toast.makeText(this, "数据加载中", Toast.LENGTH_SHORT).show();
				return;
			}
			confirmButton.setClickable(false);
			// Example: a payment of 100, couponAmount 20 and a balance of 30 give 50 with both
			// applied, 80 with the coupon only and 70 with the balance only.
			float finalPrice = payInfo.getOrder().getPayment();
			// 计算优惠券和余额的情况
			if (hasCoupon && useBalance) {
				finalPrice = roundPrice(payInfo.getOrder().getPayment()
						- couponAmount
						- payInfo.getOrder().getUserMoney());
			} else {
				if (hasCoupon) {
					finalPrice = roundPrice(payInfo.getOrder().getPayment()
							- couponAmount);
				}
				if (useBalance) {
					finalPrice = roundPrice(payInfo.getOrder().getPayment()
							- payInfo.getOrder().getUserMoney());
				}
			}
			// A total of zero or less forces the balance path, whichever row is marked.
			if (finalPrice <= 0) {// 说明不需要其他的支付方式
				payMethod = 3;
			}
			// Only Alipay receives the computed price; the WeChat and balance calls send just the
			// order id and the userMoney flag.
			if (payMethod == 1) {
				payByAlipay(payInfo.getOrder().getServiceName(), payInfo
						.getOrder().getTime(), finalPrice);
			} else if (payMethod == 2) {
				payByWeChat();
			} else if (payMethod == 3) {
				payByBalance();
			}
			confirmButton.setClickable(true);
			break;
		case R.id.addCoupon_dialog_confirm:
			// 使用优惠券
			StatsDbManager.getInstance(PayActivity.this).recordEvent("点击",
					"选择优惠券的确定+" + orderId);
			// An empty code only shows a toast. Otherwise the request carries the service type,
			// the full order payment and deviceName "1", and the callback receives the coupon
			// dialog.
			String couponNum = couponEditText.getText().toString();
			if (!TextUtils.isEmpty(couponNum)) {
				RequestParams params2 = new RequestParams();
				params2.addBodyParameter("token", TokenUtils.getToken(PayActivity.this));
				params2.addBodyParameter("couponNum", couponNum);
				params2.addBodyParameter("serviceId", String.valueOf(payInfo.getOrder()
						.getServiceType()));
				// 服务价格
				params2.addBodyParameter("price", String.valueOf(payInfo.getOrder()
						.getPayment()));
				params2.addBodyParameter("deviceName", "1");

				HttpHelper
						.post(ApiConfig.addCouponUrl, params2,
								new AddCouponCallback2(this, this, "添加优惠劵请求",
										couponDialog));
			} else {
				ToastUtil.show(PayActivity.this, "未输入优惠劵码");
			}
			break;
		case R.id.addCoupon_finish:
			// 取消使用优惠券
			StatsDbManager.getInstance(PayActivity.this)
					.recordEvent("点击", "选择优惠券的不使用优惠券+" + orderId);
			// Asks the server to drop the order's coupon; the callback receives the coupon dialog.
			RequestParams params = new RequestParams();
			params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(this));
			params.addBodyParameter(ApiConfig.orderIdKey, String.valueOf(orderId));
			HttpHelper.post(ApiConfig.cancelUseCouponUrl, params,
					new CouponCancelCallback(this, this, "取消使用优惠劵请求",
							couponDialog));
			break;

		default:
			break;
		}

	}

	/** 恢复选择支付的状态 */
	final void resetPaymentSelection() {
		wxCheckImage.setImageResource(R.drawable.quan2);
		aliCheckImage.setImageResource(R.drawable.quan);
		wxIcon.setImageResource(R.drawable.wxpay);
		aliIcon.setImageResource(R.drawable.alipay);
		aliLayout.setClickable(true);
		wxPayLayout.setClickable(true);
		payMethod = 1;
		confirmButton.setText("立即支付");
	}

	/**
	 * Shows a total of 0, disables both external rows and sets payMethod to 3 so that confirm goes
	 * to payByBalance.
	 */
	final void showZeroPaymentState() {
		totalPriceText.setText("¥0.0");
		confirmButton.setText("确认订单");
		wxCheckImage.setImageResource(R.drawable.quan2);
		aliCheckImage.setImageResource(R.drawable.quan2);
		aliIcon.setImageResource(R.drawable.alipay_grey);
		wxIcon.setImageResource(R.drawable.wxpay_grey);
		aliLayout.setClickable(false);
		wxPayLayout.setClickable(false);
		payMethod = 3;
	}

	/** 微信支付 */
	private void payByWeChat() {
		// Both conditions must hold; otherwise only a toast is shown and no request is made.
		if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
			Toast.makeText(PayActivity.this, "微信未安装或者版本不支持",
					Toast.LENGTH_SHORT).show();
		} else {
			String prepayRequest;
			// userMoney is 1 when the balance switch is on and 0 when it is off; the server
			// request differs only in this flag.
			if (useBalance) {
				prepayRequest = ApiConfig.wechatPayUrl + "?token="
						+ TokenUtils.getToken(getApplicationContext())
						+ "&orderID=" + orderId + "&userMoney=" + 1;
			} else {
				prepayRequest = ApiConfig.wechatPayUrl + "?token="
						+ TokenUtils.getToken(getApplicationContext())
						+ "&orderID=" + orderId + "&userMoney=" + 0;
			}
			LogUtils.d("wxPayRequest: orderID=" + orderId);

			// Network is checked only after the URL is built; with no connection a toast is shown
			// and nothing is sent.
			if (NetworkUtil.isNetworkAvailable(this)) {
				HttpHelper.get(prepayRequest, new WxOrderCallback(this, this));
			} else {
				Toast.makeText(PayActivity.this, "没有网络连接",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 预存款支付 */
	private void payByBalance() {
		// Posts the token, the order id and the userMoney flag; this is reached whenever payMethod
		// is 3.
		RequestParams prepayParams = new RequestParams();
		prepayParams.addBodyParameter(ApiConfig.tokenKey,
				TokenUtils.getToken(PayActivity.this));
		prepayParams.addBodyParameter(ApiConfig.orderIdKey,
				String.valueOf(orderId));
		if (useBalance) {
			prepayParams.addBodyParameter("userMoney", "1");
		} else {
			prepayParams.addBodyParameter("userMoney", "0");
		}
		HttpHelper.post(ApiConfig.youlePayUrl, prepayParams,
				new PayOrderCallback(this, this));
	}

	/** 获取账户状态信息 */
	private void loadAccountInfo() {
		// Requests the account's pay-password status; PayPasswordStatusCallback2 handles the
		// reply.
		String url = ApiConfig.passwordPageStatusUrl
				+ "?token="
				+ TokenUtils.getToken(this);
		HttpHelper.get(url, new PayPasswordStatusCallback2(this, this));
	}

	/** 使用优惠券的弹窗 */
	public void showCouponDialog() {
		// Each call inflates a new dialog and replaces couponListView, noCouponLayout and
		// couponEditText. Confirm and finish route back to onClick by id, and the usable-coupon
		// list is requested for this order.
		View couponView = LayoutInflater.from(this).inflate(
				R.layout.activity_add_coupon, null);

		Button finishButton = (Button) couponView
				.findViewById(R.id.addCoupon_finish);
		couponListView = (ListView) couponView
				.findViewById(R.id.addCoupon_list);
		noCouponLayout = (RelativeLayout) couponView
				.findViewById(R.id.addCoupon_dialog_nocoupon);

		Button forceAddCouponButton = (Button) couponView
				.findViewById(R.id.addCoupon_dialog_force_add);
		forceAddCouponButton
				.setOnClickListener(new ToggleVisibilityListener2(this));

		couponEditText = (EditText) couponView
				.findViewById(R.id.addCoupon_dialog_edit);
		Button cancelButton = (Button) couponView
				.findViewById(R.id.addCoupon_dialog_cancel);
		Button confirmButton1 = (Button) couponView
				.findViewById(R.id.addCoupon_dialog_confirm);
		cancelButton.setOnClickListener(new CouponDialogCancelListener(this));
		confirmButton1.setOnClickListener(this);
		finishButton.setOnClickListener(this);

		String couponRequest = ApiConfig.checkCanUseCouponUrl + "?token="
				+ TokenUtils.getToken(this)
				+ "&orderID=" + orderId;
		LogUtils.d("couponRequest: orderID=" + orderId);
		HttpHelper.get(couponRequest,
				new CouponListCallback(this, this, "获取可用优惠劵列表请求"));

		couponDialog = new Dialog(PayActivity.this);
		couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		couponDialog.setContentView(couponView);
		couponDialog.show();
	}

	/**
	 * Status 0 means the prepay data is present. Each field is copied by its JSON key (package
	 * goes into packageInfo) and sent to WeChat at once. A JSONException is only printed, with no
	 * toast.
	 */
	final void handleWxPayInfo(String jsonString) {
		LogUtils.d("微信支付信息" + jsonString);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int status = jsonObject.optInt("status");
			if (status == 0) {
				MobclickAgent.onEvent(this, "安卓获取服务订单微信支付信息请求");
				wxPayInfo = new WxPayInfo();
				wxPayInfo.setAppid(jsonObject.optString("appid"));
				wxPayInfo.setNoncestr(jsonObject.optString("noncestr"));
				wxPayInfo.setPackageInfo(jsonObject.optString("package"));
				wxPayInfo.setPartnerid(jsonObject.optString("partnerid"));
				wxPayInfo.setPrepayid(jsonObject.optString("prepayid"));
				wxPayInfo.setSign(jsonObject.optString("sign"));
				wxPayInfo.setTimestamp(jsonObject.optString("timestamp"));
				sendWxPayRequest();
			} else {
				LogUtils.d(jsonString);
				Toast.makeText(PayActivity.this, "微信支付信息错误",
						Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 优惠券列表的adapter */
	class CouponAdapter extends BaseAdapter {

		/**
		 * Inner adapter over the server's usable-coupon list; each row wires a
		 * CouponSelectListener to its coupon.
		 */
		final PayActivity activity = PayActivity.this;
		Context context;
		private AvailableCouponList couponList;

		CouponAdapter(Context context, AvailableCouponList couponList) {
			this.context = context;
			this.couponList = couponList;
		}

		@Override
		public int getCount() {
			// A null list or null content returns 0 with no view change; an empty list also hides
			// the list and shows the no-coupon layout, each time the ListView asks for the count.
			if (null != couponList && null != couponList.getContent()) {
				if (couponList.getContent().size() > 0) {
					return couponList.getContent().size();
				} else {
					couponListView.setVisibility(View.INVISIBLE);
					noCouponLayout.setVisibility(View.VISIBLE);
				}
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return couponList.getContent().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** 优惠券 view */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponViewHolder viewHolder;
			// Recycled rows reuse the holder stored in the view tag instead of repeating
			// findViewById.
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.available_coupon_item, null);
				viewHolder = new CouponViewHolder();
				viewHolder.typeText = (TextView) convertView
						.findViewById(R.id.item_availableCoupon_type);
				viewHolder.priceText = (TextView) convertView
						.findViewById(R.id.item_availableCoupon_price);
				viewHolder.backLayout = (LinearLayout) convertView
						.findViewById(R.id.item_availableCoupon_back);
				viewHolder.timeText = (TextView) convertView
						.findViewById(R.id.item_availableCoupon_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CouponViewHolder) convertView.getTag();
			}
			final AvailableCoupon availableCoupon = (AvailableCoupon) couponList
					.getContent().get(position);
			viewHolder.typeText.setText(availableCoupon.getType());
			viewHolder.timeText.setText(availableCoupon.getTime());
			viewHolder.priceText.setText(availableCoupon.getPrice() + "元");

			// A new listener is attached on every bind, so a recycled row always selects the
			// coupon now shown in it.
			viewHolder.backLayout
					.setOnClickListener(new CouponSelectListener(
							this, availableCoupon));

			return convertView;
		}

		class CouponViewHolder {

			TextView typeText;
			TextView priceText;
			TextView timeText;
			LinearLayout backLayout;
		}
	}

	/**
	 * Share extras (type 10) are added only when payment succeeded and sharing is enabled; the
	 * order id is always passed.
	 */
	public void navigateToOrderDetails(boolean paySuccess) {
		Intent intent = new Intent(PayActivity.this,
				OrderDetailsActivity.class);
		intent.putExtra(ApiConfig.orderIdKey, orderId);
		if (paySuccess) {
			if (shareEnabled) {
				intent.putExtra("shareData", shareData);
				intent.putExtra(ApiConfig.typeKey, 10);
			}
		}
		startActivity(intent);
	}

	// 微信支付结果
	class PayResultListener implements com.meldalio.customer.interfaces.PayCallback {

		/**
		 * Both outcomes open the order details and close this screen; only the success flag
		 * differs.
		 */
		@Override
		public void onPaySuccess() {
			Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
			navigateToOrderDetails(true);
			finish();
		}

		@Override
		public void onPayFailure() {
			Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			navigateToOrderDetails(false);
			finish();
		}
	}

	/** 解析优惠券列表 */
	final AvailableCouponList parseCouponList(String jsonString) {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, AvailableCouponList.class);
	}

	/**
	 * Builds key="value" pairs joined by &, with every value quoted. The string is signed as
	 * built, so any change to it here also changes the signature.
	 */
	public String buildAlipayOrder(String productName, String detailDesc,
			String price) {
		String orderInfo = "partner=" + "\"" + ApiConfig.alipayPartnerId
				+ "\"";

		orderInfo += "&seller_id=" + "\"" + ApiConfig.developerEmail
				+ "\"";

		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		orderInfo += "&subject=" + "\"" + productName + "\"";

		orderInfo += "&body=" + "\"" + detailDesc + "\"";

		orderInfo += "&total_fee=" + "\"" + price + "\"";

		orderInfo += "&notify_url=" + "\"" + ApiConfig.alipayNotify2Url
				+ "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后跳转的页面路径
		orderInfo += "&return_url=\"m.alipay.com\"";
		LogUtils.d(orderInfo);
		return orderInfo;
	}

	/**
	 * Signs the exact order string with RSA, using the configured private key.
	 */
	public String signContent(String content) {
		return RsaSigner.signWithRsa(content,
				ApiConfig.rsaPrivateKeyOne);
	}

	/**
	 * The price goes in as String.valueOf(float), so 75.7f appears as "75.7". The URL-encoded
	 * signature and the sign type are appended after signing, so they are not part of the signed
	 * content.
	 */
	public void payByAlipay(String ordername, String orderDescription,
			float orderPrice) {
		String orderInfo = buildAlipayOrder(ordername, orderDescription,
				String.valueOf(orderPrice));
		String sign = signContent(orderInfo);
		try {
			// If encoding fails, the raw signature is appended unchanged.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
		// The full order string is handed to AlipayRunnable2, which runs on a new thread.
		Runnable payRunnable = new AlipayRunnable2(this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	// 签名方式

	public String getSignType() {
		return "sign_type=" + "\"RSA\"";
	}

	/**
	 * Copies the prepay fields one-to-one into a PayReq and sends it. The result arrives later
	 * through the callback installed on WXPayEntryActivity.
	 */
	private void sendWxPayRequest() {
		if (null != wxPayInfo) {
			PayReq request = new PayReq();
			request.appId = wxPayInfo.getAppid();
			request.partnerId = wxPayInfo.getPartnerid();
			request.prepayId = wxPayInfo.getPrepayid();
			request.nonceStr = wxPayInfo.getNoncestr();
			request.timeStamp = wxPayInfo.getTimestamp();
			request.packageValue = wxPayInfo.getPackageInfo();
			request.sign = wxPayInfo.getSign();
			wxApi.sendReq(request);
		} else {
			Toast.makeText(PayActivity.this, "微信支付信息错误",
					Toast.LENGTH_SHORT).show();
		}
	}
}
