package cn.albevex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

	/**
	 * Sizes the list to show its first pos rows, with pos capped at the adapter count. With no
	 * adapter the layout is untouched and 0 is returned.
	 */
	public static int setListViewHeight(ListView view, int pos) {
		int totalHeight = 0;
		ListAdapter adapter = view.getAdapter();
		if (adapter != null) {
			int count = adapter.getCount();
			if (pos > count) {
				pos = count;
			}
			for (int i = 0; i < pos; i++) {
				// measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
				// height.
				View listItem = adapter.getView(i, null, view);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// For example, 3 rows of 100 px with a 2 px divider over 3 items set 304. The return
			// value is 300, without dividers.
			params.height = totalHeight
					+ (view.getDividerHeight() * Math.max(pos - 1,
							0));
			view.setLayoutParams(params);
		}
		return totalHeight;
	}

	/**
	 * Scrolls the list back to its first row.
	 */
	public static void reset(ListView view) {
		if (view != null) {
			view.setSelection(0);
		}
	}

	/**
	 * The y position just below the view in its window (its top plus its height), e.g. to place a
	 * toast under a title bar. 0 before the view is laid out.
	 */
	public static int getViewOffset(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return location[1] + view.getHeight();
	}

	public static int measureViewHeight(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}
}
