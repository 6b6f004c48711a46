package cn.albevex.bean;

import java.util.List;

/**
 * One day of the reading history's week strip: its offset from today (negative for past days),
 * whether it is today, in the future or too old to keep, and the records read that day.
 */
public class DayData {
    public int dayOffset;
    public boolean hasRecords;
    public boolean isToday;
    public boolean isFuture;
    public boolean isExpired;
    public List<WelroMexBean> records;
}
