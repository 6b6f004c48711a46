// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: a
// player option.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    public VideoOptionModel(int category, String name, int value) {
    }
}
