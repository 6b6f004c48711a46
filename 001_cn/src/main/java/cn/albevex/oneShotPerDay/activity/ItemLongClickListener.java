package cn.albevex.oneShotPerDay.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a record remembers its adapter index (the list position less the header rows)
 * and offers edit / delete / close. A press on a header row is taken and does nothing.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final OneShotPerDayActivity activity;

    ItemLongClickListener(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int headers = activity.listView.getRefreshableView().getHeaderViewsCount();
        if (position >= headers) {
            activity.selectedPosition = position - headers;
            activity.showItemMenu();
        }
        return true;
    }
}
