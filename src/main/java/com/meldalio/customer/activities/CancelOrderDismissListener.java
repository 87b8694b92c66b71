package com.meldalio.customer.activities;

import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderDismissListener implements LoadingDialog.OnSweetClickListener {

    final CancelOrderClickListener owner;

    CancelOrderDismissListener(CancelOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(LoadingDialog loadingDialog) {
        // Re-enables the top-right button that was disabled when the cancel dialog opened, and
        // closes the dialog.
        owner.owner.topRightButton.setClickable(true);
        loadingDialog.dismissDialog();
    }
}
