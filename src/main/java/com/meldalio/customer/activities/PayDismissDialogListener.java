/*
 * Closes the dialog that was clicked and makes the pay screen's cancelButton clickable again. This
 * is the same restore that CancelOrderCallback3 does after a cancel attempt.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.view.sweet.LoadingDialog;

/**
 * 关闭提示框并恢复取消按钮
 */
class PayDismissDialogListener implements LoadingDialog.OnSweetClickListener {

    final PayActivity activity;

    PayDismissDialogListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(LoadingDialog sd) {
        sd.dismissDialog();
        activity.cancelButton.setClickable(true);

    }
}
