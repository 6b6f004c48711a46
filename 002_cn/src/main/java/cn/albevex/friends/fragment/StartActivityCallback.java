/*
 * Runs when the expert check started by DynamicItemClickListener calls back. It starts the
 * user-info intent prepared there through FriendFragment for a result, with request code 0x1f4 and
 * a final argument of 0.
 */
package cn.albevex.friends.fragment;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class StartActivityCallback implements ActivityNavigator.ExpertCheckCallback {

	final DynamicItemClickListener parent;
	final Intent intent;
	StartActivityCallback(DynamicItemClickListener parent, Intent intent){
		this.parent = parent;
		this.intent = intent;
	}
	
	@Override
	public void onChecked() {
		ActivityNavigator.getInstance().startFragmentActivityForResult(parent.fragment,parent.fragment.getActivity(), intent,
				0x1f4, 0x0);
	}

}
