package cn.albevex.module.oneShotPerDay.timessquare.been;

import java.util.Calendar;
import java.util.Date;

/**
 * A day of the album calendar that holds a record: where it sits in a run of consecutive record
 * days (state), the icon of a special day, and postType "1" when the record can be opened.
 */
public class DayCellDescriptor {

    /**
     * ONE stands alone, FIRST / MIDDLE / END form a run of consecutive days, SPECIAL has an icon.
     */
    public enum State {
        ONE, FIRST, MIDDLE, END, SPECIAL
    }

    public final Date date;
    public final Calendar calendar;
    public final State state;
    public final String icon;
    public final Object postType;

    /**
     * A null date is taken from the calendar.
     */
    public DayCellDescriptor(Date date, Calendar calendar, State state, String icon, Object postType) {
        this.date = date != null ? date : calendar.getTime();
        this.calendar = calendar;
        this.state = state;
        this.icon = icon;
        this.postType = postType;
    }
}
