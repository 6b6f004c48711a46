package cn.albevex.bean;

import java.io.Serializable;

/**
 * A category a post can be filed under in a circle: a sub-forum (fid) or a thread type (typeid),
 * with the name shown in the picker.
 */
public class ClassifyBean implements Serializable {
    public String fid;
    public String typeid;
    public String name;
    public String icon;

    public String getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return name;
    }
}
