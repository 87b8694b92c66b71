/*
 * Shows one service order and lets the user act on it according to its status. The order id comes
 * from the launching intent; every onResume sends an HTTP request with the stored token, and
 * OrderDetailsHandler parses the JSON into orderDetails. It then calls showOrderDetails for the
 * fields common to all orders and a status-specific show method that sets row visibility and the
 * function button. The orderDetails field is shared state: the layout methods and the navigation
 * methods read it without null checks, so they only work after a response has arrived. Umeng
 * sharing is set up lazily, the first time a result asks for the share panel.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.interfaces.OrderStatusListener;
import com.meldalio.customer.javabean.NewOrderDetails;
import com.meldalio.customer.update.OrderStatusText;
import com.meldalio.customer.transform.CircleTransformation;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.ProgressWheel;

/**
 * Implements OrderStatusListener so the application can push status changes here; onCreate
 * registers the activity and onDestroy removes it. Several methods are package-private and final
 * so that other classes in the same package can call them.
 */
public class OrderDetailsActivityV2 extends BaseActivity implements OrderStatusListener {

	private TextView alreadyPaidText; //已付款	
	/**
	 * Package-private, unlike most views here, so the favourite label and its icon can be changed
	 * from outside this class within the package.
	 */
	TextView collectText; //是否收藏文字 
	private TextView commentText; //评价	
	private TextView artiNameText; //技师姓名
	private TextView stateHintText; //服务状态	
	private TextView stateHintSubText; //预计多久到达	
	private TextView serviceNameText; //服务名称
	private TextView servicePriceText; //服务价格
	private TextView orderTimeText; //下单时间   	
	private TextView carInfoText; //车辆信息	
	private TextView locationText; //车辆位置	
	private TextView extraMessageText; //额外消息	
	private TextView balanceText; //余额金额	
	private TextView subtotalText; //小计	
	private TextView couponText; //优惠券	
	private TextView payNameText; //支付名称	
	private TextView paidText; //已付款	
	private TextView orderNumberText; //订单编号

	ProgressWheel progressWheel;
	/**
	 * Read once in readOrderId and used as a string in the details URL, the event labels and the
	 * comparison in onOrderStatusChanged.
	 */
	String orderId;
	
	/**
	 * Null until the first response is parsed, then replaced on every reload; the show, update and
	 * go-to methods dereference it directly.
	 */
	NewOrderDetails orderDetails;
	
	private LinearLayout artiInfoLayout; //技师信息条
	private LinearLayout goCommentLayout; //评价条	
	private LinearLayout callServiceLayout; //联系客服	
	private LinearLayout callArtiLayout; //联系技师
	private LinearLayout carLocationLayout; //车辆位置	
	private LinearLayout collectArtiLayout; //收藏技师
	
	private RelativeLayout balanceLayout;
	private RelativeLayout couponLayout;
	private RelativeLayout payMethodLayout;
	private ImageView serviceImage; //服务图片	
	ImageView collectImage; //收藏技师图标	
	private ImageView commentImage;	//评价图标
	private ImageView payImage; //支付图标	
	private ImageView artiIconImage; //技师图标
	
	Button rightButton;
	Button functionButton;
	
	private ScrollView scrollView;

	/*
	 * 分享服务
	 * */
	UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Kept in a final field so initShare registers and onDestroy unregisters the same object.
	 */
	final ShareResultListener2 shareListener = new ShareResultListener2(this);
	
	/**
	 * Starts true and is set to false when setCancelButton wires the cancel action.
	 */
	boolean canCancel = true;
	
	/**
	 * Makes initShare run once per activity, even when the share panel is opened repeatedly.
	 */
	boolean shareInitialized = false;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/*
	 * 显示上门信息
	 * */
	private void updateHomeLocation(){
		// Hides the location row when no order is parsed yet, so the method can run before or
		// after a response.
		if (orderDetails == null || orderDetails.getOrder() == null){
			carLocationLayout.setVisibility(View.GONE);
			return;
		}
		
		// isHome 0 hides the row and 1 shows it with a click listener; any other value leaves the
		// row's visibility and listener unchanged.
		if (orderDetails.getOrder().getIsHome() == 0){
			carLocationLayout.setVisibility(View.GONE);
		}
		else if (orderDetails.getOrder().getIsHome() == 1){
			
			carLocationLayout.setVisibility(View.VISIBLE);
			carLocationLayout.setOnClickListener(new CarLocationClickListener(this));
		}
	}
	
	final void goToComment(){
		// The event label has the intent order id appended, while the comment screen gets the id
		// from the response; finish removes this screen so back does not return to it.
		StatsDbManager.getInstance(this).recordEvent("点击", "订单详情页的评价+"+ orderId);
		
		Intent intent = new Intent(this,OrderCommentActivityV2.class);
		intent.putExtra(ApiConfig.orderIdKey, orderDetails.getOrder().getId());
		startActivity(intent);
		finish();
	}
	
	/*
	 * 根据go字段跳转到支付页面
	 * */
	final void goToPayment(){
		// go "A" opens ConfirmOrderActivity and "B" opens UltimatePayActivity, both with the
		// pay-order id, not the order id; for any other go value nothing opens but the activity
		// still finishes.
		if ("A".equals(orderDetails.getGo())){
			
			Intent intent = new Intent(this,ConfirmOrderActivity.class);
			intent.putExtra(ApiConfig.orderIdKey, orderDetails.getOrder().getPayOrderId());
			startActivity(intent);
		}
		
		else if ("B".equals(orderDetails.getGo())){
			
			Intent intent = new Intent(this,UltimatePayActivity.class);
			intent.putExtra(ApiConfig.orderIdKey, orderDetails.getOrder().getPayOrderId());
			startActivity(intent);
		}
		finish();
	}

	private void updatePaymentInfo(){
		/*
         * 支付信息
         * */
        if (Float.valueOf(orderDetails.getOrder().getAlipay()) > 0){
        	payImage.setImageResource(R.drawable.alipay);
        	payNameText.setText("支付宝支付");
        	paidText.setText("￥" + orderDetails.getOrder().getAlipay());
        }
        else if (Float.valueOf(orderDetails.getOrder().getWeixin()) > 0){
        	payImage.setImageResource(R.drawable.wxpay);
        	payNameText.setText("微信支付");
        	paidText.setText("￥" + orderDetails.getOrder().getWeixin());
        }
        else if ((Float.valueOf(orderDetails.getOrder().getWeixin()) == 0) &&
        		(Float.valueOf(orderDetails.getOrder().getAlipay()) == 0)){
        	payMethodLayout.setVisibility(View.GONE);
        }
        
        /*
         * 余额
         * */
        if (Float.valueOf(orderDetails.getOrder().getYoule()) > 0){
        	balanceText.setText("￥" + orderDetails.getOrder().getYoule());
        }
        else {
        	balanceLayout.setVisibility(View.GONE);
        }
        
        /*
         * 优惠券
         * */
        if ("0.00".equals(orderDetails.getOrder().getCoupon())){
        	couponLayout.setVisibility(View.GONE);
        }
        else {
        	couponText.setText("￥" + orderDetails.getOrder().getCoupon());
        }
	}

	private void updatePersonnelInfo(){
		// With no personnel object, the technician, call and favourite rows are hidden here, but
		// the status layout method that runs afterwards may make some of them visible again.
		if (orderDetails.getPersonnel() != null){
			// The head image loads only when a URL is present, cut to a circle by
			// CircleTransformation; otherwise the view keeps its layout image.
			if (!TextUtils.isEmpty(orderDetails.getPersonnel().getHead_img())){
				Picasso.with(this).load(orderDetails.getPersonnel().getHead_img()).transform(
						new CircleTransformation()).into(artiIconImage);
			}

			artiNameText.setText(orderDetails.getPersonnel().getName());

			callArtiLayout.setOnClickListener(new CallTechnicianClickListener2(this));

			// Both favourite states bind the same listener and differ only in label and icon; a
			// value other than 0 or 1 leaves the label, the icon and the listener unset.
			if (orderDetails.getPersonnel().getIs_favorited() == 0){
				collectText.setText("收藏技师");
				collectImage.setImageResource(R.drawable.order_personal_not_collect);
				bindCollectClick();
			}
			else if (orderDetails.getPersonnel().getIs_favorited() == 1){
				collectText.setText("已收藏");
				collectImage.setImageResource(R.drawable.order_personal_collected);
				bindCollectClick();
			}
		}
		else {
			artiInfoLayout.setVisibility(View.GONE);
			callArtiLayout.setVisibility(View.GONE);
			collectArtiLayout.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 显示订单详情
	 * */
	private void showOrderDetails(){
		com.lidroid.xutils.util.LogUtils.d("订单ID" + orderId);
		// Shows the content and the function button on every load; the status method called after
		// this may hide the button again.
		scrollView.setVisibility(View.VISIBLE);
		functionButton.setVisibility(View.VISIBLE);
		
		serviceNameText.setText(orderDetails.getOrder().getServiceName());
		servicePriceText.setText("￥" + orderDetails.getOrder().getPayment());
		locationText.setText(orderDetails.getOrder().getAddr());
		carInfoText.setText(orderDetails.getOrder().getCar());
		orderTimeText.setText(orderDetails.getOrder().getTime());
		orderNumberText.setText("订单编号" + orderDetails.getOrder().getShowOrderId());
		
		/*
         * 额外消息
         * */
        if (!TextUtils.isEmpty(orderDetails.getOrder().getRemark())){
        	extraMessageText.setText("备注:" + orderDetails.getOrder().getRemark());
        }
        else {
        	extraMessageText.setVisibility(View.GONE);
        }

        /*
         * 服务标志
         * */
        switch (Integer.valueOf(orderDetails.getOrder().getServiceTypeID())){
        case 1:
        	serviceImage.setImageResource(R.drawable.order_icon_xiche);
        	break;
        case 2:
        	serviceImage.setImageResource(R.drawable.order_icon_neishi);
        	break;
        case 3:
        	serviceImage.setImageResource(R.drawable.order_icon_lungu);
        	break;
        case 4:
        	serviceImage.setImageResource(R.drawable.order_icon_dala);
        	break;
        case 8:
        	serviceImage.setImageResource(R.drawable.order_icon_kongqi);
        	break;
        }
        
        /*
         * 读取分享的数据
         * */
        loadShareData();
        
        /* 
         * 联系客服
         * */
        callServiceLayout.setOnClickListener(new CallServiceV2ClickListener(this));
        
        /*
         * 前往评价
         * */
        goCommentLayout.setOnClickListener(new CommentLayoutClickListener(this));
		
		/*
         * 小计
         * */
        subtotalText.setText("￥" + orderDetails.getOrder().getTotal());
        
        /*
         * 按订单状态显示提示
         * */
        if (orderDetails.getPersonnel() != null){
        	// Both branches parse the status string with Integer.valueOf; the personnel name is
        	// passed only when a technician is assigned, otherwise the other constructor is used
        	// with the order id first.
        	stateHintText.setText(new OrderStatusText(Integer.valueOf(
        			orderDetails.getOrder().getStatus()),orderDetails.getPersonnel().getName(),orderId,this).getText());
        }
        else {
        	stateHintText.setText(new OrderStatusText(orderId,Integer.valueOf(
        			orderDetails.getOrder().getStatus()),this).getText());
        }
        
        /*
         * 技师信息
         * */
        updatePersonnelInfo();
        
        /*
         * 支付信息
         * */
        updatePaymentInfo();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the layout set there; every
	 * other method assumes these fields are bound.
	 */
	private void bindViews(){
		progressWheel = (ProgressWheel)findViewById(R.id.progressWheel);
		serviceNameText = (TextView)findViewById(R.id.order_detail_serviceName);
		serviceImage = (ImageView)findViewById(R.id.order_detail_serviceImage);
		servicePriceText = (TextView)findViewById(R.id.order_detail_servicePrice);
		orderTimeText = (TextView)findViewById(R.id.order_detail_orderTime);
		carInfoText = (TextView)findViewById(R.id.order_detail_carInfo);
		locationText = (TextView)findViewById(R.id.order_detail_location);
		extraMessageText = (TextView)findViewById(R.id.order_detail_extra_message);
		subtotalText = (TextView)findViewById(R.id.order_detail_xiaoji);
		couponText = (TextView)findViewById(R.id.order_detail_coupon);
		payNameText = (TextView)findViewById(R.id.order_detail_pay_name);
		paidText = (TextView)findViewById(R.id.order_detail_paid);
		orderNumberText = (TextView)findViewById(R.id.order_details_orderNumber);
		artiNameText = (TextView)findViewById(R.id.order_detail_arti_name);
		stateHintText = (TextView)findViewById(R.id.order_detail_state_hint);
		rightButton = (Button)findViewById(R.id.order_detail_rightButton);
		functionButton = (Button)findViewById(R.id.order_detail_function);
		artiInfoLayout = (LinearLayout)findViewById(R.id.order_detail_arti_info);
		goCommentLayout = (LinearLayout)findViewById(R.id.order_detail_go_comment);
		callArtiLayout = (LinearLayout)findViewById(R.id.order_detail_call_arti);
		callServiceLayout = (LinearLayout)findViewById(R.id.order_detail_call_service);
		artiIconImage = (ImageView)findViewById(R.id.order_detail_arti_icon);
		couponLayout = (RelativeLayout)findViewById(R.id.order_detail_layout_coupon);
		payMethodLayout = (RelativeLayout)findViewById(R.id.order_detail_layout_payMethod);
		balanceText = (TextView)findViewById(R.id.order_detail_balance);
		balanceLayout = (RelativeLayout)findViewById(R.id.order_detail_layout_balance);
		carLocationLayout = (LinearLayout)findViewById(R.id.order_detail_car_location);
		collectArtiLayout = (LinearLayout)findViewById(R.id.order_detail_collect_arti);
		collectText = (TextView)findViewById(R.id.orderdetails_aiti_collect_text);
		payImage = (ImageView)findViewById(R.id.order_detail_pay_image);
		commentImage = (ImageView)findViewById(R.id.orderdetails_comment_img);
		collectImage = (ImageView)findViewById(R.id.arti_collect_img);
		stateHintSubText = (TextView)findViewById(R.id.order_detail_state_hint_sub);
		commentText = (TextView)findViewById(R.id.orderdetails_comment_text);
		scrollView = (ScrollView)findViewById(R.id.orderdetails_scrollview);
		alreadyPaidText = (TextView)findViewById(R.id.order_details_already_paid);
	}
	
	private void readOrderId(){
		orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
		// finish does not stop onCreate, so the layout is still set and views bound; the platform
		// then goes straight to onDestroy without onResume, so no details request is sent.
		if (TextUtils.isEmpty(orderId)){
			finish();
		}
	}
	
	/*
	 * 设置点击收藏技师时的行为
	 * */
	private void bindCollectClick(){
		// A new listener object is created on each call, whatever favourite state
		// updatePersonnelInfo has just shown.
		collectArtiLayout.setOnClickListener(new FavoriteClickListener(this));
	}
	
	/**
	 * Every status layout writes the button through here, replacing text and listener, so the last
	 * call in a layout decides what the button does.
	 */
	private void setFunctionButton(String text,View.OnClickListener listener){
		functionButton.setVisibility(View.VISIBLE);
		functionButton.setText(text);
		functionButton.setOnClickListener(listener);
	}
	
	private void setRebookButton(){
		setFunctionButton("再来一单", new ReorderClickListener(this));
	}

	private void hideFunctionButton(){
		functionButton.setVisibility(View.GONE);
	}

	/*
	 * 显示立即支付按钮
	 * */
	private void showPayButton(){
		// Used for statuses 1 and 5, and for 4 through showPayLayout: personnel and comment rows
		// are hidden, service contact stays, and the button pays while the right button cancels.
		artiInfoLayout.setVisibility(View.GONE);
		goCommentLayout.setVisibility(View.GONE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.GONE);
		callServiceLayout.setVisibility(View.VISIBLE);
		
		setFunctionButton("立即支付", new OrderDetailsActionClickListener(this));
		
		setCancelButton();
	}

	private void setConfirmCompleteButton(){
		setFunctionButton("确认完成", new ConfirmFinishClickListener(this));
	}

	private void setCancelButton(){
		// Only showPayButton calls this, so the cancel option is wired only for statuses 1, 4 and
		// 5.
		canCancel = false;
		rightButton.setBackgroundColor(Color.TRANSPARENT);
		rightButton.setText("取消订单");
		com.lidroid.xutils.util.LogUtils.d(orderId);
		rightButton.setOnClickListener(new CancelOrderClickListener2(this));
	}

	/**
	 * Does exactly what showPayButton does; handleData calls it for status 4.
	 */
	private void showPayLayout(){
		showPayButton();
	}

	/**
	 * Status 2. No setFunctionButton call, so the button stays as showOrderDetails left it:
	 * visible, with the layout's text on a first load or the previous listener on a reload.
	 */
	private void showDispatchedLayout(){
		artiInfoLayout.setVisibility(View.GONE);
		goCommentLayout.setVisibility(View.GONE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.GONE);
		callServiceLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Status 3: the same rows as status 2, but the function button is hidden.
	 */
	private void showAcceptedLayout(){
		artiInfoLayout.setVisibility(View.GONE);
		goCommentLayout.setVisibility(View.GONE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.GONE);
		callServiceLayout.setVisibility(View.VISIBLE);
		hideFunctionButton();
	}

	/*
	 * 重新预约
	 * 打开预约界面
	 * */
	final void openScheduleNextOrder(){
		// The type id string is parsed to int before the one is subtracted, so "3" is sent as 2;
		// the activity finishes after starting the schedule screen.
		Intent intent = new Intent(this,OrderScheduleActivity.class);
		com.lidroid.xutils.util.LogUtils.d(orderDetails.getOrder().getServiceTypeID());
		// The schedule screen adds one to the type it is given, so the service type goes in less one.
		intent.putExtra(ApiConfig.typeKey, Integer.valueOf(orderDetails.getOrder().getServiceTypeID()) - 1);
		intent.putExtra("title", "再下一单");
		startActivity(intent);
		finish();
	}

	/*
	 * 已评价订单不能再评价
	 * */
	private void showCommentedLayout(){
		// Status 10: shows the technician, comment and favourite rows, then showCommentScore turns
		// the comment row into a score display.
		artiInfoLayout.setVisibility(View.VISIBLE);
		goCommentLayout.setVisibility(View.VISIBLE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.VISIBLE);
		callServiceLayout.setVisibility(View.VISIBLE);

		setRebookButton();

		showCommentScore();
		alreadyPaidText.setVisibility(View.VISIBLE);
	}
	
	private void showCommentScore(){
		// Without a comment object, the row keeps its default text and the listener that
		// showOrderDetails set.
		if (orderDetails.getComment() != null){
			commentText.setText("已评价");
			goCommentLayout.setOnClickListener(null);
			// c1 picks one of six images, fen0 to fen5; a score outside 0 to 5 leaves the image
			// unchanged. Clearing the listener above makes the row ignore taps.
			switch(orderDetails.getComment().getC1()){
			case 0:
				commentImage.setImageResource(R.drawable.fen0);
				break;
			case 1:
				commentImage.setImageResource(R.drawable.fen1);
				break;
			case 2:
				commentImage.setImageResource(R.drawable.fen2);
				break;
			case 3:
				commentImage.setImageResource(R.drawable.fen3);
				break;
			case 4:
				commentImage.setImageResource(R.drawable.fen4);
				break;
			case 5:
				commentImage.setImageResource(R.drawable.fen5);
				break;
			}
		}
	}

	/**
	 * Status 13: personnel rows are hidden, but unlike the refunded layout the service contact row
	 * is left as it was.
	 */
	private void showFinishedLayout(){
		artiInfoLayout.setVisibility(View.GONE);
		goCommentLayout.setVisibility(View.GONE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.GONE);
		setRebookButton();
	}
	
	/**
	 * Status 7: the same rows and button as status 6, without the distance line.
	 */
	private void showServicingLayout(){
		artiInfoLayout.setVisibility(View.VISIBLE);
		goCommentLayout.setVisibility(View.GONE);
		alreadyPaidText.setVisibility(View.VISIBLE);

		callArtiLayout.setVisibility(View.VISIBLE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.VISIBLE);
		callServiceLayout.setVisibility(View.VISIBLE);
		
		setRebookButton();
	}
	
	/**
	 * Status 8: the function button confirms completion instead of rebooking.
	 */
	private void showConfirmCompleteLayout(){
		artiInfoLayout.setVisibility(View.VISIBLE);
		goCommentLayout.setVisibility(View.GONE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		alreadyPaidText.setVisibility(View.VISIBLE);

		collectArtiLayout.setVisibility(View.VISIBLE);
		callServiceLayout.setVisibility(View.VISIBLE);
		
		setConfirmCompleteButton();
	}
	
	/**
	 * Status 9: setRebookButton runs first and is then overwritten by the comment button, since
	 * both write the same function button, so rebook never shows here.
	 */
	private void showCommentPrompt(){
		artiInfoLayout.setVisibility(View.VISIBLE);
		goCommentLayout.setVisibility(View.VISIBLE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.VISIBLE);
		callServiceLayout.setVisibility(View.VISIBLE);
		alreadyPaidText.setVisibility(View.VISIBLE);
		
		setRebookButton();
		
		setFunctionButton("点击评价", new CommentButtonClickListener(this));
	}

	/**
	 * Status 12: every contact row is hidden, including service contact, and only rebook remains.
	 */
	private void showRefundedLayout(){
		artiInfoLayout.setVisibility(View.GONE);
		goCommentLayout.setVisibility(View.GONE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.GONE);
		callServiceLayout.setVisibility(View.GONE);
		setRebookButton();
	}

	/**
	 * Status 11: only service contact and rebook stay visible.
	 */
	private void showWaitingLayout(){
		artiInfoLayout.setVisibility(View.GONE);
		goCommentLayout.setVisibility(View.GONE);
		callArtiLayout.setVisibility(View.GONE);
		updateHomeLocation();
		collectArtiLayout.setVisibility(View.GONE);
		callServiceLayout.setVisibility(View.VISIBLE);
		
		setRebookButton();
	}

	/**
	 * Status 6. When is_distance is "0" the sub line is hidden; otherwise it is filled only when
	 * both distance and duration arrived, and left untouched if either is missing.
	 */
	private void showDistanceText(){
		artiInfoLayout.setVisibility(View.VISIBLE);
		goCommentLayout.setVisibility(View.GONE);
		alreadyPaidText.setVisibility(View.VISIBLE);
		callArtiLayout.setVisibility(View.VISIBLE);
		updateHomeLocation();
		
		collectArtiLayout.setVisibility(View.VISIBLE);
		callServiceLayout.setVisibility(View.VISIBLE);
		
		setRebookButton();
		
		/*
		 * 判断预计到达时间
		 * */
		if ("0".equals(orderDetails.getOrder().getIs_distance())){
			
			stateHintSubText.setVisibility(View.GONE);
		}
		else {
			if (orderDetails.getDistance() != null && orderDetails.getDuration() != null){
				String text = "距离服务地点还有" + orderDetails.getDistance().getText() + ",大约";
				text += orderDetails.getDuration().getText(); 
				stateHintSubText.setVisibility(View.VISIBLE);
				SpannableString spanText = new SpannableString(text);
				// The offsets follow the fixed text: the prefix before the distance is 8
				// characters and ",大约" adds 3. For distance "2.5公里" (5) and duration "10分钟" (4),
				// the colored spans cover 8 to 13 and 16 to 20. Editing either literal means
				// editing these numbers.
				spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), 8, 
						8 + orderDetails.getDistance().getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), 
						11 + orderDetails.getDistance().getText().length(),
						11 + orderDetails.getDistance().getText().length() + orderDetails.getDuration().getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				stateHintSubText.setText(spanText);
			}
		}
	}
	
	/**
	 * A new Gson per call maps the whole JSON body onto NewOrderDetails.
	 */
	private NewOrderDetails parseOrderDetails(String responseText){
		Gson gson = new Gson();
		 return gson.fromJson(responseText,NewOrderDetails.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so coming back to this screen re-fetches the order and reruns
		// every layout step.
		StatsDbManager.getInstance(this).recordEvent("访问", "订单详情页");
		
		loadOrderDetails();
	}

	private void loadOrderDetails(){
		String token = TokenUtils.getToken(this);
		// Without a stored token a toast is shown and the activity closes without a request.
		if (TextUtils.isEmpty(token)){
			ToastUtil.show(this,"尚未登录");
			finish();
		}
		else {
			String url = ApiConfig.orderDetailsV11Url;
			url += "?";
			url += "orderID=" + orderId + "&";
			// Logged before the token is appended, so the logged URL has no token.
			com.lidroid.xutils.util.LogUtils.d(url);
			url += "token=" + token;
			
			// The callback gets the application context, but since it is an inner class its
			// handleData updates this activity's views directly.
			HttpHelper.get(url, new OrderDetailsHandler(getApplicationContext()));
		}
	}

	/**
	 * Non-static inner class, so handleData writes orderDetails and calls the show methods of the
	 * enclosing activity.
	 */
	class OrderDetailsHandler extends BaseRequestCallback {
		public OrderDetailsHandler(Context context){
			super(context);
		}

		@Override
		protected void handleData(String response) {
			com.lidroid.xutils.util.LogUtils.d("订单详情:" + response);
			orderDetails = parseOrderDetails(response);
			// Only a response status of 0 fills the screen; any other value just logs, leaving
			// views as they were.
			if (orderDetails.getStatus() == 0){
				MobclickAgent.onEvent(getApplicationContext(), "订单详情请求");
				/*
				 * 订单正常
				 * */
				showOrderDetails();
				
				// showOrderDetails runs first and each case then adjusts it, so a case's
				// visibility and button settings win. A status outside 1 to 13 gets only the base
				// details.
				switch (Integer.valueOf(orderDetails.getOrder().getStatus())){
				
				case 1:
					showPayButton();
					break;
					
				case 2:
					showDispatchedLayout();
					break;
					
				case 3:
					showAcceptedLayout();
					break;
					
				case 4:
					showPayLayout();
					break;
					
				case 5:
					showPayButton();
					break;
					
				case 6:
					showDistanceText();
					break;
					
				case 7:
					showServicingLayout();
					break;
					
				case 8:
					showConfirmCompleteLayout();
					break;
				case 9:
					showCommentPrompt();
					break;
				
				case 10:
					showCommentedLayout();
					break;
					
				case 11:
					showWaitingLayout();
					break;
					
				case 12:
					showRefundedLayout();
					break;
					
				case 13:
					showFinishedLayout();
					break;				
				}
			}
			
			else {
				com.lidroid.xutils.util.LogUtils.d("网络错误");
			}
			com.lidroid.xutils.util.LogUtils.d(response);
			
			// Hidden after either branch, so the spinner also stops when the response status is
			// not 0.
			if (progressWheel != null){
				progressWheel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onOrderStatusChanged(int orderId, int newStatus) {
		
		// The pushed id is an int and the stored id a string, so they are compared as text: 1203
		// matches "1203" but not "01203". Only a change to status 4 triggers a reload.
		if (String.valueOf(orderId).equals(this.orderId)){
			if (newStatus == 4){
				loadOrderDetails();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration in onCreate so pushes stop reaching a destroyed activity, and
		// detaches the share listener added in initShare.
		com.meldalio.customer.app.Application.removeOrderStatusListener(this);
		shareService.unregisterListener(shareListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.lidroid.xutils.util.LogUtils.d("requestCode = " + requestCode + ",resultCode = " + resultCode);
		/*SSO授权回调 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        // Any request code that matches a registered SSO handler is passed to that handler before
        // the share check below.
        if(ssoHandler != null){
        	ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        
        // The check is on the result code, not the request code: a result of 10 whose data carries
        // need == 1 opens the share panel, after initShare on the first such result.
        if (resultCode == 10){
        	if (data.getIntExtra("need",-1) == 1){
        		/*
        		 * 需要分享
        		 * */
        		if (!shareInitialized) initShare();
        		shareService.openShare(this, false);
        	}
        }
	}

	/*
     * 分享配置
     * @param title 标题
     * @param targetUrl 链接
     * @param content 内容
     * */
    void configureShare(String title,String targetUrl,String content){
    	/*
		 * 配置新浪分享
		 * */
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		// The Sina SSO handler is set first; then one content object for each of Sina, WeChat,
		// Moments and QQ gets the same title, link and text, the bundled app icon as image, and is
		// passed to setShareMedia.
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(content);
	    sinaShareContent.setTitle(title);
	    sinaShareContent.setTargetUrl(targetUrl);
	    sinaShareContent.setShareImage(new UMImage(getApplicationContext(),R.drawable.app_icon));
	    shareService.setShareMedia(sinaShareContent);
	    
	    /*
	     * 配置微信分享
	     * */
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.app_icon));
		shareService.setShareMedia(weixinContent);
		
		/*
		 * 配置朋友圈
		 * */
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(targetUrl);
		circleMedia.setShareImage(new UMImage(getApplicationContext(),R.drawable.app_icon));
		shareService.setShareMedia(circleMedia);
		
		/*
		 * 配置QQshare
		 * */
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(targetUrl);
		qqShareContent.setShareImage(new UMImage(getApplicationContext(),R.drawable.app_icon));
		shareService.setShareMedia(qqShareContent);
    }

    /*
     * 配置分享内容
     * @param imageUrl 图片地址
     * */
    final void configureShareWithImage(String title,String targetUrl,String content,String imageUrl){
    	/*
		 * 配置新浪分享
		 * */
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		// Same steps as configureShare, except that each platform's image comes from imageUrl
		// instead of the app icon.
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(content);
	    sinaShareContent.setTitle(title);
	    sinaShareContent.setTargetUrl(targetUrl);
	    sinaShareContent.setShareImage(new UMImage(getApplicationContext(),imageUrl));
	    shareService.setShareMedia(sinaShareContent);
	    
	    /*
	     * 配置微信分享
	     * */
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(new UMImage(getApplicationContext(), imageUrl));
		shareService.setShareMedia(weixinContent);
		
		/*
		 * 配置朋友圈
		 * */
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(targetUrl);
		circleMedia.setShareImage(new UMImage(getApplicationContext(),imageUrl));
		shareService.setShareMedia(circleMedia);
		
		/*
		 * 配置QQshare
		 * */
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(targetUrl);
		qqShareContent.setShareImage(new UMImage(getApplicationContext(),imageUrl));
		shareService.setShareMedia(qqShareContent);
    }

    private void registerWeixinShare(){
	    // 支持微信好友
	    UMWXHandler wxHandler = new UMWXHandler(this,ApiConfig.wechatAppId,ApiConfig.wechatAppSecret);
	    // Two WeChat handlers with the same app id and secret are created; the second one is
	    // marked with setToCircle(true) for Moments, and each is added to the SDK on its own.
	    wxHandler.addToSocialSDK();
	    // 设置微信朋友圈分享
	    UMWXHandler wxCircleHandler = new UMWXHandler(this,ApiConfig.wechatAppId,ApiConfig.wechatAppSecret);
	    // 支持微信朋友圈
	    wxCircleHandler.setToCircle(true);
	    wxCircleHandler.addToSocialSDK();
    }
    
    /**
     * Called before the first opening of the share panel. The order matters: QQ and WeChat are added to
     * the SDK first, then the listener, the Sina SSO handler and the platform list are set.
     */
    final void initShare(){
    	
    	registerQQShare();
    	
    	/*
    	 * 注册微信分享
    	 * */
    	registerWeixinShare();
    	
		shareService.registerListener(shareListener);
		
		/*
		 * 配置新浪
		 * */
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		
		/*
	     * 配置平台
	     * */
	    shareService.getConfig().setPlatforms(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
	    
	    // Set last, so if any step above throws, the flag stays false and the next share result
	    // tries the whole setup again.
	    shareInitialized = true;
    }
    
    private void registerQQShare(){
    	/*
		 * 先配置QQ
		 * */
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, ApiConfig.qqAppId,
        		ApiConfig.qqAppKey);
        // Adds the QQ SSO handler built from the app's QQ id and key to the SDK.
        qqSsoHandler.addToSocialSDK();
    }
    
    /*
     * 读取分享的数据
     * */
    private void loadShareData(){
    	com.lidroid.xutils.util.LogUtils.d("functionShare");
    	// Requests share content for the order's server id; because showOrderDetails calls this on
    	// every load, every resume sends a new share request.
    	HttpHelper.get(ApiConfig.shareUrl + "?orderId=" + orderDetails.getOrder().getId(),
    			new ShareInfoCallback2(this,getApplicationContext()));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView; if there is no id, the activity is marked to finish but
		// onCreate still completes.
		readOrderId();
		setContentView(R.layout.activity_order_details_activity_v2);

		// The translucent status bar is only applied from KitKat (API 19) on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}

		bindViews();
		// pushes about this order reload it (onOrderStatusChanged) until the screen is destroyed
		com.meldalio.customer.app.Application.addOrderStatusListener(this);
		
		/*
		 * 直接打开分享菜单
		 * */
		if (getIntent().getIntExtra(ApiConfig.typeKey,-1) == 10){
			// A type extra of 10 opens the share screen right away, passing the shareData string
			// on as "json"; onActivityResult then checks its result code.
			Intent intent = new Intent(this,TranslucentShareActivity.class);
			String data = getIntent().getStringExtra("shareData");
			com.lidroid.xutils.util.LogUtils.d(data);
			intent.putExtra("json", data);
			startActivityForResult(intent,10);
		}
	}

}
