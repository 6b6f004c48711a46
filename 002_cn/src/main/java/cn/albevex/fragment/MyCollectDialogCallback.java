package cn.albevex.fragment;

import cn.albevex.view.OperationDialogHelper;

class MyCollectDialogCallback implements OperationDialogHelper.OnOperationDialogListener{
	
	final MyCollectFragment owner;
	
	MyCollectDialogCallback(MyCollectFragment owner){
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onCancel() {
		owner.cancelCollect();
	}

}
