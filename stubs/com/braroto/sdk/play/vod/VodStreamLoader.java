// Stand-in for the LeCloud play SDK's (com.braroto.sdk) on-demand video loader, which no registry
// serves. The video service is not rebuilt: every load answers as a failed initial request
// (PlayController.requestError), and no video is added.
package com.braroto.sdk.play.vod;

import android.content.Context;

import com.braroto.sdk.bi.StatHelper;
import com.braroto.sdk.play.control.PlayController;
import com.braroto.sdk.play.entity.Config;
import com.braroto.sdk.play.entity.Video;
import com.braroto.sdk.play.listener.ControlListener;

import java.util.HashMap;

public class VodStreamLoader {

    private VodStreamLoader() {
    }

    public static void load(Context context, PlayController controller, Config config, StatHelper statHelper,
            ControlListener listener, HashMap<String, Video> videos, HashMap<String, String> videoRates) {
        if (listener != null) {
            controller.requestError(null, true);
        }
    }
}
