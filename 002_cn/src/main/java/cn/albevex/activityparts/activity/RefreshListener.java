/*
 * Pull-to-refresh listener for PartSignUpActivity's form list: it sets the refreshing flag before
 * calling loadForms, so the flag is already true when the load starts.
 */
package cn.albevex.activityparts.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PartSignUpActivity activity;

    RefreshListener(PartSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshing = true;
        activity.loadForms();
    }
}
