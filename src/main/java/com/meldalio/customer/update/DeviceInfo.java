/*
 * Looks up the telephony and Wi-Fi system services once, at construction, and reports the MAC
 * address from the current Wi-Fi connection info.
 */
package com.meldalio.customer.update;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	private TelephonyManager telephonyManager;
	private WifiManager wifiManager;
	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

	}

	public String getMacAddress() {
		// Queries the stored WifiManager on every call, so the result reflects the connection
		// current at that moment.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

}
