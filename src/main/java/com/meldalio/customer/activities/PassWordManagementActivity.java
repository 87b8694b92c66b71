/*
 * Shows the password-management screen, whose two rows (change password and forgot password) get
 * their click behaviour only after the server reports the password status. onCreate finds the
 * views, reads the UserInfo passed in the "data" extra, shows a loading dialog and sends a GET
 * carrying the stored token. The status callback is handed this activity and the dialog. Two
 * package-visible methods offer different pairs of listeners for the same two rows.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.UserInfo;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

public class PassWordManagementActivity extends SwipeBackActivity {

    UserInfo personalInfo;

    private RelativeLayout changePasswordLayout;
    private RelativeLayout forgotPasswordLayout;

    TextView changeTextView;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs before the request is sent, so the row fields are set by the time a
        // response can call either binding method below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_management_activity);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        initViews();

        personalInfo = (UserInfo) getIntent().getSerializableExtra("data");

        loadingDialog = DialogFactory.createLoadingDialog(this);
        loadingDialog.show();

        String statusUrl = ApiConfig.passwordPageStatusUrl + "?token=" + TokenUtils.getToken(this);
        HttpHelper.get(statusUrl, new PassWordStatusCallback(this, this, loadingDialog));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled only while it is still showing. If the request already finished
        // and hid it, the reference is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * This method and bindPasswordClickListeners each replace the listeners on both rows, so
     * whichever runs last decides where a tap leads. Neither is called inside this class, and both
     * need initViews to have run first.
     */
    final void buildLayout() {
        changePasswordLayout.setOnClickListener(
            new PayPasswordSetupListener(this));
        forgotPasswordLayout.setOnClickListener(
            new PassWordForgotListener(this));
    }

    private void initViews() {
        changePasswordLayout = (RelativeLayout) findViewById(R.id.password_manage_change);
        forgotPasswordLayout = (RelativeLayout) findViewById(R.id.password_manage_forgot);
        changeTextView = (TextView) findViewById(R.id.password_manage_change_text);
    }

    final void bindPasswordClickListeners() {
        changePasswordLayout.setOnClickListener(new PayPasswordModifyListener(this));
        forgotPasswordLayout.setOnClickListener(new ForgotPasswordClickListener(this));
    }

}
