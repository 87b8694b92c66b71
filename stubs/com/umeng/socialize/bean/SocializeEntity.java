// Stands in for Umeng share's SocializeEntity: the shared item a share result names.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
