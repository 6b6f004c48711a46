/*
 * Item click listener for the pregnancy information screen. It shows the dialog body and loads the
 * page for the tapped position through callSelectPage, which is the same thing
 * PregnancyItemSelectedListener does on a selection.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PregnancyItemClickListener implements AdapterView.OnItemClickListener {
    final PregancyInformationActivity activity;

    PregnancyItemClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        this.activity.dialogBody.setVisibility(View.VISIBLE);
        PregancyInformationActivity.callSelectPage(this.activity, position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
