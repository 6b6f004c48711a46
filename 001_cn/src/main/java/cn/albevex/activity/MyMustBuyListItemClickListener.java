package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.MustBuyListBean;

/**
 * Opens the detail of the tapped row for result 10001, so the screen can update or drop the row
 * when the detail reports a change.
 */
class MyMustBuyListItemClickListener implements AdapterView.OnItemClickListener {
	private final MyMustBuy owner;

	MyMustBuyListItemClickListener(MyMustBuy owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the refresh header, so it is subtracted to index beans.
		int index = position - owner.listView.getHeaderViewsCount();
		if (index < 0 || index >= owner.beans.size()) return;
		MustBuyListBean bean = owner.beans.get(index);
		Intent intent = new Intent(owner, MustBuyDetail.class);
		intent.putExtra("rid", bean.getRid());
		intent.putExtra("title", bean.getTitle());
		owner.startActivityForResult(intent, 10001);
	}
}
