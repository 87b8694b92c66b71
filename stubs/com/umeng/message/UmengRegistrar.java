// Stands in for Umeng push's UmengRegistrar: the device token PushAgent.enable() registered, or "" before that.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return PushAgent.preferences(context).getString("deviceToken", "");
    }
}
