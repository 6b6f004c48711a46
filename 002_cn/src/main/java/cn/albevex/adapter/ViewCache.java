/*
 * Caches findViewById per row: the row's tag holds a SparseArray from view id to child view,
 * created on first use.
 */
package cn.albevex.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
		@SuppressWarnings("unchecked")
		public static <T extends View> T findCachedView(View view, int id) {
			SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
			if (viewCache == null) {
				viewCache = new SparseArray<View>();
				view.setTag(viewCache);
			}
			View resultView = viewCache.get(id);
			// When an id is not found, null is stored, so that id is looked up again on every
			// call.
			if (resultView == null) {
				resultView = view.findViewById(id);
				viewCache.put(id, resultView);
			}
			return (T) resultView;
		}
	}
