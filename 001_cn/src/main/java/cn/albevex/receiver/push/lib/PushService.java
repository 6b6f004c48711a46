package cn.albevex.receiver.push.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;

import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;

/**
 * Keeps the push connection to the broker that MqttRegisterService was told about. The MQTT
 * broker is a server that is not rebuilt here, so {@link Connection} is a plain stand-in: it holds
 * the broker address, client id and topic of the subscription and opens no socket. What it would
 * receive goes on through {@link #deliver}, as the broadcast PushReceiver handles. A keep-alive
 * alarm (AlarmReceiver) and network changes (NetworkChangeReceiver) reconnect it.
 */
public class PushService extends Service {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.albevex.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.albevex.extra.message";
    private static final String ACTION_START = "cn.albevex.push.START";
    private static final String ACTION_STOP = "cn.albevex.push.STOP";
    private static final String ACTION_RECONNECT = "cn.albevex.push.RECONNECT";
    /** Keep-alive period of the connection. */
    private static final long KEEP_ALIVE_MS = 28 * 60 * 1000L;

    /** The open connection, null while disconnected. */
    Connection connection;
    private NetworkChangeReceiver networkReceiver;

    /** The stand-in of an MQTT client connection: its broker, client id and subscribed topic. */
    class Connection {
        final String host;
        final String port;
        final String clientId;
        final String topic;

        Connection(String host, String port, String clientId, String topic) {
            this.host = host;
            this.port = port;
            this.clientId = clientId;
            this.topic = topic;
            log("connected to " + host + ":" + port + " as " + clientId + ", topic " + topic);
        }

        void disconnect() {
            log("disconnected from " + host + ":" + port);
        }

        @Override
        public String toString() {
            return host + ":" + port + "/" + topic;
        }
    }

    public static void start(Context context) {
        send(context, ACTION_START);
    }

    public static void stop(Context context) {
        send(context, ACTION_STOP);
    }

    public static void restart(Context context) {
        stop(context);
        start(context);
    }

    public static void reconnect(Context context) {
        send(context, ACTION_RECONNECT);
    }

    /** On logout: disconnects and stops the service. */
    public static void stopPush(Context context) {
        stop(context);
    }

    public static void log(String message) {
        LogUtil.log("mqtt", message);
    }

    private static void send(Context context, String action) {
        try {
            context.startService(new Intent(context, PushService.class).setAction(action));
        } catch (Exception e) {
            // Starting a service from the background is not allowed on newer systems.
            log("push service not started: " + e);
        }
    }

    /**
     * A message that arrived on the subscribed topic: broadcast inside the app to PushReceiver.
     */
    public static void deliver(Context context, String payload) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, payload);
        context.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? ACTION_START : intent.getAction();
        if (ACTION_STOP.equals(action)) {
            disconnect();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ACTION_RECONNECT.equals(action)) {
            disconnect();
        }
        reconnectIfNecessary();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        disconnect();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Connects when no connection is open and a subscription is saved, and keeps it alive. */
    void reconnectIfNecessary() {
        if (connection != null) {
            return;
        }
        String host = PushRegisterHelper.getSubscription(this, "host");
        if (StringUtil.isEmpty(host)) {
            log("no subscription yet, not connecting");
            return;
        }
        connection = new Connection(host, PushRegisterHelper.getSubscription(this, "port"),
                PushRegisterHelper.getSubscription(this, "client_id"), PushRegisterHelper.getSubscription(this, "topic"));
        scheduleReconnect();
    }

    private void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        cancelReconnect();
    }

    private PendingIntent keepAliveIntent() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void scheduleReconnect() {
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarm != null) {
            alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + KEEP_ALIVE_MS, KEEP_ALIVE_MS, keepAliveIntent());
        }
    }

    void cancelReconnect() {
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarm != null) {
            alarm.cancel(keepAliveIntent());
        }
    }
}
