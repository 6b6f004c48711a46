package cn.albevex.bean;

import java.io.Serializable;

/**
 * One circle of the same-age circle list: its name, its thread count text, whether it is a circle
 * of mothers-to-be (is_mm "1") or of babies (is_mm "0"), and whether its row opens that group with
 * a header.
 */
public class SameAgeCircleBean implements Serializable {

    private String name;
    private String threads;
    private String is_mm;
    private boolean isShow;

    public String getName() {
        return name;
    }

    public String getThreads() {
        return threads;
    }

    public String getIs_mm() {
        return is_mm;
    }

    public boolean isShow() {
        return isShow;
    }
}
