/*
 * Closes the LoadingDialog, then calls openShareDialog and opens the share panel on the order
 * details screen, in that order.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.view.sweet.LoadingDialog;

class ShareDialogListener implements LoadingDialog.OnSweetClickListener {

    final OrderDetailsActivity owner;

    ShareDialogListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(LoadingDialog loadingDialog) {
        loadingDialog.dismissDialog();
        owner.openShareDialog();
        owner.socialService.openShare(owner, false);
    }
}
