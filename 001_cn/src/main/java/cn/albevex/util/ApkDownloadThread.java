/*
 * Downloads an APK over HTTP on a background thread into the mmcircle folder of external storage
 * and mirrors its progress in a status-bar notification. run() streams the response to disk and
 * posts Bundle messages to handler, whose "what" key picks the case: 1 for progress or completion,
 * -1 for a malformed URL, -2 for other I/O failures. handler edits the caller's remoteViews and
 * notification and re-posts it under appId, so one notification per app is updated in place. On
 * completion the notification gets a tap action that opens the saved file for installation.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloadThread extends Thread
{
    String url;// 下载地址
    String fileName;//本地存储的文件名
    String appName;// 显示在手机状态栏中的名字
    /**
     * Also used as the notification id and as the PendingIntent request code, so parallel
     * downloads keep separate notifications and install actions.
     */
    int appId;// 应用程序id,用于区分各个应用程序的下载进度
    Context context;// 上下文信息
    /**
     * These three come from the caller and are changed in place by handler on every message, which
     * writes progressBar, tv_name and tv_progress into remoteViews.
     */
    Notification notification;
    RemoteViews remoteViews;
    NotificationManager notificationManager;

    public ApkDownloadThread(NotificationManager notificationManager,RemoteViews remoteViews, Notification notification, Context context,
                             String url, String fileName, int appId, String appName)
    {
        this.url = url;
        this.fileName = fileName;
        this.appName = appName;
        this.appId = appId;
        this.context = context;
        this.notification = notification;
        this.remoteViews = remoteViews;
        this.notificationManager = notificationManager;

    }

     /**
      * Built during construction with the no-argument Handler constructor, so it binds to the
      * constructing thread's Looper. The thread object must therefore be created on a Looper
      * thread such as the main thread, and every notification update runs there.
      */
     Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle bundle = msg.getData();
            int what = bundle.getInt("what");
            int appId = bundle.getInt("appid");
            // Read as int but kept as float so the percentage below uses floating-point division.
            // Messages from the error paths carry no progress keys, so these read as 0 there.
            float progress = bundle.getInt("progress");//当前进度
            float totalprogress = bundle.getInt("totalprogress");//文件总大小
            String appName = bundle.getString("appname");
            String fileName = bundle.getString("filename");
            switch (what) {
                case 1://正常
                    // -99999 is the completion sentinel sent by run() after the stream ends. Real
                    // values are KB counts and are not negative.
                    if (progress == -99999 || totalprogress == -99999)//下载完成
                    {
                        remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
                        remoteViews.setTextViewText(R.id.tv_progress, "点击安装");
                        // Tapping the finished notification removes it. The assignment replaces
                        // any flags set earlier on notification.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // This path must stay identical to savePath in run(), or the install
                        // action points at a missing file.
                        intent.setDataAndType(Uri.fromFile(new File(PathUtils.getExternalStoragePath() + "/mmcircle/" + fileName + ".apk")), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Using appId as the request code keeps each app's PendingIntent distinct.
                        // FLAG_UPDATE_CURRENT refreshes the intent of an existing one with the
                        // same code.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, appId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.contentIntent = pendingIntent;
                        notification.defaults = Notification.DEFAULT_SOUND;

                    } else {
                        // Example: progress 250 of totalprogress 1000 gives carry 25.0, shown as
                        // "25.00%". The bar gets max 1000 and progress 250, both in KB.
                        float carry = (progress/totalprogress)*100;
                        remoteViews.setProgressBar(R.id.progressBar, (int)totalprogress, (int)progress, false);
                        remoteViews.setTextViewText(R.id.tv_name, appName + "下载");
                        remoteViews.setTextViewText(R.id.tv_progress, String.format("%.2f", carry) + "%");
                    }
                    // Posting under the same appId replaces this app's previous notification
                    // instead of adding a new one.
                    notificationManager.notify(appId, notification);
                    break;
                case -1://url地址不正确
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    remoteViews.setTextViewText(R.id.tv_progress, "下载地址找不到!");
                    remoteViews.setTextViewText(R.id.tv_name, appName + "下载");
                    notificationManager.notify(appId, notification);
                    break;
                case -2://下载路径错误
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    remoteViews.setTextViewText(R.id.tv_progress, "下载路径错误!");
                    remoteViews.setTextViewText(R.id.tv_name, appName + "下载");
                    notificationManager.notify(appId, notification);
                    break;

            }

        }
    };

    /**
     * A normal end sends the completion message. A MalformedURLException or another IOException
     * sends a -1 or -2 message instead. The finally block closes whatever was opened.
     */
    public void run()
    {
        URL apkurl;
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            String savePath = PathUtils.getExternalStoragePath() + "/mmcircle/" + fileName + ".apk";
            // mkdir creates only the mmcircle folder itself and its result is not checked. If it
            // fails, the FileOutputStream below throws and the -2 path reports it.
            File file = new File(PathUtils.getExternalStoragePath() + "/mmcircle");
            if (!file.exists()) {
                file.mkdir();
            }
            apkurl = new URL(url);
            conn = (HttpURLConnection) apkurl.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // getContentLength returns -1 when no length is sent. Integer division by 1024 turns
            // that, and any size under 1 KB, into 0, which turns off progress messages so only
            // completion is reported. Example: 5,000,000 bytes gives totalsize 4882.
            int totalsize = conn.getContentLength();//文件总大小
            totalsize = totalsize / 1024;
            int currentDownSize = 0;// 当前下载到的进度
            is = conn.getInputStream();
            fos = new FileOutputStream(savePath);

            byte[] buffer = new byte[1024 * 4];
            int bytesToRead = 0;
            float currentsize = 0;
            while ((bytesToRead = is.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesToRead);
                currentDownSize += bytesToRead;
                // currentsize counts KB received since the last progress message and is reset on
                // each send. currentDownSize counts all bytes received so far.
                currentsize += bytesToRead / 1024f;
                // Example: with totalsize 1000 a message goes out once more than 100 KB arrived
                // since the last one, e.g. on the 26th full 4 KB read (104 KB), since exactly 100
                // KB is not above 10 percent.
                if (totalsize > 0 && (currentsize / totalsize) * 100 > 10)//新增进度百分比大于10才更新，如果不做限制，当下载的文件非常的小的话，可能导致程序假死状态
                {
                    currentsize = 0;
                    //实例化消息，并通过消息发送到消息队列中
                    Message message = new Message();

                    Bundle bundle = new Bundle();
                    bundle.putInt("what", 1);
                    bundle.putInt("appid", appId);
                    bundle.putInt("totalprogress", totalsize);
                    // Cumulative KB by integer division, the same unit as totalprogress.
                    bundle.putInt("progress", currentDownSize / 1024);
                    bundle.putString("filename", fileName);
                    bundle.putString("appname", appName);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
            // Closed before the completion message so the file is complete on disk when the
            // install action is offered.
            fos.close();
            is.close();
            conn.disconnect();

            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("what", 1);
            bundle.putInt("appid", appId);
            bundle.putString("filename", fileName);
            bundle.putInt("totalprogress", -99999);
            bundle.putInt("progress", -99999);
            bundle.putString("appname", appName);
            message.setData(bundle);
            handler.sendMessage(message);

        } catch (MalformedURLException e) {
            //首先要判断url地址是否正确
            e.printStackTrace();
            // MalformedURLException is a subclass of IOException, so this catch has to stay before
            // the general one. new URL throws it for an unparseable url.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("what", -1);
            bundle.putInt("appid", appId);
            bundle.putString("appname", appName);
            bundle.putString("filename", fileName);
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            // Covers the remaining I/O failures, such as a connect or read timeout, an error
            // status raised by getInputStream, or a save path that cannot be opened.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("what", -2);//下载路径错误
            bundle.putInt("appid", appId);
            bundle.putString("filename", fileName);
            bundle.putString("appname", appName);

            message.setData(bundle);
            handler.sendMessage(message);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        super.run();
    }
}
