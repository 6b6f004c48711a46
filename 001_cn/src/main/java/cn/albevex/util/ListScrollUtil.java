/*
 * Estimates a list's vertical scroll offset, which AbsListView does not report directly. It adds
 * the hidden part of the first visible child to the heights of all earlier positions. Those
 * heights are remembered in a static map as each position becomes the first visible one. Positions
 * never seen at the top contribute 0, and the map is shared by every list passed in.
 */
package cn.albevex.util;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取listView滚动的高度工具类
 */
public class ListScrollUtil {
	private static Map<Integer, Integer> positionHeights = new HashMap<>();

	public static int getScrollY(AbsListView absListView) {
		View webChildAt = absListView.getChildAt(0);
		if (webChildAt == null) {
			return 0;
		}
		int firstVisiblePosition = absListView.getFirstVisiblePosition();
		int scrollY = -webChildAt.getTop();
		int height = webChildAt.getHeight();
		// Records the height of the current top row so later calls can count it once it scrolls
		// above the viewport.
		positionHeights.put(absListView.getFirstVisiblePosition(), height);
		if (scrollY < 0) {
			scrollY = 0;
		}
		// E.g. first visible position 2 with top -30 and cached heights 100 and 120 gives 30 + 100
		// + 120 = 250.
		for (int i = 0; i < firstVisiblePosition; i++) {
			if (positionHeights.get(i) != null) {
				scrollY += positionHeights.get(i);
			}
		}
		return scrollY;
	}

}
