package cn.albevex.module.oneShotPerDay.been;

import cn.albevex.module.oneShotPerDay.timessquare.been.DayCellDescriptor;

import java.io.Serializable;
import java.util.List;

/**
 * The album calendar of one year: front_year is the earliest year holding records, list one entry
 * per month with the days that hold a record.
 */
public class OneSPDCalendarResult implements Serializable {
    public String front_year;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public List<MonthDataBean> month_data;

        /**
         * A day with a record: its time in seconds, an optional icon marking a special day, and
         * post_type "1" when the day can be opened. state is worked out on the device from the
         * neighbouring days.
         */
        public static class MonthDataBean implements Serializable {
            public long time;
            public String icon;
            public String post_type;
            public transient DayCellDescriptor.State state;
        }
    }
}
