/*
 * Wraps NoticeSettingActivity.fetchNoticeSetting in a Runnable, so the fetch can be posted or
 * scheduled instead of being called directly.
 */
package cn.albevex.activity;

class NoticeSettingRunnable implements Runnable {
    final NoticeSettingActivity activity;

    NoticeSettingRunnable(NoticeSettingActivity noticesettingactivity) {
        super();
        activity = noticesettingactivity;
    }

    @Override
    public void run() {
        activity.fetchNoticeSetting();
    }
}
