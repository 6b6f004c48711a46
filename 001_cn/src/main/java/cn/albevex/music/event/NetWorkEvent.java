package cn.albevex.music.event;

import java.io.Serializable;

/**
 * A network change as the music player is told of it: connected or not, and whether over Wi-Fi.
 */
public class NetWorkEvent implements Serializable {
    public boolean isNetWorkConnected;
    public boolean isWifi;

    public NetWorkEvent(boolean isNetWorkConnected, boolean isWifi) {
        this.isNetWorkConnected = isNetWorkConnected;
        this.isWifi = isWifi;
    }
}
