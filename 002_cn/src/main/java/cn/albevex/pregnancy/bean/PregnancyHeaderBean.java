package cn.albevex.pregnancy.bean;

import java.io.Serializable;

/**
 * The pregnancy entry of the home circle header ("data" of its request): picture, the stage line
 * and the text under it.
 */
public class PregnancyHeaderBean implements Serializable {

    private String avatar;

    private String title;

    private String intro;

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}
