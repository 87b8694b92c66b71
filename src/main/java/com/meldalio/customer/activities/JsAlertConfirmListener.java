/*
 * Confirm button of the same JavaScript dialog. It confirms the JsResult so the page's script
 * resumes, then dismisses the dialog.
 */
package com.meldalio.customer.activities;

import android.webkit.JsResult;

import com.meldalio.customer.view.sweet.LoadingDialog;

class JsAlertConfirmListener implements LoadingDialog.OnSweetClickListener {
    final NoTitleWebviewActivity.ChromeClient owner;
    final JsResult result;

    JsAlertConfirmListener(NoTitleWebviewActivity.ChromeClient owner, JsResult result)
    {
        this.owner = owner;
        this.result = result;
    }


    @Override
    public void onClick(LoadingDialog dialog) {
        // Confirming makes a page's confirm() call return true, where the cancel listener makes it
        // return false.
        result.confirm();
        dialog.dismissDialog();
    }
}
