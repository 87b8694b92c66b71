/*
 * Collects a six-digit pay password through a SecretEditText. What it does depends on the integer
 * mode passed under ApiConfig.typeKey. Mode 0 first posts the entered password to the check
 * endpoint. Modes 1 and 2 go straight to entering a new password twice. When the two entries
 * match, the confirm step sends them to the set endpoint with fields that depend on mode. Each
 * stage works by swapping the input's completion listener, so the listener currently installed is
 * the state of the flow.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.SecretEditText;

public class PayPasswordModifyActivity extends SwipeBackActivity {

    private int mode;
    TextView hintText;
    SecretEditText passwordInput;
    String payPassword;
    private String onePassword;
    private String twoPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_modify);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        buildLayout();
        // -99 marks a missing extra. In that case only an error toast is shown and no completion
        // listener is installed, so finishing the input does nothing.
        mode = getIntent().getIntExtra(ApiConfig.typeKey, -99);
        if (mode != -99) {
            switch (mode) {
                case 0:
                    passwordInput.setPassWordCompleteListener(new VerifyPayPasswordListener());
                    break;
                case 1:
                case 2:
                    hintText.setText("请输入密码");
                    passwordInput.setPassWordCompleteListener(new NewPasswordListener());
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "进入种类错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void buildLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        hintText = (TextView) findViewById(R.id.password_modify_hint);
        passwordInput = (SecretEditText) findViewById(R.id.password_edit);
        // Focus goes to the password input so entry can start without a tap.
        passwordInput.requestFocus();
    }


    class VerifyPayPasswordListener implements SecretEditText.PasswordChangeListener {
        final PayPasswordModifyActivity activity = PayPasswordModifyActivity.this;

        @Override
        public void onPasswordComplete(String password) {
            // payPassword keeps the old password so submitModify can send it later along with the
            // two new entries.
            payPassword = password;
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", TokenUtils.getToken(PayPasswordModifyActivity.this));
            params.addBodyParameter("payPassword", payPassword);
            com.lidroid.xutils.util.LogUtils.d(ApiConfig.checkPayPasswordUrl);
            // Nothing in this class installs NewPasswordListener for mode 0. The next step after
            // the check is left to the callback, which receives this listener.
            HttpHelper.post(ApiConfig.checkPayPasswordUrl, params, new VerifyOldPasswordCallback(this));
        }

    }


    class NewPasswordListener implements SecretEditText.PasswordChangeListener {
        @Override
        public void onPasswordComplete(String password) {
            // The first entry is stored and the input cleared. The next completion goes to
            // ConfirmPasswordListener.
            onePassword = password;
            passwordInput.setText("");
            hintText.setText("请再次输入密码");
            passwordInput.setPassWordCompleteListener(new ConfirmPasswordListener());
        }
    }

    class ConfirmPasswordListener implements SecretEditText.PasswordChangeListener {
        final PayPasswordModifyActivity activity = PayPasswordModifyActivity.this;

        @Override
        public void onPasswordComplete(String password) {
            twoPassword = password;
            // Only an exact match reaches the server. A mode outside 0 to 2 matches no case and
            // sends nothing.
            if (twoPassword.equals(onePassword)) {
                switch (mode) {
                    case 0:
                        submitModify();
                        break;
                    case 1:
                        submitReset();
                        break;
                    case 2:
                        submitNew();
                        break;

                }
                // 进行实际的密码设置动作
            } else {
                new AlertDialog.Builder(PayPasswordModifyActivity.this)
                    .setMessage("两次密码输入不一致请重试.")
                    .setPositiveButton("确定", null)
                    .create().show();
                // On a mismatch both entries start over: the input is cleared and
                // NewPasswordListener is reinstalled, so the next completion replaces onePassword.
                passwordInput.setText("");
                hintText.setText("请输入新密码");
                passwordInput.setPassWordCompleteListener(new NewPasswordListener());
            }
        }

        /**
         * Mode 0 sends the token, the verified old password and both new entries.
         */
        private void submitModify() {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", TokenUtils.getToken(PayPasswordModifyActivity.this));
            params.addBodyParameter("payPassword", payPassword);
            params.addBodyParameter("onePassWord", onePassword);
            params.addBodyParameter("twoPassWord", twoPassword);
            com.lidroid.xutils.util.LogUtils.d(ApiConfig.setPayPasswordUrl);
            HttpHelper.post(ApiConfig.setPayPasswordUrl, params, new SetPayPasswordCallback(this));
        }

        /**
         * Mode 2 sends only the token and both new entries, with no old password.
         */
        private void submitNew() {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", TokenUtils.getToken(PayPasswordModifyActivity.this));
            params.addBodyParameter("onePassWord", onePassword);
            params.addBodyParameter("twoPassWord", twoPassword);
            com.lidroid.xutils.util.LogUtils.d(ApiConfig.setPayPasswordUrl);
            HttpHelper.post(ApiConfig.setPayPasswordUrl, params, new ResetPayPasswordCallback(this));
        }

        /**
         * Mode 1 sends the same fields as mode 2 plus forget=1.
         */
        private void submitReset() {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", TokenUtils.getToken(PayPasswordModifyActivity.this));
            params.addBodyParameter("onePassWord", onePassword);
            params.addBodyParameter("twoPassWord", twoPassword);
            params.addBodyParameter("forget", "1");
            com.lidroid.xutils.util.LogUtils.d(ApiConfig.setPayPasswordUrl);
            HttpHelper.post(ApiConfig.setPayPasswordUrl, params, new ResetPayPasswordRetryCallback(this));
        }
    }
}
