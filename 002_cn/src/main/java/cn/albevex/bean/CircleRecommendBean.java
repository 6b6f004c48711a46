package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A circle recommended to the user on the home page (from the home answer's recommend_forum), kept
 * per uid in recommend_circle_table. iscommercial "1" marks a sponsored circle.
 */
@DatabaseTable(tableName = "recommend_circle_table")
public class CircleRecommendBean implements Serializable {
    @DatabaseField(id = true)
    private String fid;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String icon;
    @DatabaseField
    private String members;
    @DatabaseField
    private String threads;
    @DatabaseField
    private String iscommercial;
    @DatabaseField
    private String monitor;
    @DatabaseField
    private String click_monitor;

    public String getFid() {
        return fid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getThreads() {
        return threads;
    }

    public String getIscommercial() {
        return iscommercial;
    }
}
