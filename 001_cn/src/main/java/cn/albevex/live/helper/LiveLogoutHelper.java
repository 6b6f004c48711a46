package cn.albevex.live.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.live.avcontrollers.LiveAvManager;
import cn.albevex.live.avcontrollers.LiveSessionManager;
import cn.albevex.live.model.LiveStateConfig;
import cn.albevex.util.ToastUtil;

/**
 * Leaves live video: on an error that ends the live session (the room closed, 1103; the session
 * taken over or expired, -10003 / -10005) and when the user logs out.
 */
public class LiveLogoutHelper {
    private static LiveLogoutHelper instance;

    private LiveLogoutHelper() {
    }

    public static synchronized LiveLogoutHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LiveLogoutHelper();
        }
        return instance;
    }

    public void handleLiveError(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
        logout();
    }

    public void logout() {
        LiveAvManager.getInstance().release();
        LiveSessionManager.getInstance().stopAll();
        LiveStateConfig.isInLiveRoom = false;
        LiveStateConfig.inLiveMode = false;
        LiveStateConfig.hasPendingExit = false;
    }
}
