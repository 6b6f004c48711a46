/*
 * After the navigator's expert check passes, starts the prepared profile intent from
 * MasterListFragment for a result with request code 500. The fragment's onActivityResult matches
 * that code to update the tapped row's follow state.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class LoginResultCallback implements ActivityNavigator.ExpertCheckCallback {
   final MasterListFragment fragment;
   final Intent intent;

   LoginResultCallback(MasterListFragment fragment, Intent intent) {
      this.fragment = fragment;
      this.intent = intent;
   }

   public void onChecked() {
      ActivityNavigator.getInstance().startFragmentActivityForResult(this.fragment, this.fragment.getActivity(), this.intent, 500, 0);
   }
}
