/*
 * Pays for the order identified by orderId, using the amounts, count and name passed as string
 * extras. onCreate reads and rounds the amounts, fills the views, then creates a WeChat API and
 * registers a static PayCallback with WXPayEntryActivity. On confirm, the order-string path signs
 * and submits preOrderTotal on a background thread, while the WeChat path fetches payment
 * parameters from the server through SimplePayWxCallback. A successful payment opens MainActivity,
 * and onDestroy clears the static callback.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.interfaces.PayCallback;
import com.meldalio.customer.javabean.WxPayInfo;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.RsaSigner;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;
import com.meldalio.customer.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

public class SimplePayActivity extends BaseActivity implements View.OnClickListener{

    private TextView totalFeeText,serviceFeeText,serviceCountText,topbarText;
    private Button confirmButton;
    private RelativeLayout aliLayout,wxLayout;
    private ImageView aliCheck,wxCheck;
    IWXAPI wxApi;
    /**
     * orderTotal is the amount shown, while preOrderTotal is the amount charged on the
     * order-string path; all three values are rounded to two decimals when read.
     */
    private float orderTotal,serviceAmount,preOrderTotal;
    private String serviceCount,serviceName;
    private String orderId;
    private LoadingDialog loadingDialog;
    Context context;
    private final int aliPayType=1;
    private final int wxPayType=2;
    /**
     * Defaults to aliPayType, so confirming before choosing a method uses the signed order-string
     * path.
     */
    private int payType =aliPayType;
    WxPayInfo payInfo;
    private PayCallback payCallback;

    /**
     * Built with a reference to this activity so that SimplePayHandler can call back into it.
     */
    Handler handler = new SimplePayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simplepay_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        context = this;
        // The dialog covers the time spent reading extras and filling views and is dismissed at
        // the end of initViews, so readIntentExtras must run before initViews.
        loadingDialog = DialogFactory.createLoadingDialog(context);
        loadingDialog.show();
        readIntentExtras();
        initViews();
        registerWx();
    }

    private void readIntentExtras(){
        // All three amount extras must be present as numeric strings, since Float.valueOf throws
        // on null or non-numeric text; getExtras is null when the intent carries no extras.
        Bundle extras = getIntent().getExtras();
        orderId = extras.getString(ApiConfig.orderIdKey);
        orderTotal = roundToTwoDecimals(Float.valueOf(extras.getString("OrderTotal")));
        preOrderTotal = roundToTwoDecimals(Float.valueOf(extras.getString("preOrderTotal")));
        serviceCount = extras.getString("bcnt");
        serviceAmount = roundToTwoDecimals(Float.valueOf(extras.getString("bservice_amount")));
        serviceName = getIntent().getStringExtra("serviceName");
    }

    private void registerWx(){
        wxApi = WXAPIFactory.createWXAPI(this, ApiConfig.wechatAppId);
        wxApi.registerApp(ApiConfig.wechatAppId);
        payCallback = new SimplePayCallback();
        // The callback is held statically by WXPayEntryActivity until onDestroy clears it.
        WXPayEntryActivity.setPayCallback(payCallback);
    }

    private void initViews(){
        totalFeeText = (TextView) findViewById(R.id.simplePay_total_fee);
        serviceFeeText = (TextView) findViewById(R.id.simplePay_service_fee);
        serviceCountText = (TextView) findViewById(R.id.simplePay_service_count);
        topbarText =(TextView) findViewById(R.id.simplePay_topbarText);
        confirmButton = (Button) findViewById(R.id.simplePay_confirm);
        aliLayout = (RelativeLayout) findViewById(R.id.simplePay_aliLayout);
        wxLayout = (RelativeLayout) findViewById(R.id.simplePay_wxPayLayout);
        aliCheck = (ImageView) findViewById(R.id.simplePay_checkAli);
        wxCheck = (ImageView)findViewById(R.id.simplePay_checkWx);
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        topbarText.setText(serviceName);
        // Concatenating a float drops trailing zeros, so 12.50 is shown as "12.5".
        serviceFeeText.setText(""+serviceAmount);
        serviceCountText.setText(serviceCount);
        totalFeeText.setText(""+orderTotal);
        loadingDialog.dismissDialog();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(null!=loadingDialog){
            // Cancels the dialog only if it is still showing, and then drops the reference.
            if(loadingDialog.isShowing()){
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
        WXPayEntryActivity.clearPayCallback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.simplePay_aliLayout:
                payType = aliPayType;
                wxCheck.setImageResource(R.drawable.quan2);
                aliCheck.setImageResource(R.drawable.quan);
                break;
            case R.id.simplePay_wxPayLayout:
                payType = wxPayType;
                wxCheck.setImageResource(R.drawable.quan);
                aliCheck.setImageResource(R.drawable.quan2);
                break;
            case R.id.simplePay_confirm:
                switch (payType){
                    case aliPayType:
                        // Charges preOrderTotal, not the displayed orderTotal.
                        pay(serviceName,serviceName,preOrderTotal);
                        break;
                    case wxPayType:
                        // If wxApi is null, the tap does nothing.
                        if(null!=wxApi){
                            if(wxApi.isWXAppInstalled()){
                                if(wxApi.isWXAppSupportAPI()){
                                    requestWxPayInfo();
                                }else{
                                    ToastUtil.show(context,"\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u652f\u4ed8");
                                }
                            }else{
                                ToastUtil.show(context,"\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u54e6");
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value before HALF_UP rounding, so
     * 3.14159f gives 3.14, but 2.675f, stored just below 2.675, gives 2.67.
     */
    private float roundToTwoDecimals(float src){
        BigDecimal bg = new BigDecimal(src);
        return bg.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Same quoted key="value" format as the card purchase, with orderId as out_trade_no and
     * alipayNotifyWzUrl as the notify address.
     */
    public String buildOrderString(String subject, String body, String total_fee){
        String data = "partner=" + "\"" + ApiConfig.alipayPartnerId + "\"";

        data += "&seller_id=" + "\"" + ApiConfig.developerEmail + "\"";
        data += "&out_trade_no=" + "\"" + orderId + "\"";
        data += "&subject=" + "\"" + subject + "\"";
        data += "&body=" + "\"" + body + "\"";
        data += "&total_fee=" + "\"" + total_fee + "\"";
        data += "&notify_url=" + "\"" + ApiConfig.alipayNotifyWzUrl + "\"";

        data += "&service=" + "\"mobile.securitypay.pay\"";
        data += "&payment_type=" + "\"1\"";
        data += "&_input_charset=" + "\"utf-8\"";
        data += "&it_b_pay=" + "\"30m\"";
        data += "&return_url=" + "\"m.alipay.com\"";
        com.lidroid.xutils.util.LogUtils.d(data);
        return data;
    }

    public String sign(String content){
        return RsaSigner.signWithRsa(content, ApiConfig.rsaPrivateKeyOne);
    }

    /**
     * Builds the string, signs it, URL-encodes the signature, and only then appends sign and
     * sign_type, so sign_type stays outside the signed text; the result goes to
     * SimplePayAlipayTask on a new thread.
     */
    public void pay(String subject, String body, float total_fee){
        String orderInfo = buildOrderString(subject, body, String.valueOf(total_fee));
        String sign = sign(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
        SimplePayAlipayTask alipayTask = new SimplePayAlipayTask(this, orderInfo);
        new Thread(alipayTask).start();
    }

    public String getSignType(){
        return "sign_type=" + "\"RSA\"";
    }

    /**
     * The logged URL leaves out the token; the response is handled by SimplePayWxCallback.
     */
    private void requestWxPayInfo(){
        String url = ApiConfig.illegalWechatPayUrl+"?token="+ TokenUtils.getToken(this)+"&orderID="+orderId;
        com.lidroid.xutils.util.LogUtils.d(ApiConfig.illegalWechatPayUrl+"?orderID="+orderId);
        HttpHelper.get(url,new SimplePayWxCallback(this,this));
    }

    /**
     * Handles the result reported through WXPayEntryActivity with a toast, and on success also
     * opens the main screen.
     */
    class SimplePayCallback implements PayCallback {

        @Override
        public void onPaySuccess() {
            Toast.makeText(context,"\u652f\u4ed8\u6210\u529f",Toast.LENGTH_SHORT).show();
            goToMain();
        }

        @Override
        public void onPayFailure() {
            Toast.makeText(context,"\u652f\u4ed8\u5931\u8d25",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts MainActivity without finishing this activity or setting intent flags, so this screen
     * stays on the back stack.
     */
    final void goToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
    }
}
