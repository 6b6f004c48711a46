package cn.albevex.oneShotPerDay.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.oneShotPerDay.been.OneSPDLEditQiNiuTokenResponse;

import java.util.Date;

/**
 * The upload token the editor needs. When a token arrives it is kept on the screen that asked
 * and the editor opens: from the record list in the mode and with the request code given, from
 * the calendar for the tapped day.
 */
class QiniuTokenRequest extends MMResponseRequest<OneSPDLEditQiNiuTokenResponse> {
    private OneShotPerDayActivity listActivity;
    private int editMode;
    private int requestCode;
    private OneShotPerCalendarActivity calendarActivity;
    private Date date;

    QiniuTokenRequest(OneShotPerDayActivity activity, String url, Class<OneSPDLEditQiNiuTokenResponse> clazz,
                      int editMode, int requestCode) {
        super(url, clazz);
        this.listActivity = activity;
        this.editMode = editMode;
        this.requestCode = requestCode;
    }

    QiniuTokenRequest(OneShotPerCalendarActivity activity, String url, Class<OneSPDLEditQiNiuTokenResponse> clazz,
                      Date date) {
        super(url, clazz);
        this.calendarActivity = activity;
        this.date = date;
    }

    @Override
    protected void onSuccess(@NonNull OneSPDLEditQiNiuTokenResponse response) {
        super.onSuccess(response);
        if (response.data == null || TextUtils.isEmpty(response.data.token)) {
            return;
        }
        if (listActivity != null) {
            listActivity.qiniuToken = response.data;
            listActivity.openEditor(editMode, requestCode);
        } else {
            calendarActivity.qiniuToken = response.data;
            calendarActivity.openEditor(date);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (listActivity != null) {
            listActivity.hideLoading();
        } else {
            calendarActivity.hideLoading();
        }
    }
}
