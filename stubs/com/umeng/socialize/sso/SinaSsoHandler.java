// Stands in for Umeng share's SinaSsoHandler: the Sina Weibo sign-in.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
