// Stands in for Umeng share's QQShareContent: what a share to QQ says.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
