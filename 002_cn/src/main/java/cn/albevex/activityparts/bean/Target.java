package cn.albevex.activityparts.bean;

import java.io.Serializable;

/**
 * One group an activity is for ("lang/target"): its id, sent in the post's "target" list, and the
 * name shown in the picker.
 */
public class Target implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
