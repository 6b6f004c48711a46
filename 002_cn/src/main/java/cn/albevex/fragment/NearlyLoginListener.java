/*
 * Runs once the navigator's expert check passes, and opens the stored intent for a result with
 * request code 500, which NearlyMamaFragment.onActivityResult matches to update the tapped row.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class NearlyLoginListener implements ActivityNavigator.ExpertCheckCallback {
    final NearlyMamaFragment fragment;
    final Intent intent;

    NearlyLoginListener(NearlyMamaFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startFragmentActivityForResult(fragment, fragment.getActivity(), intent, 500, 0);
    }
}
