// Stand-in for the ad SDK's (com.torrobex.sdk) network monitor, which no registry serves:
// once started, it tells its listener (PatchUpdater) whether the device is connected each time
// ConnectivityManager reports a connectivity change.
package com.torrobex.sdk.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkMonitor {

    public interface NetworkStateListener {
        void onNetworkChanged(boolean isConnected);
    }

    private final Context context;
    private final NetworkStateListener listener;
    private BroadcastReceiver receiver = null;

    public NetworkMonitor(Context context, NetworkStateListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public synchronized void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onNetworkChanged(isConnected());
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
