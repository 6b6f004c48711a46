package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One field of an event's sign-up form: its id, title and hint, its form type ("text", "textarea",
 * "date", "radio", "checkbox", "select"), whether it is required ("1") and, for the choice types,
 * its options.
 */
public class ProfileBean implements Serializable {
    private String fieldid;
    private String title;
    private String formtype;
    private String required;
    private String intro;
    private List<Attrs> data;

    public String getFieldid() {
        return fieldid;
    }

    public void setFieldid(String fieldid) {
        this.fieldid = fieldid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormtype() {
        return formtype;
    }

    public void setFormtype(String formtype) {
        this.formtype = formtype;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<Attrs> getData() {
        return data;
    }

    public void setData(List<Attrs> data) {
        this.data = data;
    }
}
