/*
 * Maps one row of the ORMLite table push_track_table onto a Serializable bean of three strings: a
 * track id, a time and a user id. ORMLite builds rows through the implicit no-argument
 * constructor, so adding another constructor also needs an explicit no-argument one.
 */
package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "push_track_table")
public class PushTrackBean implements Serializable {
    /**
     * Primary key of the table, so ORMLite finds, updates and deletes rows by it; two records with
     * equal trackId cannot be kept as separate rows.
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }
}
