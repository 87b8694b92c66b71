/*
 * Runs quick login with a phone number and an SMS verification code. buildLayout sets up text
 * watchers on the two fields, a handler and an SMS broadcast receiver, each built with this
 * activity and working through its package-visible fields and helpers such as
 * extractVerificationCode, parseVCodeStatus, parseLoginStatus and saveLoginStatus. login checks
 * the phone number, shows a loading dialog and sends a GET request with the phone, code and push
 * device token, handing the reply to LoginCallback. The receiver registered in buildLayout is
 * unregistered in onDestroy.
 */
package com.meldalio.customer.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.Button;

import com.google.gson.Gson;
import com.umeng.message.UmengRegistrar;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.LoginStatus;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.RegexUtils;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.view.LoginEditText;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends SwipeBackActivity {
    private LoginEditText phoneEdit;
    LoginEditText codeEdit;
    Button catchCodeButton;
    Button loginButton;
    CardView vcodeCard;
    String phone;
    String code;
    String pendingValue;
    CodeCountDownTimer codeTimer;
    LoadingDialog loadingDialog;
    Handler handler;
    /**
     * Matches a run of exactly four digits with no digit just before or after it, so a longer
     * number is never split.
     */
    private String smsCodePattern = "(?<!\\d)\\d{4}(?!\\d)";
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }

        initViews();
        buildLayout();

    }

    private void buildLayout() {
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeEdit.addTextChangedListener(new VerifyCodeTimer(this));
        handler = new LoginHandler(this);
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Highest possible priority, so this receiver is ordered ahead of other receivers for the
        // SMS broadcast.
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsReceiver(this);
        // A failed registration is only logged, and the activity carries on without the receiver.
        try {
            registerReceiver(smsReceiver, smsFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismissed while still showing so the destroyed activity does not keep the dialog's
            // window.
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
    }

    final void login() {
        StatsDbManager.getInstance(this).recordEvent("点击", "快速登陆页的登录");
        if (isValidPhone(phone)) {
            // Created only once; later calls reuse the existing dialog and do not call show again.
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.createLoadingDialog(this);
                loadingDialog.show();
            }
            String deviceToken = UmengRegistrar.getRegistrationId(getApplicationContext());
            com.lidroid.xutils.util.LogUtils.d("device_token:" + deviceToken);
            // The values are joined into the query string as they are, with no URL encoding.
            String url = ApiConfig.simpleLoginUrl + "?phone=" + phone + "&code=" + code + "&device_token=" + deviceToken + "&channel=sougou_pri";
            com.lidroid.xutils.util.LogUtils.d(ApiConfig.simpleLoginUrl);
            HttpHelper.get(url, new LoginCallback(this, this, loadingDialog));
        } else {
            ToastUtil.show(this, "手机号码错误");
        }

    }


    /**
     * Returns the first four-digit run in the message, or null when the text is null, empty or has
     * no match. Example: "order 123456, code 7890" skips 123456, because every four-digit window
     * inside it touches another digit, and returns "7890".
     */
    String extractVerificationCode(String messageContent) {
        String verificationCode = null;
        if (!TextUtils.isEmpty(messageContent)) {
            Matcher matcher = Pattern.compile(smsCodePattern).matcher(messageContent);
            if (matcher.find()) {
                verificationCode = matcher.group();
            }
        }
        return verificationCode;
    }


    private void initViews() {
        catchCodeButton = (Button) findViewById(R.id.mylogin_catchvcode);
        vcodeCard = (CardView) findViewById(R.id.activity_login_vcode_card);
        loginButton = (Button) findViewById(R.id.mylogin_login);
        phoneEdit = (LoginEditText) findViewById(R.id.mylogin_phone);
        codeEdit = (LoginEditText) findViewById(R.id.mylogin_number);
        // Counts down 60 seconds in one-second ticks to lock the get-code button; it is only
        // created here, not started.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        // These read the fields' text once, at startup; phone and code are the values that login
        // sends.
        code = codeEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
    }

    final boolean isValidPhone(String phone) {
        // The pattern is anchored, so the whole string must be exactly 11 digits; "0123456789",
        // with 10 digits, fails.
        String phoneFullReg = "^[0-9]{11}$";
        return RegexUtils.matches2(phoneFullReg, phone);
    }

    final Response parseVCodeStatus(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, Response.class);
    }

    final LoginStatus parseLoginStatus(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, LoginStatus.class);
    }

    /**
     * Writes the phone, token, status and user id to the private user-info preferences. apply
     * saves to disk in the background, but a read right after it already sees the new values in
     * memory.
     */
    public void saveLoginStatus(LoginStatus loginStatus) {
        SharedPreferences sharedPreferences = getSharedPreferences(ApiConfig.userInfoKey, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ApiConfig.phoneKey, phone);
        editor.putString(ApiConfig.tokenKey, loginStatus.getToken());
        editor.putInt(ApiConfig.statusKey, loginStatus.getStatus());
        editor.putString("userId", loginStatus.getUserId());
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so this activity is not finished here. It opens MainActivity with
        // page 2, which MainActivity reads as the index of the tab to select.
        StatsDbManager.getInstance(this).recordEvent("点击", "快速登陆页的返回");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page", 2);
        startActivity(intent);
    }


    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            catchCodeButton.setClickable(false);
            // Shows whole seconds left, rounded down: 59400 ms shows 59.
            catchCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Unlocks the button and sets its background to the orange selector.
            catchCodeButton.setText("重新验证");
            catchCodeButton.setClickable(true);
            catchCodeButton.setBackgroundResource(R.drawable.selector_orange_button);
        }
    }
}
