/*
 * Loads the week list on a background thread and then fills the gallery the same way
 * HappyChild.init does. Before loading it shows the loading view and hides the list and the
 * second_behind area. Afterwards it appends the weeks to the activity's shared list, sets a new
 * gallery adapter, selects either the week given by the activity's offset or the first week, and
 * requests that week's data. It writes activity fields directly, so it must run while those views
 * exist.
 */
package cn.albevex.activity;

import android.os.AsyncTask;
import android.view.View;

import cn.albevex.R;
import cn.albevex.adapter.BabyGalleryAdapter;
import cn.albevex.util.PregnancyDataProvider;
import cn.albevex.util.PregnancyWeekInfo;

import java.util.List;

class HappyChild$loadPregnancy extends AsyncTask<Void, Void, List<PregnancyWeekInfo>> {
    private HappyChild activity;

    HappyChild$loadPregnancy(HappyChild activity) {
        this.activity = activity;
    }

    @Override
	protected void onPreExecute() {
        // Shows the loading view while the list is hidden; it stays visible here and is hidden
        // only when dataAjaxCallBack receives the response to getPregnancy.
        activity.loadView.setVisibility(View.VISIBLE);
        activity.listview.setVisibility(View.GONE);
        activity.findViewById(R.id.second_behind).setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected List<PregnancyWeekInfo> doInBackground(Void... params) {
		return PregnancyDataProvider.loadWeeks();
	}

	@Override
	protected void onPostExecute(List<PregnancyWeekInfo> result) {
		// A null result skips all selection and requests, but the list and second_behind area are
		// still made visible again below.
		if (result != null) {
            activity.lists.addAll(result);
            activity.adaper = new BabyGalleryAdapter(activity, activity.lists);
            activity.gallery.setAdapter(activity.adaper);
			if (!"".equals(activity.offset) && activity.offset != null) {
				// The offset extra is a 1-based week string, so "3" selects index 2 and requests
				// offset 3; a non-numeric value makes Integer.valueOf throw.
				int pos = Integer.valueOf(activity.offset) - 1;
                activity.gallery.setSelection(pos, true);
                activity.adaper.setSelectedPosition(pos);
                activity.getPregnancy(pos + 1);
				PregnancyWeekInfo info = activity.lists.get(pos);
                activity.setTextStyle("宝宝成长第", "", info.getWeek() + info.getWeekSuffix(), activity.tv_title, false);
			} else {
                // With no offset, offset 0 is requested and the title uses the first week, which
                // needs a non-empty list.
                activity.getPregnancy(0);
				PregnancyWeekInfo info = activity.lists.get(0);
                activity.setTextStyle("宝宝成长第", "", info.getWeek() + info.getWeekSuffix(), activity.tv_title, false);

			}

		}
        activity.findViewById(R.id.second_behind).setVisibility(View.VISIBLE);
        activity.listview.setVisibility(View.VISIBLE);
		super.onPostExecute(result);
	}

}
