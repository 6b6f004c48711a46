/*
 * Finds a child view by id and caches it in a SparseArray kept as the row view's tag, so later
 * lookups on a recycled row skip findViewById.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    @SuppressWarnings("unchecked") public static <T extends View> T findCachedView(View convertView,
            int resId) {
        // The tag must be empty or already this SparseArray; any other tag object makes the cast
        // fail.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (null == holder) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View childView = holder.get(resId);
        if (null == childView) {
            // A missing id caches null, so the search runs again on the next call.
            childView = convertView.findViewById(resId);
            holder.put(resId, childView);
        }
        return (T) childView;
    }
}
