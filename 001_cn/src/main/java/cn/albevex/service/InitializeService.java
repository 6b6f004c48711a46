/*
 * IntentService that runs initialization work off the main thread. The static start method sends
 * an intent carrying the INIT action; onHandleIntent runs on the worker thread, ignores null
 * intents and other actions, and performInit logs the start time before calling doInit.
 */
package cn.albevex.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 应用程序初始化服务
 */
public class InitializeService extends IntentService {

    public InitializeService() {
        super("InitializeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Only this exact action triggers initialization; any other intent is dropped.
            if ("cn.albevex.service.action.INIT".equals(action)) {
                performInit();
            }
        }
    }

    /**
     * 执行初始化任务
     */
    private void performInit() {
        // Timestamp in milliseconds since the epoch, logged before the work starts.
        Log.d("performInit begin:", "" + System.currentTimeMillis());
        doInit();
    }

    /**
     * 启动初始化任务
     */
    public static void start(Context context) {
        // Explicit component, so the intent names this service class directly.
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction("cn.albevex.service.action.INIT");
        intent.setPackage("cn.albevex.service");
        context.startService(intent);
    }

    private void doInit() {
    }
}
