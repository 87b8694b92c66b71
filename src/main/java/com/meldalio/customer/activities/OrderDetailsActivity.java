/*
 * Shows one order's details and changes the screen to match the order's status. The order id comes
 * from the intent, and a GET with the login token returns JSON parsed into `OrderDetails`.
 * `OrderDetailCallback` then calls one state method for each status code from 1 to 13. Each state
 * method fills in the shared order fields, shows or hides the technician panel and sets the hint
 * text. It also sets the bottom function button and the top-right button to pay, cancel, complain,
 * confirm, comment or share. The screen also requests share info and sets up Umeng social sharing
 * to Sina, QQ, WeChat and WeChat Moments. It listens for order status pushes and reloads when its
 * own order reaches status 4.
 */
package com.meldalio.customer.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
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
import com.meldalio.customer.app.Application;
import com.meldalio.customer.interfaces.OrderStatusListener;
import com.meldalio.customer.javabean.OrderDetails;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.view.sweet.LoadingDialog;

public class OrderDetailsActivity extends BaseActivity implements OrderStatusListener {

    /**
     * Static, so every instance shares one value and the latest initData overwrites it;
     * onOrderStatusChanged matches pushed ids against it.
     */
    static String orderId;
    private Button topLeftButton;
    private TextView topBarText;
    Button topRightButton;
    private TextView serviceNameView;
    private TextView serviceLocationView;
    private TextView serviceCarView;
    private TextView serviceTimeView;
    private TextView statusHintView;
    private RelativeLayout artificerInfoLayout;
    private RelativeLayout commentLayout;
    private Button functionButton;
    private Button artificerPhoneButton;
    private RatingBar artificerRatingBar;
    private TextView artificerServiceTimeView;
    private TextView artificerNameView;
    private TextView priceView;
    private RatingBar commentRatingBar;
    private TextView commentContentView;
    /**
     * Obtained once per instance; shareListener is registered on it in openShareDialog and
     * unregistered in onDestroy.
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    final ShareResultListener shareListener = new ShareResultListener(this);
    private ProgressDialog loadingDialog;
    private ImageView artificerLineView;
    /**
     * Null until the first details response arrives; every show*State, bindOrderInfo and
     * bindArtificerInfo dereferences it, so they may only run from OrderDetailCallback.
     */
    OrderDetails orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        initData();

    }

    @Override
    protected void onPageVisit() {
        super.onPageVisit();
        // Records a page-visit event in the local stats store each time the base class reports a
        // visit.
        StatsDbManager.getInstance(this).recordEvent("访问","订单详情页");
    }

    private void initData() {
        // ProgressDialog.show already displays the dialog; the last argument makes it cancelable,
        // so the user can back out of it while the load is running.
        loadingDialog = ProgressDialog.show(this, "提示", "正在拼命加载中", true, true);
        loadingDialog.show();
        orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
        // A non-empty order id in the extras bundle replaces the value read just above; an empty
        // one leaves it unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString(ApiConfig.orderIdKey);
            if (!TextUtils.isEmpty(id)) {
                orderId = id;
            }
        }
        // Views must be bound before the request goes out, because the callback writes into them.
        if (!TextUtils.isEmpty(orderId)) {
            bindViews();
            loadOrderDetails();
        } else {
            finish();
            // Returning here stops fetchShareInfo from touching the unbound, null topRightButton
            // after finish.
            return;
        }
        // Passing false only sets the share label and sends the request; the callback is not asked
        // to rebind the button.
        fetchShareInfo(false);
        // typeKey defaults to -1 when absent, so the share prompt appears only when a caller
        // passes 0 explicitly.
        if (getIntent().getIntExtra(ApiConfig.typeKey,-1) == 0) {
            showSharePrompt();
        }
        // Removed again in onDestroy; onNewIntent also reaches this line because it reruns
        // initData.
        Application.addOrderStatusListener(OrderDetailsActivity.this);
    }
    private void showSharePrompt(){
        final LoadingDialog dialog = new LoadingDialog(this, 2);
        dialog.setTitleText("提示");
        dialog.setContentText("您已完成了一次畅途养车的体验,马上分享,畅途就会送你优惠劵哦");
        dialog.setConfirmText("马上分享");
        dialog.setCancelText("以后再说");
        dialog.setConfirmClickListener(new ShareDialogListener(this));
        dialog.setCancelClickListener(new DismissDialogListener2(this));
        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Read as an int only for the log line; when the extra is missing or of another type, the
        // default 0 is logged.
        int id = intent.getIntExtra(ApiConfig.orderIdKey, 0);
        LogUtils.d(id + "new Intent");
        // The new intent must be set before initData, which reads the order id and typeKey from
        // getIntent().
        setIntent(intent);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initData ran, because onCreate always creates the dialog before anything else
        // can fail.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        Application.removeOrderStatusListener(this);
        socialService.unregisterListener(shareListener);
        System.gc();
    }

    /**
     * Only the top-left button gets a listener here; the function and top-right buttons are wired
     * by whichever state method runs.
     */
    private void bindViews() {
        topLeftButton = (Button) findViewById(R.id.details_topLeft);
        artificerLineView = (ImageView) findViewById(R.id.artificer_line);
        topRightButton = (Button) findViewById(R.id.details_topRight);
        topBarText = (TextView) findViewById(R.id.details_topbarText);
        serviceNameView = (TextView) findViewById(R.id.details_serviceName);
        serviceLocationView = (TextView) findViewById(R.id.details_serviceLocation);
        serviceTimeView = (TextView) findViewById(R.id.details_serviceTime);
        serviceCarView = (TextView) findViewById(R.id.details_serviceCar);
        statusHintView = (TextView) findViewById(R.id.details_statehint);
        artificerInfoLayout = (RelativeLayout) findViewById(R.id.details_artificerInfo);
        commentLayout = (RelativeLayout) findViewById(R.id.details_comment_layout);
        functionButton = (Button) findViewById(R.id.details_function_button);
        commentRatingBar = (RatingBar) findViewById(R.id.details_comment_ratingbar);
        artificerRatingBar= (RatingBar) findViewById(R.id.details_artificerRating);
        artificerNameView = (TextView) findViewById(R.id.details_artificer_name);
        artificerPhoneButton = (Button) findViewById(R.id.details_artificer_phone);
        commentContentView = (TextView) findViewById(R.id.details_comment_content);
        artificerServiceTimeView = (TextView) findViewById(R.id.details_artificer_servicetime);
        priceView = (TextView) findViewById(R.id.order_details_price);
        topLeftButton.setOnClickListener(new FinishClickListener(OrderDetailsActivity.this));
    }

    private void loadOrderDetails() {
        String token = TokenUtils.getToken(this);
        // With no stored token the screen cannot load anything, so it shows a toast and closes.
        if (!TextUtils.isEmpty(token)) {
            // For order "42" and token "t" the request is orderDetailsUrl?orderID=42&token=t; the
            // log line leaves out the token.
            String url = ApiConfig.orderDetailsUrl + "?orderID=" + orderId + "&token=" + token;
            LogUtils.d(ApiConfig.orderDetailsUrl + "?orderID=" + orderId);
            HttpHelper.get(url, new OrderDetailCallback(OrderDetailsActivity.this));
        } else {
            ToastUtil.show(this, "尚未登录");
            finish();
        }
    }

    /**
     * Status 1: unpaid. The function button pays and the top-right button cancels; no technician
     * panel is shown.
     */
    private void showUnpaidState() {
        bindOrderInfo();
        statusHintView.setText("尚未支付,请立即付款");
        topBarText.setText("等待支付");
        functionButton.setVisibility(View.VISIBLE);
        functionButton.setText("立即付款");
        functionButton.setOnClickListener(new PayClickListener(this));
        topRightButton.setText("取消订单");
        topRightButton.setOnClickListener(new CancelOrderClickListener(this));
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Status 2: only the order fields and hint change, so the other views keep whatever the layout
     * or an earlier state left them.
     */
    private void showPaidState() {
        bindOrderInfo();
        statusHintView.setText("已支付,等待技师抢单");
    }

    /**
     * Status 3: the technician is shown with a working call button, and fetchShareInfo(true) turns
     * the top-right button into a share button bound by its callback.
     */
    private void showAwaitingDispatchState() {
        bindOrderInfo();
        bindArtificerInfo(true);
        statusHintView.setText("已支付,等待技师出发");
        commentLayout.setVisibility(View.GONE);
        functionButton.setVisibility(View.GONE);
        fetchShareInfo(true);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Status 5: same texts as status 1, but it also shows the technician with the call button
     * hidden and uses different pay and cancel listener classes.
     */
    private void showUnpaidAltState() {
        bindOrderInfo();
        bindArtificerInfo(false);
        statusHintView.setText("尚未支付,请立即付款");
        topBarText.setText("等待支付");
        functionButton.setVisibility(View.VISIBLE);
        functionButton.setText("立即付款");
        functionButton.setOnClickListener(new PayOrderClickListener(this));
        topRightButton.setText("取消订单");
        topRightButton.setOnClickListener(new CancelOrderButtonListener(this));
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Status 4: the technician is shown without the call button, and the top-right button becomes
     * a complaint button.
     */
    private void showDispatchedState() {
        statusHintView.setText("已支付,等待技师出发");
        functionButton.setVisibility(View.GONE);
        setupComplaintButton();
        commentLayout.setVisibility(View.GONE);
        bindArtificerInfo(false);
        bindOrderInfo();
    }
    /**
     * Status 6: the first hint is overwritten a few lines down by one built from the distance and
     * duration texts, so both objects must be present in the response.
     */
    private void showEnRouteState() {
        statusHintView.setText("技师已出发");
        bindArtificerInfo(true);
        bindOrderInfo();
        setupComplaintButton();
        functionButton.setVisibility(View.GONE);
        String distance = orderDetails.getDistance().getText();
        String duration = orderDetails.getDuration().getText();
        statusHintView.setText("据您还有"+distance+",预计剩余"+duration);
    }

    /**
     * Status 7: service in progress; the technician can be called and complaints are allowed.
     */
    private void showWashingState() {
        bindOrderInfo();
        bindArtificerInfo(true);
        functionButton.setVisibility(View.GONE);
        setupComplaintButton();
        statusHintView.setText("洗车服务中,请耐心等待!");
    }

    /**
     * Status 8: the function button confirms completion, and the complaint button stays available.
     */
    private void showConfirmFinishState() {
        bindArtificerInfo(true);
        bindOrderInfo();
        functionButton.setVisibility(View.VISIBLE);
        functionButton.setText("确认完成");
        statusHintView.setText("服务已完成,请确认");
        setupComplaintButton();
        functionButton.setOnClickListener(new ConfirmCompleteClickListener(this));
    }

    /**
     * Status 9: the function button opens the comment flow, and other registered screens are told
     * to refresh.
     */
    private void showAwaitingCommentState() {
        bindArtificerInfo(false);
        bindOrderInfo();
        setupComplaintButton();
        functionButton.setVisibility(View.VISIBLE);
        functionButton.setText("添加评价");
        Application.notifyRefreshListeners();
        statusHintView.setText("已确认服务完成,等待评价");
        functionButton.setOnClickListener(new GoCommentClickListener(this));
    }

    /**
     * Status 10: shows the stored comment and switches the top-right button to share; no complaint
     * button is set in this state.
     */
    private void showCommentedState() {
        bindArtificerInfo(false);
        bindOrderInfo();
        showCommentState();
        fetchShareInfo(true);
        Application.notifyRefreshListeners();
        functionButton.setVisibility(View.GONE);
        statusHintView.setText("订单已评价");
    }

    private void setupComplaintButton() {
        topRightButton.setText("投诉");
        topRightButton.setOnClickListener(new CallServiceClickListener(this));
    }

    /**
     * The activity is passed both as context and as the object the callback acts on;
     * bindShareButton tells that callback whether to attach the share click.
     */
    private void fetchShareInfo(boolean bindShareButton) {
        // Only the label changes here; the click listener set by the state method stays attached
        // to this button unless bindShareButton, whose callback rebinds it.
        topRightButton.setText("分享");
        HttpHelper.get(ApiConfig.shareUrl + "?orderId=" + orderId, new ShareInfoCallback(this,
                this, bindShareButton));
    }

    /**
     * Status 11: refunding. Technician and comment panels and the top-right button are removed
     * with GONE, which frees their space.
     */
    private void showRefundingState() {
        artificerInfoLayout.setVisibility(View.GONE );
        commentLayout.setVisibility(View.GONE);
        bindOrderInfo();
        topRightButton.setVisibility(View.GONE);
        statusHintView.setText("退款中");
    }

    /**
     * Status 12: cancelled. The top-right button is made INVISIBLE, not GONE, so the top bar keeps
     * its layout; open to callers in the same package.
     */
    final void showCancelledState() {
        artificerInfoLayout.setVisibility(View.GONE );
        commentLayout.setVisibility(View.GONE);
        bindOrderInfo();
        statusHintView.setText("订单已取消");
        functionButton.setVisibility(View.GONE);
        topRightButton.setVisibility(View.INVISIBLE);
        Application.notifyRefreshListeners();
    }

    /**
     * Status 13: expired. Like refunding, but the order list screens are also told to refresh.
     */
    private void showExpiredState() {
        artificerInfoLayout.setVisibility(View.GONE );
        commentLayout.setVisibility(View.GONE);
        bindOrderInfo();
        topRightButton.setVisibility(View.GONE);
        statusHintView.setText("订单已过期");
        Application.notifyRefreshListeners();
    }

    /**
     * The comment's single rating bar shows only c1; the other two scores in the comment are not
     * displayed.
     */
    private void showCommentState() {
        commentLayout.setVisibility(View.VISIBLE);
        commentContentView.setText(orderDetails.getComment().getMsg());
        commentRatingBar.setRating(orderDetails.getComment().getC1());
    }

    /**
     * 绑定订单信息
     */
    private void bindOrderInfo(){
        serviceNameView.setText(orderDetails.getOrder().getServiceName());
        serviceCarView.setText(orderDetails.getOrder().getCar());
        serviceLocationView.setText(orderDetails.getOrder().getAddr());
        serviceTimeView.setText(orderDetails.getOrder().getTime());
        // The payment value is put after a currency sign as it arrives, e.g. 30 becomes "¥30".
        priceView.setText("¥" + orderDetails.getOrder().getPayment());
    }

    /**
     * True attaches the call listener but does not set visibility, so if a false call on this same
     * screen hid the phone button and divider, they stay hidden.
     */
    private void bindArtificerInfo(boolean showInfo) {
        artificerInfoLayout.setVisibility(View.VISIBLE);
        artificerNameView.setText(orderDetails.getPersonnel().getName());
        artificerRatingBar.setRating(orderDetails.getPersonnel().getStar());
        artificerServiceTimeView.setText("服务次数:" + orderDetails.getPersonnel().getServiceCount());
        if (showInfo) {
            artificerPhoneButton.setOnClickListener(new CallTechnicianClickListener(this));
        }else{
            artificerPhoneButton.setVisibility(View.INVISIBLE);
            artificerLineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gson maps the whole response into OrderDetails; malformed JSON throws instead of returning
     * null.
     */
    private OrderDetails parseOrderDetails(String input) {
        Gson gson = new Gson();
        return gson.fromJson(input, OrderDetails.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Inner class, so it writes the activity's orderDetails field and calls its state methods
     * directly.
     */
    class OrderDetailCallback extends BaseRequestCallback {

        public OrderDetailCallback(Context context) {
            super(context);
        }

        @Override
        protected void handleData(String input) {
            // Stored before the dispatch, because each state method reads the field instead of
            // taking a parameter.
            orderDetails = parseOrderDetails(input);
            // A top-level status of 0 marks a successful response; the order's own lifecycle code
            // is the separate getOrder().getStatus() below.
            if (orderDetails.getStatus() == 0) {
                if (loadingDialog != null) loadingDialog.dismiss();
                MobclickAgent.onEvent(OrderDetailsActivity.this, "订单详情请求");
                switch (orderDetails.getOrder().getStatus()) {
                    case 1:
                        showUnpaidState();
                        break;
                    case 2:
                        showPaidState();
                        break;
                    case 3:
                        showAwaitingDispatchState();
                        break;
                    case 4:
                        showDispatchedState();
                        break;
                    case 5:
                        showUnpaidAltState();
                        break;
                    case 6:
                        showEnRouteState();
                        break;
                    case 7:
                        showWashingState();
                        break;
                    case 8:
                        showConfirmFinishState();
                        break;
                    case 9:
                        showAwaitingCommentState();
                        break;
                    case 10:
                        showCommentedState();
                        break;
                    case 11:
//                        退款中
                        showRefundingState();
                        break;
                    case 12:
//                        已取消
                        showCancelledState();
                        break;
                    case 13:
//                        已失效
                        showExpiredState();
                        break;
                    // Codes outside 1 to 13 leave the views as they were after the last render.
                    default:
                        break;
                }
            } else {
                LogUtils.d("网络错误");
            }
            LogUtils.d(input);
            // Also closes the dialog when the top-level status is non-zero, so a failed load does
            // not leave it spinning. onDestroy drops the dialog if the screen closed first.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * Each outcome below except onRequestFailed turns the top-right button clickable again; on
     * success it only logs an analytics event.
     */
    class CancelOrderCallback extends BaseRequestCallback {

        public CancelOrderCallback(Context context) {
            super(context);
        }

        @Override
        protected void handleData(String input) {
            if (GsonUtils.parseResponse(input).getStatus() == 0) {
                MobclickAgent.onEvent(OrderDetailsActivity.this, "取消订单请求");
            } else {
                ToastUtil.show(OrderDetailsActivity.this, "取消订单失败", android.widget.Toast.LENGTH_LONG);
            }
            topRightButton.setClickable(true);
        }

        /**
         * Only the base class handling runs here; the top-right button is not turned back on.
         */
        @Override
        protected void onRequestFailed() {
            super.onRequestFailed();
        }


        @Override
        protected void onInvalidData() {
            topRightButton.setClickable(true);
        }
    }

    @Override
    public void onOrderStatusChanged(int orderId, int status) {
        if (String.valueOf(orderId).equals(OrderDetailsActivity.orderId)) {
            if (status == 4) {
                loadOrderDetails();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Social login started through Umeng returns here; the handler registered for this request
        // code finishes the authorization.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // A result code of 10 with the extra "need" equal to 1 opens the share panel, after
        // openShareDialog has set up handlers and platforms.
        if (resultCode == 10) {
            int need = data.getIntExtra("need", -1);
            if (need == 1) {
                openShareDialog();
                socialService.openShare(this, false);
            }
        }
    }

    /**
     * Sets the same title, target link, text and bundled app icon for each of Sina, WeChat, WeChat
     * Moments and QQ; each content type is set on the service separately.
     */
    void setupShareContent(String title, String targetUrl, String content) {
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(content);
        sinaShareContent.setTitle(title);
        sinaShareContent.setTargetUrl(targetUrl);
        sinaShareContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.app_icon));

        socialService.setShareMedia(sinaShareContent);

        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(content);
        weiXinShareContent.setTitle(title);
        weiXinShareContent.setTargetUrl(targetUrl);
        weiXinShareContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.app_icon));

        socialService.setShareMedia(weiXinShareContent);

        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setShareContent(content);
        circleShareContent.setTitle(title);
        circleShareContent.setTargetUrl(targetUrl);
        circleShareContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.app_icon));

        socialService.setShareMedia(circleShareContent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTitle(title);
        qqShareContent.setTargetUrl(targetUrl);
        qqShareContent.setShareImage(new UMImage(getApplicationContext(), R.drawable.app_icon));
        socialService.setShareMedia(qqShareContent);
    }

    /**
     * Same as setupShareContent except that each platform gets a UMImage built from the given
     * image string instead of the bundled icon.
     */
    final void setupShareContentWithImage(String title, String targetUrl, String content,
                                          String image){
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(content);
        sinaShareContent.setTitle(title);
        sinaShareContent.setTargetUrl(targetUrl);
        sinaShareContent.setShareImage(new UMImage(getApplicationContext(), image));

        socialService.setShareMedia(sinaShareContent);

        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(content);
        weiXinShareContent.setTitle(title);
        weiXinShareContent.setTargetUrl(targetUrl);
        weiXinShareContent.setShareImage(new UMImage(getApplicationContext(), image));

        socialService.setShareMedia(weiXinShareContent);

        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setShareContent(content);
        circleShareContent.setTitle(title);
        circleShareContent.setTargetUrl(targetUrl);
        circleShareContent.setShareImage(new UMImage(getApplicationContext(),image));

        socialService.setShareMedia(circleShareContent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTitle(title);
        qqShareContent.setTargetUrl(targetUrl);
        qqShareContent.setShareImage(new UMImage(getApplicationContext(),image));
        socialService.setShareMedia(qqShareContent);
    }

    /**
     * Registers two WeChat handlers with the same id and secret; the second is switched to Moments
     * so that sharing to it gets its own handler.
     */
    private void registerWeixinHandlers() {
        String appId = ApiConfig.wechatAppId;
        String appSecret = ApiConfig.wechatAppSecret;
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 创建微信朋友圈分享对象
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * Must run before socialService.openShare, because it registers the platform handlers and sets
     * which four platforms appear in the panel, in that order.
     */
    final void openShareDialog() {
        registerQqHandler();
        registerWeixinHandlers();
        // One listener a screen, added once however often the panel opens, removed in onDestroy.
        socialService.unregisterListener(shareListener);
        socialService.registerListener(shareListener);
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Registers QQ sharing with the app id and key from ApiConfig; openShareDialog calls this on
     * every opening.
     */
    private void registerQqHandler() {
        String appId = ApiConfig.qqAppId;
        String appKey = ApiConfig.qqAppKey;
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.addToSocialSDK();
    }

}
