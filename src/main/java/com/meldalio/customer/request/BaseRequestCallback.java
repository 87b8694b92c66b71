/*
 * Base callback for string HTTP requests that turns each response into either a call to the
 * subclass's handleData or a user-facing error. A success response first closes the optional
 * loading dialog and checks that the body is valid JSON. It then parses the status field: 0 hands
 * the raw body to handleData and may log an analytics event, while other statuses call
 * onRequestFailed and show the server's error text or a message looked up by code in
 * showErrorToast. A network failure closes the dialog, shows a toast and calls onRequestFailed.
 * The context, dialog and event name are fixed per instance by the constructor.
 */
package com.meldalio.customer.request;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.JsonUtils;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.view.sweet.LoadingDialog;

/**
 * 请求回调
 */
public abstract class BaseRequestCallback extends RequestCallBack<String> {

	/**
	 * Used for toasts, stats records, analytics and login-expired handling. It must not be null,
	 * because onSuccess calls context.getApplicationContext() directly.
	 */
	private Context context;

	/**
	 * Optional, and null when the constructor used did not take one. This class only dismisses it;
	 * whoever starts the request is expected to show it.
	 */
	private Dialog loadingDialog;
	/**
	 * Analytics event id sent only after a status-0 response has been handled. Null or empty skips
	 * the event.
	 */
	private String eventName;

	/**
	 * Fields a constructor does not set stay null, so no dialog is dismissed and no event is
	 * logged.
	 */
	public BaseRequestCallback(Context context) {

		this.context = context;
	}

	public BaseRequestCallback(Context context, Dialog loadingDialog) {

		this.context = context;
		this.loadingDialog = loadingDialog;
	}
	
	public BaseRequestCallback(Context context, String eventName) {

		this.context = context;
		this.eventName = eventName;
	}
	
	public BaseRequestCallback(Context context, String eventName, Dialog loadingDialog) {

		this.context = context;
		this.eventName = eventName;
		this.loadingDialog = loadingDialog;
	}

	/**
	 * Receives the unparsed JSON string, so each subclass parses its own shape. Called only for
	 * status 0, after the dialog is already dismissed.
	 */
	protected abstract void handleData(String resultStr);

	/**
	 * No-op by default. Called for a nonzero status and for a network failure, but not for invalid
	 * JSON or a caught IllegalStateException.
	 */
	protected void onRequestFailed() {
	}

	/**
	 * No-op by default. Called only when the body fails the JSON validity check.
	 */
	protected void onInvalidData() {
	}

	//错误提示
	public static void showErrorToast(Context context,int errorCode, String errorUrl) {
		LogUtils.d(errorCode+"错误链接"+errorUrl);
		// Each listed code records an event tagged "错误" with the message and URL, then shows a
		// short toast. Codes not listed, such as -12, -15 or any positive value, only get the
		// debug log above.
		switch(errorCode) {
		case -2:
			StatsDbManager.getInstance(context).recordEvent("错误", "手机格式错误+url="+errorUrl);
			Toast.makeText(context, "手机格式错误", Toast.LENGTH_SHORT).show();
			break;
		case -3:
			StatsDbManager.getInstance(context).recordEvent("错误", "手机号已经被注册+url="+errorUrl);
			Toast.makeText(context, "手机号已经被注册", Toast.LENGTH_SHORT).show();
			break;
		case -4:
			StatsDbManager.getInstance(context).recordEvent("错误", "错误的用户名或密码+url="+errorUrl);
			Toast.makeText(context, "错误的用户名或密码", Toast.LENGTH_SHORT).show();
			break;
		// -5 shows no toast; it hands off to TokenUtils.handleLoginExpired after recording the
		// event.
		case -5:
			StatsDbManager.getInstance(context).recordEvent("错误", "登陆状态错误,请重新登录+url="+errorUrl);
			TokenUtils.handleLoginExpired(context);
			break;
		case -6:
			StatsDbManager.getInstance(context).recordEvent("错误", "获取订单表名错误+url="+errorUrl);
			Toast.makeText(context, "获取订单表名错误", Toast.LENGTH_SHORT).show();
			break;
		case -7:
			StatsDbManager.getInstance(context).recordEvent("错误", "服务id错误+url="+errorUrl);
			Toast.makeText(context, "服务id错误", Toast.LENGTH_SHORT).show();
			break;
		case -8:
			StatsDbManager.getInstance(context).recordEvent("错误", "获取城市编码错误+url="+errorUrl);
			Toast.makeText(context, "获取城市编码错误", Toast.LENGTH_SHORT).show();
			break;
		case -9:
			StatsDbManager.getInstance(context).recordEvent("错误", "获取评价错误+url="+errorUrl);
			Toast.makeText(context, "获取评价错误", Toast.LENGTH_SHORT).show();
			break;
		case -10:
			StatsDbManager.getInstance(context).recordEvent("错误", "订单id错误+url="+errorUrl);
			Toast.makeText(context, "订单id错误", Toast.LENGTH_SHORT).show();
			break;
		case -11:
			StatsDbManager.getInstance(context).recordEvent("错误", "获取技师数据错误+url="+errorUrl);
			Toast.makeText(context, "获取技师数据错误", Toast.LENGTH_SHORT).show();
			break;
		case -13:
			StatsDbManager.getInstance(context).recordEvent("错误", "获取城市信息错误+url="+errorUrl);
			Toast.makeText(context, "获取城市信息错误", Toast.LENGTH_SHORT).show();
			break;
		case -14:
			StatsDbManager.getInstance(context).recordEvent("错误", "订单状态错误+url="+errorUrl);
			Toast.makeText(context, "订单状态错误", Toast.LENGTH_SHORT).show();
			break;	
		case -16:
			StatsDbManager.getInstance(context).recordEvent("错误", "非法图片格式错误+url="+errorUrl);
			Toast.makeText(context, "非法图片格式错误", Toast.LENGTH_SHORT).show();
			break;
		case -21:
			StatsDbManager.getInstance(context).recordEvent("错误", "验证码错误+url="+errorUrl);
			Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
			break;
		case -40:
			StatsDbManager.getInstance(context).recordEvent("错误", "微信支付信息错误+url="+errorUrl);
			Toast.makeText(context, "微信支付信息错误", Toast.LENGTH_SHORT).show();
			break;
		case -42:
			StatsDbManager.getInstance(context).recordEvent("错误", "您已预定过该服务,请勿重复下单+url="+errorUrl);
			Toast.makeText(context, "您已预定过该服务,请勿重复下单", Toast.LENGTH_SHORT).show();
			break;
		// -43 records and shows the same text as -42.
		case -43:
			StatsDbManager.getInstance(context).recordEvent("错误", "您已预定过该服务,请勿重复下单+url="+errorUrl);
			Toast.makeText(context, "您已预定过该服务,请勿重复下单", Toast.LENGTH_SHORT).show();
			break;	
		case -44:
			StatsDbManager.getInstance(context).recordEvent("错误", "优惠劵已经被激活+url="+errorUrl);
			Toast.makeText(context, "优惠劵已经被激活", Toast.LENGTH_SHORT).show();
			break;
		case -45:
			StatsDbManager.getInstance(context).recordEvent("错误", "没有此优惠劵+url="+errorUrl);
			Toast.makeText(context, "没有此优惠劵", Toast.LENGTH_SHORT).show();
			break;
		case -46:
			StatsDbManager.getInstance(context).recordEvent("错误", "优惠劵激活时间过期+url="+errorUrl);
			Toast.makeText(context, "优惠劵激活时间过期", Toast.LENGTH_SHORT).show();
			break;
		case -47:
			StatsDbManager.getInstance(context).recordEvent("错误", "优惠劵激活时间未到+url="+errorUrl);
			Toast.makeText(context, "优惠劵激活时间未到", Toast.LENGTH_SHORT).show();
			break;	
		case -48:
			StatsDbManager.getInstance(context).recordEvent("错误", "优惠劵类型错误+url="+errorUrl);
			Toast.makeText(context, "优惠劵类型错误", Toast.LENGTH_SHORT).show();
			break;	
		case -49:
			StatsDbManager.getInstance(context).recordEvent("错误", "两次输入密码不一致+url="+errorUrl);
			Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			break;	
		case -50:
			StatsDbManager.getInstance(context).recordEvent("错误", "密码错误+url="+errorUrl);
			Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
			break;
		case -51:
			StatsDbManager.getInstance(context).recordEvent("错误", "余额不足+url="+errorUrl);
			Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
			break;
		case -52:
			StatsDbManager.getInstance(context).recordEvent("错误", "优惠劵余额不足+url="+errorUrl);
			Toast.makeText(context, "优惠劵余额不足", Toast.LENGTH_SHORT).show();
			break;
		case -53:
			StatsDbManager.getInstance(context).recordEvent("错误", "验证密保错误+url="+errorUrl);
			Toast.makeText(context, "验证密保错误", Toast.LENGTH_SHORT).show();
			break;
		case -54:
			StatsDbManager.getInstance(context).recordEvent("错误", "优惠券激活错误,只能在一个渠道激活一次+url="+errorUrl);
			Toast.makeText(context, "优惠券激活错误,只能在一个渠道激活一次", Toast.LENGTH_SHORT).show();
			break;
		case -55:
			StatsDbManager.getInstance(context).recordEvent("错误", "红包获取的优惠券只能在首单使用+url="+errorUrl);
			Toast.makeText(context, "红包获取的优惠券只能在首单使用", Toast.LENGTH_SHORT).show();
			break;
		case -56:
			StatsDbManager.getInstance(context).recordEvent("错误", "技师当天已经签到+url="+errorUrl);
			Toast.makeText(context, "技师当天已经签到", Toast.LENGTH_SHORT).show();
			break;
		case -57:
			StatsDbManager.getInstance(context).recordEvent("错误", "用户该地址已经添加过+url="+errorUrl);
			Toast.makeText(context, "用户该地址已经添加过", Toast.LENGTH_SHORT).show();
			break;
		case -58:
			StatsDbManager.getInstance(context).recordEvent("错误", "用户该车辆已经添加过+url="+errorUrl);
			Toast.makeText(context, "用户该车辆已经添加过", Toast.LENGTH_SHORT).show();
			break;
		// The recorded text and the toast text differ here: the record says three vehicles were
		// already added, while the toast says the vehicle list is full.
		case -59:
			StatsDbManager.getInstance(context).recordEvent("错误", "用户该车辆已经添加三辆+url="+errorUrl);
			Toast.makeText(context, "常用车辆已满", Toast.LENGTH_SHORT).show();
			break;	
		case -60:
			StatsDbManager.getInstance(context).recordEvent("错误", "技师优惠券只能在首单使用+url="+errorUrl);
			Toast.makeText(context, "技师优惠券只能在首单使用", Toast.LENGTH_SHORT).show();
			break;
		case -61:
			StatsDbManager.getInstance(context).recordEvent("错误", "线下优惠券只能在首单使用+url="+errorUrl);
			Toast.makeText(context, "线下优惠券只能在首单使用", Toast.LENGTH_SHORT).show();
			break;			
		case -101:
			StatsDbManager.getInstance(context).recordEvent("错误", "数据库错误+url="+errorUrl);
			Toast.makeText(context, "数据库错误", Toast.LENGTH_SHORT).show();
			break;
		// -1 is recorded but shows nothing to the user.
		case -1:
			StatsDbManager.getInstance(context).recordEvent("错误", "参数错误+url="+errorUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		// The dialog is dismissed before parsing, so it closes on every outcome, including invalid
		// data and the caught exception. LoadingDialog is closed through its own dismissDialog
		// rather than the plain Dialog.dismiss.
		if(loadingDialog != null){
			if (loadingDialog instanceof LoadingDialog) {
				((LoadingDialog) loadingDialog).dismissDialog();
			} else {
				loadingDialog.dismiss();
			}
		}
		// Only IllegalStateException is caught, whether it comes from parsing or from handleData.
		// It just shows a toast and calls neither onInvalidData nor onRequestFailed. Other
		// exceptions propagate to the caller.
		try{
			// 先判断返回数据合法性
			if (!JsonUtils.isValidJson(responseInfo.result)) {
				LogUtils.d("请求链接:" + getRequestUrl() + "返回值:" + responseInfo.result);
				Toast.makeText(context, "返回数据错误", Toast.LENGTH_SHORT).show();
				onInvalidData();
			} else {
				// 判断状态是不是为0
				Response response = GsonUtils.parseResponse(responseInfo.result);
				// handleData runs before the analytics event, so an exception thrown inside it
				// means the event is not sent.
				if (response.getStatus()  == 0) {
					handleData(responseInfo.result);
					if(!TextUtils.isEmpty(eventName)) MobclickAgent.onEvent(context, eventName);
				} else {
					LogUtils.d("errorCode="+response.getStatus()+"errorUrl="+getRequestUrl());
					LogUtils.d(responseInfo.result);
					// onRequestFailed runs before any toast or login handling for this response.
					onRequestFailed();
					// Text supplied by the server takes priority and is shown long through the
					// application context. Because this branch skips showErrorToast, -5 must
					// trigger login-expired handling here itself. Example: status -5 with error
					// text gives that toast and then the login handling. Status -5 with empty text
					// goes to showErrorToast, which records the event and handles the login with
					// no toast.
					if (!TextUtils.isEmpty(response.getError())) {
						Toast.makeText(context.getApplicationContext(), response.getError(), Toast.LENGTH_LONG).show();
						if(response.getStatus() == -5){
							TokenUtils.handleLoginExpired(context);
						}
					} else {
						// Empty server text falls back to the local code table.
						BaseRequestCallback.showErrorToast(context,response.getStatus() , getRequestUrl());
					}
				}
			}
		}catch (IllegalStateException e) {
			Toast.makeText(context, "返回数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		LogUtils.d(exception.getMessage() + " | " + msg);
		// Same dismissal as in onSuccess, so the dialog also closes on a network failure.
		if(loadingDialog != null){
			if (loadingDialog instanceof LoadingDialog) {
				((LoadingDialog) loadingDialog).dismissDialog();
			} else {
				loadingDialog.dismiss();
			}
		}
		LogUtils.d("网络错误" + getRequestUrl());
		Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
		// Here onRequestFailed runs after the toast, the reverse of the order in onSuccess.
		onRequestFailed();
	}

}
