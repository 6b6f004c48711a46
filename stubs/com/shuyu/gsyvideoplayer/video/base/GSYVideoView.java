// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the
// base of the player views; with nothing playing there is nothing to release.
package com.shuyu.gsyvideoplayer.video.base;

public class GSYVideoView {
    public static void releaseAllVideos() {
    }
}
