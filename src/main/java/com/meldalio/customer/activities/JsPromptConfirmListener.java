package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptConfirmListener implements android.content.DialogInterface.OnClickListener {
    final NoTitleWebviewActivity.ChromeClient owner;
    final JsPromptResult result;
    final EditText input;

    JsPromptConfirmListener(NoTitleWebviewActivity.ChromeClient chromeclient, JsPromptResult jsPromptResult, EditText editText) {
        owner = chromeclient;
        result = jsPromptResult;
        input = editText;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field's current text, which may be empty, becomes the return value of the page's
        // prompt().
        result.confirm(input.getText().toString());
    }
}
