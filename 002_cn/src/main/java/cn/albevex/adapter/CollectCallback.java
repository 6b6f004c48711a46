package cn.albevex.adapter;

/** Collect button of a must-buy row: collect the item at position, or cancel the collection. */
public interface CollectCallback {
	void onCollect(int position);

	void onCancelCollect(int position);
}
