/*
 * Forwards a tap on a blacklist row's avatar to that row, which opens the user's profile.
 */
package cn.albevex.listitem;

import android.view.View;

class BlackListAvatarClickListener implements View.OnClickListener{
	final BlackListItemView itemView;
	BlackListAvatarClickListener(BlackListItemView itemView){
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		this.itemView.openUserInfo();
		
	}
	
	
}
