package cn.albevex.oneShotPerDay.activity;

import android.support.annotation.NonNull;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.oneShotPerDay.been.OneSPDCalendarResponse;

/** The record days of the year around time (seconds); they are worked into day cells off the UI thread. */
class CalendarResponseRequest extends MMResponseRequest<OneSPDCalendarResponse> {
    private final OneShotPerCalendarActivity activity;
    private final long time;

    CalendarResponseRequest(OneShotPerCalendarActivity activity, String url, Class<OneSPDCalendarResponse> clazz, long time) {
        super(url, clazz);
        this.activity = activity;
        this.time = time;
    }

    @Override
    protected void onSuccess(@NonNull OneSPDCalendarResponse response) {
        super.onSuccess(response);
        activity.parseCalendar(response, time);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
