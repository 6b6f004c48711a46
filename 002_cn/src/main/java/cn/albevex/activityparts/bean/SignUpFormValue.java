package cn.albevex.activityparts.bean;

import java.io.Serializable;

/**
 * One option of a sign-up form field: the text shown and the value sent.
 */
public class SignUpFormValue implements Serializable {

    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
