/*
 * Runnable run on QqShareHelper's thread: it starts the QQ share with the helper's stored bundle
 * and then posts an empty message to the helper's handler.
 */
package cn.albevex.util;

import android.os.Message;
import android.util.Log;

class ShareRunnable implements Runnable {

    final QqShareHelper helper;

    ShareRunnable(QqShareHelper qqShareHelper) {
        this.helper=qqShareHelper;
    }

    @Override
    public void run() {
        Log.v("QQ_SHARE", "Begin Thread");
        helper.doShareToQq(helper.extras);

        // The message is sent after shareToQQ returns, not after the share completes.
        Message msg=helper.handler.obtainMessage();
        helper.handler.sendMessage(msg);
    }
}
