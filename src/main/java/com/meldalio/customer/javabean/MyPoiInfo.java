/*
 * Pairs a Baidu map PoiInfo with an int click flag that starts at 0, so both travel together in
 * one object declared Serializable.
 */
package com.meldalio.customer.javabean;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

public class MyPoiInfo implements Serializable {
	private int isCliek = 0;
	public int getIsCliek() {
		return isCliek;
	}
	public void setIsCliek(int isCliek) {
		this.isCliek = isCliek;
	}
	private PoiInfo poiInfo;

	public PoiInfo getPoiInfo() {
		return poiInfo;
	}

	public void setPoiInfo(PoiInfo poiInfo) {
		this.poiInfo = poiInfo;
	}


}
