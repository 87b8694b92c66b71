// Stands in for Umeng share's SinaShareContent: what a share to Sina says.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
