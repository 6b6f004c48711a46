// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the
// render settings.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static void enableMediaCodecTexture() {
    }
}
