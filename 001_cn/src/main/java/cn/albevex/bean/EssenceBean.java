package cn.albevex.bean;

/**
 * An essence tag of a circle ("tag_list" of CirclePostListAllBean) and the digest thread it leads to (the
 * fields of a news post).
 */
public class EssenceBean extends NewsBean {

    private String tagid;
    private String name;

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
}
