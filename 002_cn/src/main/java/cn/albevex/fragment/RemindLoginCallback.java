package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

/**
 * A retry from the error view reloads the current page and shows the loading overlay.
 */
class RemindLoginCallback implements ErrorViewHelper.ResultCallback{
	
	final RemindFragment owner;
	
	RemindLoginCallback(RemindFragment owner){
		this.owner = owner;
	}

	@Override
	public void Result() {
		owner.loadRemindList(true);
	}

}
