package cn.albevex.activity;

import cn.albevex.view.widget.RefreshListView;

/** Pull-down reloads from page 1; load-more asks for the next page. */
class MyMustBuyListRefreshListener implements RefreshListView.RefreshListViewListener {
	private final MyMustBuy owner;

	MyMustBuyListRefreshListener(MyMustBuy owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.page = 1;
		owner.loadList();
	}

	@Override
	public void onLoadMore() {
		owner.loadList();
	}
}
