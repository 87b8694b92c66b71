/*
 * Reports the outcome of a share from the order details screen. A status code of 200 shows a
 * success toast, any other code is only logged, and onStart does nothing.
 */
package com.meldalio.customer.activities;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final OrderDetailsActivity owner;

    ShareResultListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int stCode, SocializeEntity socializeEntity) {

        // Every completion is logged with the platform and status code before the check.
        com.lidroid.xutils.util.LogUtils.d("share_media = " + share_media + " stCode = " + stCode);
        if (stCode == 200) {
            Toast.makeText(owner, "分享成功", Toast.LENGTH_SHORT).show();
        }
        else {
            com.lidroid.xutils.util.LogUtils.d("分享失败" + stCode);
        }
    }
}
