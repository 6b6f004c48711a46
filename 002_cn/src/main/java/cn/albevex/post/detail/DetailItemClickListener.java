/*
 * On a tap in the floor list, converts the list position to a floor index and opens the reply menu
 * for that floor's message unless the floor is an ad, with the work wrapped in trace enter and
 * exit calls.
 */
package cn.albevex.post.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/** Post detail list item click callback */
class DetailItemClickListener implements AdapterView.OnItemClickListener {

    private final DetailActivity activity;

    DetailItemClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Header views count as list positions, so with one header a tap at position 3 becomes
        // adapter position 2.
        position -= ((ListView) activity.refreshListView.getRefreshableView()).getHeaderViewsCount();
        int realPosition = activity.floorAdapter.getDataPosition(position);
        // A negative data position means the tap hit no floor, and it is ignored.
        if (StringUtils.isNotEmpty(activity.floorList) && realPosition >= 0) {
            activity.currentFloor = activity.floorList.get(realPosition);
            // Floors with ad type 1 or 2 get no reply menu, yet still become currentFloor.
            if (activity.currentFloor.getIsWhatAD() != 1 && activity.currentFloor.getIsWhatAD() != 2) {
                activity.replyMenu.show(activity.currentFloor.getMessage(), view);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
