// Stand-in for the live service sign-in (the user's signature from the live server, then the
// Tencent IM and AV logins), a streaming service that is not rebuilt here: it never signs in and
// answers each request with an error.
package cn.albevex.live.helper;

import android.content.Context;

public class LiveEntryHelper {
    static final String UNAVAILABLE = "直播暂不可用";
    /** ErrorViewHelper's type for a failed load. */
    static final int ERROR_LOAD = 1;

    public interface EntryCallback {
        void onEntrySuccess();

        void onEntryError(int errorType, String msg);
    }

    public static void request(Context context, EntryCallback callback) {
        callback.onEntryError(ERROR_LOAD, UNAVAILABLE);
    }

    public interface CloseCallback {
        void onClosed();
    }

    /** Signs out of the live service; never signed in here, so it is done at once. */
    public static void close(CloseCallback callback) {
        callback.onClosed();
    }
}
