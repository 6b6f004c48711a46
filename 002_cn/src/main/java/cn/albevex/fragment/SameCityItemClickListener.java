/*
 * Routes each list tap by the fragment's data source, between the trace enter and exit calls.
 * Same-city taps pass the raw position, and openSameCityPost removes the header offset. Circle
 * taps also pass the list so that openCirclePost can fetch the tapped object.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SameCityItemClickListener implements AdapterView.OnItemClickListener {
    final SameCityFragment fragment;

    SameCityItemClickListener(SameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (fragment.useSameCityList) {
            fragment.openSameCityPost(position);
        } else {
            fragment.openCirclePost(parent, position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
