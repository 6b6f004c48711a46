// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the
// shared player state. No video is ever played here: there is no media player and no playing item.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player of the playing video; null, as nothing plays. */
    public MediaPlayer getMediaPlayer() {
        return null;
    }

    /** The list position of the playing item; -1, as nothing plays. */
    public int getPlayPosition() {
        return -1;
    }

    public String getPlayTag() {
        return "";
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
    }
}
