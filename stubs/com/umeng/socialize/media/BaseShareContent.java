// Stands in for Umeng share's BaseShareContent: what a share to one platform says; nothing is sent, the texts are kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    public String content, title, targetUrl;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Drops the image, which Umeng share would send.
     */
    public void setShareImage(UMImage image) {
    }
}
