package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyCollectItemLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final MyCollectFragment owner;
	
	MyCollectItemLongClickListener(MyCollectFragment owner){
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the list index, with header views subtracted, for cancelCollect.
		owner.selectedPosition = position - owner.listView.getRefreshableView().getHeaderViewsCount();
		owner.showCancelDialog();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
