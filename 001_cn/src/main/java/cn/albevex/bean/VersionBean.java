package cn.albevex.bean;

import java.io.Serializable;

/**
 * The update check's answer: whether a newer version exists ("true"), whether it must be
 * installed ("1"), the text shown, and where the apk is.
 */
public class VersionBean implements Serializable {
    private String is_update;
    private String force_update;
    private String title;
    private String url;
    private String version;

    public String getIs_update() {
        return is_update;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
