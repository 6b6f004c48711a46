// Stand-in for the LeCloud play SDK's (com.braroto.sdk) CDE helper, which no registry serves.
// The CDE is a native play-URL service that is not rebuilt: starting it reports an init failure,
// and every play URL request is answered with the CDE get-url error, to the registered listeners.
package com.braroto.sdk.play.cde;

import android.content.Context;

import com.braroto.sdk.play.control.PlayController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CdeHelper {
    public static boolean useNativePlayer = false;

    private static CdeHelper instance = null;

    private final List<CdeListener> listeners = new CopyOnWriteArrayList<>();

    private CdeHelper() {
    }

    public static synchronized CdeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CdeHelper();
        }
        return instance;
    }

    public void addListener(CdeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CdeListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        for (CdeListener listener : listeners) {
            listener.onCDEInitFailed(-1);
        }
    }

    public void stop() {
    }

    public String getCdeVersion() {
        return "";
    }

    public void requestPlayUrl(String dispatchUrl, boolean hls, boolean isLive, String storageFlag) {
        for (CdeListener listener : listeners) {
            listener.getUrlFailed(PlayController.ERROR_CODE_CDE_GETURL);
        }
    }
}
