// Stand-in for the LeCloud play SDK's (com.braroto.sdk) live stream loader, which no registry serves.
// The live stream service is not rebuilt: every load answers as a failed initial request
// (PlayController.requestError), and no stream is added.
package com.braroto.sdk.play.live;

import android.content.Context;

import com.braroto.sdk.bi.StatHelper;
import com.braroto.sdk.play.control.PlayController;
import com.braroto.sdk.play.entity.Stream;
import com.braroto.sdk.play.listener.ControlListener;

import java.util.HashMap;

public class LiveStreamLoader {

    private LiveStreamLoader() {
    }

    public static void load(Context context, PlayController controller, String liveId, boolean hls,
            ControlListener listener, StatHelper statHelper, HashMap<String, Stream> streams) {
        if (listener != null) {
            controller.requestError(null, true);
        }
    }
}
