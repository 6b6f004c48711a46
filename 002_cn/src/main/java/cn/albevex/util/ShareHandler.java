/*
 * Handler tied to QqShareHelper; for each message sent to it, it logs arg1.
 */
package cn.albevex.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ShareHandler extends Handler {

    final QqShareHelper helper;

    ShareHandler(QqShareHelper qqShareHelper) {
        this.helper=qqShareHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages from ShareRunnable carry no data, so this logs arg1 as its default 0.
        Log.v("QQ_SHARE", "handleMessage:"+msg.arg1);
    }
}
