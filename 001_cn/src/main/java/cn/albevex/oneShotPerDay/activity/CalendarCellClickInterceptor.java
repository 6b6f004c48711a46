package cn.albevex.oneShotPerDay.activity;

import android.content.Intent;

import cn.albevex.module.oneShotPerDay.timessquare.CalendarPickerView;
import cn.albevex.module.oneShotPerDay.timessquare.been.DayCellDescriptor;
import cn.albevex.util.EventTracker;
import cn.albevex.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * A tapped day that holds a record that can be opened (postType "1") goes back to the list as
 * its time in seconds (result 1001). A day after today is refused; any other day gets an upload
 * token and then opens the editor for that day. Every tap is taken.
 */
class CalendarCellClickInterceptor implements CalendarPickerView.CellClickInterceptor {
    private final OneShotPerCalendarActivity activity;

    CalendarCellClickInterceptor(OneShotPerCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCellClicked(Date date) {
        EventTracker.onEvent(activity, "record_calendarsclickdetail");
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        for (DayCellDescriptor cell : activity.dayCells) {
            if (!activity.isSameDay(day, cell.calendar)) {
                continue;
            }
            if ("1".equals(cell.postType)) {
                activity.setResult(1001, new Intent().putExtra("time", String.valueOf(date.getTime() / 1000)));
                activity.finish();
                return true;
            }
            break;
        }
        if (date.getTime() > System.currentTimeMillis()) {
            ToastUtil.show(activity, "不能大于今天");
        } else {
            activity.requestQiniuToken(date);
        }
        return true;
    }
}
