/*
 * Receives WeChat's payment result, passes it to a PayCallback registered by another screen, and
 * closes. WeChat starts this activity: onCreate builds the API with the app id and hands the
 * launching intent to it, and onNewIntent does the same when an existing instance is reused. The
 * SDK then calls onResp, which reports success or failure and finishes. The callback is static and
 * shared across instances, so it must be set before payment begins; it stays set until
 * clearPayCallback runs.
 */
package com.meldalio.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.interfaces.PayCallback;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a payment; it hands the result to the pay screen
 * that registered itself, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Held until the pay screen clears it.
     */
    private static PayCallback payCallback;

    /**
     * Created in onCreate and reused by onNewIntent, which assumes onCreate has already run.
     */
    private IWXAPI api;

    public static void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    public static void clearPayCallback() {
        payCallback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ApiConfig.wechatAppId);
        // Opened without a result: nothing to hand on.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses reach a callback.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 is a payment made; anything else (failed, cancelled) is none.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("微信支付结果: " + resp.errCode);
        // Responses of other command types, or any result while no callback is registered, reach
        // no callback.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payCallback != null) {
            if (resp.errCode == 0) {
                payCallback.onPaySuccess();
            } else {
                payCallback.onPayFailure();
            }
        }
        // Finishes on every response, whatever its type or outcome.
        finish();
    }
}
