/*
 * Confirm-button handler for the manual check's dialog: starts downloading the APK at the
 * response's "androidurl", using the parent updater's context.
 */
package com.meldalio.customer.update;

import android.content.DialogInterface;

import org.json.JSONObject;

class ManualUpdateClickListener implements
		DialogInterface.OnClickListener {
	final ManualVersionCheckCallback parent;
	final JSONObject versionInfo;

	ManualUpdateClickListener(ManualVersionCheckCallback parent,
			JSONObject versionInfo) {
		this.parent = parent;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUpdater.downloadApk(versionInfo.optString("androidurl"),
				parent.updater.context);
	}
}
