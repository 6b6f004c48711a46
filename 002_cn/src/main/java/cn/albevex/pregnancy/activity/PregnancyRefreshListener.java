/*
 * Pull-to-refresh listener that reloads the pregnancy information page for the activity's current
 * pregnancyDay.
 */
package cn.albevex.pregnancy.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PregnancyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PregancyInformationActivity activity;

    PregnancyRefreshListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The page index is pregnancyDay minus 2; for example, pregnancyDay 10 requests page 8.
        PregancyInformationActivity.callSelectPage(activity, this.activity.pregnancyDay-2);
    }

}
