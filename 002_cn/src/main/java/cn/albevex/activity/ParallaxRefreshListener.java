/*
 * Answers a pull-to-refresh on the parallax list by setting userInfo.loadMode to 1 first, so
 * refreshData runs with the new mode.
 */
package cn.albevex.activity;

import cn.albevex.friends.view.ParallaxScollListView;

class ParallaxRefreshListener implements ParallaxScollListView.RefreshListener {
    final UserInfo userInfo;

    ParallaxRefreshListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onRefresh() {
        userInfo.loadMode = 1;
        userInfo.refreshData();
    }
}
