/*
 * initContext stores the given context in a static field and creates a main-looper Handler whose
 * handleMessage shows msg.obj as a toast, using msg.arg2 as the duration.
 */
package cn.albevex.adsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Holds the toast most recently built by the handler.
     */
    private static Toast toast;

    /**
     * Stored statically, so the lint warning about context leaks is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void initContext(Context context) {
        // A null context leaves any previously stored context in place.
        if (context==null) return;
        appContext = context;
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // If no context has been stored, the message is dropped without showing a toast.
                if (appContext != null) {
                    String content = (String) msg.obj;
                    toast = Toast.makeText(appContext, content,
                            msg.arg2);
                    toast.show();
                }
            }
        };
    }
}
