/*
 * Receives the clicked page view and its item index from LoopPagerAdapter.
 */
package cn.albevex.view.banner;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
