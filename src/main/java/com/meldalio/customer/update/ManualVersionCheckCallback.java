/*
 * Handles the update-info response for checkForUpdateWithFeedback. It offers a download dialog
 * when the server's version is newer, and otherwise optionally shows a toast.
 */
package com.meldalio.customer.update;

import android.app.AlertDialog;
import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ManualVersionCheckCallback extends
		BaseRequestCallback {
	final AppUpdater updater;
	final boolean showFeedback;

	ManualVersionCheckCallback(AppUpdater updater,
			Context context, boolean showFeedback) {
		super(context);
		this.updater = updater;
		this.showFeedback = showFeedback;
	}

	@Override
	protected void handleData(String responseStr) {
		try {
			JSONObject versionInfo = new JSONObject(responseStr);
			// optInt returns 0 for a missing key, so a response without "status" passes this
			// check, while a missing "versioncode" becomes 0 and never shows the dialog.
			if (versionInfo.optInt("status") == 0) {
				if (versionInfo.optInt("versioncode") > updater.versionCode) {
					new AlertDialog.Builder(updater.context)
							.setTitle("更新信息")
							.setMessage("有新的版本了,点击确定更新")
							.setPositiveButton(
									"更新",
									new ManualUpdateClickListener(this,
											versionInfo)).setNegativeButton("取消", null)
							.create().show();
				} else if (showFeedback) {
					ToastUtil.show(updater.context,"还没有更新哦");
				}

			}
		} catch (JSONException ex) {
			// Malformed JSON is only logged, so no toast appears even when showFeedback is true.
			ex.printStackTrace();
		}
	}
}
