/*
 * Runs the checkout screen for a gift order. It reads the order id from the launching intent,
 * fetches the order's pricing and shows it, and lets the user apply a coupon, spend account
 * balance and pick Alipay or WeChat Pay. The pricing state lives in giftOrder, couponValue,
 * hasCoupon, useBalance and payType, and enableBalancePay, disableBalancePay, setZeroPayState and
 * resetPaymentSelection keep the shown total and the clickable payment rows in step with it.
 * Network replies come back through callback objects built with this activity. The confirm branch
 * of onClick recomputes the amount and sends it to Alipay signing, a WeChat parameter request, or
 * a server-side confirm when nothing is left to pay.
 */
package com.meldalio.customer.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.interfaces.PayCallback;
import com.meldalio.customer.javabean.AvailableCoupon;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.javabean.GiftPayInfo;
import com.meldalio.customer.javabean.WxPayInfo;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.NetworkUtil;
import com.meldalio.customer.util.RsaSigner;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.view.SecretEditText;
import com.meldalio.customer.view.SwitchButton;
import com.meldalio.customer.view.sweet.LoadingDialog;
import com.meldalio.customer.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPayActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Set to true once jumpToWebOrder has sent the user on to the order web page.
     */
    private boolean navigatedToWeb = false;

    private RelativeLayout aliLayout, wxPayLayout;

    private ImageView aliIcon, wxIcon;

    private ImageView aliCheck, wxCheck;

    /**
     * Shows the amount still to pay after any coupon and balance. Several methods rewrite it
     * whenever the balance switch or the coupon state changes.
     */
    TextView totalPriceView;

    TextView couponPriceView;

    private TextView priceView, balanceView, serviceNameView;

    private ImageView serviceImage;

    Button cancelButton;

    private RelativeLayout couponLayout;

    /**
     * Order id from the launching intent. It is used in every request URL and as the Alipay
     * out_trade_no, so it must be non-empty before any request is sent.
     */
    String orderId;

    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);

    AlertDialog passwordCheckDialog, setPasswordDialog;

    Dialog couponDialog;

    LoadingDialog loadingDialog;

    ListView couponList;

    RelativeLayout noCouponLayout;

    private EditText couponEdit;


    String payPassword;

    private Button confirmButton;

    /**
     * 4 for wxpay,3 for alipay
     */
    private int payType = 3;

    /**
     * Face value of the applied coupon, parsed from giftOrder's coupon string in showOrder. It
     * only counts while hasCoupon is true.
     */
    float couponValue;

    boolean hasCoupon = false;

    /**
     * True while the balance switch is on. It decides whether the balance is subtracted from the
     * total and what userMoney flag is sent to the server.
     */
    boolean useBalance = false;

    /**
     * false if payment is not ready
     */
    boolean canPay = true;

    /**
     * Order pricing loaded from the server. It stays null until the pay-info reply arrives, and
     * the confirm click refuses to proceed while it is null.
     */
    GiftPayInfo.GiftOrder giftOrder;

    SwitchButton prepaySwitch;

    private IWXAPI wxApi;
    private WxPayInfo wxPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readOrderId();
        setContentView(R.layout.activity_gift_pay);

        initViews();

        // The pay-info request still runs when readOrderId has called finish(). finish() returns
        // normally and the rest of onCreate goes on, so the empty-id check below is what keeps a
        // request with a blank orderID from being sent.
        String url = ApiConfig.payInfoUrl + "?token="
                + TokenUtils.getToken(this) + "&orderID=" + orderId;
        com.lidroid.xutils.util.LogUtils.d("++++++++" + url);
        if (!TextUtils.isEmpty(orderId))
            HttpHelper.get(url, new GiftPayInfoCallback(this, this));

        // Sent right after the pay-info request. The two replies can arrive in either order.
        loadPayPasswordStatus();
    }

    boolean hasPayPassword = false;

    /**
     * Asks the server for WeChat Pay parameters for this order, which are handled in onWxPayInfo.
     * Adding userMoney=1 asks for the balance to be spent first. It reads giftOrder, so it must
     * only run after the order has loaded, as the confirm branch ensures.
     */
    private void requestPayment() {
        String url;
        if (useBalance) {
            url = ApiConfig.cardWechatPayUrl + "?token="
                    + TokenUtils.getToken(this) + "&orderID="
                    + giftOrder.getId() + "&userMoney=1";
        } else {
            url = ApiConfig.cardWechatPayUrl + "?token="
                    + TokenUtils.getToken(this) + "&orderID="
                    + giftOrder.getId();
        }
        com.lidroid.xutils.util.LogUtils.d("url" + url);
        HttpHelper.get(url, new GiftPayCallback(this, this));
    }

    /**
     * Turns the server's WeChat Pay reply into a WxPayInfo and hands it to the WeChat SDK. A
     * nonzero status shows an error toast instead, and malformed JSON is only logged.
     */
    final void onWxPayInfo(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("status") == 0) {
                MobclickAgent.onEvent(GiftPayActivity.this, "获取储值卡支付微信参数请求");
                wxPayInfo = new WxPayInfo();
                wxPayInfo.setAppid(json.optString("appid"));
                wxPayInfo.setNoncestr(json.optString("noncestr"));
                wxPayInfo.setPackageInfo(json.optString("package"));
                wxPayInfo.setPartnerid(json.optString("partnerid"));
                wxPayInfo.setPrepayid(json.optString("prepayid"));
                wxPayInfo.setSign(json.optString("sign"));
                wxPayInfo.setTimestamp(json.optString("timestamp"));

                // The SDK client is created from the appid in this reply, so each payment attempt
                // uses the appid the server returned.
                wxApi = WXAPIFactory.createWXAPI(GiftPayActivity.this,
                        wxPayInfo.getAppid());
                wxApi.registerApp(wxPayInfo.getAppid());
                // The callback is registered before the request is sent, so the WeChat result
                // entry activity can report success or failure to this screen. onDestroy clears it
                // again.
                WXPayEntryActivity.setPayCallback(new PayResultCallback());
                if (wxApi != null) {
                    if (wxApi.isWXAppInstalled()
                            && wxApi.isWXAppSupportAPI()) {
                        if (wxPayInfo != null) {
                            if (NetworkUtil.isNetworkAvailable(GiftPayActivity.this))
                                sendWxPay();
                            else
                                Toast.makeText(GiftPayActivity.this,
                                        "网络无连接", Toast.LENGTH_SHORT)
                                        .show();
                        } else {
                            Toast.makeText(GiftPayActivity.this,
                                    "请稍等,关键数据获取中", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(GiftPayActivity.this, "未安装微信或微信版本不支持",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.show(GiftPayActivity.this, "微信支付信息获取中...");
                }
            } else {
                BaseRequestCallback.showErrorToast(this, json.optInt("status"), result);
                com.lidroid.xutils.util.LogUtils.d(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the raw pay-info JSON onto GiftPayInfo with Gson. Missing fields stay at their
     * defaults.
     */
    final GiftPayInfo parseGiftPayInfo(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, GiftPayInfo.class);
    }

    /**
     * Fills the order card from the loaded order. Prices are shown as the yen sign followed by the
     * float's default string form, so 30.0 shows as "¥30.0".
     */
    void showOrder(final GiftPayInfo.GiftOrder order) {
        priceView.setText("¥" + String.valueOf(order.getPrice()));
        serviceNameView.setText(order.getServiceName());
        balanceView.setText("¥" + String.valueOf(order.getUserMoney()));
        totalPriceView.setText("¥" + String.valueOf(order.getPayment()));

        // hasCoupon
        if (!TextUtils.isEmpty(giftOrder.getCoupon())) {
            // Float.valueOf throws NumberFormatException if the coupon string is not a number. An
            // empty or null coupon never reaches this line.
            couponValue = Float.valueOf(giftOrder.getCoupon());
            hasCoupon = true;
            couponPriceView.setText(giftOrder.getCouponName());
            // the balance is off at first: the total less the coupon
            disableBalancePay();
        } else {
            couponPriceView.setTextColor(getResources().getColor(R.color.grey_text));
            couponPriceView.setText("不使用优惠劵");
        }

        // Service types 1 to 4 each have their own drawable. Any other value leaves the image at
        // its layout default.
        switch (order.getServiceType()) {
            case 1:
                serviceImage.setBackgroundResource(R.drawable.servicetype1);
                break;
            case 2:
                serviceImage.setBackgroundResource(R.drawable.servicetype2);
                break;
            case 3:
                serviceImage.setBackgroundResource(R.drawable.servicetype3);
                break;
            case 4:
                serviceImage.setBackgroundResource(R.drawable.servicetype4);
                break;
        }
    }

    /**
     * Looks up the views and wires this activity as the click listener for the cancel, coupon,
     * confirm and both payment rows. The loading dialog shown here stays up until something else
     * dismisses it, or until onDestroy does.
     */
    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }

        loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();
        serviceNameView = (TextView) findViewById(R.id.giftpay_service_content);
        priceView = (TextView) findViewById(R.id.giftpay_service_price);
        balanceView = (TextView) findViewById(R.id.giftpay_prepay_Balance);
        totalPriceView = (TextView) findViewById(R.id.giftpay_totalPrice);
        serviceImage = (ImageView) findViewById(R.id.giftpay_service_image);

        aliIcon = (ImageView) findViewById(R.id.pay_item_ali);
        wxIcon = (ImageView) findViewById(R.id.pay_item_wx);
        aliCheck = (ImageView) findViewById(R.id.giftpay_checkAli);
        wxCheck = (ImageView) findViewById(R.id.giftpay_checkWx);
        prepaySwitch = (SwitchButton) findViewById(R.id.giftpay_prepay_SwitchButton);

        confirmButton = (Button) findViewById(R.id.giftpay_confirm);

        couponPriceView = (TextView) findViewById(R.id.giftpayActivity_coupon_price);

        cancelButton = (Button) findViewById(R.id.giftpay_cancelOrder);

        couponLayout = (RelativeLayout) findViewById(R.id.giftpay_coupon_Layout);
        aliLayout = (RelativeLayout) findViewById(R.id.giftpay_aliLayout);
        wxPayLayout = (RelativeLayout) findViewById(R.id.giftpay_wxPayLayout);

        cancelButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
    }

    /**
     * Attaches the listener that reacts to the balance switch. It is separate from initViews, so
     * the switch does nothing until this has been called.
     */
    final void setupPrepaySwitch() {
        prepaySwitch.setOnCheckedChangeListener(new UseBalanceCheckListener(this));
    }

    /**
     * Tells the user no payment password has been set yet. Its confirm button leads to the
     * password-setting flow, and its cancel button dismisses the dialog.
     */
    final void showSetPasswordDialog() {
        View view = LayoutInflater.from(GiftPayActivity.this).inflate(
                R.layout.prepay_password_dialog, null);
        Button confirmButton = (Button) view
                .findViewById(R.id.dialog_prepayPassword_confirm);
        Button cancelButton = (Button) view
                .findViewById(R.id.dialog_prepayPassword_cancel);
        TextView dialogContent = (TextView) view
                .findViewById(R.id.dialog_prepayPassword_content);
        dialogContent.setText("您还没有设置支付密码");

        cancelButton.setOnClickListener(new DismissDialogClickListener(this));
        confirmButton.setOnClickListener(new ModifyPayPasswordClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(
                GiftPayActivity.this);
        builder.setView(view);
        setPasswordDialog = builder.create();
        setPasswordDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each dialog is dismissed here because a dialog still showing when its activity is
        // destroyed leaks its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
            couponDialog = null;
        }

        if (passwordCheckDialog != null && passwordCheckDialog.isShowing()) {
            passwordCheckDialog.dismiss();
            passwordCheckDialog = null;
        }

        if (setPasswordDialog != null && setPasswordDialog.isShowing()) {
            setPasswordDialog.dismiss();
            setPasswordDialog = null;
        }

        // Removes the pay callback registered in onWxPayInfo. Without this, the static holder
        // would keep a PayResultCallback, and through it this destroyed activity, alive.
        WXPayEntryActivity.clearPayCallback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.giftpay_cancelOrder:
                // The cancel button is made unclickable before the confirm dialog opens, so
                // repeated taps cannot stack several dialogs. showCancelConfirm wires the negative
                // button to EnableClickListener.
                cancelButton.setClickable(false);
                showCancelConfirm();
                break;

            case R.id.giftpay_coupon_Layout:
                showCouponDialog();
                break;

            case R.id.giftpay_aliLayout:
                selectAliPay();
                break;

            case R.id.giftpay_wxPayLayout:
                selectWxPay();
                break;

            case R.id.giftpay_confirm:
                if (giftOrder == null) {
                    ToastUtil.show(GiftPayActivity.this, "数据获取中....");
                    return;
                }
                if (!canPay) {
                    ToastUtil.show(GiftPayActivity.this, "数据获取中....");
                    return;
                }

                // Recomputes the amount due from the order each time instead of reading the label.
                // For example, payment 100, balance 30 and coupon 20 give 100 - 30 - 20 = 50.
                float totalPrice;
                if (useBalance && hasCoupon) {
                    totalPrice = giftOrder.getPayment()
                            - giftOrder.getUserMoney() - couponValue;
                    totalPrice = roundToCents(totalPrice);
                } else if (hasCoupon) {
                    totalPrice = giftOrder.getPayment() - couponValue;
                    totalPrice = roundToCents(totalPrice);
                } else if (useBalance) {
                    totalPrice = giftOrder.getPayment()
                            - giftOrder.getUserMoney();
                    totalPrice = roundToCents(totalPrice);
                } else {
                    totalPrice = giftOrder.getPayment();
                }

                // Once nothing is left to pay, payType becomes 5 and stays 5 until selectAliPay or
                // resetPaymentSelection sets it back. For example, payment 100, balance 90 and
                // coupon 20 give -10.
                if (totalPrice <= 0)
                    payType = 5;

                switch (payType) {
                    case 3:
                        // alipay
                        payWithAlipay(giftOrder.getServiceName(),
                                giftOrder.getServiceName(), totalPrice);
                        break;

                    case 4:
                        // wxpay
                        requestPayment();
                        break;

                    // Zero-amount path: the server is asked to confirm the order directly, with
                    // userMoney 1 or 0 telling it whether the balance covers the order.
                    case 5:
                        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
                        params.addBodyParameter("token", TokenUtils.getToken(this));
                        params.addBodyParameter("orderID", orderId);
                        if (useBalance) {
                            params.addBodyParameter("userMoney", "1");
                        } else {
                            params.addBodyParameter("userMoney", "0");
                        }
                        HttpHelper.post(ApiConfig.youlePayProUrl,
                                params, new GiftPayRefreshCallback(this, this));
                        break;

                    default:
                        break;
                }
                break;

            // The finish button in the coupon dialog routes here. It asks the server to stop
            // applying a coupon to this order.
            case R.id.addCoupon_finish:
                com.lidroid.xutils.http.RequestParams params2 = new com.lidroid.xutils.http.RequestParams();
                params2.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(this));
                params2.addBodyParameter(ApiConfig.orderIdKey, String.valueOf(orderId));
                HttpHelper.post(ApiConfig.cancelUseCouponProUrl, params2,
                        new CancelCouponCallback(this, this));
                break;

            case R.id.addCoupon_dialog_confirm:
                // couponEdit only exists after showCouponDialog has inflated the dialog, and this
                // button only lives inside that dialog.
                String content = couponEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "未输入优惠劵码");
                    return;
                }
                com.lidroid.xutils.http.RequestParams params3 = new com.lidroid.xutils.http.RequestParams();
                params3.addBodyParameter("token", TokenUtils.getToken(this));
                params3.addBodyParameter("couponNum", content);
                // The coupon is checked against the service type and the full payment, so the
                // server sees the pre-discount price.
                params3.addBodyParameter("serviceId", String.valueOf(giftOrder.getServiceType()));
                params3.addBodyParameter("price", String.valueOf(giftOrder.getPayment()));
                params3.addBodyParameter("deviceName", "1");
                HttpHelper.post(ApiConfig.addCouponUrl, params3, new AddCouponCallback(this));
                break;

            default:
                break;
        }
    }

    /**
     * Opens the order page in a web view with the order id and finishes this screen, so Back does
     * not return to an already-paid checkout.
     */
    final void jumpToWebOrder() {
        navigatedToWeb = true;
        Intent intent = new Intent(GiftPayActivity.this, NoTitleWebviewActivity.class);
        intent.putExtra("url", ApiConfig.sendProUrl + "?orderId=" + orderId);
        startActivity(intent);
        finish();
    }

    private void loadPayPasswordStatus() {
        final String url = ApiConfig.passwordPageStatusUrl + "?token=" + TokenUtils.getToken(this);
        HttpHelper.get(url, new PayPasswordStatusCallback(this, this));
    }

    /**
     * Builds the coupon dialog and at once starts the available-coupons request, whose reply fills
     * couponList. couponList, noCouponLayout and couponEdit are replaced each time the dialog
     * opens, so the adapter and onClick always refer to the newest dialog's views.
     */
    public void showCouponDialog() {
        View rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_add_coupon, null);
        Button finishButton = (Button) rootView
                .findViewById(R.id.addCoupon_finish);
        couponList = (ListView) rootView
                .findViewById(R.id.addCoupon_list);
        noCouponLayout = (RelativeLayout) rootView
                .findViewById(R.id.addCoupon_dialog_nocoupon);

        rootView.findViewById(R.id.addCoupon_dialog_force_add)
                .setOnClickListener(new ToggleVisibilityListener(this));

        couponEdit = (EditText) rootView
                .findViewById(R.id.addCoupon_dialog_edit);
        Button cancelBtn = (Button) rootView
                .findViewById(R.id.addCoupon_dialog_cancel);
        Button confirmBtn = (Button) rootView
                .findViewById(R.id.addCoupon_dialog_confirm);

        cancelBtn.setOnClickListener(new DismissDialogListener(this));
        // Confirm and finish go to this activity's onClick, which tells them apart by view id.
        confirmBtn.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        String url = ApiConfig.checkCanUseCouponUrl + "?token=" + TokenUtils.getToken(this)
                + "&orderID=" + orderId + "&type=1";
        com.lidroid.xutils.util.LogUtils.d("" + url);
        HttpHelper.get(url, new AvailableCouponsCallback(this, this));

        couponDialog = new Dialog(this);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题,注意：此句必须放在setContentView(view)的前面
        couponDialog.setContentView(rootView);
        couponDialog.show();
    }

    /**
     * Marks WeChat Pay as chosen by swapping the two check images. payType 4 sends the confirm
     * click to requestPayment.
     */
    private void selectWxPay() {
        payType = 4;
        aliCheck.setBackgroundResource(R.drawable.quan2);
        wxCheck.setBackgroundResource(R.drawable.quan);
    }

    private void selectAliPay() {
        payType = 3;
        aliCheck.setBackgroundResource(R.drawable.quan);
        wxCheck.setBackgroundResource(R.drawable.quan2);
    }

    /**
     * Reads the order id extra. If it is missing, it shows a toast and finishes, but the caller
     * carries on, as noted in onCreate.
     */
    private void readOrderId() {
        orderId = getIntent().getStringExtra(ApiConfig.orderIdKey);
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show(this, "订单id错误");
            finish();
        }
    }

    /**
     * Shows the payment-password entry dialog and forces the soft keyboard up. The dialog is
     * created before the listeners are attached, and the listeners receive this activity, through
     * which they can reach passwordCheckDialog.
     */
    final void showPasswordCheckDialog() {
        View view = LayoutInflater.from(GiftPayActivity.this).inflate(R.layout.dialog_prepay_password_check, null);
        Button confirmButton = (Button) view.findViewById(R.id.pay_password_dialog_confirm);
        Button cancelButton = (Button) view.findViewById(R.id.pay_password_dialog_cancel);
        TextView dialogHint = (TextView) view.findViewById(R.id.pay_password_dialog_hint);
        final SecretEditText editText = (SecretEditText) view.findViewById(R.id.pay_password_dialog_input);
        editText.findFocus();

        final AlertDialog.Builder builder = new AlertDialog.Builder(GiftPayActivity.this);
        builder.setView(view);
        passwordCheckDialog = builder.create();

        cancelButton.setOnClickListener(new CancelPayDialogListener(this));
        confirmButton.setOnClickListener(new VerifyPasswordListener(this));
        editText.setPassWordCompleteListener(new PasswordInputListener(this));

        passwordCheckDialog.show();
        passwordCheckDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Turns the balance on and recomputes the shown total. If the balance alone covers the
     * payment, or covers it together with the coupon, the screen switches to the zero-pay state.
     * For example, payment 50, balance 20 and coupon 10 show "¥20.0".
     */
    final void enableBalancePay() {
        useBalance = true;
        if (hasCoupon) {
            if (giftOrder.getPayment() - giftOrder.getUserMoney() <= 0) {
                setZeroPayState();
            } else {
                if (giftOrder.getPayment() - couponValue
                        - giftOrder.getUserMoney() <= 0) {
                    setZeroPayState();
                } else {
                    float price = (giftOrder.getPayment() - couponValue - giftOrder.getUserMoney());
                    price = roundToCents(price);
                    totalPriceView.setText("¥" + price);
                }
            }
        } else {
            if (giftOrder.getPayment() - giftOrder.getUserMoney() <= 0) {
                setZeroPayState();
            } else {
                float price = (giftOrder.getPayment() - giftOrder.getUserMoney());
                price = roundToCents(price);
                totalPriceView.setText("¥" + price);
            }
        }
    }

    final void resetPaymentSelection() {
        wxCheck.setBackgroundResource(R.drawable.quan2);
        aliCheck.setBackgroundResource(R.drawable.quan);
        wxIcon.setBackgroundResource(R.drawable.wxpay);
        aliIcon.setBackgroundResource(R.drawable.alipay);
        aliLayout.setClickable(true);
        wxPayLayout.setClickable(true);
        payType = 3;
        confirmButton.setText("立即支付");
    }

    /**
     * Zero-pay state: payType 5, total shown as zero, both payment rows greyed out and
     * unclickable, and the button relabelled. resetPaymentSelection undoes it.
     */
    final void setZeroPayState() {
        payType = 5;
        totalPriceView.setText("¥" + 0);
        aliLayout.setClickable(false);
        wxPayLayout.setClickable(false);
        aliIcon.setBackgroundResource(R.drawable.alipay_grey);
        wxIcon.setBackgroundResource(R.drawable.wxpay_grey);
        wxCheck.setBackgroundResource(R.drawable.quan2);
        aliCheck.setBackgroundResource(R.drawable.quan2);
        confirmButton.setText("确认订单");
    }

    /**
     * Turns the balance off and restores Alipay as the selected method with both rows usable. With
     * a coupon, the shown total is payment minus coupon, shown as zero when negative. payType is
     * then 3, but the confirm click still switches to 5 if the amount is not positive.
     */
    final void disableBalancePay() {
        useBalance = false;
        selectAliPay();
        aliLayout.setClickable(true);
        wxPayLayout.setClickable(true);
        aliIcon.setBackgroundResource(R.drawable.alipay);
        wxIcon.setBackgroundResource(R.drawable.wxpay);
        confirmButton.setText("立即支付");

        if (hasCoupon) {
            float price = giftOrder.getPayment() - couponValue;
            price = roundToCents(price);
            if (price <= 0) {
                totalPriceView.setText("¥" + 0);
            } else {
                totalPriceView.setText("¥" + price);
            }
        } else {
            totalPriceView.setText("¥" + giftOrder.getPayment());
        }
    }

    /**
     * Maps the available-coupons reply onto AvailableCouponList with Gson.
     */
    final AvailableCouponList parseAvailableCoupons(String
                                                            result) {
        Gson gson = new Gson();
        return gson.fromJson(result, AvailableCouponList.class);
    }

    /**
     * List adapter for the coupon dialog. Each row's click listener receives the adapter and the
     * row's coupon.
     */
    class CouponAdapter extends BaseAdapter {
        final GiftPayActivity activity = GiftPayActivity.this;
        Context context;
        private AvailableCouponList couponList;

        CouponAdapter(Context context, AvailableCouponList
                couponList) {
            this.context = context;
            this.couponList = couponList;
        }

        @Override
        public int getCount() {
            // A null list or null content gives a count of zero and leaves the views as they are.
            // An empty list also hides the ListView and shows the no-coupon layout, as a side
            // effect of the count query.
            int count = 0;
            if (couponList != null && couponList.getContent() != null) {
                if (couponList.getContent().size() > 0) {
                    count = couponList.getContent().size();
                } else {
                    GiftPayActivity.this.couponList.setVisibility(View.INVISIBLE);
                    noCouponLayout.setVisibility(View.VISIBLE);
                }
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            return couponList.getContent().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CouponViewHolder holder = null;
            // Row views are recycled. A new view gets a holder stored in its tag, and a reused
            // view reads the holder back, so findViewById runs only once per row view.
            if (view == null) {
                holder = new CouponViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.available_coupon_item, null);
                holder.typeView = (TextView) view
                        .findViewById(R.id.item_availableCoupon_type);
                holder.priceView = (TextView) view
                        .findViewById(R.id.item_availableCoupon_price);
                holder.backLayout = (LinearLayout) view
                        .findViewById(R.id.item_availableCoupon_back);
                holder.timeView = (TextView) view
                        .findViewById(R.id.item_availableCoupon_time);
                view.setTag(holder);
            } else {
                holder = (CouponViewHolder) view.getTag();
            }
            AvailableCoupon coupon = couponList
                    .getContent().get(i);
            holder.typeView.setText(coupon.getType());
            holder.timeView.setText(coupon.getTime());
            holder.priceView.setText(coupon.getPrice() + "元");
            // A fresh listener is set on every bind, so a recycled row never keeps the previous
            // coupon.
            holder.backLayout.setOnClickListener(new UseCouponClickListener(this, coupon));

            return view;
        }

        class CouponViewHolder {
            TextView typeView;
            TextView priceView;
            TextView timeView;
            LinearLayout backLayout;
        }
    }

    private void showCancelConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("当前订单未支付，是否取消该订单?")
                .setPositiveButton("确定", new CancelOrderDialogListener(this))
                .setNegativeButton("取消", new EnableClickListener(this))
                .create();
        dialog.show();
    }

    /**
     * Rounds to two decimals, half up, and returns a float. new BigDecimal(float) uses the float's
     * exact binary value, and the result is converted back to the nearest float, so 12.5 prints as
     * "12.5", not "12.50".
     */
    float roundToCents(float price) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Receives the WeChat Pay outcome through WXPayEntryActivity. On success it shows a toast and
     * opens the order web page; on failure it shows a toast and the user stays on this screen to
     * try again.
     */
    class PayResultCallback implements PayCallback {

        @Override
        public void onPaySuccess() {
            Toast.makeText(GiftPayActivity.this, "支付成功", Toast.LENGTH_SHORT)
                    .show();
            jumpToWebOrder();
        }

        @Override
        public void onPayFailure() {
            Toast.makeText(GiftPayActivity.this, "支付失败", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Builds the Alipay order string as key="value" pairs joined by '&'. This exact string is what
     * gets signed, so any change to its content or order must happen before signRsa runs.
     * total_fee is the caller's float as a string.
     */
    public String buildAlipayParams(String subject, String body, String totalFee) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=" + "\"" + ApiConfig.alipayPartnerId + "\"");
        sb.append("&seller_id=" + "\"" + ApiConfig.developerEmail + "\"");
        sb.append("&out_trade_no=" + "\"" + orderId + "\"");
        sb.append("&subject=" + "\"" + subject + "\"");
        sb.append("&body=" + "\"" + body + "\"");
        sb.append("&total_fee=" + "\"" + totalFee + "\"");
        sb.append("&notify_url=" + "\"" + ApiConfig.alipayNotifyUrl + "\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=" + "\"" + "1" + "\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        sb.append("&return_url=\"m.alipay.com\"");
        com.lidroid.xutils.util.LogUtils.d(sb.toString());
        return sb.toString();
    }

    public String signRsa(String content) {
        return RsaSigner.signWithRsa(content, ApiConfig.rsaPrivateKeyOne);
    }

    /**
     * Signs the order string, URL-encodes the signature, and appends it and the sign type. The
     * Alipay call is then handed to AlipayRunnable on a new thread, off the UI thread.
     */
    public void payWithAlipay(String title, String content,
                              float price) {
        String orderInfo = buildAlipayParams(title, content,
                String.valueOf(price));

        String sign = signRsa(orderInfo);

        try {
            // UTF-8 support is required on every Java platform, so the catch branch, which would
            // keep the raw signature, does not run in practice.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();
        final AlipayRunnable runnable = new AlipayRunnable(GiftPayActivity.this, payInfo);
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * 调用微信接口提交参数
     */
    private void sendWxPay() {
        // Copies the server-issued parameters into the SDK request unchanged. wxApi and wxPayInfo
        // must already be set, which onWxPayInfo does just before calling this.
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppid();
        req.partnerId = wxPayInfo.getPartnerid();
        req.prepayId = wxPayInfo.getPrepayid();
        req.nonceStr = wxPayInfo.getNoncestr();
        req.timeStamp = wxPayInfo.getTimestamp();
        req.packageValue = wxPayInfo.getPackageInfo();
        req.sign = wxPayInfo.getSign();
        wxApi.sendReq(req);
    }
}
