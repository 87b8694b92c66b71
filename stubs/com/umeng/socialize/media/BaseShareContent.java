// Stands in for Umeng share's BaseShareContent: what a share to one platform says; nothing is sent, so nothing is kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    public void setShareContent(String content) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareImage(UMImage image) {
    }
}
