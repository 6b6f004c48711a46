/*
 * Runs once ActivityNavigator's expert check passes and starts the prepared profile intent from
 * NearbyMamaFragment for a result. Request code 500 must match the code
 * NearbyMamaFragment.onActivityResult checks, or the is_attention update is skipped.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class NearbyUserInfoResultCallback implements ActivityNavigator.ExpertCheckCallback {
    final NearbyMamaFragment fragment;
    final Intent intent;

    NearbyUserInfoResultCallback(NearbyMamaFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startFragmentActivityForResult(fragment, fragment.getActivity(), intent, 500, 0);
    }
}
