// Stand-in for the live room controller over the Tencent AV SDK and its IM groups, a streaming
// service that is not rebuilt here: rooms can be neither created nor entered, so each request
// answers with an error, and a status check reports nothing.
package cn.albevex.live.avcontrollers;

import android.content.Context;

import cn.albevex.live.model.EnterAvRoomInfo;

public class AvRoomController {
    static final String UNAVAILABLE = "直播暂不可用";
    private static AvRoomController instance;

    /** Hears a room status check; an error code names why the user can not go live. */
    public abstract static class CircleGetSharePathBack {
        protected final Context context;

        public CircleGetSharePathBack(Context context) {
            this.context = context;
        }

        public abstract void handleLiveError(String msg, int errorCode);
    }

    public abstract static class CreateAvRoomBack {
        protected final Context context;

        public CreateAvRoomBack(Context context) {
            this.context = context;
        }

        public abstract void onCreateAvRoomSuccess();

        public abstract void onCreateAvRoomError(String errorMsg);

        public abstract void handleLiveError(String errorMsg, int errorCode);
    }

    public abstract static class EnterAvRoomStrategyAbs {
        protected final Context context;

        public EnterAvRoomStrategyAbs(Context context) {
            this.context = context;
        }

        public abstract void onEnterAvRoomSuccess();

        public abstract void onEnterAvRoomError(String errorMsg);

        public abstract void handleLiveError(String errorMsg, int errorCode);
    }

    public abstract static class ExitAvRoomBack {
        protected final Context context;

        public ExitAvRoomBack(Context context) {
            this.context = context;
        }

        public abstract void onExitAvRoom();
    }

    public static synchronized AvRoomController getInstance(Context context) {
        if (instance == null) {
            instance = new AvRoomController();
        }
        return instance;
    }

    public void checkLiveStatus(String roomNum, CircleGetSharePathBack callback) {
    }

    public void createAvRoom(CreateAvRoomBack callback) {
        callback.onCreateAvRoomError(UNAVAILABLE);
    }

    public void enterAvRoom(EnterAvRoomInfo info, EnterAvRoomStrategyAbs callback) {
        callback.onEnterAvRoomError(UNAVAILABLE);
    }

    /** Enters the room as its host. */
    public void enterRoom(EnterAvRoomInfo info, EnterAvRoomStrategyAbs callback) {
        callback.onEnterAvRoomError(UNAVAILABLE);
    }

    /** Signs in to the AV service again (after the user changed). */
    public void connect(EnterAvRoomStrategyAbs callback) {
        callback.onEnterAvRoomError(UNAVAILABLE);
    }

    /** No room is ever open, so leaving is done at once. */
    public void exitRoom(ExitAvRoomBack callback) {
        callback.onExitAvRoom();
    }
}
