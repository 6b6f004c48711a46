/*
 * Offers two date pickers. The static showTimePicker configures and at once shows a year-month-day
 * TimePickerView with fixed labels, colours and sizes, limited to a range and preset to a date,
 * and hands the choice to the caller's listener. An instance instead drives five WheelViews
 * supplied by the caller: setTime fills each wheel's numeric adapter and selects the item for a
 * given time, and getTime joins the selected items back into text, so setTime must run before
 * getTime.
 */
package cn.albevex.util;

import android.content.Context;
import android.graphics.Color;

import cn.albevex.view.NumericWheelAdapter;
import cn.albevex.view.WheelView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePickerHelper {
    /**
     * 显示时间选择弹窗
     * @param context        上下文对象
     * @param startCalendar  可选择时间内的第一天
     * @param endCalendar    可选择时间内的最后一天
     * @param selectedDate   默认时间
     * @param tip            文本提示
     * @param callBack       日期选中的回调
     */
    public static void showTimePicker(Context context, Calendar startCalendar, Calendar endCalendar, Calendar selectedDate, String tip, TimePickerView.OnTimeSelectListener callBack) {

        TimePickerView.Builder pvTime = new TimePickerView.Builder(context, callBack);
        pvTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setContentSize(22);
        pvTime.setTitleSize(19);
        pvTime.setTitleText(tip);
        // Touching outside the picker cancels it, and the wheels stop at their ends instead of
        // wrapping around.
        pvTime.setOutSideCancelable(true);
        pvTime.isCyclic(false);
        pvTime.setTitleColor(Color.parseColor("#503c28"));
        pvTime.setSubmitColor(Color.parseColor("#6bc8af"));
        pvTime.setCancelColor(Color.parseColor("#6bc8af"));
        pvTime.setTextColorCenter(Color.parseColor("#503c28"));
        pvTime.setTextColorOut(Color.parseColor("#a7a09d"));
        pvTime.setRangDate(startCalendar, endCalendar);
        pvTime.setDate(selectedDate);
        pvTime.isCenterLabel(false);
        pvTime.build().show();
    }

    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    /**
     * Only the years of these two bounds are used for the year wheel's first and last values;
     * minDate is also the fallback time in setTime.
     */
    private Calendar minDate;
    private Calendar maxDate;

    /**
     * Five wheels (year, month, day, hour, minute) over the years of minDate to maxDate, read and
     * set as "yy-MM-dd HH:mm" text through setTime(String) and getTime().
     */
    public TimePickerHelper(Context context, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel,
                            WheelView hourWheel, WheelView minuteWheel, Calendar minDate, Calendar maxDate) {
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /**
     * Sets the wheels to the given time, or to minDate when the text is empty or unreadable.
     */
    public void setTime(String time) {
        // Cloning leaves minDate untouched while c changes; if the text is empty or fails to
        // parse, c stays at minDate, since the exception is only printed.
        Calendar c = (Calendar) minDate.clone();
        if (!StringUtil.isEmpty(time)) {
            try {
                c.setTime(new SimpleDateFormat("yy-MM-dd HH:mm").parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        yearWheel.setAdapter(new NumericWheelAdapter(minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR)));
        // Year items count from minDate's year, so a time two years later selects index 2.
        yearWheel.setCurrentItem(c.get(Calendar.YEAR) - minDate.get(Calendar.YEAR));
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // Calendar.MONTH is 0-based, which matches the item index directly: January is index 0,
        // shown as 01.
        monthWheel.setCurrentItem(c.get(Calendar.MONTH));
        // The day wheel is sized from c's own month, for example 30 items for April, and the day
        // index is one less than the day of the month.
        dayWheel.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
        dayWheel.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // Hours and minutes start at 0, so each value is also its item index.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minuteWheel.setCurrentItem(c.get(Calendar.MINUTE));
    }

    /**
     * The picked time as "yyyy-MM-dd HH:mm", which the "yy-MM-dd HH:mm" pattern reads back.
     */
    public String getTime() {
        return yearWheel.getItemText(yearWheel.getCurrentItem()) + "-" + monthWheel.getItemText(monthWheel.getCurrentItem())
                + "-" + dayWheel.getItemText(dayWheel.getCurrentItem()) + " " + hourWheel.getItemText(hourWheel.getCurrentItem())
                + ":" + minuteWheel.getItemText(minuteWheel.getCurrentItem());
    }
}
