/*
 * Pull-to-refresh listener for the sign-in list; each pull reloads the screen's data through
 * SignInActivity.refreshData.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SignInRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SignInActivity activity;

    SignInRefreshListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshData();

    }
}
