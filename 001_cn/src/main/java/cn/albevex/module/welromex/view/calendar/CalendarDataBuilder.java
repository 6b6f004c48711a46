/*
 * Turns a list of BrowseDate records into a flat grid of calendar cells and a list of months. Each
 * month holds a 42-cell window of that grid, which is six weeks of seven days. The source is read
 * from end to start. The first reversed entry sets the first month and the last one sets the last
 * month. buildDates adds cells from the previous month to align day 1 with its weekday column,
 * then fills any gap before the first source day. It then appends the source days, completes the
 * last month and adds cells from the next month. buildMonths groups the dates into months, and
 * fillMonthDays cuts each month's window out of allDates.
 */
package cn.albevex.module.welromex.view.calendar;

import cn.albevex.module.welromex.bean.WelroMexDateBean;
import cn.albevex.module.welromex.bean.WelroMexDateBean.BrowseDate;
import cn.albevex.module.welromex.bean.WelroMexMonthBean;
import cn.albevex.util.StringUtil;

import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 *数据源
 */
public class CalendarDataBuilder {
    /**
     * The caller's list. Its elements are the same objects put into allDates, and buildDates
     * writes year, moth, day, curDay and selected on them in place.
     */
    private List<WelroMexDateBean.BrowseDate> sourceDates;
    /**
     * The flat Sunday-first grid. It runs from the leading cells of the previous month to the
     * trailing cells of the next month.
     */
    private List<WelroMexDateBean.BrowseDate> allDates;
    private List<WelroMexMonthBean> monthList;

    public CalendarDataBuilder(List<WelroMexDateBean.BrowseDate> sourceDates) {
        this.sourceDates = sourceDates;
        // Order matters here: buildMonths calls fillMonthDays, which reads allDates.
        allDates = buildDates();
        monthList = buildMonths();
    }

    /**
     * 返回一个日期的类型
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private BrowseDate createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient here, so days out of range roll into the next or previous month. For
        // example, day 0 of March becomes the last day of February, and day 32 of January becomes
        // the 1st of February.
        calendar.set(year, month - 1, day);

        int resYear = calendar.get(Calendar.YEAR);
        int resMonth = calendar.get(Calendar.MONTH) + 1;
        int resDay = calendar.get(Calendar.DAY_OF_MONTH);

        BrowseDate date = new BrowseDate();
        date.year = resYear;
        date.moth = resMonth;
        date.day = resDay;
        date.date = date.year + "-" + date.moth + "-" + date.day;
        return date;
    }

    /**
     * 创建单个布局日历
     *
     * @return
     */
    private List<WelroMexDateBean.BrowseDate> buildDates() {
        List<WelroMexDateBean.BrowseDate> dateList = new ArrayList<>();

        List<WelroMexDateBean.BrowseDate> sortDates = new ArrayList<>();
        // Reverses the source so that index 0 is the first day to place in the grid.
        for (int i = sourceDates.size() - 1; i >= 0; i--) {//顺序的转变
            sortDates.add(sourceDates.get(i));
        }

        // With no source dates the grid is empty, and buildMonths then produces no months either.
        if (!StringUtil.isNotEmpty(sortDates)) {
            return dateList;
        }

        int[] curDate = CalendarUtils.getYearMonthDay(
                TimeUtils.parseDate(sortDates.get(0).date));
        // Zero-pads the month so it can go into the date strings of the gap days made below.
        String curMonth = String.valueOf(curDate[1]);
        if (curDate[1] < 10) {
            curMonth = "0" + curMonth;
        }
        // getWeekday returns 1 for Sunday through 7 for Saturday, so subtracting one gives the
        // number of leading cells. Example: a month starting on a Wednesday (4) gets 3 leading
        // cells, holding days 1-3, 1-2 and 1-1, which createDate rolls back to the last three days
        // of the previous month.
        int weekday = CalendarUtils.getWeekday(curDate[0], curDate[1], 1) - 1;
        int row = weekday;//当月第一天的星期数

        for (int i = row; i > 0; i--) {
            WelroMexDateBean.BrowseDate date = createDate(curDate[0], curDate[1], 1 - i);
            // A mothFlag of -1 marks cells outside the month. fillMonthDays steps over these to
            // find where the month starts.
            date.mothFlag = -1;
            date.oldDay = -1;
            dateList.add(date);
        }

        int curMinDay = CalendarUtils.getMinDayOfMonth(curDate[0], curDate[1]);
        // Fills the gap from day 1 up to the first source day. Example: if the first source day is
        // the 5th, i runs 0 to 3 and makes days 01 to 04, each with has_view 0 and futrueDay -1.
        if (curDate[2] > curMinDay) {
            for (int i = 0; i < curDate[2] - curMinDay; i++) {//和当月的最小月进行for循环  得出最小的 月和日

                WelroMexDateBean.BrowseDate date = new WelroMexDateBean.BrowseDate();
                String day = String.valueOf(i + 1);
                if (i + 1 < 10) {
                    day = "0" + day;
                }
                date.year = curDate[0];
                date.moth = curDate[1];
                date.day = Integer.parseInt(day);
                date.date = curDate[0] + "-" + curMonth + "-" + day;

                date.has_view = 0;
                date.futrueDay = -1;
                dateList.add(date);
            }
        }

        int[] todayYMD = CalendarUtils.getYearMonthDay(new Date());
        int selectIndex = -1;
        // Sets each source day's year, moth and day from its date string. It also records the
        // highest index with has_view 1 and sets curDay on the entry that matches today.
        for (int i = 0; i < sortDates.size(); i++) {
            BrowseDate date = sortDates.get(i);
            int[] ymd = CalendarUtils.getYearMonthDay(TimeUtils.parseDate(date.date));
            date.year = ymd[0];
            date.moth = ymd[1];
            date.day = ymd[2];

            // i only grows, so selectIndex ends at the last viewed day in sorted order.
            if (date.has_view == 1 && i > selectIndex) {
                selectIndex = i;//当前有日历时对应的下标
            }

            if (date.year == todayYMD[0] && date.moth == todayYMD[1] && date.day == todayYMD[2]) {
                date.curDay = 1;
            }
        }

        if (selectIndex != -1)//代表日历的下标存在
        {
            sortDates.get(selectIndex).selected = 1;
        }

        dateList.addAll(sortDates);

        // The last sorted entry sets the month that the trailing cells complete.
        int[] lastDateDay = CalendarUtils.getYearMonthDay(
                TimeUtils.parseDate(
                        sortDates.get(sortDates.size() - 1).date));

        // Calendar.DATE and DAY_OF_MONTH are the same field, so curMaxDay and daysInMoth are the
        // same number, the month's length.
        int curMaxDay = CalendarUtils.getMaxDayOfMonth(lastDateDay[0], lastDateDay[1]);
        int daysInMoth = CalendarUtils.getDaysInMonth(lastDateDay[0], lastDateDay[1]);
        if (lastDateDay[2] < curMaxDay) {//判断最后一天是不是当前月份的最大时间

            // Example: a last source day of the 28th in a 30-day month appends days 29 and 30.
            for (int i = lastDateDay[2]; i < daysInMoth; i++) {
                BrowseDate date = new BrowseDate();
                String day = String.valueOf(i + 1);
                if (i + 1 < 10) {
                    day = "0" + day;
                }
                date.year = lastDateDay[0];
                date.moth = lastDateDay[1];
                date.day = Integer.parseInt(day);
                date.date = lastDateDay[0] + "-" + lastDateDay[1] + "-" + day;
                date.has_view = 0;
                date.futrueDay = -1;
                dateList.add(date);
            }
        }
        int monthTotal = 42;//截取42个日历  因为第一天同一天，有的是，第二天.....等，所以要截取42个日历
        // Trailing count is 42 minus the leading cells minus the last month's length. Example: for
        // one 30-day month that starts on a Wednesday, 42 - 3 - 30 = 9 next-month cells, made by
        // createDate rolling days 31 to 39 forward.
        for (int i = 0; i < monthTotal - row - daysInMoth; i++) {
            BrowseDate date = createDate(lastDateDay[0], lastDateDay[1], i + daysInMoth + 1);
            date.mothFlag = -1;
            dateList.add(date);
        }
        return dateList;
    }

    private List<WelroMexMonthBean> fillMonthDays(List<WelroMexMonthBean> months) {
        int fromIndex = 0;
        int toIndex = 0;
        // Index just past the current month's last day. The first month starts after the leading
        // cells of the month before.
        int endIndex = 0;
        while (endIndex < allDates.size() && allDates.get(endIndex).mothFlag != 0) {
            endIndex++;
        }
        for (int x = 0; x < months.size(); x++) {
            List<WelroMexDateBean.BrowseDate> monthDays = new ArrayList<>();
            WelroMexMonthBean month = months.get(x);
            // toIndex is 0 only on the first pass, so the first window is cells 0 to 41.
            if (toIndex == 0) {
                toIndex = 42;
            }
            // Clips the window to the grid's end, so the last month may get fewer than 42 cells.
            if (toIndex > allDates.size()) {
                toIndex = allDates.size();
            }
            monthDays.addAll(allDates.subList(fromIndex, toIndex));
            // The next window starts at the row holding the current month's last day.
            endIndex += month.dayCount;
            // Example: with 3 leading cells and a first month of 30 days, endIndex becomes 33 and
            // fromIndex becomes 32 / 7 * 7 = 28. The next window therefore opens on the row that
            // holds day 30.
            fromIndex = (endIndex - 1) / 7 * 7;
            toIndex = fromIndex + 42;
            month.dayList = monthDays;
        }
        return months;
    }

    /**
     * 创建月份对应的数据
     * 月份——包含天    月份
     *
     * @return
     */
    private List<WelroMexMonthBean> buildMonths() {
        List<WelroMexMonthBean> months = new ArrayList<>();
        int old = -1;
        // Walks the same reversed order as buildDates and starts a new month bean each time the
        // month number differs from the previous entry's. The third constructor argument is that
        // month's length.
        for (int i = sourceDates.size() - 1; i >= 0; i--) {
            String dayStr = sourceDates.get(i).date;
            Date value = TimeUtils.parseDate(dayStr);
            int[] curDate = CalendarUtils.getYearMonthDay(value);

            if (old != curDate[1] || old == -1) {//月份不同时  或 第一个月时
                old = curDate[1];
                WelroMexMonthBean month = new WelroMexMonthBean(
                        curDate[0],
                        curDate[1],
                        CalendarUtils.getDaysInMonth(
                                curDate[0], curDate[1]
                        )
                );
                months.add(month);
            }
        }

        // Fills dayList on each bean in place. The returned list is not used.
        fillMonthDays(months);
        return months;
    }

    /**
     * 根据position 获得对应的 日历对象对应的数据
     *
     * @param position
     * @return
     */
    public WelroMexMonthBean getMonth(int position) {
        // Returns null when there are no months. Otherwise the position must be within 0 to
        // getMonthCount() - 1.
        if (StringUtil.isNotEmpty(monthList))
            return monthList.get(position);
        else
            return null;
    }

    /**
     * 返回月份的个数
     *
     * @return
     */
    public int getMonthCount() {
        if (StringUtil.isNotEmpty(monthList))
            return monthList.size();
        else
            return 0;
    }

}
