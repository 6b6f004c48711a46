package cn.albevex.adapter;

/**
 * Follow and unfollow taps on a row of a user list, handed to the screen that shows the list; the
 * position is the row's index in the list.
 */
public interface AttentionListener3 {

	void add(int position);

	void cancle(int position);
}
