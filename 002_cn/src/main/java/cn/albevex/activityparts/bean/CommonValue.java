package cn.albevex.activityparts.bean;

import java.io.Serializable;

/**
 * A label and its value: an option of a sign-up form field, or one entry of a member's sign-up data.
 */
public class CommonValue implements Serializable {

    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
