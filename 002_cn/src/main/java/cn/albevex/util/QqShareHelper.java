/*
 * Shares a Bundle to QQ from a background thread. share stores the bundle in a field, and
 * ShareRunnable reads it from there and calls doShareToQq. When the SDK call returns, it posts a
 * message to ShareHandler. On completion, QqShareListener calls the onShareDone hook.
 */
package cn.albevex.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.tauth.Tencent;

public class QqShareHelper {
    private Tencent tencent = null;
    private Activity activity = null;
    Bundle extras = null;

    /**
     * A Handler made with no Looper binds to the thread that builds this helper, so that thread
     * needs a Looper.
     */
    Handler handler = new ShareHandler(this);

    public QqShareHelper(Activity activity) {
        this.activity = activity;
        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity);
    }

    /**
     * Empty hook run on share completion; override it to react.
     */
    public void onShareDone(){

    };

    public void share(Bundle extras){
        // The thread reads this field, so a second share before the first thread starts would send
        // the second bundle twice.
        this.extras = extras;
        new Thread(shareRunnable).start();
    }

    Runnable shareRunnable=new ShareRunnable(this);


    final void doShareToQq(final Bundle params) {
        tencent.shareToQQ(activity, params, new QqShareListener(this));
    }

}
