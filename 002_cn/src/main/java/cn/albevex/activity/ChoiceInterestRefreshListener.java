/*
 * Pull-to-refresh on the interest list reloads data through ChoiceInterest.loadInterests with
 * false, the same call the error-view retry makes.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChoiceInterestRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ChoiceInterest interest;

    ChoiceInterestRefreshListener(ChoiceInterest interest) {
        this.interest = interest;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        ChoiceInterest.loadInterests(interest, false);
    }
}
