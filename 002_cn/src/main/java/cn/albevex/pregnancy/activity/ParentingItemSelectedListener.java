package cn.albevex.pregnancy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Selection counterpart of the click listener.
 */
class ParentingItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ParentingHomeActivity activity;

    ParentingItemSelectedListener(ParentingHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
        // Selecting the current position does not reload; it only hides the arrows the scroll
        // listener showed.
        if (position == this.activity.currentPosition) {
            if (activity.leftArrow.getVisibility() != View.GONE) {
                activity.leftArrow.setVisibility(View.GONE);
            }
            if (activity.rightArrow.getVisibility() != View.GONE) {
                activity.rightArrow.setVisibility(View.GONE);
            }
        } else {
            // Other positions follow the same order as a click: set the flag, load the page, then
            // record the position.
            this.activity.manualSelect = true;
            ParentingHomeActivity.loadPage(this.activity, position);
            this.activity.currentPosition = position;
        }
        NBSEventTraceEngine.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
