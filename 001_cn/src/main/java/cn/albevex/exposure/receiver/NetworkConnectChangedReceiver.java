package cn.albevex.exposure.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.albevex.exposure.util.DeviceInfoUtil;

/**
 * 网络切换: reads the connection type again so the exposure reports carry the current one.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            DeviceInfoUtil.getInstance(context).changeNetwork();
        }
    }
}
