/*
 * Starts the prepared user-profile intent once ActivityNavigator's check calls back.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class SearchUserRouteCallback implements ActivityNavigator.ExpertCheckCallback {
    final SearchUserItemClickListener listener;
    final Intent intent;
    SearchUserRouteCallback(SearchUserItemClickListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        // The fragment's activity is read at callback time, not when the item was tapped.
        ActivityNavigator.getInstance().startActivityWithIntent(listener.fragment.getActivity(), intent);
    }
}
