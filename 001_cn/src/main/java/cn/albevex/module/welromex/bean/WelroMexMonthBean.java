/*
 * Groups one month's day entries. The constructor sets year, month and dayCount, and dayList stays
 * null until assigned.
 */
package cn.albevex.module.welromex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 日历条目的数据源
 */
public class WelroMexMonthBean implements Serializable {
    public WelroMexMonthBean(int year, int month, int dayCount) {
        this.year = year;
        this.month = month;
        this.dayCount = dayCount;
    }

    public int year;
    public int month;
    public int dayCount;

    public List<WelroMexDateBean.BrowseDate> dayList;

}
