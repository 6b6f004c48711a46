package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * A circle (forum group) as the circle lists return it.
 */
@DatabaseTable(tableName = "circle_table")
public class CircleBean implements Serializable {

    @DatabaseField
    public String dateline;
    @DatabaseField
    public String uid;
    @DatabaseField(id = true)
    private String fid;
    @DatabaseField
    private String siteflag;
    @DatabaseField
    private String name;
    @DatabaseField
    public String icon;
    @DatabaseField
    private String members;
    @DatabaseField
    private String todayposts;
    @DatabaseField
    private String iscity;
    @DatabaseField
    private String istopic;
    @DatabaseField
    private String ismygroup;
    private boolean promotion;
    private List<ThreadlistBean> threadlist;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getMembers() {
        return members;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public String getIscity() {
        return iscity;
    }

    public String getIstopic() {
        return istopic;
    }

    public String getIsmygroup() {
        return ismygroup;
    }

    public boolean getPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public List<ThreadlistBean> getThreadlist() {
        return threadlist;
    }

    /** The circle's name, as the writer's circle chooser (a wheel of toString) shows it. */
    @Override
    public String toString() {
        return name;
    }
}
