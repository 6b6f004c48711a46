package cn.albevex.activityparts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One field of an activity's sign-up form: its key, label, input type and, for choices, the
 * options. newValue holds what the user entered or picked.
 */
public class SignUpForm implements Serializable {

    private String name;
    private String text;
    private String type;
    private List<CommonValue> values;
    private String newValue;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public List<CommonValue> getValues() {
        return values;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }
}
