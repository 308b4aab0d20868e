/*
 * Downloads the file named by the url extra on a new thread into a download folder under the app's
 * files directory, then hands it to the system package installer. The service stops for that start
 * whether the download succeeded or threw.
 */
package com.rp.retao.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.rp.retao.cache.FileCache;

import java.io.File;

/**
 * 后台下载安装包（extra url）到应用的存储，下载完交给系统安装程序，然后停止
 */
public class DownloadApkService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent.getStringExtra("url");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					File dir = new File(getFilesDir(), "download");
					dir.mkdirs();
					// Names the file after the URL's last path segment, or download.apk when the
					// URL has none.
					String name = Uri.parse(url).getLastPathSegment();
					File file = new File(dir, name == null ? "download.apk" : name);
					FileCache.download(url, file);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// stopSelf(startId) stops the service only if no later start has arrived, so it
				// does not cut off a second download that is still running.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}
