/*
 * Toggles crowd tags in the activity's selectedNames when a tag is tapped, treating the last entry
 * of names as an exclusive choice. It then rebuilds the list adapter from the new selection.
 */
package cn.albevex.activityparts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activityparts.adapter.CrowdSuitAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class PostPartsTagClickListener implements AdapterView.OnItemClickListener {
	final PostPartsActivity activity;

	PostPartsTagClickListener(PostPartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean duplicated = false;
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// While the last tag is selected, taps on every other tag are ignored, e.g. with names [A,
		// B, X] and X chosen, tapping A changes nothing.
		if (activity.selectedNames.contains(activity.names.get(activity.names.size() - 1)) && position != activity.names.size() - 1) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		// Tapping the last tag either clears the selection or makes that tag the only entry;
		// either way the list object is replaced, not edited.
		if (position == activity.names.size() - 1) {
			if (activity.selectedNames.contains(activity.names.get(position))) {
				activity.selectedNames = new ArrayList<String>();
			} else {
				activity.selectedNames = new ArrayList<String>();
				activity.selectedNames.add(activity.names.get(position));
			}
		} else if (activity.selectedNames.size() != 0) {
			// For other tags, a name already selected is removed at its found index i, and a new
			// name is appended. For example, [A] tapping B gives [A, B], and then tapping A gives
			// [B].
			int i = 0;
			for (; i < activity.selectedNames.size(); i++) {
				if (activity.selectedNames.get(i).equals(activity.names.get(position))) {
					duplicated = true;
					break;
				}
			}
			if (duplicated) {
				activity.selectedNames.remove(i);
			} else {
				activity.selectedNames.add(activity.names.get(position));
			}
		} else {
			activity.selectedNames.add(activity.names.get(position));
		}
		// A new adapter is built and set on every handled tap, so the list redraws from the
		// updated selection.
		activity.crowdSuitAdapter = new CrowdSuitAdapter(activity.context, activity.selectedNames, activity.names, activity.titleView);
		activity.suitListView.setAdapter(activity.crowdSuitAdapter);
		NBSEventTraceEngine.onItemClickExit();
	}
}
