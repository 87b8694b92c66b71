/*
 * Reacts to the result of an avatar upload on the personal center screen. Success shows the newly
 * chosen local file in avatarView; failure falls back to the avatar MediaCache already holds.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.MediaCache;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.util.ToastUtil;

import java.io.File;

class AvatarUploadCallback extends BaseRequestCallback {

    final PersonalCenterActivity activity;
    final String filePath;
    final ImageView avatarView;

    AvatarUploadCallback(PersonalCenterActivity activity, Context context, String filePath, ImageView avatarView) {
        super(context);
        this.activity = activity;
        this.filePath = filePath;
        this.avatarView = avatarView;
    }

    @Override
    protected void handleData(String info) {
        ToastUtil.show(activity, "成功设置头像", Toast.LENGTH_SHORT);
        // Loads the picture from the local path the upload used, not from a server URL.
        MediaCache.loadImageFromFile(activity, new File(filePath), avatarView);
    }

    @Override
    protected void onRequestFailed() {
        // The base failure handling runs before the toast and the image reset.
        super.onRequestFailed();
        ToastUtil.show(activity, "设置头像失败", Toast.LENGTH_SHORT);
        MediaCache.loadImage(activity, avatarView);
        // Removes the file at the path TokenUtils derives from the activity, dropping that cached
        // entry.
        MediaCache.deleteCacheFile(TokenUtils.getTokenFilePath(activity));
    }
}
