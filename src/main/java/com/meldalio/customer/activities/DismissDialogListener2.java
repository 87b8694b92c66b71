/*
 * Closes a LoadingDialog on the order details screen and does nothing else.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.view.sweet.LoadingDialog;

class DismissDialogListener2 implements LoadingDialog.OnSweetClickListener {

    final OrderDetailsActivity owner;

    DismissDialogListener2(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(LoadingDialog loadingDialog) {
        loadingDialog.dismissDialog();
    }
}
