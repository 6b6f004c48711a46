// Stand-in for the live video renderer (Tencent AV SDK camera and video views), a device/renderer
// that is not rebuilt here: it shows no video.
package cn.albevex.live.avcontrollers;

public class LiveAvManager {
    private static final LiveAvManager INSTANCE = new LiveAvManager();

    public static LiveAvManager getInstance() {
        return INSTANCE;
    }

    public void setSelfIdentifier(String identifier) {
    }

    public void setSelfVideo(boolean show, String identifier) {
    }

    public void setRemoteVideo(boolean show, String identifier, int videoSrcType) {
    }

    public void release() {
    }
}
