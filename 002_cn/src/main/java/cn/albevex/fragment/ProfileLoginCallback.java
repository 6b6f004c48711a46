/*
 * After the navigator's expert check passes, starts the profile intent built by
 * ForumItemClickListener from the fragment's activity. No result is expected, unlike the master
 * list path.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class ProfileLoginCallback implements ActivityNavigator.ExpertCheckCallback {
   final ForumItemClickListener listener;
   final Intent intent;

   ProfileLoginCallback(ForumItemClickListener listener, Intent intent) {
      this.listener = listener;
      this.intent = intent;
   }

   public void onChecked() {
      ActivityNavigator.getInstance().startActivityWithIntent(this.listener.fragment.getActivity(), this.intent);
   }
}
