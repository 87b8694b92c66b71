package com.meldalio.customer.update;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.b.b_2;
import com.lidroid.xutils.c.a.d;
import com.lidroid.xutils.c.f;

import java.io.File;

final class DownloadCallback extends
		d<File> {
	final Context context;
	final String apkPath;

	DownloadCallback(Context context, String apkPath) {
		this.context = context;
		this.apkPath = apkPath;
	}

	@Override
	public void a(f<File> objectResponseInfo) {
		AppUpdater.installApk(objectResponseInfo.a, context);
		AppUpdater.notificationManager.cancel(0);
	}

	@Override
	public void a(b_2 ioException, String s) {
		Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
		File file = new File(apkPath);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		super.a(total, current, isUploading);
		int per = (int) (current * 100  / total );
		AppUpdater.updateProgress(per);
	}

	@Override
	public void c() {
		super.c();
		Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
		AppUpdater.showNotification(context);
	}
};
