package cn.albevex.bean;

import java.io.Serializable;

/** One option of a sign-up form field: the name shown and the value sent. */
public class Attrs implements Serializable {
    private String name;
    private String val;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
