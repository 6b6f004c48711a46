package cn.albevex.live.helper;

import cn.albevex.live.model.LiveStateConfig;

/**
 * The live room the user is in, as the live screen asks about it.
 */
public class MmqCircleStrategy {

    /** In a room now. */
    public boolean roomValid() {
        return LiveStateConfig.isInLiveRoom;
    }

    /** Hosting the room. */
    public boolean isHost() {
        return LiveStateConfig.inLiveMode;
    }
}
