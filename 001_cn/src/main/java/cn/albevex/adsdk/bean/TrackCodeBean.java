/*
 * Holds tracking URL templates and fires them through AdTracker, filling in placeholders for a
 * result count or a video duration before sending.
 */
package cn.albevex.adsdk.bean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.albevex.adsdk.AdConstants;
import cn.albevex.adsdk.util.AdTracker;

import java.io.Serializable;
import java.util.List;

public class TrackCodeBean implements Serializable {
    public List<String> play;
    private String duration;
    private String response;
    private static final String RES_NUM = "__ResNum__";

    public void setPvAdCount(Context context, int num) {
        // Sends only when response has the placeholder; e.g. num 3 turns a template containing
        // __ResNum__ into the same URL with 3 in its place.
        if (TextUtils.isEmpty(response) == false && response.contains(RES_NUM)) {
            AdTracker.trackUrl(context, response.replace(RES_NUM, "" + num), AdConstants.TRACK_TYPE);
        }
    }

    @NonNull
    public String replaceResNum(int num) {
        // Returns response unchanged if it lacks the placeholder, and "" when response is null or
        // empty.
        if (TextUtils.isEmpty(response) == false) {
            return response.replace(RES_NUM, String.valueOf(num));
        }
        return "";
    }

    public void setPvPlay(Context context) {
        if (play != null && !play.isEmpty()) {
            AdTracker.trackUrls(context, play);
        }
    }

    public void setPvDurationTime(Context context, long duration) {
        if (TextUtils.isEmpty(this.duration) == false && this.duration.contains("__VideoDuration__")) {
            // Milliseconds to whole seconds, truncated: 15999 becomes 15.
            int i = (int) (duration / 1000);
            AdTracker.trackUrl(context, this.duration.replace("__VideoDuration__", ""
                    + i), AdConstants.TRACK_TYPE);
        }
    }
}
