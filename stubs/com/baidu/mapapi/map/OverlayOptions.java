// Stands in for the Baidu map SDK's OverlayOptions: something added on top of a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
