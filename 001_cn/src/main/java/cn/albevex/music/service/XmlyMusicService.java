/*
 * Keeps a floating music bar (MusicFloatManager) and a notification broadcast receiver
 * (KnowledgeNotification) alive for as long as the service runs. onCreate registers with EventBus,
 * builds the bar, registers both receivers and then broadcasts a create action that the
 * notification receiver listens for. onDestroy reverses these steps and broadcasts a destroy
 * action. EventBus tags show, hide or set the visibility of the bar, and XmlyCloseReceiver reacts
 * to the home key and to a close broadcast.
 */
package cn.albevex.music.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import app.music.overlay.MusicFloatManager;
import f.a.p.knowledge.KnowledgeNotification;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 喜马拉雅音乐媒体播放服务
 */
public class XmlyMusicService extends Service {


    private MusicFloatManager xmlyFloatBarController;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Built together with the service object, so onBind returns the same object every time.
     * onTransact adds nothing to Binder's default handling.
     */
    private final IBinder mBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }

    };


    private XmlyCloseReceiver closeReceiver;

    private KnowledgeNotification playerReceiver;

    private void registerCloseReceiver() {
        closeReceiver = new XmlyCloseReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("action_close_xmly_music_player");
        // Both receivers go through this registration path, and onDestroy unregisters each one
        // only while its field is non-null.
        registerAppReceiver(closeReceiver, filter);
    }

    private void registerPlayerReceiver() {
        playerReceiver = new KnowledgeNotification();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.albevex.mmq.xmly.create");
        filter.addAction("cn.albevex.mmq.xmly.destory");
        filter.addAction("cn.albevex.mmq.xmly");
        registerAppReceiver(playerReceiver, filter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On Android 13 and later, receivers are registered as not exported, so broadcasts from
        // other apps do not reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 广播关闭喜马拉雅音乐播放
     */
    public static void sendCloseXmlyPlayerBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("action_close_xmly_music_player");
        context.sendBroadcast(intent);
    }

    /**
     * 广播喜马拉雅音乐开始状态
     */
    public static void sendCreateXmlyBroadcast(Context context) {
        Intent intent = new Intent("cn.albevex.mmq.xmly.create");
        context.sendBroadcast(intent);
    }

    @Subscriber(tag = "show_music_float_toolbar_visibility")
    public void floatMusicBarVisibility(int state) {
        // EventBus is registered in onCreate before the bar is built, so an event that finds no
        // bar is dropped.
        if (xmlyFloatBarController != null) {
            xmlyFloatBarController.setFloatVisibility(state);
        }
    }

    /**
     * 广播喜马拉雅音乐销毁状态
     */
    public void sendDestroyXmlyBroadcast(Context context) {
        Intent intent = new Intent("cn.albevex.mmq.xmly.destory");
        context.sendBroadcast(intent);
    }

    @Subscriber(tag = "music_service_destory")
    public void musicDestory(int state){
        // stopSelf lets the system call onDestroy once, so teardown is not run here directly. The
        // null checks in onDestroy make sure each receiver is unregistered only once.
        stopSelf();
    }

    @Override
    public void onCreate() {
        // Registration comes before the bar and the receivers are set up. The create broadcast
        // goes last, so the notification receiver is already registered to match it.
        EventBus.getDefault().register(this);
        xmlyFloatBarController = new MusicFloatManager(this);
        registerCloseReceiver();
        registerPlayerReceiver();
        sendCreateXmlyBroadcast(this);
    }


    @Override
    public void onDestroy() {
        xmlyFloatBarController.clear();
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        // The destroy broadcast is sent while the notification receiver is still registered.
        sendDestroyXmlyBroadcast(this);
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }

        stopSelf();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public class XmlyCloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = intent.getStringExtra("reason");
                    // Only a home key press shows the bar; other close reasons are ignored.
                    if ("homekey".equals(reason) && xmlyFloatBarController != null) {
                        xmlyFloatBarController.setFloatVisibility(View.VISIBLE);
                    }
                    break;

                case "action_close_xmly_music_player":
                    // Cancels through the notification receiver and hides the bar, while the
                    // service keeps running.
                    playerReceiver.cancel2();
                    xmlyFloatBarController.hide();
                    break;

            }
        }
    }

    /**
     * The event value is ignored here and in removeFloatMusicBar.
     */
    @Subscriber(tag = "show_music_float_toolbar_create")
    public void showFloatMusicBar(int visibility) {
        if (xmlyFloatBarController != null) {
            xmlyFloatBarController.show();
        }
    }

    @Subscriber(tag = "remove_music_float_toolbar")
    public void removeFloatMusicBar(int visibility) {
        if (xmlyFloatBarController != null) {
            xmlyFloatBarController.hide();
        }
    }


}
