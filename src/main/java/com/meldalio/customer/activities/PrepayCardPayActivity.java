/*
 * Shows one prepaid card's name, price and description and lets the user pay for it by one of two
 * methods. onCreate reads the card and an optional article code from the launching intent and
 * fills the views. It then requests WeChat payment parameters from the server, and parseWxPayInfo
 * turns a successful response into payInfo. On confirm, payType 1 builds, RSA-signs and submits an
 * order string on a background thread, while payType 2 sends a WeChat PayReq once wxApi and
 * payInfo are both ready. A static pay callback in WXPayEntryActivity is cleared when the activity
 * is destroyed.
 */
package com.meldalio.customer.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.interfaces.PayCallback;
import com.meldalio.customer.javabean.PrepayCardList;
import com.meldalio.customer.javabean.WxPayInfo;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.NetworkUtil;
import com.meldalio.customer.util.RsaSigner;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepayCardPayActivity extends BaseActivity implements View.OnClickListener{

    private TextView cardTypeText;
    private TextView priceText;
    private TextView contentText;
    private TextView totalText;
    private RelativeLayout aliLayout,wxLayout;
    private Button cancelButton,confirmButton;
    private ImageView aliCheck,wxCheck;
    /**
     * The card being bought, read from the intent under ApiConfig.orderKey in initViews; the view
     * setup, the URLs and the order string all dereference it, so it must be present.
     */
    private PrepayCardList.ContentEntity cardItem;
    /**
     * 1 selects the signed order-string path and 2 the WeChat path; it starts at 1, so confirming
     * without tapping a method row takes the order-string path.
     */
    private int payType=1;
    /**
     * Optional code from the "artiCode" extra; when non-empty it is appended to the card id after
     * an underscore, e.g. card id 12 with code A7 gives the order id "12_A7".
     */
    private String articleCode;
    /**
     * Every WeChat step checks this for null first; onClick treats null as payment information
     * still being fetched.
     */
    IWXAPI wxApi;
    /**
     * Set only by parseWxPayInfo on a status-0 response and otherwise left null, in which case
     * confirming asks the user to wait.
     */
    WxPayInfo payInfo;

    /**
     * Opens PrepayCardActivity with type 1 and the card price under orderKey, so that key carries
     * a float here but carried the card object when this screen was opened.
     */
    final void openCardActivity(){
        Intent intent = new Intent(this, PrepayCardActivity.class);
        intent.putExtra(ApiConfig.typeKey,1);
        intent.putExtra(ApiConfig.orderKey,cardItem.getPrice());
        this.startActivity(intent);
    }
    @Override
    protected void onPageVisit(){
        super.onPageVisit();
        // Records a page-visit event in the local stats database each time the base class reports
        // a visit.
        StatsDbManager dbManager = StatsDbManager.getInstance(this);
        dbManager.recordEvent("\u8bbf\u95ee", "\u5145\u503c\u652f\u4ed8\u9875");
    }

    /**
     * Built with a reference to this activity so that PrepayCardPayHandler can call back into it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new PrepayCardPayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay_card_pay);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            StatusBarUtils.setTranslucentStatus(this,true);
        }
        // Must run before the URL is built, because it sets cardItem and articleCode, which the
        // URL reads.
        initViews();
        String wxUrl;
        // The order id is the card id alone, or the id plus "_" and the article code, matching
        // out_trade_no in buildOrderString.
        if(!TextUtils.isEmpty(articleCode)){
            wxUrl = ApiConfig.cardWechatPayUrl+"?token="+ TokenUtils.getToken(this)+
                    "&orderID="+cardItem.getId()+"_"+articleCode;
        }else{
            wxUrl = ApiConfig.cardWechatPayUrl+"?token="+ TokenUtils.getToken(this)+
                    "&orderID="+cardItem.getId();
        }
        // The request is asynchronous, so payInfo can still be null when the user taps confirm;
        // onClick covers that case with a wait message.
        HttpHelper.get(wxUrl,new PrepayCardWxPayCallback(this,this));
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops the static callback held by WXPayEntryActivity so that it no longer refers to this
        // finished screen.
        WXPayEntryActivity.clearPayCallback();
    }

    private void initViews(){
        // getSerializableExtra returns null when the extra is absent, and the setText calls below
        // would then throw.
        cardItem = (PrepayCardList.ContentEntity) getIntent().getSerializableExtra(ApiConfig.orderKey);
        articleCode = getIntent().getStringExtra("artiCode");
        cardTypeText = (TextView) findViewById(R.id.prepayPay_cardType);
        priceText = (TextView) findViewById(R.id.prepayPay_price);
        contentText = (TextView) findViewById(R.id.prepayPay_content);
        totalText = (TextView) findViewById(R.id.prepaypay_total_text);
        aliLayout = (RelativeLayout) findViewById(R.id.prepayPay_ali);
        wxLayout = (RelativeLayout) findViewById(R.id.prepayPay_wx);
        aliCheck = (ImageView) findViewById(R.id.ali_check);
        wxCheck = (ImageView) findViewById(R.id.wx_check);
        cancelButton = (Button) findViewById(R.id.prepayPay_cancel);
        confirmButton = (Button) findViewById(R.id.prepayPay_confirm);
        cancelButton.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cardTypeText.setText(cardItem.getName());
        // The price is a float, so a price of 100 is shown as "100.0"; the total shows the same
        // value because exactly one card is bought.
        priceText.setText(String.valueOf(cardItem.getPrice()));
        totalText.setText(String.valueOf(cardItem.getPrice()));
        contentText.setText(cardItem.getDesc());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.prepayPay_confirm:
                StatsDbManager dbManager = StatsDbManager.getInstance(this);
                dbManager.recordEvent("\u70b9\u51fb", "\u5145\u503c\u652f\u4ed8\u9875\u7684\u786e\u5b9a\u652f\u4ed8");
                switch (payType){
                    case 1:
                        // The description is used as subject and body when the card has no name,
                        // so the order string still gets text if either field is set.
                        if(TextUtils.isEmpty(cardItem.getName()))
                            pay(cardItem.getDesc(),cardItem.getDesc(),cardItem.getPrice());
                        else
                            pay(cardItem.getName(),cardItem.getName(),cardItem.getPrice());
                        break;
                    case 2:
                        // Checks run in order: the API object exists, the app is installed and
                        // supports the API, the parameters have arrived, and a network is
                        // available; each failure shows its own message and nothing is sent.
                        if(wxApi!=null){
                            if(wxApi.isWXAppInstalled()&&wxApi.isWXAppSupportAPI()){
                                if (payInfo!=null){
                                    if(NetworkUtil.isNetworkAvailable(this)){
                                        sendWxPayRequest();
                                    }else{
                                        Toast.makeText(this,"\u7f51\u7edc\u65e0\u8fde\u63a5",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(this, "\u8bf7\u7a0d\u7b49,\u5173\u952e\u6570\u636e\u83b7\u53d6\u4e2d",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else{
                                Toast.makeText(this, "\u672a\u5b89\u88c5\u5fae\u4fe1\u6216\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            ToastUtil.show(this,"\u5fae\u4fe1\u652f\u4ed8\u4fe1\u606f\u83b7\u53d6\u4e2d...");
                        }
                        break;
                }
                break;
            case R.id.prepayPay_cancel:
                finish();
                break;
            case R.id.prepayPay_ali:
                // The two method rows act as a radio pair: the tapped row gets the quan drawable,
                // the other gets quan2, and payType follows the tap.
                aliCheck.setBackgroundResource(R.drawable.quan);
                wxCheck.setBackgroundResource(R.drawable.quan2);
                payType = 1;
                break;
            case R.id.prepayPay_wx:
                aliCheck.setBackgroundResource(R.drawable.quan2);
                wxCheck.setBackgroundResource(R.drawable.quan);
                payType = 2;
                break;
            default:
                break;
        }
    }

    /**
     * optInt returns 0 when "status" is missing, so such a body also takes the success branch and
     * gets empty strings from optString. Any other status only logs the body, and malformed JSON
     * is caught, leaving payInfo unchanged.
     */
    final void parseWxPayInfo(String json){
        try {
            JSONObject object = new JSONObject(json);
            if(object.optInt("status")==0){
                MobclickAgent.onEvent(this,"\u83b7\u53d6\u50a8\u503c\u5361\u652f\u4ed8\u5fae\u4fe1\u53c2\u6570\u8bf7\u6c42");
                payInfo = new WxPayInfo();
                payInfo.setAppid(object.optString("appid"));
                payInfo.setNoncestr(object.optString("noncestr"));
                // The server's "package" value goes into packageInfo, because package is a Java
                // keyword.
                payInfo.setPackageInfo(object.optString("package"));
                payInfo.setPartnerid(object.optString("partnerid"));
                payInfo.setPrepayid(object.optString("prepayid"));
                payInfo.setSign(object.optString("sign"));
                payInfo.setTimestamp(object.optString("timestamp"));
            }else{
                com.lidroid.xutils.util.LogUtils.d(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins key="value" pairs with "&", wrapping each value in double quotes; subject, body and
     * total_fee are inserted exactly as given.
     */
    public String buildOrderString(String subject, String body, String total_fee){
        String data = "partner=" + "\"" + ApiConfig.alipayPartnerId + "\"";

        data += "&seller_id=" + "\"" + ApiConfig.developerEmail + "\"";
        // out_trade_no follows the same id or id_code rule as the WeChat order id built in
        // onCreate.
        if(TextUtils.isEmpty(articleCode)){
            data += "&out_trade_no=" + "\"" + cardItem.getId() + "" + "\"";
        }else{
            data += "&out_trade_no=" + "\"" + cardItem.getId() + "_" + articleCode + "\"";
        }
        data += "&subject=" + "\"" + subject + "\"";
        data += "&body=" + "\"" + body + "\"";
        data += "&total_fee=" + "\"" + total_fee + "\"";
        data += "&notify_url=" + "\"" + ApiConfig.alipayNotifyUrl + "\"";

        // The remaining pairs are fixed constants that are the same for every order.
        data += "&service=" + "\"mobile.securitypay.pay\"";
        data += "&payment_type=" + "\"1\"";
        data += "&_input_charset=" + "\"utf-8\"";
        data += "&it_b_pay=" + "\"30m\"";
        data += "&return_url=" + "\"m.alipay.com\"";
        com.lidroid.xutils.util.LogUtils.d(data);
        return data;
    }

    /**
     * Produces an RSA signature over the exact order string with the configured private key; any
     * change to the string after signing, other than appending the sign pairs, would not match it.
     */
    public String sign(String content){
        return RsaSigner.signWithRsa(content, ApiConfig.rsaPrivateKeyOne);
    }

    /**
     * The steps must run in this order: build, sign, URL-encode the signature, then append sign
     * and sign_type, so the sign_type pair is not part of the signed text. For example, a price of
     * 30f becomes total_fee "30.0". The finished string goes to PrepayCardAlipayTask on a new
     * thread, away from the UI thread.
     */
    public void pay(String subject, String body, float total_fee){
        String orderInfo = buildOrderString(subject, body, String.valueOf(total_fee));
        String sign = sign(orderInfo);
        try {
            // URL-encodes the signature before it is embedded; if the encoding threw, the raw
            // signature would be appended instead.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
        PrepayCardAlipayTask alipayTask = new PrepayCardAlipayTask(this, orderInfo);
        new Thread(alipayTask).start();
    }

    public String getSignType(){
        return "sign_type=" + "\"RSA\"";
    }

    /**
     * Copies the seven fetched fields into a PayReq unchanged and sends it; the caller must
     * already have checked that payInfo and wxApi are non-null.
     */
    private void sendWxPayRequest(){
        PayReq payReq = new PayReq();
        payReq.appId = payInfo.getAppid();
        payReq.partnerId = payInfo.getPartnerid();
        payReq.prepayId = payInfo.getPrepayid();
        payReq.nonceStr = payInfo.getNoncestr();
        payReq.timeStamp = payInfo.getTimestamp();
        payReq.packageValue = payInfo.getPackageInfo();
        payReq.sign = payInfo.getSign();
        wxApi.sendReq(payReq);
    }

    /**
     * Handles a payment result with a toast in either case, and on success also opens the card
     * screen; it uses the application context for the toast.
     */
    class PrepayCardPayCallback implements PayCallback{

        @Override
        public void onPaySuccess() {
            Toast.makeText(getApplicationContext(),"\u652f\u4ed8\u6210\u529f",Toast.LENGTH_SHORT).show();
            openCardActivity();
        }

        @Override
        public void onPayFailure() {
            Toast.makeText(getApplicationContext(),"\u652f\u4ed8\u5931\u8d25",Toast.LENGTH_SHORT).show();
        }
    }
}
