/*
 * Once a report is made, marks the activity's entry as reported; the report source is not used.
 */
package cn.albevex.post.detail;

import cn.albevex.util.ReportHelper;

/** 举报回调 */
class ImpeachListener implements ReportHelper.ReportCallback {
    private final DetailActivity activity;

    ImpeachListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReported(int source) {
        activity.entry.setImpeach(true);
    }

}
