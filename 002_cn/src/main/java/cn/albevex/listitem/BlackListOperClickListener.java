/*
 * Forwards a tap on a blacklist row's add or remove button to that row.
 */
package cn.albevex.listitem;

import android.view.View;

class BlackListOperClickListener implements View.OnClickListener{
	final BlackListItemView itemView;
	 BlackListOperClickListener(BlackListItemView itemView){
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		this.itemView.onOperClick();
		
	}
	
}
