package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A circle the user pinned to the top of the list, with the time (yyyyMMddHHmmss) it was pinned.
 * The natural order puts the latest pinned first.
 */
@DatabaseTable(tableName = "top_circle_order_table")
public class TopCircleOrderBean implements Serializable, Comparable<TopCircleOrderBean> {
    @DatabaseField(id = true)
    private String fid;
    @DatabaseField
    private String time;

    public String getFid() {
        return fid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int compareTo(TopCircleOrderBean other) {
        String mine = time == null ? "" : time;
        String theirs = other.time == null ? "" : other.time;
        return theirs.compareTo(mine);
    }
}
