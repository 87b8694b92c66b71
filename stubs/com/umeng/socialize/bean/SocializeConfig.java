// Stands in for Umeng share's SocializeConfig: platform and sign-in settings; the stand-in starts no sign-in, so no request code has a handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /**
     * Drops the handler, which Umeng share keeps.
     */
    public void setSsoHandler(UMSsoHandler handler) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }
}
