/*
 * When the activity reports a tab selection, this fragment restarts at page 1 and reloads, without
 * the position check that onTabVisible makes.
 */
package cn.albevex.fragment;

import cn.albevex.activity.SameCityActivity;

class SameCityTabListener implements SameCityActivity.TabListener {
    final SameCityFragment fragment;

    SameCityTabListener(SameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected() {
        fragment.page = 1;
        // 加载数据
        fragment.loadData();
    }
}
