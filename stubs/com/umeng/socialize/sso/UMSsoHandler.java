// Stands in for Umeng share's UMSsoHandler: a platform's sign-in, which the stand-in never starts.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void addToSocialSDK() {
    }
}
