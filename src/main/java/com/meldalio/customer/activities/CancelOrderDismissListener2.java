/*
 * Cancel action of the cancel-order dialog: it re-enables the cancel button that
 * CancelOrderClickListener3 disabled and closes the dialog without contacting the server.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderDismissListener2 implements LoadingDialog.OnSweetClickListener {
    final CancelOrderClickListener3 parent;

    CancelOrderDismissListener2(CancelOrderClickListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(LoadingDialog dialog) {
        parent.activity.cancelButton.setClickable(true);
        dialog.dismissDialog();
    }
}
