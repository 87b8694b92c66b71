/*
 * Key listener for the JavaScript dialogs that consumes every key. Back and other keys therefore
 * cannot close the dialog and leave its result unsettled.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsDialogKeyListener implements DialogInterface.OnKeyListener {
    final NoTitleWebviewActivity.ChromeClient owner;

    JsDialogKeyListener(NoTitleWebviewActivity.ChromeClient owner) {
        this.owner = owner;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
