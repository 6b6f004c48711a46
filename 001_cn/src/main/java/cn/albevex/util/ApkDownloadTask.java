package cn.albevex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app's package in the background while its notification shows; when the file is
 * complete the notification is removed and the installer is opened on it, and on a failure the
 * notification is removed and nothing is installed.
 */
public class ApkDownloadTask extends Thread {

    private final NotificationManager notificationManager;
    private final RemoteViews remoteViews;
    private final Notification notification;
    private final Context context;
    private final String url;
    private final String fileName;
    private final int notifyId;
    private final String name;

    public ApkDownloadTask(NotificationManager notificationManager, RemoteViews remoteViews, Notification notification,
                           Context context, String url, String fileName, int notifyId, String name) {
        this.notificationManager = notificationManager;
        this.remoteViews = remoteViews;
        this.notification = notification;
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
        this.notifyId = notifyId;
        this.name = name;
    }

    @Override
    public void run() {
        File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                fileName + ".apk");
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = http.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                http.disconnect();
            }
            notificationManager.cancel(notifyId);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        } catch (Exception e) {
            LogUtil.log("ApkDownloadTask", name + ": " + e);
            notificationManager.cancel(notifyId);
            apk.delete();
        }
    }
}
