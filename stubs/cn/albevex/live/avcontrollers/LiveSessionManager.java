// Stand-in for the live video session (Tencent AV SDK context and its room), a streaming service
// that is not rebuilt here: no room is ever opened, so getRoom() answers null.
package cn.albevex.live.avcontrollers;

import com.tencent.av.sdk.AVRoomMulti;

public class LiveSessionManager {
    private static final LiveSessionManager INSTANCE = new LiveSessionManager();

    public static LiveSessionManager getInstance() {
        return INSTANCE;
    }

    public AVRoomMulti getRoom() {
        return null;
    }

    public void stopAll() {
    }
}
