package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

/**
 * A retry from the error view starts again from page 1, with no loading overlay.
 */
class MyCollectLoginCallback implements ErrorViewHelper.ResultCallback{
	
	final MyCollectFragment owner;
	
	MyCollectLoginCallback(MyCollectFragment owner){
		this.owner = owner;
	}

	@Override
	public void Result() {
		owner.page = 1;
		owner.loadCollectList();
	}

}
