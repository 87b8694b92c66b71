/*
 * Confirm button of the JavaScript prompt dialog. It returns the EditText's text at the moment of
 * the tap to the page as the prompt() result.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptConfirmListener implements android.content.DialogInterface.OnClickListener {
    final NoTitleWebviewActivity.ChromeClient owner;
    final JsPromptResult result;
    final EditText input;

    JsPromptConfirmListener(NoTitleWebviewActivity.ChromeClient owner, JsPromptResult result, EditText input) {
        this.owner = owner;
        this.result = result;
        this.input = input;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field still confirms, so the page receives an empty string rather than null.
        result.confirm(input.getText().toString());
    }
}
