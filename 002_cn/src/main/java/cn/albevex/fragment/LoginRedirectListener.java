/*
 * Callback for the expert check started in AttentionListFragment2.onItemClick. It then starts the
 * prepared intent for result with request code 500, the code the fragment's onActivityResult
 * checks.
 */
package cn.albevex.fragment;

import android.content.Intent;

class LoginRedirectListener implements cn.albevex.util.ActivityNavigator.ExpertCheckCallback {
    final AttentionListFragment2 fragment;
	final Intent intent;

    LoginRedirectListener(AttentionListFragment2 fragment, Intent intent) {
        this.fragment = fragment;
		this.intent = intent;
    }

	@Override
	public void onChecked() {
		 cn.albevex.util.ActivityNavigator.getInstance().startFragmentActivityForResult(fragment, this.fragment.getActivity(), this.intent, 500, 0);
	}
}
