/*
 * Confirm-button handler for the automatic check's dialog: downloads the APK at the response's
 * "androidurl" through AppUpdater.downloadApk, using the updater's context.
 */
package com.meldalio.customer.update;

import android.content.DialogInterface;

import org.json.JSONObject;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final VersionCheckCallback parent;
	final JSONObject versionInfo;

	UpdateClickListener(VersionCheckCallback parent,
			JSONObject versionInfo) {
		this.parent = parent;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUpdater.downloadApk(
				versionInfo.optString("androidurl"),
				parent.updater.context);
	}
}
