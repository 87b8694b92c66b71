/*
 * Receives xUtils download events for an APK and forwards them to AppUpdater's static notification
 * helpers. On success it installs the file; on failure it removes any partial file.
 */
package com.meldalio.customer.update;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

final class DownloadCallback extends
		RequestCallBack<File> {
	final Context context;
	final String apkPath;

	DownloadCallback(Context context, String apkPath) {
		this.context = context;
		this.apkPath = apkPath;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		AppUpdater.installApk(responseInfo.result, context);
		// Cancels notification id 0, the one that onStart created through showNotification.
		AppUpdater.notificationManager.cancel(0);
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
		AppUpdater.notificationManager.cancel(0);
		// apkPath is the destination chosen in downloadApk, so this removes a partial download.
		File file = new File(apkPath);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// Example: current 512 and total 2048 give 51200 / 2048 = 25; multiplying before dividing
		// keeps the integer percentage from truncating to 0.
		int per = (int) (current * 100  / total );
		AppUpdater.updateProgress(per);
	}

	@Override
	public void onStart() {
		super.onStart();
		Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
		AppUpdater.showNotification(context);
	}
}
