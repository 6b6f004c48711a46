/*
 * Estimates how far a list has scrolled by adding the cached heights of the rows above the first
 * visible one to how far that row sits past the top. recordScrollOffset stores this value, and
 * hasScrolledSince compares the current value against it.
 */
package cn.albevex.util;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过计算ListView的Top来来实现获取当前滚动的位移值
 */
public class ListScrollHelper {
	/**
	 * Every list that uses this helper shares this cache, keyed only by adapter position, so a row
	 * never measured adds nothing to the offset.
	 */
	private static Map<Integer, Integer> listViewItemHeights = new HashMap<Integer, Integer>();
	private static long oldScrollY = 0;
	
	public static void recordScrollOffset(AbsListView listView) {
		oldScrollY = computeScrollOffset(listView);
	}
	
	public static int computeScrollOffset(AbsListView listView) {
		int offset = 0;
		
		View firstView = listView.getChildAt(0);	
		if (null != firstView) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = - firstView.getTop();
			int firstItemHeight = firstView.getHeight();
			listViewItemHeights.put(listView.getFirstVisiblePosition(), firstItemHeight);
			
			offset = (top < 0) ? 0 : top;
			// Example: rows 0 and 1 cached at 100 and 120, with the first visible position 2 at
			// top -30, give 30 + 100 + 120 = 250.
			for (int i = 0; i < firstVisiblePosition; i++) {
				offset  = (listViewItemHeights.get(i) != null) ? (offset + listViewItemHeights.get(i)) : offset;
			}
		}
		
		return offset;
	}
	
	public static boolean hasScrolledSince(AbsListView listView, int lastFirstVibisleItem) {
		if (lastFirstVibisleItem == 0)
			return false;
		long newScrollY = computeScrollOffset(listView);
		// 偏移量比记录时小则返回true
		return  (oldScrollY - newScrollY > 0);
	}
}
