package cn.albevex.adsdk.model;

import java.io.Serializable;

/**
 * The creative of a splash ad: the picture and its link for "banner", the video for "splash_video".
 */
public class ContentBean implements Serializable {
    public String pic;
    public String link;
    public String videoSrc;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getVideoSrc() {
        return videoSrc;
    }
}
