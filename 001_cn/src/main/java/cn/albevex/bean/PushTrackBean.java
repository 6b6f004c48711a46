/*
 * Maps one row of the ORMLite table push_track_table, in which trackId is the primary key and time
 * and useId are plain columns, all stored as Strings.
 */
package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "push_track_table")
public class PushTrackBean implements Serializable{
    /**
     * With id = true, trackId becomes the key, so two beans with the same trackId map to one row.
     */
    @DatabaseField(id = true)
    private String trackId;
    @DatabaseField
    private String time;
    @DatabaseField
    private String useId;


    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
