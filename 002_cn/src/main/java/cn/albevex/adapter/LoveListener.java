package cn.albevex.adapter;

/** Heart of a must-buy row: love the item at position, or take the love back. */
public interface LoveListener {
	void love(int position);

	void cancle(int position);
}
