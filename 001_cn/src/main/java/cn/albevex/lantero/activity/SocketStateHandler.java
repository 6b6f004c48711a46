package cn.albevex.lantero.activity;

import java.util.Timer;

import cn.albevex.module.lantero.socket.ConnectionListener;

/**
 * The chat connection's state. Connected: a heartbeat every 30 s (the first after 0.5 s) checks the
 * link, the free-session timeout and the one-second countdown start (each only once). Ready: the
 * session token goes to the server. Reconnecting failed: the failure notice.
 */
class SocketStateHandler implements ConnectionListener {
    private final DrCDetailActivity activity;

    SocketStateHandler(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        if (activity.heartbeatTimer == null) {
            activity.disconnectCheckTask = activity.new DisconnectCheckTask();
            activity.heartbeatTimer = new Timer(true);
            activity.heartbeatTimer.schedule(activity.disconnectCheckTask, 500, 30 * 1000);
        }
        activity.startActivityTimer();
        activity.startCountdown();
    }

    @Override
    public void onReady() {
        activity.sendValidationMessage();
    }

    @Override
    public void onReconnectFailed() {
        activity.showReconnectFailedDialog();
    }
}
