/*
 * Handles declining in the dialog from CancelOrderButtonListener. It turns back on the top-right
 * button that listener disabled, then closes the dialog.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.view.sweet.LoadingDialog;

class ResumeDismissListener implements LoadingDialog.OnSweetClickListener {

    final CancelOrderButtonListener owner;

    ResumeDismissListener(CancelOrderButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(LoadingDialog loadingDialog) {
        owner.owner.topRightButton.setClickable(true);
        loadingDialog.dismissDialog();
    }
}
