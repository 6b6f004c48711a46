/*
 * Handles the fetch of the notice settings for NoticeSettingActivity. On success it stores the
 * midnight-notice value in the activity, saves it under the "remindyesorno" preference when it is
 * not blank and refreshes the reminder switch from that key. When the call completes, it schedules
 * the loading dialog to close 800 ms later through NoticeDismissRunnable.
 */
package cn.albevex.activity;

import android.content.Context;
import android.os.Handler;

import cn.albevex.bean.NoticeBean;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.http.HttpCallback;

class NoticeResponse extends HttpCallback {
    final NoticeSettingActivity activity;

    NoticeResponse(NoticeSettingActivity noticesettingactivity, Context mContext) {
        super(mContext);
        activity = noticesettingactivity;
    }

    @Override
    protected void onPtSucc(String url, Object jsonStr) {
        NoticeBean bean = (NoticeBean) jsonStr;
        showNotice(url, bean);
    }

    protected void showNotice(String url, NoticeBean bean) {
        if (bean != null) {
            activity.midnightNotice = bean.getIs_midnightnotice();
            // A blank value is not saved, so updateSwitch then shows whatever "remindyesorno"
            // already held. Note that the activity field is still overwritten with the blank
            // value.
            if (!StringUtil.isBlank(activity.midnightNotice))
                PrefUtil.saveValue(activity.getApplicationContext(), "remindyesorno", (Object) activity.midnightNotice);
            activity.updateSwitch(activity.remindSwitch, "remindyesorno");
        }
        // The base success handler runs even when the bean is null, unlike the view updates above.
        super.onPtSucc(url, bean);
    }

    @Override
    public void onNetworkComplete() {
        (new Handler()).postDelayed(new NoticeDismissRunnable(this), 800L);
        super.onNetworkComplete();
    }
}
