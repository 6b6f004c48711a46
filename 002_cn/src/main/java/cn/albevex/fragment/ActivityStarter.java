/*
 * Starts a stored intent from the owner's activity once an expert check reports back, through the
 * shared ActivityNavigator; onChecked is the only trigger.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class ActivityStarter implements ActivityNavigator.ExpertCheckCallback {
   final ActiveUserItemClickListener fragment;
   final Intent intent;

   ActivityStarter(ActiveUserItemClickListener listener, Intent intent) {
      this.fragment = listener;
      this.intent = intent;
   }

   public void onChecked() {
      ActivityNavigator.getInstance().startActivityWithIntent(this.fragment.owner.getActivity(), this.intent);
   }
}
