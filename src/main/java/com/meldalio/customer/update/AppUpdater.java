/*
 * Asks the server whether a newer build exists, then drives the APK download and install. The two
 * check methods post this build's version code and channel to ApiConfig.updateInfoUrl. The
 * response callbacks show a dialog whose confirm button calls downloadApk. The download callback
 * then calls showNotification on start, updateProgress while loading and installApk on success.
 * All three go through the static notification fields, so showNotification must run before
 * updateProgress, and every step uses notification id 0.
 */
package com.meldalio.customer.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.OtherUtils;
import com.meldalio.customer.R;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;

import java.io.File;

public class AppUpdater {
	int versionCode;
	static NotificationManager notificationManager;
	Context context;
	private static Notification notification;
	private String channel;
	public AppUpdater(Context context) {
		this.context = context;
		// Compared against the server's "versioncode"; the dialog appears only when the server
		// value is strictly greater.
		versionCode = 18;
		channel = "sougou_pri";
	}

	public void checkForUpdate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("versioncode", String.valueOf(versionCode));
		params.addBodyParameter("channel", String.valueOf(channel));
		HttpHelper.post(ApiConfig.updateInfoUrl, params, new VersionCheckCallback(this,
				context));
	}
	/**
	 * Unlike checkForUpdate, the callback can show a toast when no newer version exists, if
	 * hasFeedBack is true.
	 */
	public void checkForUpdateWithFeedback(boolean hasFeedBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("versioncode", String.valueOf(versionCode));
		params.addBodyParameter("channel", String.valueOf(channel));
		HttpHelper.post(ApiConfig.updateInfoUrl, params,
				new ManualVersionCheckCallback(this, context,hasFeedBack));
	}

	public static void downloadApk(String apkUrl, Context context) {
		// saved under the cache dir with the file name taken from the URL
		String destUrl = OtherUtils.getDiskCacheDir(context, "apkCache")
				+ File.separator
				+ apkUrl.substring(apkUrl.lastIndexOf(File.separator) + 1);
		// For a URL ending in "/a/app.apk", the file is saved as app.apk inside apkCache;
		// DownloadCallback deletes this path on failure.
		HttpHelper.getHttpClient().download(apkUrl, destUrl, true, false,
				new DownloadCallback(context, destUrl));
	}

	static void installApk(File file, Context context) {

		Intent promptInstall = new Intent(Intent.ACTION_VIEW);
		// Needed when context is not an Activity, because Android refuses to start an activity
		// from such a context without a new task.
		promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		promptInstall.setAction(android.content.Intent.ACTION_VIEW);
		promptInstall.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(promptInstall);

	}

	static void updateProgress(int per) {
		// Progress is out of 100, matching the maximum set in showNotification; reusing id 0
		// replaces the shown notification instead of adding another one.
		notification.contentView.setProgressBar(R.id.notification_progressbar,
				100, per, false);
		notification.contentView.setTextViewText(
				R.id.notification_progresstext, per + "%");
		notificationManager.notify(0, notification);
	}

	static void showNotification(Context context) {
		notification = new Notification(R.drawable.app_icon,
				"蓝鲸车服更新", System.currentTimeMillis());
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.layout_notification_download);
		notification.contentView.setProgressBar(R.id.notification_progressbar,
				100, 0, false);
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(0, notification);
	}
}
