/*
 * Owns a background thread: the constructor starts a HandlerThread and attaches a Handler to its
 * looper, so messages sent to that handler run off the main thread. The second constructor also
 * keeps an anchor view, and setUri stores a Uri in a field.
 */
package cn.albevex.pregnancy.worker;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

/**
 * 后台线程管理对象
 *
 */
public class BackgroundWorker {

    private Context context;
    private final HandlerThread handlerThread;
    private WorkerHandler handler;
    private Uri uri;

	private View anchorView;


    /**
     * 构造函数，启动后台线程
     *
     * @param context
     */
    public BackgroundWorker(Context context) {
        this.context = context;
        handlerThread = new HandlerThread("mHandlerThread");
        // The thread must be started before getLooper(), which blocks until the looper exists.
        handlerThread.start();
        handler = new WorkerHandler(handlerThread.getLooper());
    }

    /**
     * 构造函数
     *
     * @param context
     * @param anchorView
     */
    public BackgroundWorker(Context context, View anchorView) {
        this(context);
        this.context = context;
        this.anchorView = anchorView;
    }

    /**
     * 设置需要操作的Uri
     *
     * @param uri
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

	/**
	 * Bound to the worker thread's looper, so its callbacks run there rather than on the main
	 * thread.
	 */
	private class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }
    }


}
