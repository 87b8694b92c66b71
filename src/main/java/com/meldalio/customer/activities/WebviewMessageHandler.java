/*
 * Handler that, for each message, calls shareContent with fields chosen by msg.what and then
 * openShare. It is built with the no-argument constructor, so it runs on the Looper of the thread
 * that creates it.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;

class WebviewMessageHandler extends Handler {
    final NoTitleWebviewActivity activity;

    WebviewMessageHandler(NoTitleWebviewActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // what 0 and 1 act the same: shareTitle fills both the first and third arguments, and
            // the image argument is empty.
            case 0:
                activity.shareContent(activity.shareTitle,
                        activity.shareUrl, activity.shareTitle, "");
                activity.openShare();
                break;
            case 1:
                activity.shareContent(activity.shareTitle,
                        activity.shareUrl, activity.shareTitle, "");
                activity.openShare();
                break;
            // what 2 passes shareText first and shareImageUrl last.
            case 2:
                activity.shareContent(activity.shareText,
                        activity.shareUrl, activity.shareTitle,
                        activity.shareImageUrl);
                activity.openShare();
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
