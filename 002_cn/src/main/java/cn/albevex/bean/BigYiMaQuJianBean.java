/*
 * ORMLite-mapped row of the "dy_qujian" table recording a span for one idmoth value. The start and
 * end days are each stored twice, once as a long and once as a string.
 */
package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No field is marked as id, so the DAO's id-based lookups, updates and deletes are unavailable.
 * Rows are found by querying column values.
 */
@DatabaseTable(tableName = "dy_qujian")
public class BigYiMaQuJianBean implements Serializable {

    @DatabaseField
    private String idmoth;//月人下的一天
    @DatabaseField
    private long day_start;
    @DatabaseField
    private String daystr_start;
    @DatabaseField
    private long day_end;
    @DatabaseField
    private String daystr_end;

    public BigYiMaQuJianBean() {
    }

    public String getIdmoth() {
        return idmoth;
    }

    public void setIdmoth(String idmoth) {
        this.idmoth = idmoth;
    }

    public long getDay_start() {
        return day_start;
    }

    public void setDay_start(long day_start) {
        this.day_start = day_start;
    }

    public String getDaystr_start() {
        return daystr_start;
    }

    public void setDaystr_start(String daystr_start) {
        this.daystr_start = daystr_start;
    }

    public long getDay_end() {
        return day_end;
    }

    public void setDay_end(long day_end) {
        this.day_end = day_end;
    }

    public String getDaystr_end() {
        return daystr_end;
    }

    public void setDaystr_end(String daystr_end) {
        this.daystr_end = daystr_end;
    }

    /**
     * The setters and this constructor store the long and string forms independently. Nothing
     * keeps a start pair or an end pair consistent.
     */
    public BigYiMaQuJianBean(String idmoth, long day_start, String daystr_start, long day_end, String daystr_end) {
        this.idmoth = idmoth;
        this.day_start = day_start;
        this.daystr_start = daystr_start;
        this.day_end = day_end;
        this.daystr_end = daystr_end;
    }
}
