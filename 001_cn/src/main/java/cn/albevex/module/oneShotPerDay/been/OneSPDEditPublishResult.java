package cn.albevex.module.oneShotPerDay.been;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The record as saved by the server after a publish or an edit; shoot_time is in seconds.
 */
public class OneSPDEditPublishResult implements Serializable {
    public String id;
    public String shoot_time;
    public String content;
    public String tip_content;
    private ArrayList<String> pics = new ArrayList<>();
    private ArrayList<String> pics_thumb = new ArrayList<>();

    public ArrayList<String> getPics() {
        return pics;
    }

    public ArrayList<String> getPics_thumb() {
        return pics_thumb;
    }
}
