/*
 * Receives the image-selected broadcast that ImageUploader2 registers and passes the list extra,
 * which may be null, to the uploader's handler as message 1002. Nothing happens if the handler is
 * not set.
 */
package cn.albevex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class SelectedImageReceiver extends BroadcastReceiver {
    final ImageUploader2 uploader;

    SelectedImageReceiver(ImageUploader2 uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> paths = intent.getStringArrayListExtra("list");
        if (uploader.handler != null) {
            uploader.handler.obtainMessage(1002, paths).sendToTarget();
        }
    }
}
