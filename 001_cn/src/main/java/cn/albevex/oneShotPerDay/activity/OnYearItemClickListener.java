package cn.albevex.oneShotPerDay.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * A year picked from the list ("2019年") is marked, shown in the bar, and its calendar loaded
 * from January 1 of that year, in seconds like every server time.
 */
class OnYearItemClickListener implements AdapterView.OnItemClickListener {
    private final OneShotPerCalendarActivity activity;

    OnYearItemClickListener(OneShotPerCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String label = activity.yearList.get(position);
        activity.yearAdapter.setSelectedIndex(position);
        activity.popupWindow.dismiss();
        activity.yearText.setText(label);
        Calendar start = Calendar.getInstance();
        start.set(Integer.parseInt(label.substring(0, label.indexOf('年'))), Calendar.JANUARY, 1);
        activity.currentTime = start.getTimeInMillis() / 1000;
        activity.loadCalendar(activity.currentTime);
    }
}
