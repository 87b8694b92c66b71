// Stands in for Umeng share's CircleShareContent: what a share to the WeChat moments says.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
