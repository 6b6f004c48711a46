/*
 * ORMLite-mapped row of the "dy_day" table describing one day. It holds an epoch-millisecond date,
 * a text form of the date that serves as primary key, and integer flags and a colour code for that
 * day. ORMLite fills rows through the no-argument constructor; the full constructor builds a
 * complete row in one call.
 */
package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "dy_day")
public class BigYiMaDayBean implements Serializable {

    @DatabaseField
    private String idmoth;//月人下的一天
    /**
     * The Java field is named date but the column is "day", so queries written against the table
     * must use "day".
     */
    @DatabaseField(columnName = "day")
    private long date;
    @DatabaseField
    private int IsTongFang;//1同房  0没有同房 2是航天 3危险
    @DatabaseField
    private int IsTiWen;//是否提问 1是提问 0不是
    @DatabaseField
    private int IsJiaoLang;//是否浇浪 1是 0不是
    @DatabaseField
    private int IsStart;//1 开始 0 不是开始 -1 不是开始并且不是最小日期
    @DatabaseField
    private int IsEnd;//1 结束 0 不是结束 -1 不是结束并且不是最大日期
    @DatabaseField
    private int Whatcolor;//1 靓丽粉色 2基础粉色 3心蓝天蓝色  4基础浅黄色
    @DatabaseField
    private String Tiwen;//提问的内容

    /**
     * As the id column, StringDate decides row identity: two beans with the same StringDate refer
     * to one row. It must be set before the bean is created in the table.
     */
    @DatabaseField(id = true)
    private String StringDate;//日期的转换

    /**
     * Needed by ORMLite, which uses a no-argument constructor to build beans from query results.
     */
    public BigYiMaDayBean() {
    }


    public String getIdmoth() {
        return idmoth;
    }

    public void setIdmoth(String idmoth) {
        this.idmoth = idmoth;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getIsTongFang() {
        return IsTongFang;
    }

    public void setIsTongFang(int isTongFang) {
        IsTongFang = isTongFang;
    }

    public int getIsTiWen() {
        return IsTiWen;
    }

    public void setIsTiWen(int isTiWen) {
        IsTiWen = isTiWen;
    }

    public int getIsJiaoLang() {
        return IsJiaoLang;
    }

    public void setIsJiaoLang(int isJiaoLang) {
        IsJiaoLang = isJiaoLang;
    }

    public int getIsStart() {
        return IsStart;
    }

    public void setIsStart(int isStart) {
        IsStart = isStart;
    }

    public int getIsEnd() {
        return IsEnd;
    }

    public void setIsEnd(int isEnd) {
        IsEnd = isEnd;
    }

    public int getWhatcolor() {
        return Whatcolor;
    }

    public void setWhatcolor(int whatcolor) {
        Whatcolor = whatcolor;
    }

    public String getTiwen() {
        return Tiwen;
    }

    public void setTiwen(String tiwen) {
        Tiwen = tiwen;
    }

    public String getStringDate() {
        return StringDate;
    }

    public void setStringDate(String stringDate) {
        StringDate = stringDate;
    }

    public BigYiMaDayBean(String idmoth, long date, int isTongFang, int isTiWen, int isJiaoLang, int isStart, int isEnd, int whatcolor, String tiwen, String stringDate) {
        this.idmoth = idmoth;
        this.date = date;
        IsTongFang = isTongFang;
        IsTiWen = isTiWen;
        IsJiaoLang = isJiaoLang;
        IsStart = isStart;
        IsEnd = isEnd;
        Whatcolor = whatcolor;
        Tiwen = tiwen;
        StringDate = stringDate;
    }

    @Override
    public String toString() {
        // A new formatter is made on each call so no SimpleDateFormat is shared, since it is not
        // thread-safe. The day is taken in the default time zone, so date 0 prints 1970-01-01 in
        // UTC but 1969-12-31 in zones west of UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format((new Date(date)));
    }
}
