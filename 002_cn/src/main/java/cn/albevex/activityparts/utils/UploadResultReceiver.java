/*
 * Receives each "qiniuUpload" broadcast and forwards its "list" string-array extra, which may be
 * null, to the uploader's handler as message 1003; it does nothing while that handler is null.
 */
package cn.albevex.activityparts.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class UploadResultReceiver extends BroadcastReceiver {
    final PhotoUploader uploader;

    UploadResultReceiver(PhotoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> paths = intent.getStringArrayListExtra("list");
        if (uploader.handler != null)
            uploader.handler.obtainMessage(1003, paths).sendToTarget();
    }
}
