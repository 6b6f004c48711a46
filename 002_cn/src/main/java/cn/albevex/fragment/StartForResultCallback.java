/*
 * Starts the stored intent for a result with request code 500 once ActivityNavigator's expert
 * check passes. AttentionListFragment.onActivityResult matches that 500 to read the returned
 * OnesInfoBean.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class StartForResultCallback implements ActivityNavigator.ExpertCheckCallback {
    final AttentionListFragment fragment;
    final Intent intent;

    StartForResultCallback(AttentionListFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startFragmentActivityForResult(fragment,
                fragment.getActivity(), intent, 500, 0);
    }
}
