/*
 * Callbacks for a pager's scroll progress and page selection.
 */
package cn.albevex.ads;

public interface PageListener {
	void onPageScrolled(int position, int positionOffset);
	void onPageSelected(int position);
}
