/*
 * Downloads an update APK in the background, shows its progress in a custom notification, and then
 * opens the system installer. onStart reads the name, URL and version extras, builds the target
 * file and the notification, and starts a DownloadTask thread. That thread calls downloadFile,
 * which streams the response to disk and refreshes the shared RemoteViews and notification as
 * bytes arrive. The result comes back through handler as message 0 (done) or 1 (failed); the
 * handler updates the notification and stops the service. Every notify call uses id 0, so each one
 * replaces the same notification entry.
 */
package cn.albevex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import cn.albevex.activity.R;
import cn.albevex.member.activity.Setting;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import framework.app.base.device.info.DeviceInfo;

/**
 * @description 应用更新下载服务
 */
public class UpdateService extends Service {

    /**
     * Both stay null when storage is unavailable; DownloadTask then throws on its first use of
     * downloadDir, and the catch reports failure through message 1.
     */
    private File downloadDir = null; // 下载的产品存放的目录
    private File apkFile = null; // 下载的apk文件
    /**
     * Resolved against the external storage root returned by PathUtils.
     */
    private String downloadPath = "app/download/"; // apk存放的目录
    private NotificationManager notificationManager = null;// 提示栏通知管理类
    private Notification notification = null; // 提示栏通知
    private Intent settingIntent = null; // 提示栏通知路由设置
    private PendingIntent pendingIntent = null; // 提示栏通知路由描述
    /**
     * Built in onStart and used as the notification's content view. The download thread writes
     * progress into it and the handler writes the outcome, so each notify shows its latest state.
     */
    private RemoteViews remoteViews; // 提示框
    private String apkName; // 产品名称
    private String apkPath; // 产品下载的地址
    private String apkVersion; // 产品版本号

    @Override
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With a null intent nothing happens. Each start with an intent resets the fields and starts
     * another download thread.
     */
    @Override
    public void onStart(Intent intent, int paramInt) {
        super.onStart(intent, paramInt);
        if (intent != null) {
            // 产品名称
            apkName = intent.getStringExtra("apkname");
            // Missing extras fall back to the app name and empty strings. An empty apkPath makes
            // new URL("") throw inside downloadFile, which is then reported as a failure.
            if (apkName == null) {
                apkName = getResources().getString(R.string.app_name);
            }
            // 下载地址
            apkPath = intent.getStringExtra("apkpath");
            if (apkPath == null) {
                apkPath = "";
            }
            // 版本号
            apkVersion = intent.getStringExtra("apkversion");
            if (apkVersion == null) {
                apkVersion = "";
            }
            if (DeviceInfo.isStorageAvailable()) {
                downloadDir = new File(PathUtils.getExternalStoragePath(), downloadPath);
                // The name joins product name and version, so name Foo with version 2.1 gives
                // Foo2.1.apk, and no version gives Foo.apk.
                apkFile = new File(downloadDir.getPath(), apkName + apkVersion + ".apk");
            }
            // 提示栏图标设置
            remoteViews = new RemoteViews(getPackageName(), R.layout.system_notification);
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            notification = new Notification();
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = "正在下载新版本...";
            notification.when = System.currentTimeMillis();
            // 提示栏路由设置
            settingIntent = new Intent(this, Setting.class);
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView = remoteViews;
            notification.contentIntent = pendingIntent;
            notificationManager.notify(0, notification);
            // The download runs off the main thread because Android refuses network calls on it.
            new Thread(new DownloadTask()).start();
        }
    }

    /**
     * 打开重定向后的连接，失败时返回null
     *
     * @param url
     * @return HttpURLConnection
     */
    private HttpURLConnection openConnection2(String url) {
        // Opens the redirect target with a 15 s connect timeout and returns null if the URL is
        // malformed or opening fails. A null makes downloadFile throw, so the task reports
        // failure.
        HttpURLConnection con = null;
        try {
            URL URL = new URL(url);
            con = (HttpURLConnection) URL.openConnection();
            con.setRequestProperty("User-Agent", "PacificHttpClient");
            con.setConnectTimeout(15000);
            return con;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * @param url 下载地址
     * @param f   保存的文件
     * @return 已下载的字节数
     */
    public long downloadFile(String url, File f) throws Exception {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        // total is the int used for the progress bar and percent text; total2 is the long count
        // returned to the caller.
        int total = 0;
        try {
            URL URL = new URL(url);
            conn = (HttpURLConnection) URL.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            // identity asks the server not to compress, so the reported content length matches the
            // bytes read.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // 建立一个远程连接句柄，此时尚未真正连接
            conn.setConnectTimeout(10000);// 设置连接超时为10秒
            conn.setReadTimeout(20000);// 设置读取超时为20秒
            int apkSize = conn.getContentLength();
            // getResponseCode performs the request. A 404 aborts with an exception, and a 302 is
            // followed once by reading Location and opening that URL.
            if (conn.getResponseCode() == 404) {
                throw new Exception("fail!");
            } else if (conn.getResponseCode() == 302) {
                url = conn.getHeaderField("Location");
                conn.disconnect();
                conn = openConnection2(url);
                apkSize = conn.getContentLength();
                // If the redirect target reports no length, the size of this app's own installed
                // APK file becomes the total for the progress display.
                if (apkSize <= 0) {
                    String apkdir = getApplicationInfo().sourceDir;
                    File fileapk = new File(apkdir);
                    apkSize = (int) fileapk.length();
                }
            }
            // 得到读取的内容(流)
            is = conn.getInputStream();
            // false truncates any earlier file with the same name.
            fos = new FileOutputStream(f, false);
            byte[] buffer = new byte[4096];
            int size = 0;
            int i = 0;
            long total2 = 0;
            while ((size = is.read(buffer)) > 0) {
                fos.write(buffer, 0, size);
                total += size;
                total2 += size;
                // Throttles notification updates. The first chunk always refreshes, and after that
                // a refresh happens only when the percentage passes i, which grows by 2 each time.
                // With apkSize 1,000,000, the first 4096-byte chunk refreshes and sets i to 2; the
                // next refresh comes once about 30,000 bytes give 3 percent, leaving i at 4.
                if (i == 0 || (int) (total2 * 100 / apkSize) > i) {
                    i += 2;
                    remoteViews.setProgressBar(R.id.pb, apkSize, total, false);
                    remoteViews.setTextViewText(R.id.haha, apkName + "下载");
                    remoteViews.setTextViewText(R.id.position, total * 100L / apkSize + "%");
                    // 向系统发出通知
                    notificationManager.notify(0, notification);
                }
            }
            // Returns the byte count. The finally block disconnects and closes both streams
            // whether the copy ends normally or throws.
            return total2;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 下载处理的消息
     */
    private Handler handler = new Handler() {
        // The handler is created together with the service, so its messages run on the main
        // thread, where the notification update and activity start happen.
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // API 24 and above needs a content URI from the FileProvider authority, with
                    // read permission granted; older versions take a plain file URI.
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getApplication(), "cn.albevex.activity.provider", apkFile) : Uri.fromFile(apkFile);
                    Intent localIntent = new Intent(Intent.ACTION_VIEW);
                    localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // Turns the notification into a finished state whose tap opens the installer,
                    // and plays the default sound with this update.
                    remoteViews.setProgressBar(R.id.pb, 100, 100, false);
                    remoteViews.setViewVisibility(R.id.pb, View.GONE);
                    remoteViews.setTextViewText(R.id.position, "下载完成点击安装");
                    pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, localIntent, 0);
                    notification.defaults = Notification.DEFAULT_SOUND;
                    notification.contentIntent = pendingIntent;
                    notificationManager.notify(0, notification);
                    //直接启动 适配 7.0
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri urifp7 = FileProvider.getUriForFile(getApplication(), "cn.albevex.activity.provider", apkFile);
                        intent.setDataAndType(urifp7, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                    // The notification was posted with notify, not as a foreground notification,
                    // so stopping the service leaves it and its install link in place.
                    UpdateService.this.stopSelf();
                    break;
                // Failure keeps the last progress view and only replaces the percent text.
                case 1:
                    remoteViews.setTextViewText(R.id.position, "下载失败");
                    notificationManager.notify(0, notification);
                    UpdateService.this.stopSelf();
                    break;
            }
        }
    };

    /**
     * 下载处理
     * 线程
     */
    class DownloadTask implements Runnable {
        /**
         * The message is obtained when the task is built, on the thread that starts it; run sets
         * its what before sending.
         */
        Message message = handler.obtainMessage();

        @Override
        public void run() {
            // what starts as success and becomes 1 only in the catch. A zero-byte download sends
            // no message, so the notification stays at its progress state and the service keeps
            // running.
            message.what = 0;
            try {
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                if (!apkFile.exists()) {
                    // createNewFile only makes an empty file; downloadFile then opens it again and
                    // overwrites it.
                    apkFile.createNewFile();
                }
                // 下载方法
                long downloadSize = downloadFile(apkPath, apkFile);
                if (downloadSize > 0) {
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }
}
