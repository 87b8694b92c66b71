/*
 * Reports the result of a social share on the more page as a short toast. Status code 200 counts
 * as success, and any other code counts as failure.
 */
package com.meldalio.customer.activities;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class MoreShareListener implements SocializeListeners.SnsPostListener {
    final MoreActivity activity;

    MoreShareListener(MoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is shown when the share begins; only the completion result gets a toast.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity socializeEntity) {
        if (statusCode == 200) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
