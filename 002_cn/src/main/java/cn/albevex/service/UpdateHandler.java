/*
 * Handles the outcome of the update download on the Looper of the thread that created it. Message
 * what 0 means finished and 1 means failed; any other value is ignored. On finish, it builds a URI
 * for the service's apkFile, turns the progress notification into a tap-to-install notification,
 * opens the package installer at once and stops the service. On failure, it shows the failure text
 * in the same notification and stops the service.
 */
package cn.albevex.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.albevex.activity.R;

class UpdateHandler extends Handler {

    final UpdateService service;

    UpdateHandler(UpdateService service) {
        super();
        this.service = service;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(service, "cn.albevex.activity.provider", service.apkFile) : Uri.fromFile(service.apkFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the installer open the content URI when the notification is
                // tapped.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The bar is set to full before it is hidden, so the finished state does not show
                // a partial bar.
                service.remoteViews.setProgressBar(R.id.pb, 100, 100, false);
                service.remoteViews.setViewVisibility(R.id.pb, View.GONE);

                service.remoteViews.setTextViewText(R.id.down_tx, "下载完成点击安装");
                // Request code 0 with no flags: the PendingIntent is used as the tap action of the
                // notification.
                service.pendingIntent = PendingIntent.getActivity(service, 0,
                        installIntent, 0);
                service.notification.defaults = Notification.DEFAULT_SOUND;
                service.notification.contentIntent = service.pendingIntent;
                // Notification id 0 is reused, so the download notification is updated in place
                // rather than a second one being added.
                service.notificationManager.notify(0, service.notification);
                Intent i = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service
                // context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(uri, "application/vnd.android.package-archive");
                service.startActivity(i);
                service.stopSelf();
                break;
            case 1:
                service.remoteViews.setTextViewText(R.id.down_tx, "下载失败");
                // Same id 0, so the failure text replaces the progress notification.
                service.notificationManager.notify(0, service.notification);
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}
