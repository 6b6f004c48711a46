package cn.albevex.adapter;

/**
 * Follow button of a user row: add follows the user of that row, cancle stops following.
 */
public interface AttentionListener2 {
	void add(int position);

	void cancle(int position);
}
