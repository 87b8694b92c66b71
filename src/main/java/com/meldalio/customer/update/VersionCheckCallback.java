/*
 * Handles the update-info response for checkForUpdate. It shows an update dialog only when
 * "status" is 0 and the server's "versioncode" exceeds the built-in one; otherwise it stays
 * silent.
 */
package com.meldalio.customer.update;

import android.app.AlertDialog;
import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends
		BaseRequestCallback {
	final AppUpdater updater;

	VersionCheckCallback(AppUpdater updater, Context context) {
		super(context);
		this.updater = updater;
	}

	@Override
	protected void handleData(String responseStr) {
		try {
			JSONObject versionInfo = new JSONObject(responseStr);
			if (versionInfo.optInt("status") == 0) {
				if (versionInfo.optInt("versioncode") > updater.versionCode) {
					new AlertDialog.Builder(updater.context)
							.setTitle("更新信息")
							.setMessage("有新的版本了,点击确定更新")
							.setPositiveButton("更新",
									new UpdateClickListener(this, versionInfo))
							.setNegativeButton("取消", null).create().show();
				}
			}
		} catch (JSONException ex) {
			// Unparseable responses are only logged, with no message to the user.
			ex.printStackTrace();
		}
	}
};
