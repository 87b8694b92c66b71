/*
 * Cancel button of the JavaScript prompt dialog. Cancelling the JsPromptResult makes the page's
 * prompt() call return null.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements android.content.DialogInterface.OnClickListener {
    final NoTitleWebviewActivity.ChromeClient owner;
    final JsPromptResult result;

    JsPromptCancelListener(NoTitleWebviewActivity.ChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is read from the input field on this path.
        result.cancel();
    }
}
