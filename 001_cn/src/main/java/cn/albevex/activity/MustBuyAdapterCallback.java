package cn.albevex.activity;

import cn.albevex.adapter.CollectCallback;

/** The heart of a row on the user's own list: collect or cancel that row's item. */
class MustBuyAdapterCallback implements CollectCallback {
	private final MyMustBuy owner;

	MustBuyAdapterCallback(MyMustBuy owner) {
		this.owner = owner;
	}

	@Override
	public void onCollect(int position) {
		owner.collectItem(position);
	}

	@Override
	public void onCancelCollect(int position) {
		owner.cancelCollectItem(position);
	}
}
