/*
 * Cancel button of the sweet dialog shown for a page's JavaScript dialog. It cancels the JsResult
 * so the page's pending call returns, then closes the dialog.
 */
package com.meldalio.customer.activities;

import android.webkit.JsResult;

import com.meldalio.customer.view.sweet.LoadingDialog;

class JsAlertCancelListener implements LoadingDialog.OnSweetClickListener {
    final NoTitleWebviewActivity.ChromeClient owner;
    final JsResult result;

    JsAlertCancelListener(NoTitleWebviewActivity.ChromeClient owner, JsResult result)
    {
        this.owner = owner;
        this.result = result;
    }


    @Override
    public void onClick(LoadingDialog dialog) {
        // The JsResult has to be settled on every way out of the dialog, or the page's script
        // stays blocked.
        result.cancel();
        dialog.dismissDialog();
    }
}
