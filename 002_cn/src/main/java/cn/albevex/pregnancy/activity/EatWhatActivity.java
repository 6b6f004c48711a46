/*
 * Single-fragment screen that shows an EatWhatFragment built from the title and days passed in its
 * launch intent. The static start method writes those extras, and createFragment reads them back
 * when BaseFragmentActivity first creates the fragment. The lifecycle overrides report
 * post-create, post-resume, start and stop to the NBS monitoring agent under the class's simple
 * name.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.albevex.pregnancy.eatwhat.EatWhatFragment;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EatWhatActivity extends BaseFragmentActivity implements TraceFieldInterface{

	/**
	 * The "title" and "days" keys here must match the keys read in createFragment.
	 */
	public static void start(Context context,String title,int days){
		Intent intent = new Intent(context,EatWhatActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("days", days);
		context.startActivity(intent);
	}
	@Override
	protected Fragment createFragment() {
		Intent intent = getIntent();
		// A missing title extra yields null, and a missing days extra defaults to 0.
		return EatWhatFragment.newInstance(intent.getStringExtra("title"),intent.getIntExtra("days", 0));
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
