package cn.albevex.live.views;

/**
 * The live session when the user is still signed in to the chat service: handled like a full
 * sign-in.
 */
class LiveEntryImCallback extends LiveEntryCallback {

    LiveEntryImCallback(StartLiveActivity activity) {
        super(activity);
    }
}
