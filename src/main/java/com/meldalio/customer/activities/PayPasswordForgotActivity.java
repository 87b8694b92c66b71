/*
 * Handles a forgotten pay password by confirming the user's phone with an SMS code. On start the
 * screen shows the phone from the UserInfo passed in the "data" extra, or fetches the user info
 * when none was passed. It also registers a receiver for incoming SMS. The send button requests a
 * code for the displayed phone number. The check button posts that phone and the typed code for
 * validation. The receiver must be unregistered in onDestroy because it is registered in onCreate.
 */
package com.meldalio.customer.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.UserInfo;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayPasswordForgotActivity extends SwipeBackActivity {
    UserInfo personalInfo;
    TextView phoneText;
    EditText codeInput;
    Button sendCodeButton;
    Button checkPhoneButton;

    Handler smsHandler;
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;

    private LoadingDialog loadingDialog;

    /**
     * While this is true, a tap on the send button only shows a wait toast and sends no new
     * request.
     */
    boolean isSending = false;
    /**
     * Matches a run of exactly six digits with no digit directly before or after it. For "code
     * 123456." it matches "123456"; "1234567" gives no match.
     */
    private String smsCodePattern = "(?<!\\d)\\d{6}(?!\\d)";

    String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypassword_forgot);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        buildLayout();
        sendCodeButton.setClickable(true);
        sendCodeButton.setBackgroundResource(R.drawable.selector_orange_button);
        sendCodeButton.setOnClickListener(new SendCodeClickListener());
        checkPhoneButton.setOnClickListener(new CheckPhoneClickListener());
        smsHandler = new SmsCodeHandler(this);
        smsFilter = new IntentFilter();
        // SMS_RECEIVED is filtered at the highest priority, Integer.MAX_VALUE. The receiver is
        // built with this activity, and the Handler is created before it.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsReceiver2(this);
        registerReceiver(smsReceiver, smsFilter);
    }

    /**
     * Returns the first standalone six-digit run in the body. It returns null when the body is
     * null or empty, or when nothing matches. For example, "Your code is 482913, valid 5 min"
     * gives "482913", while "ref 12345678" gives null.
     */
    String extractCode(String body) {
        String code = null;
        if (!TextUtils.isEmpty(body)) {
            Pattern pattern = Pattern.compile(smsCodePattern);
            Matcher matcher = pattern.matcher(body);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // This pairs with the registerReceiver call in onCreate. It runs on every destroy, so the
        // receiver must have been registered in onCreate.
        unregisterReceiver(smsReceiver);
    }

    private void buildLayout() {
        phoneText = (TextView) findViewById(R.id.payPassword_cellInput);
        codeInput = (EditText) findViewById(R.id.payPassword_VCodeInput);
        sendCodeButton = (Button) findViewById(R.id.payPassword_sendVCode);
        checkPhoneButton = (Button) findViewById(R.id.payPassword_button_checkPhone);

        // Without the extra the phone text stays empty until the info request answers. Until then
        // personalInfo is null and the check button only shows a loading toast.
        personalInfo = (UserInfo) getIntent().getSerializableExtra("data");
        if (personalInfo == null) {
            loadUserInfo();
        } else {
            phoneText.setText(personalInfo.getPhone());
        }
    }

    /**
     * Parses an info response with Gson, mapping JSON fields onto UserInfo. Malformed JSON makes
     * Gson throw rather than return null.
     */
    final UserInfo parsePersonalInfo(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, UserInfo.class);
    }

    private void loadUserInfo() {
        String url = ApiConfig.infoUrl;
        String token = TokenUtils.getToken(this);
        url += "?token=" + token;
        // The callback receives the activity twice, once as context and once as the owner, plus a
        // label naming the request.
        HttpHelper.get(url,
            new ForgotPasswordInfoCallback(this, this, "获取用户信息请求"));
    }

    class CheckPhoneClickListener implements View.OnClickListener {
        final PayPasswordForgotActivity activity = PayPasswordForgotActivity.this;

        @Override
        public void onClick(View v) {
            if (personalInfo == null) {
                ToastUtil.show(PayPasswordForgotActivity.this, "个人信息获取中");
            } else {
                // An empty or whitespace-only code stops here before the button is disabled, so
                // the user can try again at once.
                if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    ToastUtil.show(PayPasswordForgotActivity.this, "未填写验证码");
                    return;
                }
                // The button is made unclickable before posting, which blocks a second validation
                // while the first is in flight. Re-enabling it is left to the callback.
                checkPhoneButton.setClickable(false);
                com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
                LoadingDialog dialog = DialogFactory.createLoadingDialog(PayPasswordForgotActivity.this);
                dialog.show();
                params.addBodyParameter("phone", personalInfo.getPhone());
                params.addBodyParameter("code", codeInput.getText().toString().trim());
                // The same loading dialog is passed in two argument positions. The callback also
                // receives this listener, the activity and the dialog.
                HttpHelper.post(ApiConfig.vcodeValidUrl, params,
                    new ForgotPasswordVerifyCallback(this, PayPasswordForgotActivity.this, dialog, dialog));
            }
        }
    }

    class SendCodeClickListener implements View.OnClickListener {
        final PayPasswordForgotActivity activity = PayPasswordForgotActivity.this;

        @Override
        public void onClick(View v) {
            if (!isSending) {
                String actionUrl = ApiConfig.sendVcodeUrl;
                // The phone number is read from the displayed text, not from personalInfo. It is
                // appended unencoded as the phone query parameter.
                actionUrl += "?phone=" + phoneText.getText().toString().trim();
                // Disabling the button here prevents repeat sends until something makes it
                // clickable again.
                sendCodeButton.setClickable(false);
                HttpHelper.get(actionUrl,
                    new SendCodeCallback(this, PayPasswordForgotActivity.this));
            } else {
                ToastUtil.show(PayPasswordForgotActivity.this, "请稍候");
            }
        }
    }
}
