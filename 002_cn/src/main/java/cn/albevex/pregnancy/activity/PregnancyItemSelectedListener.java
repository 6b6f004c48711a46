/*
 * Selection listener for the pregnancy information screen. Selecting a position shows the dialog
 * body and requests that position's page through callSelectPage, matching what a click does in
 * PregnancyItemClickListener. Clearing the selection does nothing.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PregnancyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PregancyInformationActivity activity;

    PregnancyItemSelectedListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
        this.activity.dialogBody.setVisibility(View.VISIBLE);
        PregancyInformationActivity.callSelectPage(this.activity, position);
        NBSEventTraceEngine.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
