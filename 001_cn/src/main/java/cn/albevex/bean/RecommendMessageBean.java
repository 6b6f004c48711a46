package cn.albevex.bean;

import java.io.Serializable;

/**
 * A recommended tag shown above a circle's posts ("tagList"): its id, name and one-line description.
 */
public class RecommendMessageBean implements Serializable {

    private String tagid;
    private String name;
    private String description;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
