/*
 * Holds one serializable label with a display name, an orderby string, an integer tag id and a
 * selection id, each read and written through plain getters and setters.
 */
package cn.albevex.post.postslist.bean;

import java.io.Serializable;

public class EssenceLabel implements Serializable {
    private String name;
    private String orderby;
    private int tagid;
    /**
     * Starts at -1, so getSelectId returns -1 until setSelectId is called.
     */
    private int selectId=-1;

    public String getName() {
        return name;
    }

    public String getOrderby() {
        return orderby;
    }

    public int getSelectId() {
        return selectId;
    }

    public int getTagid() {
        return tagid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }
}
