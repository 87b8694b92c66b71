/*
 * Builds LoadingDialog instances: either a plain spinner that the caller shows, or a confirm
 * prompt that is shown at once and returned so the caller can attach the confirm action.
 */
package com.meldalio.customer.util;

import android.content.Context;

import com.meldalio.customer.view.sweet.LoadingDialog;

public class DialogFactory {

    /**
     * A loading spinner, not shown yet.
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * Shows a warning asking to confirm message; the caller sets what confirming does.
     */
    public static LoadingDialog showAlertDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, 3)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("确定")
                .setCancelText("取消");
        dialog.show();
        return dialog;
    }
}
