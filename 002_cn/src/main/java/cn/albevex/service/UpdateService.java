/*
 * Downloads an app update package in the background and shows its progress in a custom
 * notification. onStart reads the name, URL and version from the intent extras and builds the
 * target file under external storage and the notification. It then starts DownloadRunnable on a
 * new thread. The runnable streams the file through downloadFile, which updates the shared
 * RemoteViews and reposts notification 0 as bytes arrive. Finally the runnable sends message 0 for
 * success or 1 for failure to UpdateHandler. The worker thread reads fields set in onStart, so
 * onStart must run first.
 */
package cn.albevex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cn.albevex.activity.R;
import cn.albevex.member.activity.Setting;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	private String apkName; // 名字
	private String apkPath; // 下载路径
	private String apkVersion; // 版本
	/*****************
	 * 申明通知栏
	 **************/
	RemoteViews remoteViews; // 是在通知中的一个View
	NotificationManager notificationManager = null;
	Notification notification = null;

	private Intent settingIntent = null;
	PendingIntent pendingIntent = null;

	/*****************
	 * 申明获取文件
	 **************/
	private File downloadDir = null;
	File apkFile = null;
	private String downloadPath = "app/download/";
	// 文件保存路径

	private Handler updateHandler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		    if(intent!=null)
		    {
			/***********
			 * 获得Intent里的信息
			 *******************/
			apkName = intent.getStringExtra("apkname");
			// Missing extras fall back: the name to the app-name string, the path and version to
			// empty strings. An empty path makes new URL throw, which is reported as failure.
			if (apkName == null) {
				apkName = getResources().getString(R.string.mama_name);
			}
			apkPath = intent.getStringExtra("apkpath");
			if (apkPath == null) {
				apkPath = "";
			}
			apkVersion = intent.getStringExtra("apkversion");
			if (apkVersion == null) {
				apkVersion = "";

			}
			// If storage is not mounted, downloadDir and apkFile keep their earlier values (null
			// on a first start). The worker's access to them then throws, and the catch turns that
			// into message 1.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				downloadDir = new File(Environment.getExternalStorageDirectory(), downloadPath);
				// The file name joins name and version with no separator: apkname "Demo" and
				// version "5.1" give Demo5.1.apk under app/download/.
				apkFile = new File(downloadDir.getPath(), apkName + apkVersion + ".apk");

			}
			/***********
			 * 通知栏信息
			 *******************/
			remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = R.drawable.app_icon;
			notification.tickerText = "正在下载新版本...";
			notification.when = System.currentTimeMillis();
			settingIntent = new Intent(UpdateService.this, Setting.class);
			settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // 设置开启的新状态
			// Tapping the notification opens Setting. Request code 0 with FLAG_UPDATE_CURRENT
			// means repeated starts update the same pending intent.
			pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentView = remoteViews;
			notification.contentIntent = pendingIntent;
			// Id 0 is reused by downloadFile, so each progress update replaces this notification
			// instead of adding a new one.
			notificationManager.notify(0, notification);

			// Each onStart call launches its own download thread, keeping network I/O off the main
			// thread.
			Thread t = new Thread(new DownloadRunnable());
			t.start();
		    }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class DownloadRunnable implements Runnable {
		/**
		 * The message is obtained when the runnable is built, and run sends it at most once: on
		 * success or from the catch.
		 */
		Message message = updateHandler.obtainMessage();

		@Override
		public void run() {
			message.what = 0;
			try {
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				// The file is only ensured to exist here; downloadFile opens it with append false,
				// so any earlier contents are overwritten.
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				long downloadSize = downloadFile(apkPath, apkFile);
				// A download that reads zero bytes sends no message, so the handler hears neither
				// success nor failure.
				if (downloadSize > 0) {
					updateHandler.sendMessage(message);
				}
			} catch (Exception e) {

				e.printStackTrace();
				message.what = 1;
				updateHandler.sendMessage(message);
			}
		}
	}

	/***********
	 * 下载apk
	 *******************/
	public long downloadFile(String downloadUrl, File saveFile) throws Exception {
		// 进度栏设置、阅读、文件
		int downloadCount = 0;
		long totalSize = 0;
		int updateTotalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
		    // Asking for identity encoding keeps the Content-Length equal to the bytes actually
		    // read, which the percentage depends on.
		    httpConnection.setRequestProperty("Accept-Encoding", "identity");
			httpConnection.setConnectTimeout(1000 * 10);
			httpConnection.setReadTimeout(1000 * 20);

			// getContentLength returns -1 when the length is unknown. The percentage is then
			// negative, so only the first chunk updates the bar.
			updateTotalSize = httpConnection.getContentLength();
			// Only a 404 is rejected explicitly; for other error statuses getInputStream throws,
			// which also ends in the failure message.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 为了防止频繁的通知导致应用吃紧，百分比增加2才通知一次
				if ((downloadCount == 0) || (int) (totalSize * 100 / updateTotalSize) > downloadCount) {
					downloadCount += 2;
					// This RemoteViews is the notification's contentView, so changing it and
					// notifying id 0 again redraws the same notification.
					remoteViews.setProgressBar(R.id.pb, updateTotalSize, (int) totalSize, false);// 设置进度条
					remoteViews.setTextViewText(R.id.name, apkName + "下载");// 设置标题
					remoteViews.setTextViewText(R.id.down_tx, (int) (totalSize * 100 / updateTotalSize) + "%");
					notificationManager.notify(0, notification);
				}
			}

		} finally {
			// Cleanup runs on success and failure alike; an exception still propagates to
			// DownloadRunnable after the streams are closed.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// Returns the number of bytes written; the runnable treats any positive count as success.
		return totalSize;
	}


}
