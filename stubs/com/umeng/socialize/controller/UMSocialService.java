// Stands in for Umeng share's UMSocialService: no platform is reached; it keeps the last content set and the activity the panel was last opened over, which closes with nothing shared, so no listener hears a result.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    public BaseShareContent shareMedia;

    public Activity panelOpenedOver;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        shareMedia = content;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
    }

    /**
     * forceToShowPanel is ignored here.
     */
    public void openShare(Activity activity, boolean forceToShowPanel) {
        panelOpenedOver = activity;
    }
}
