package cn.albevex.oneShotPerDay.activity;

import android.view.View;

import cn.albevex.util.EventTracker;

/** Opens the calendar of record days; a day picked there comes back as request 1002. */
class CalendarClickListener implements View.OnClickListener {
    private final OneShotPerDayActivity activity;

    CalendarClickListener(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(activity, "record_calendars");
        OneShotPerCalendarActivity.start(activity, 1002);
    }
}
