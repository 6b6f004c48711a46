/*
 * Single-fragment screen showing an EatWhatColumnFragment for the days value in its launch intent.
 * start puts the value in the "days" extra, and createFragment reads it back. The lifecycle
 * overrides report post-create, post-resume, start and stop to the NBS monitoring agent, each
 * before calling the superclass.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.albevex.pregnancy.eatwhat.EatWhatColumnFragment;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EatWhatColumnActivity extends BaseFragmentActivity implements TraceFieldInterface{

	public static void start(Context context,int days){
		Intent intent = new Intent(context,EatWhatColumnActivity.class);
		intent.putExtra("days", days);
		context.startActivity(intent);
	}
	@Override
	protected Fragment createFragment() {
		Intent intent = getIntent();
		// Without the extra, days defaults to 0. This runs only when BaseFragmentActivity finds no
		// existing fragment under the "Fragment" tag.
		return EatWhatColumnFragment.newInstance(intent.getIntExtra("days", 0));
	}
	@Override
    public void onPostCreate(Bundle bundle) {
         NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(bundle);
    }
	@Override
    public void onPostResume() {
         NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }
	@Override
    public void onStart() {
         NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }
    @Override
    public void onStop() {
         NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

}
