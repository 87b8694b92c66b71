/*
 * Main-thread handler of PersonalCenterActivity that turns a finished avatar save into an upload.
 * Any what other than 1 is ignored.
 */
package com.meldalio.customer.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 comes from BitmapSaveThread once the cropped avatar is written to the SD card: it
 * uploads that file, and marks the upload so PersonalInfoCallback keeps the new picture.
 */
class UserInfoHandler extends Handler {
    /**
     * 所在界面
     */
    final PersonalCenterActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    UserInfoHandler(final PersonalCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The flag is set before uploadAvatar starts, so any callback the upload triggers
            // already sees it.
            activity.uploadPending = true;
            activity.uploadAvatar(activity.avatarView);
        }
    }
}
